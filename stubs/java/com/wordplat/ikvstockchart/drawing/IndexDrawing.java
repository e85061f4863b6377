// Stand-in for the stock chart library's sub-chart drawing step.
package com.wordplat.ikvstockchart.drawing;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.wordplat.ikvstockchart.entry.StockIndex;
import com.wordplat.ikvstockchart.render.KLineRender;

public interface IndexDrawing {
    void draw(Canvas canvas, KLineRender render, StockIndex index, RectF rect);
}
