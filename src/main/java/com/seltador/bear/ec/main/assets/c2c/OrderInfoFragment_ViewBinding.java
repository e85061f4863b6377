/*
 * Connects OrderInfoFragment's view fields to views in its inflated layout and routes clicks on
 * four views to addImg, back, accoundChange and startSubmit. The constructor looks up each view by
 * id and keeps every clicked view, so unbind can detach its listener. unbind nulls the fragment's
 * fields and may run only once.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class OrderInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds it null and throws.
     */
    private OrderInfoFragment target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131428612;
    private View view2131428367;
    private View view2131428167;
    private View view2131429368;

    @UiThread
    public OrderInfoFragment_ViewBinding(final OrderInfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, naming the field in the message.
        target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.order_info_name, "field 'mTvName'", TextView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.order_info_account, "field 'mTvAccount'", TextView.class);
        target.mTvChild = Utils.findRequiredViewAsType(source, R.id.order_info_child, "field 'mTvChild'", TextView.class);
        target.mRlChild = Utils.findRequiredViewAsType(source, R.id.order_info_rl, "field 'mRlChild'", RelativeLayout.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        // The add-image view serves both as the mImgAddBtn field and as the click source for
        // addImg.
        view = Utils.findRequiredView(source, R.id.order_info_add, "field 'mImgAddBtn' and method 'addImg'");
        target.mImgAddBtn = Utils.castView(view, R.id.order_info_add, "field 'mImgAddBtn'", ImageView.class);
        view2131428612 = view;
        // Debounced listener, so a fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addImg();
            }
        });
        target.mLayoutImg = Utils.findRequiredViewAsType(source, R.id.order_info_img_layout, "field 'mLayoutImg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        view2131428367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.info_account_change, "method 'accoundChange'");
        view2131428167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accoundChange();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'startSubmit'");
        view2131429368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call fails at the check above.
        this.target = null;

        target.mRoot = null;
        target.mTvName = null;
        target.mTvAccount = null;
        target.mTvChild = null;
        target.mRlChild = null;
        target.mEtContent = null;
        target.mImgAddBtn = null;
        target.mLayoutImg = null;

        // Listeners are removed so the retained views no longer reference the fragment.
        view2131428612.setOnClickListener(null);
        view2131428612 = null;
        view2131428367.setOnClickListener(null);
        view2131428367 = null;
        view2131428167.setOnClickListener(null);
        view2131428167 = null;
        view2131429368.setOnClickListener(null);
        view2131429368 = null;
    }
}
