// Stand-in for the stock chart library's entry list: keeps the entries, computes MA and MACD, holds the highlight.
package com.wordplat.ikvstockchart.entry;

import java.util.ArrayList;
import java.util.List;

public class EntrySet {
    private final List<Entry> entryList = new ArrayList<>();
    private int highlightIndex = -1;

    public void addEntry(Entry entry) {
        entryList.add(entry);
    }

    public void clearEntry() {
        entryList.clear();
        highlightIndex = -1;
    }

    public List<Entry> getEntryList() {
        return entryList;
    }

    public int getHighlightIndex() {
        return highlightIndex;
    }

    public void setHighlightIndex(int index) {
        highlightIndex = index >= 0 && index < entryList.size() ? index : -1;
    }

    public Entry getHighlightEntry() {
        return highlightIndex >= 0 && highlightIndex < entryList.size() ? entryList.get(highlightIndex) : null;
    }

    /** MA5/10/20 of close, MA5/10 of volume, MACD(12, 26, 9). MAs stay 0 until enough entries. */
    public void computeStockIndex() {
        // This stub computes only MA, volume MA and MACD; the library's EntrySet also computes
        // other indexes, such as BOLL, KDJ and RSI.
        double s5 = 0, s10 = 0, s20 = 0, v5 = 0, v10 = 0, ema12 = 0, ema26 = 0, dea = 0;
        for (int i = 0; i < entryList.size(); i++) {
            Entry e = entryList.get(i);
            s5 += e.getClose() - (i >= 5 ? entryList.get(i - 5).getClose() : 0);
            s10 += e.getClose() - (i >= 10 ? entryList.get(i - 10).getClose() : 0);
            s20 += e.getClose() - (i >= 20 ? entryList.get(i - 20).getClose() : 0);
            v5 += e.getVolume() - (i >= 5 ? entryList.get(i - 5).getVolume() : 0);
            v10 += e.getVolume() - (i >= 10 ? entryList.get(i - 10).getVolume() : 0);
            e.ma5 = i >= 4 ? (float) (s5 / 5) : 0;
            e.ma10 = i >= 9 ? (float) (s10 / 10) : 0;
            e.ma20 = i >= 19 ? (float) (s20 / 20) : 0;
            e.volumeMa5 = i >= 4 ? (float) (v5 / 5) : 0;
            e.volumeMa10 = i >= 9 ? (float) (v10 / 10) : 0;
            if (i == 0) {
                ema12 = e.getClose();
                ema26 = e.getClose();
            } else {
                ema12 = ema12 * 11 / 13 + e.getClose() * 2.0 / 13;
                ema26 = ema26 * 25 / 27 + e.getClose() * 2.0 / 27;
            }
            double diff = ema12 - ema26;
            dea = i == 0 ? 0 : dea * 8 / 10 + diff * 2 / 10;
            e.diff = (float) diff;
            e.dea = (float) dea;
            e.macd = (float) (2 * (diff - dea));
        }
    }
}
