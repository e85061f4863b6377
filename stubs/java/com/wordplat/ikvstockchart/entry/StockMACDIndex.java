// Stand-in for the stock chart library's MACD sub-chart.
package com.wordplat.ikvstockchart.entry;

import java.util.List;

public class StockMACDIndex extends StockIndex {
    public StockMACDIndex(int height) {
        super(height);
    }

    @Override
    public float[] range(List<Entry> entries, int from, int to) {
        float min = 0, max = 0;
        for (int i = from; i < to; i++) {
            Entry e = entries.get(i);
            min = Math.min(min, Math.min(e.getMacd(), Math.min(e.getDiff(), e.getDea())));
            max = Math.max(max, Math.max(e.getMacd(), Math.max(e.getDiff(), e.getDea())));
        }
        return new float[]{min, max};
    }
}
