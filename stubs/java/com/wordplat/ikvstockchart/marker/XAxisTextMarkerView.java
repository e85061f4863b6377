// Stand-in for the stock chart library's X marker: the highlighted entry's label, boxed at the bottom.
package com.wordplat.ikvstockchart.marker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.wordplat.ikvstockchart.entry.Entry;
import com.wordplat.ikvstockchart.render.KLineRender;

public class XAxisTextMarkerView implements MarkerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisTextMarkerView(int textSize) {
        paint.setTextSize(textSize);
    }

    @Override
    public void draw(Canvas canvas, KLineRender render, RectF mainRect) {
        Entry entry = render.getEntrySet().getHighlightEntry();
        if (entry == null || entry.getXLabel() == null) {
            return;
        }
        String text = entry.getXLabel();
        float w = paint.measureText(text) + 8, h = paint.getTextSize() + 8;
        float x = render.xOf(render.getEntrySet().getHighlightIndex());
        float left = Math.max(mainRect.left, Math.min(mainRect.right - w, x - w / 2));
        paint.setColor(render.getSizeColor().getHighlightColor());
        canvas.drawRect(left, mainRect.bottom - h, left + w, mainRect.bottom, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, left + 4, mainRect.bottom - 4 - paint.descent(), paint);
    }
}
