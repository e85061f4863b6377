// Stand-in for the stock chart library's K-line renderer: candles and MA lines, sub-charts below, markers on top.
package com.wordplat.ikvstockchart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.wordplat.ikvstockchart.drawing.IndexDrawing;
import com.wordplat.ikvstockchart.entry.Entry;
import com.wordplat.ikvstockchart.entry.EntrySet;
import com.wordplat.ikvstockchart.entry.SizeColor;
import com.wordplat.ikvstockchart.entry.StockIndex;
import com.wordplat.ikvstockchart.marker.MarkerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KLineRender {
    /**
     * The stub always draws a window of 50 entries and no gesture changes that count; the
     * library's view can be zoomed to show more or fewer entries.
     */
    private static final int VISIBLE = 50;

    public interface Value {
        float of(Entry entry);
    }

    private final float density;
    private final SizeColor sizeColor = new SizeColor();
    private final List<StockIndex> stockIndexList = new ArrayList<>();
    private final List<MarkerView> markerViews = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mainRect = new RectF();
    private final RectF priceRect = new RectF();
    private final float[] priceRange = new float[2];
    private EntrySet entrySet = new EntrySet();
    private float start;
    private float slot = 1;
    private float highlightY;

    public KLineRender(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setEntrySet(EntrySet entrySet) {
        this.entrySet = entrySet;
        scrollToEnd();
    }

    public EntrySet getEntrySet() {
        return entrySet;
    }

    public SizeColor getSizeColor() {
        return sizeColor;
    }

    public void addStockIndex(StockIndex index) {
        stockIndexList.add(index);
    }

    public void addMarkerView(MarkerView markerView) {
        markerViews.add(markerView);
    }

    public void scrollToEnd() {
        start = Math.max(0, entrySet.getEntryList().size() - VISIBLE);
    }

    /** Moves the window by dx pixels; returns -1 or 1 when it stands at the left or right end, else 0. */
    public int scrollBy(float dx) {
        float max = Math.max(0, entrySet.getEntryList().size() - VISIBLE);
        start = Math.max(0, Math.min(max, start + dx / slot));
        return start == 0 && dx < 0 ? -1 : start == max && dx > 0 ? 1 : 0;
    }

    public int getFrom() {
        return (int) start;
    }

    public int getTo() {
        return Math.min(entrySet.getEntryList().size(), (int) Math.ceil(start + VISIBLE));
    }

    public float getSlot() {
        return slot;
    }

    public float xOf(int index) {
        return mainRect.left + (index - start + 0.5f) * slot;
    }

    public int indexAt(float x) {
        if (getFrom() >= getTo()) {
            return -1;
        }
        int i = (int) Math.floor(start + (x - mainRect.left) / slot);
        return Math.max(getFrom(), Math.min(getTo() - 1, i));
    }

    /** The price at height y of the main chart. */
    public float valueAt(float y) {
        if (priceRect.height() <= 0) {
            return 0;
        }
        return priceRange[1] - (y - priceRect.top) / priceRect.height() * (priceRange[1] - priceRange[0]);
    }

    public void setHighlightY(float y) {
        highlightY = y;
    }

    public float getHighlightY() {
        return highlightY;
    }

    public float getTextSize() {
        return 10 * density;
    }

    public float getLineWidth() {
        return Math.max(1, density);
    }

    public static float yOf(float value, float[] range, RectF rect) {
        float span = range[1] - range[0];
        return span <= 0 ? rect.centerY() : rect.bottom - (value - range[0]) / span * rect.height();
    }

    public static String format(float v) {
        return String.format(Locale.US, Math.abs(v) >= 1 || v == 0 ? "%.2f" : "%.6f", v);
    }

    /** A line through the values of the visible entries, skipping zeros (not yet computed). */
    public void drawValueLine(Canvas canvas, RectF rect, float[] range, int color, Value value) {
        Path path = new Path();
        boolean started = false;
        List<Entry> list = entrySet.getEntryList();
        for (int i = getFrom(); i < getTo(); i++) {
            float v = value.of(list.get(i));
            if (v == 0) {
                continue;
            }
            float x = xOf(i), y = yOf(v, range, rect);
            if (started) {
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y);
                started = true;
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getLineWidth());
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    public void draw(Canvas canvas, int width, int height) {
        float indexHeight = 0;
        for (StockIndex index : stockIndexList) {
            indexHeight += index.getHeight();
        }
        mainRect.set(0, 0, width, Math.max(0, height - indexHeight));
        slot = width / (float) VISIBLE;
        float text = getTextSize();
        priceRect.set(mainRect.left, mainRect.top + text * 1.5f, mainRect.right, mainRect.bottom - text * 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(sizeColor.getAxisColor());
        canvas.drawRect(mainRect, paint);
        List<Entry> list = entrySet.getEntryList();
        int from = getFrom(), to = getTo();
        if (from < to) {
            priceRange[0] = Float.MAX_VALUE;
            priceRange[1] = -Float.MAX_VALUE;
            for (int i = from; i < to; i++) {
                Entry e = list.get(i);
                priceRange[0] = Math.min(priceRange[0], e.getLow());
                priceRange[1] = Math.max(priceRange[1], e.getHigh());
            }
            canvas.save();
            canvas.clipRect(mainRect);
            drawCandles(canvas, list, from, to);
            drawValueLine(canvas, priceRect, priceRange, sizeColor.getMa5Color(), Entry::getMa5);
            drawValueLine(canvas, priceRect, priceRange, sizeColor.getMa10Color(), Entry::getMa10);
            drawValueLine(canvas, priceRect, priceRange, sizeColor.getMa20Color(), Entry::getMa20);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(sizeColor.getAxisColor());
            paint.setTextSize(text);
            canvas.drawText(format(priceRange[1]), priceRect.left + 4, priceRect.top - 4, paint);
            canvas.drawText(format(priceRange[0]), priceRect.left + 4, priceRect.bottom + text, paint);
            int h = entrySet.getHighlightIndex();
            if (h >= from && h < to) {
                paint.setColor(sizeColor.getHighlightColor());
                paint.setStrokeWidth(getLineWidth());
                canvas.drawLine(xOf(h), mainRect.top, xOf(h), mainRect.bottom, paint);
                canvas.drawLine(mainRect.left, highlightY, mainRect.right, highlightY, paint);
            }
            canvas.restore();
        }
        float top = mainRect.bottom;
        for (StockIndex index : stockIndexList) {
            RectF rect = new RectF(0, top + index.getPaddingTop(), width, top + index.getHeight());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(sizeColor.getAxisColor());
            canvas.drawLine(0, top, width, top, paint);
            if (from < to) {
                canvas.save();
                canvas.clipRect(0, top, width, top + index.getHeight());
                for (IndexDrawing drawing : index.getDrawings()) {
                    drawing.draw(canvas, this, index, rect);
                }
                canvas.restore();
            }
            top += index.getHeight();
        }
        for (MarkerView markerView : markerViews) {
            markerView.draw(canvas, this, mainRect);
        }
    }

    private void drawCandles(Canvas canvas, List<Entry> list, int from, int to) {
        float half = slot * 0.35f;
        paint.setStrokeWidth(getLineWidth());
        for (int i = from; i < to; i++) {
            Entry e = list.get(i);
            float x = xOf(i);
            paint.setColor(e.getClose() >= e.getOpen() ? sizeColor.getIncreasingColor() : sizeColor.getDecreasingColor());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawLine(x, yOf(e.getHigh(), priceRange, priceRect), x, yOf(e.getLow(), priceRange, priceRect), paint);
            float yOpen = yOf(e.getOpen(), priceRange, priceRect), yClose = yOf(e.getClose(), priceRange, priceRect);
            canvas.drawRect(x - half, Math.min(yOpen, yClose), x + half, Math.max(yOpen, yClose) + 1, paint);
        }
    }
}
