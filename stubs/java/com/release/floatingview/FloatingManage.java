// Stand-in for the floating button library's manager (com.release.floatingview): puts a FloatView on an activity.
package com.release.floatingview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingManage {
    private final Activity activity;
    private final String tag;
    private final FloatView view;

    public FloatingManage(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag == null ? "" : tag;
        view = new FloatView(activity);
        view.tag = this.tag;
        view.setVisibility(View.GONE);
        if (this.tag.isEmpty()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickFloatObserver.mInstance().onClick();
                }
            });
        }
    }

    public void icon(int resId) {
        view.setImageResource(resId);
    }

    public void add() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || view.getParent() != null) return;
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        content.addView(view, new FrameLayout.LayoutParams(size, size));
        if (content.getWidth() > 0) {
            place(content);
            return;
        }
        content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (v.getWidth() == 0) return;
                v.removeOnLayoutChangeListener(this);
                place(v);
            }
        });
    }

    private void place(View parent) {
        float[] saved = FloatView.positions.get(tag);
        view.setX(saved != null ? saved[0] : parent.getWidth());
        view.setY(saved != null ? saved[1] : parent.getHeight() * (tag.isEmpty() ? 0.6f : 0.45f));
        view.stickToSide();
    }

    public void remove() {
        if (view.getParent() == null) return;
        ((ViewGroup) view.getParent()).removeView(view);
    }

    public void visibility(int visibility) {
        view.setVisibility(visibility);
        if (visibility == View.VISIBLE) view.bringToFront();
    }

    public FloatView getView() {
        return view;
    }
}
