// Stand-in for the stock chart library's volume sub-chart.
package com.wordplat.ikvstockchart.entry;

import java.util.List;

public class StockKLineVolumeIndex extends StockIndex {
    public StockKLineVolumeIndex(int height) {
        super(height);
    }

    @Override
    public float[] range(List<Entry> entries, int from, int to) {
        float max = 0;
        for (int i = from; i < to; i++) {
            max = Math.max(max, entries.get(i).getVolume());
        }
        return new float[]{0, max};
    }
}
