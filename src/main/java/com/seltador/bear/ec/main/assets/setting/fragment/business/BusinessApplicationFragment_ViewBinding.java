/*
 * Binds the application screen's views and clicks. The constructor finds each view by id in the
 * inflated layout, casts it, and stores it in the fragment's fields. It also attaches debounced
 * click listeners that call post() for submit and ll_back() for back. unbind() clears those fields
 * and listeners and can succeed only once per binding.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.view.ClearEditText;
import com.seltador.bears.NestedListView;

public class BusinessApplicationFragment_ViewBinding implements Unbinder {
    private BusinessApplicationFragment target;

    /**
     * Kept so unbind() can detach the listeners after the fragment's view fields are cleared.
     */
    private View backView;
    private View submitView;

    @UiThread
    public BusinessApplicationFragment_ViewBinding(final BusinessApplicationFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is missing or has the wrong type; the quoted text
        // names the field in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoTitle, "field 'tvInfoTitle'", AppCompatTextView.class);
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", ClearEditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'etIdCard'", ClearEditText.class);
        target.etIdRemark = Utils.findRequiredViewAsType(source, R.id.etIdRemark, "field 'etIdRemark'", ClearEditText.class);
        target.gvPartner = Utils.findRequiredViewAsType(source, R.id.gvPartner, "field 'gvPartner'", NestedListView.class);
        target.under_review = Utils.findRequiredView(source, R.id.under_review, "field 'under_review'");
        target.mOpenLayout = Utils.findRequiredViewAsType(source, R.id.open_layout, "field 'mOpenLayout'", LinearLayout.class);
        // The submit view is found once and serves as both the mTvSubmit field and the click
        // target for post().
        view = Utils.findRequiredView(source, R.id.tvSumbit, "field 'mTvSubmit' and method 'post'");
        target.mTvSubmit = Utils.castView(view, R.id.tvSumbit, "field 'mTvSubmit'", TextView.class);
        submitView = view;
        // This debounce adds to the isFastDoubleClick() check inside post().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.post();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ll_back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessApplicationFragment target = this.target;
        // target is cleared first, so a second unbind() call fails here instead of touching fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_help = null;
        target.content = null;
        target.tvInfoTitle = null;
        target.etRealName = null;
        target.etIdCard = null;
        target.etIdRemark = null;
        target.gvPartner = null;
        target.under_review = null;
        target.mOpenLayout = null;
        target.mTvSubmit = null;

        // Removing the listeners stops the views from keeping the fragment reachable through
        // target.
        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
