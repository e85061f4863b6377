// Stand-in for the stock chart library's touch callbacks.
package com.wordplat.ikvstockchart;

import android.view.MotionEvent;

import com.wordplat.ikvstockchart.entry.Entry;

public interface KLineHandler {
    void onLeftRefresh();

    void onRightRefresh();

    void onSingleTap(MotionEvent e, float xValue, float yValue);

    void onDoubleTap(MotionEvent e, float xValue, float yValue);

    void onHighlight(Entry entry, int index, float xValue, float yValue);

    void onCancelHighlight();
}
