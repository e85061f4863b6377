/*
 * Finds the two views the history fragment uses in its inflated layout and assigns them to its
 * fields, then nulls them again on unbind. findRequiredViewAsType throws if an id is missing or
 * has another view type, so a layout mismatch shows up at bind time rather than later.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class HistoryworklistFragment_ViewBinding implements Unbinder {
    private HistoryworklistFragment target;


    public HistoryworklistFragment_ViewBinding(HistoryworklistFragment target, View source) {
        this.target = target;

        target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history,
                "field 'rv_history'", RecyclerView.class);
        target.sw_history = Utils.findRequiredViewAsType(source, R.id.sw_history,
                "field 'sw_history'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HistoryworklistFragment target = this.target;
        // Unbinding works only once: target is cleared first, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_history = null;
        target.sw_history = null;
    }
}
