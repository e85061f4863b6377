// Stand-in for the stock chart library's K-line entry: one bar with its computed indexes.
package com.wordplat.ikvstockchart.entry;

public class Entry {
    private final float open;
    private final float high;
    private final float low;
    private final float close;
    private final float volume;
    private final String xLabel;
    float ma5, ma10, ma20, volumeMa5, volumeMa10, diff, dea, macd;

    public Entry(float open, float high, float low, float close, float volume, String xLabel) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.xLabel = xLabel;
    }

    public float getOpen() {
        return open;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public float getClose() {
        return close;
    }

    public float getVolume() {
        return volume;
    }

    public String getXLabel() {
        return xLabel;
    }

    public float getMa5() {
        return ma5;
    }

    public float getMa10() {
        return ma10;
    }

    public float getMa20() {
        return ma20;
    }

    public float getVolumeMa5() {
        return volumeMa5;
    }

    public float getVolumeMa10() {
        return volumeMa10;
    }

    public float getDiff() {
        return diff;
    }

    public float getDea() {
        return dea;
    }

    public float getMacd() {
        return macd;
    }
}
