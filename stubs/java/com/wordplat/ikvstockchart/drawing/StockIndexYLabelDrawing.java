// Stand-in for the stock chart library's Y labels of a sub-chart: its max and min values.
package com.wordplat.ikvstockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.wordplat.ikvstockchart.entry.StockIndex;
import com.wordplat.ikvstockchart.render.KLineRender;

public class StockIndexYLabelDrawing implements IndexDrawing {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas, KLineRender render, StockIndex index, RectF rect) {
        if (render.getFrom() >= render.getTo()) {
            return;
        }
        float[] range = index.range(render.getEntrySet().getEntryList(), render.getFrom(), render.getTo());
        paint.setColor(render.getSizeColor().getAxisColor());
        paint.setTextSize(render.getTextSize());
        canvas.drawText(KLineRender.format(range[1]), rect.left + 4, rect.top + render.getTextSize(), paint);
        canvas.drawText(KLineRender.format(range[0]), rect.left + 4, rect.bottom - 4, paint);
    }
}
