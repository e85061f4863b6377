// Stand-in for the stock chart library's Y marker: the price at the highlight line, boxed at the right edge.
package com.wordplat.ikvstockchart.marker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.wordplat.ikvstockchart.render.KLineRender;

public class YAxisTextMarkerView implements MarkerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisTextMarkerView(int textSize) {
        paint.setTextSize(textSize);
    }

    @Override
    public void draw(Canvas canvas, KLineRender render, RectF mainRect) {
        if (render.getEntrySet().getHighlightEntry() == null) {
            return;
        }
        float y = Math.max(mainRect.top, Math.min(mainRect.bottom, render.getHighlightY()));
        String text = KLineRender.format(render.valueAt(y));
        float w = paint.measureText(text) + 8, h = paint.getTextSize() + 8;
        float top = Math.max(mainRect.top, Math.min(mainRect.bottom - h, y - h / 2));
        paint.setColor(render.getSizeColor().getHighlightColor());
        canvas.drawRect(mainRect.right - w, top, mainRect.right, top + h, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, mainRect.right - w + 4, top + h - 4 - paint.descent(), paint);
    }
}
