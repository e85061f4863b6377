// Stand-in for the IM UI kit's list row holder: inflates its layout once, then is refreshed with each item.
package com.netease.nim.uikit.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TViewHolder {
    protected View view;
    TAdapter adapter;

    /** Layout of the row. */
    protected abstract int getResId();

    /** Finds the row's views, once after the layout is inflated. */
    protected abstract void inflate();

    /** Shows the item of the current position. */
    protected abstract void refresh(Object item);

    View getView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(getResId(), parent, false);
        inflate();
        return view;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) view.findViewById(resId);
    }

    protected TAdapter getAdapter() {
        return adapter;
    }
}
