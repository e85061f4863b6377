/*
 * Binds the three view fields of CommissionFragment by looking up their ids in the fragment's root
 * view, and unbind sets them back to null.
 */
package com.seltador.bear.ec.main.assets.bibi;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class CommissionFragment_ViewBinding implements Unbinder {
    private CommissionFragment target;

    @UiThread
    public CommissionFragment_ViewBinding(CommissionFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the
        // message names the field.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recycler_view'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.tvTokenTip = Utils.findRequiredViewAsType(source, R.id.tvTokenTip, "field 'tvTokenTip'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        CommissionFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.swipeLayout = null;
        target.tvTokenTip=null;
    }
}
