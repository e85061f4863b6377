// Stand-in for the stock chart library's colours.
package com.wordplat.ikvstockchart.entry;

/**
 * Fixed colours only here, with no sizes or setters as in the library's SizeColor.
 */
public class SizeColor {
    private final int increasingColor = 0xFF26A69A;
    private final int decreasingColor = 0xFFEF5350;
    private int ma5Color = 0xFFFFB300;
    private int ma10Color = 0xFF1E88E5;
    private int ma20Color = 0xFFD81B60;
    private final int diffLineColor = 0xFFFFB300;
    private final int deaLineColor = 0xFF1E88E5;
    private final int macdHighlightTextColor = 0xFFD81B60;
    private final int highlightColor = 0xFF757575;
    private final int axisColor = 0xFF9E9E9E;

    public int getIncreasingColor() {
        return increasingColor;
    }

    public int getDecreasingColor() {
        return decreasingColor;
    }

    public int getMa5Color() {
        return ma5Color;
    }

    public int getMa10Color() {
        return ma10Color;
    }

    public int getMa20Color() {
        return ma20Color;
    }

    public int getDiffLineColor() {
        return diffLineColor;
    }

    public int getDeaLineColor() {
        return deaLineColor;
    }

    public int getMacdHighlightTextColor() {
        return macdHighlightTextColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getAxisColor() {
        return axisColor;
    }
}
