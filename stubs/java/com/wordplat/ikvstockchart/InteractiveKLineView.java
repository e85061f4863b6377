// Stand-in for the stock chart library's K-line view: draws the entries it is given and reports taps, highlight and edge pulls.
package com.wordplat.ikvstockchart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.wordplat.ikvstockchart.entry.EntrySet;
import com.wordplat.ikvstockchart.render.KLineRender;

public class InteractiveKLineView extends View {
    private final KLineRender render;
    private final GestureDetector detector;
    private KLineHandler kLineHandler;
    private boolean enableLeftRefresh;
    private boolean enableRightRefresh;
    private boolean edgeReported;

    public InteractiveKLineView(Context context) {
        this(context, null);
    }

    public InteractiveKLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        render = new KLineRender(context);
        // Only taps, long press and horizontal scrolls are detected here; the library's view also
        // zooms the chart with a pinch.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (render.getEntrySet().getHighlightEntry() != null) {
                    render.getEntrySet().setHighlightIndex(-1);
                    invalidate();
                    if (kLineHandler != null) {
                        kLineHandler.onCancelHighlight();
                    }
                } else if (kLineHandler != null) {
                    kLineHandler.onSingleTap(e, render.indexAt(e.getX()), render.valueAt(e.getY()));
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (kLineHandler != null) {
                    kLineHandler.onDoubleTap(e, render.indexAt(e.getX()), render.valueAt(e.getY()));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                highlight(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (render.getEntrySet().getHighlightEntry() != null || Math.abs(dx) < Math.abs(dy)) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                int edge = render.scrollBy(dx);
                invalidate();
                if (edge != 0 && !edgeReported && kLineHandler != null) {
                    if (edge < 0 && enableLeftRefresh) {
                        edgeReported = true;
                        kLineHandler.onLeftRefresh();
                    } else if (edge > 0 && enableRightRefresh) {
                        edgeReported = true;
                        kLineHandler.onRightRefresh();
                    }
                }
                return true;
            }
        });
    }

    public KLineRender getRender() {
        return render;
    }

    public void setEntrySet(EntrySet entrySet) {
        render.setEntrySet(entrySet);
    }

    public void notifyDataSetChanged() {
        render.scrollToEnd();
        invalidate();
    }

    public void setKLineHandler(KLineHandler kLineHandler) {
        this.kLineHandler = kLineHandler;
    }

    public void setEnableLeftRefresh(boolean enable) {
        enableLeftRefresh = enable;
    }

    public void setEnableRightRefresh(boolean enable) {
        enableRightRefresh = enable;
    }

    private void highlight(MotionEvent e) {
        int index = render.indexAt(e.getX());
        if (index < 0) {
            return;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        render.getEntrySet().setHighlightIndex(index);
        render.setHighlightY(e.getY());
        invalidate();
        if (kLineHandler != null) {
            kLineHandler.onHighlight(render.getEntrySet().getHighlightEntry(), index, index, render.valueAt(e.getY()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            edgeReported = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && render.getEntrySet().getHighlightEntry() != null) {
            highlight(event);
        }
        detector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        render.draw(canvas, getWidth(), getHeight());
    }
}
