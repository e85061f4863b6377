// Stand-in for the stock chart library's highlight drawing in a sub-chart: a line through the highlighted entry.
package com.wordplat.ikvstockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.wordplat.ikvstockchart.entry.StockIndex;
import com.wordplat.ikvstockchart.render.KLineRender;

public class KLineVolumeHighlightDrawing implements IndexDrawing {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas, KLineRender render, StockIndex index, RectF rect) {
        int h = render.getEntrySet().getHighlightIndex();
        if (h < render.getFrom() || h >= render.getTo()) {
            return;
        }
        paint.setColor(render.getSizeColor().getHighlightColor());
        paint.setStrokeWidth(render.getLineWidth());
        float x = render.xOf(h);
        canvas.drawLine(x, rect.top, x, rect.bottom, paint);
    }
}
