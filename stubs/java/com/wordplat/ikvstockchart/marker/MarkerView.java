// Stand-in for the stock chart library's highlight marker on the main chart.
package com.wordplat.ikvstockchart.marker;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.wordplat.ikvstockchart.render.KLineRender;

public interface MarkerView {
    void draw(Canvas canvas, KLineRender render, RectF mainRect);
}
