/*
 * Binds SecurityFragment to its inflated layout. The constructor looks up each required view,
 * assigns it to the fragment's field, and attaches click listeners that call the fragment's row
 * handlers. The clicked views are kept so that unbind can detach their listeners and null the
 * fragment's view fields. unbind may run only once for each binding.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.security;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

public class SecurityFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and used to detect that the bindings are already cleared.
     */
    private SecurityFragment target;

    /**
     * Each of these five fields holds one clickable row, so unbind can remove its listener.
     */
    private View view2131428367;
    private View view2131429124;
    private View view2131429450;
    private View view2131428676;
    private View view2131428308;

    public SecurityFragment_ViewBinding(final SecurityFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type; the quoted field name appears in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
        target.transaction_password_status = Utils.findRequiredViewAsType(source, R.id.transaction_password_status,
                "field 'transaction_password_status'",
                AppCompatTextView.class);
        target.verified_status = Utils.findRequiredViewAsType(source, R.id.verified_status, "field 'verified_status'",
                AppCompatTextView.class);
        target.phone_authentication_status = Utils.findRequiredViewAsType(source, R.id.phone_authentication_status,
                "field 'phone_authentication_status'",
                AppCompatTextView.class);
        target.landing_gesture_status = Utils.findRequiredViewAsType(source, R.id.landing_gesture_status,
                "field 'landing_gesture_status'",
                AppCompatTextView.class);
        // The switch is found by the sb_gesture_msg id, which does not match the field name.
        target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.sb_gesture_msg, "field 'mSwitchButton'",
                SwitchButton.class);
        // The one local view variable is reused for every clickable row, so its value is saved to
        // a field before the next lookup.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
        view2131428367 = view;
        // DebouncingOnClickListener filters rapid repeated clicks, in addition to the fragment's
        // own isFastDoubleClick checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.transaction_password, "method 'transaction_password'");
        view2131429124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.transaction_password();
            }
        });
        view = Utils.findRequiredView(source, R.id.verified, "method 'verified'");
        view2131429450 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verified();
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_authentication, "method 'phone_authentication'");
        view2131428676 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.phone_authentication();
            }
        });
        view = Utils.findRequiredView(source, R.id.landing_gesture, "method 'landing_gesture'");
        view2131428308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.landing_gesture();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be set to null first; a second call then finds null
        // and throws.
        SecurityFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Setting these to null lets the fragment's callbacks tell, by a null check, that the
        // layout is gone.
        target.tv_title = null;
        target.iv_help = null;
        target.transaction_password_status = null;
        target.verified_status = null;
        target.phone_authentication_status = null;
        target.landing_gesture_status = null;
        target.mSwitchButton = null;

        // Removing each listener drops its reference to the fragment, and the saved view is then
        // released too.
        view2131428367.setOnClickListener(null);
        view2131428367 = null;
        view2131429124.setOnClickListener(null);
        view2131429124 = null;
        view2131429450.setOnClickListener(null);
        view2131429450 = null;
        view2131428676.setOnClickListener(null);
        view2131428676 = null;
        view2131428308.setOnClickListener(null);
        view2131428308 = null;
    }
}
