/*
 * Binds the views of a withdraw screen layout into fields of WithdrawFragment and routes taps on
 * six views to the fragment's handler methods. The constructor finds each view under the given
 * root and casts it to the field's type. It keeps every clickable view in a private field so that
 * unbind can later detach its listener. The layout must already exist when the constructor runs,
 * and unbind may run only once, because a second call throws.
 */
package com.seltador.bear.ec.main.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

/**
 * Holds the fragment and the six clickable views between construction and unbind. target becomes
 * null after unbind, which is how a repeated unbind is detected.
 */
public class WithdrawFragment_ViewBinding implements Unbinder {
    private WithdrawFragment target;

    private View view7f0904e8;
    private View view7f090321;
    private View view7f09055c;
    private View view7f090535;
    private View view7f090505;
    private View view7f090544;

    public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type. A layout change therefore fails at bind time rather than as a null later.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.fragment_withdraw_amount, "field 'mTvAmount'", TextView.class);
        // The title view is both a field and a click target. It is fetched once untyped, cast into
        // mTvTitle, and also kept so its listener can be removed.
        view = Utils.findRequiredView(source, R.id.fragment_withdraw_title, "field 'mTvTitle' and method 'clickTitle'");
        target.mTvTitle = Utils.castView(view, R.id.fragment_withdraw_title, "field 'mTvTitle'", TextView.class);
        view7f0904e8 = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // dispatched, so a fast double tap runs clickTitle once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTitle();
            }
        });
        // This view and the next four are click targets with no field in the fragment. Each is
        // kept only so that unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.fragment_withdraw_back, "method 'back'");
        view7f090321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_withdraw_details, "method 'details'");
        view7f09055c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.details();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_withdraw_recharge, "method 'recharge'");
        view7f090535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_withdraw_whithdraw, "method 'withdraw'");
        view7f090505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withdraw();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_withdraw_pay_manage, "method 'manage'");
        view7f090544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manage();
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawFragment target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the fragment's references to the view tree that is being
        // torn down.
        target.rv_list = null;
        target.swipeLayout = null;
        target.mTvAmount = null;
        target.mTvTitle = null;

        // Each view's listener holds the fragment, so removing it cuts that reference. Without
        // this, a view that outlives the fragment would keep the fragment alive.
        view7f0904e8.setOnClickListener(null);
        view7f0904e8 = null;
        view7f090321.setOnClickListener(null);
        view7f090321 = null;
        view7f09055c.setOnClickListener(null);
        view7f09055c = null;
        view7f090535.setOnClickListener(null);
        view7f090535 = null;
        view7f090505.setOnClickListener(null);
        view7f090505 = null;
        view7f090544.setOnClickListener(null);
        view7f090544 = null;
    }
}
