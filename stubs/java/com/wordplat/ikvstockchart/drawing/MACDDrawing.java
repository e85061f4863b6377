// Stand-in for the stock chart library's MACD drawing: MACD bars around zero plus DIFF and DEA lines.
package com.wordplat.ikvstockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.wordplat.ikvstockchart.entry.Entry;
import com.wordplat.ikvstockchart.entry.SizeColor;
import com.wordplat.ikvstockchart.entry.StockIndex;
import com.wordplat.ikvstockchart.render.KLineRender;

import java.util.List;

public class MACDDrawing implements IndexDrawing {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas, KLineRender render, StockIndex index, RectF rect) {
        List<Entry> list = render.getEntrySet().getEntryList();
        int from = render.getFrom(), to = render.getTo();
        float[] range = index.range(list, from, to);
        SizeColor sc = render.getSizeColor();
        float zero = KLineRender.yOf(0, range, rect);
        float half = render.getSlot() * 0.25f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = from; i < to; i++) {
            float macd = list.get(i).getMacd();
            float y = KLineRender.yOf(macd, range, rect);
            float x = render.xOf(i);
            paint.setColor(macd >= 0 ? sc.getIncreasingColor() : sc.getDecreasingColor());
            canvas.drawRect(x - half, Math.min(y, zero), x + half, Math.max(y, zero) + 1, paint);
        }
        render.drawValueLine(canvas, rect, range, sc.getDiffLineColor(), Entry::getDiff);
        render.drawValueLine(canvas, rect, range, sc.getDeaLineColor(), Entry::getDea);
    }
}
