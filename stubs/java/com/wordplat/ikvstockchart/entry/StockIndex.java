// Stand-in for the stock chart library's sub-chart: its height, top padding, drawings and value range.
package com.wordplat.ikvstockchart.entry;

import com.wordplat.ikvstockchart.drawing.IndexDrawing;

import java.util.ArrayList;
import java.util.List;

public abstract class StockIndex {
    private final int height;
    private int paddingTop;
    private final List<IndexDrawing> drawings = new ArrayList<>();

    protected StockIndex(int height) {
        this.height = height;
    }

    public void addDrawing(IndexDrawing drawing) {
        drawings.add(drawing);
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getHeight() {
        return height;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public List<IndexDrawing> getDrawings() {
        return drawings;
    }

    /** {min, max} of this index over entries [from, to). */
    public abstract float[] range(List<Entry> entries, int from, int to);
}
