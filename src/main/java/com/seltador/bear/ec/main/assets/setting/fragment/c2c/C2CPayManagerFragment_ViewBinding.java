/*
 * Attaches C2CPayManagerFragment's title bar, refresh layout and RecyclerView to its fields, and
 * connects two debounced tap handlers. tv_finish calls select and ll_back calls ll_back on the
 * target. Each tapped view is also kept in a private field so unbind can detach its listener.
 * unbind then nulls the fragment's view fields, and a second call throws.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.c2c;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class C2CPayManagerFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private C2CPayManagerFragment target;

    private View tvFinishView;
    private View llBackView;

    public C2CPayManagerFragment_ViewBinding(final C2CPayManagerFragment target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
        // The view is fetched once and used both for the tv_finish field and for the select
        // listener. The field name and the handler name differ here.
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'select'");
        target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", AppCompatTextView.class);
        tvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select();
            }
        });
        // swipeLayout is bound to the sw_refresh id, and the lookup fails if that view is not a
        // SwipeRefreshLayout.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // No field is assigned, and llBackView alone keeps this view so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_back();
            }
        });
    }

    @Override
    public void unbind() {
        C2CPayManagerFragment target = this.target;
        // A second unbind throws instead of dereferencing the null listener views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_help = null;
        target.tv_finish = null;
        target.swipeLayout = null;
        target.list = null;

        // Clearing the listeners breaks the path from the views back to the fragment through the
        // anonymous handlers.
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
