// Stand-in for the stock chart library's volume drawing: one bar per entry plus volume MA5/MA10 lines.
package com.wordplat.ikvstockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.wordplat.ikvstockchart.entry.Entry;
import com.wordplat.ikvstockchart.entry.SizeColor;
import com.wordplat.ikvstockchart.entry.StockIndex;
import com.wordplat.ikvstockchart.render.KLineRender;

import java.util.List;

public class KLineVolumeDrawing implements IndexDrawing {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas, KLineRender render, StockIndex index, RectF rect) {
        List<Entry> list = render.getEntrySet().getEntryList();
        int from = render.getFrom(), to = render.getTo();
        float[] range = index.range(list, from, to);
        SizeColor sc = render.getSizeColor();
        float half = render.getSlot() * 0.35f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = from; i < to; i++) {
            Entry e = list.get(i);
            float x = render.xOf(i);
            paint.setColor(e.getClose() >= e.getOpen() ? sc.getIncreasingColor() : sc.getDecreasingColor());
            canvas.drawRect(x - half, KLineRender.yOf(e.getVolume(), range, rect), x + half, rect.bottom, paint);
        }
        render.drawValueLine(canvas, rect, range, sc.getMa5Color(), Entry::getVolumeMa5);
        render.drawValueLine(canvas, rect, range, sc.getMa10Color(), Entry::getVolumeMa10);
    }
}
