/*
 * Binds the views of AgentActivity's layout to its fields and connects the collect, share, more
 * and back controls to its methods through debouncing click listeners. unbind() reverses all of
 * this. It may run once only; a second call throws IllegalStateException.
 */
package com.seltador.bear.ec.utils.crash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.seltador.bears.StatusBarView;

public class AgentActivity_ViewBinding implements Unbinder {
    private AgentActivity target;

    /**
     * Hold the clickable views so unbind can detach their listeners after the target's fields are
     * cleared.
     */
    private View view2131428255;
    private View view2131428291;
    private View view2131428413;
    private View view2131428367;

    /**
     * With no source given, views are looked up from the activity's decor view.
     */
    @UiThread
    public AgentActivity_ViewBinding(AgentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each view is required, so a missing ID or wrong view type makes the lookup fail here rather
     * than later.
     */
    @UiThread
    public AgentActivity_ViewBinding(final AgentActivity target, View source) {
        this.target = target;

        View view;
        target.web_agent = Utils.findRequiredViewAsType(source, R.id.web_agent, "field 'web_agent'", WebView.class);
        // One view serves both as the iv_collect field and as the trigger for collect().
        view = Utils.findRequiredView(source, R.id.iv_commect, "field 'iv_collect' and method 'collect'");
        target.iv_collect = Utils.castView(view, R.id.iv_commect, "field 'iv_collect'", AppCompatImageView.class);
        view2131428255 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collect();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shape, "field 'iv_shape' and method 'shape'");
        target.iv_shape = Utils.castView(view, R.id.iv_shape, "field 'iv_shape'", AppCompatImageView.class);
        view2131428291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shape();
            }
        });
        target.mStatusBarView = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'mStatusBarView'", StatusBarView.class);
        view = Utils.findRequiredView(source, R.id.look_title_more, "field 'mIvMore' and method 'more'");
        target.mIvMore = Utils.castView(view, R.id.look_title_more, "field 'mIvMore'", ImageView.class);
        view2131428413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.more();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The back control has no field; only its click listener is attached.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        view2131428367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AgentActivity target = this.target;
        // Clearing target first makes a repeated call fail fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.web_agent = null;
        target.iv_collect = null;
        target.iv_shape = null;
        target.mStatusBarView = null;
        target.mIvMore = null;
        target.mTvTitle = null;

        // Detaching the listeners drops their references to the activity.
        view2131428255.setOnClickListener(null);
        view2131428255 = null;
        view2131428291.setOnClickListener(null);
        view2131428291 = null;
        view2131428413.setOnClickListener(null);
        view2131428413 = null;
        view2131428367.setOnClickListener(null);
        view2131428367 = null;
    }
}
