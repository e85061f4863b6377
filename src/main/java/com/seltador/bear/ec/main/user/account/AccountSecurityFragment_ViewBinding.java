/*
 * Attaches the account security layout to AccountSecurityFragment. Seven views go into the
 * fragment's fields, and six views get debounced click listeners that call its package-private
 * handlers. Views used only as click targets are kept privately so that unbind can detach them.
 * unbind clears the fields and listeners, and it throws if it is called a second time.
 */
package com.seltador.bear.ec.main.user.account;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class AccountSecurityFragment_ViewBinding implements Unbinder {
    private AccountSecurityFragment target;

    private View view7f0905c5;
    private View view7f090504;
    private View view7f090531;
    private View view7f090518;
    private View view7f090537;
    private View view7f090546;

    public AccountSecurityFragment_ViewBinding(final AccountSecurityFragment target, View source) {
        this.target = target;

        View view;
        // A required-view lookup throws, naming the field, if the id is missing or the type
        // differs, so a mismatched layout fails at bind time.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", AppCompatTextView.class);
        target.tv_black = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tv_black'", AppCompatTextView.class);
        target.tv_codedlock = Utils.findRequiredViewAsType(source, R.id.tv_codedlock, "field 'tv_codedlock'", AppCompatTextView.class);
        // rl_add_friends is both a field and a click target: it is looked up once, cast for the
        // field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_add_friends, "field 'rl_add_friends' and method 'addFriends'");
        target.rl_add_friends = Utils.castView(view, R.id.rl_add_friends, "field 'rl_add_friends'", ConstraintLayout.class);
        view7f0905c5 = view;
        // This listener drops a click that arrives while another is pending. That check comes on
        // top of the fragment's own isFastDoubleClick guards.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addFriends();
            }
        });
        target.tv_add_friends = Utils.findRequiredViewAsType(source, R.id.tv_add_friends, "field 'tv_add_friends'", AppCompatTextView.class);
        // ll_back, rl_codedlock, rl_message, rl_black and rl_password are click targets only, with
        // no matching field in the fragment.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
        view7f090504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_codedlock, "method 'codedlock'");
        view7f090531 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.codedlock();
            }
        });
        // Taps on rl_message are routed to bindPhone.
        view = Utils.findRequiredView(source, R.id.rl_message, "method 'bindPhone'");
        view7f090518 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_black, "method 'black'");
        view7f090537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.black();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_password, "method 'updatePassword'");
        view7f090546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updatePassword();
            }
        });
    }

    @Override
    public void unbind() {
        AccountSecurityFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields releases the old view tree. The fragment's initView checks tv_title
        // for null, so it does nothing after this.
        target.tv_title = null;
        target.iv_help = null;
        target.tv_status = null;
        target.tv_black = null;
        target.tv_codedlock = null;
        target.rl_add_friends = null;
        target.tv_add_friends = null;

        // Removing each listener cuts the reference from its view to a listener that holds the
        // fragment.
        view7f0905c5.setOnClickListener(null);
        view7f0905c5 = null;
        view7f090504.setOnClickListener(null);
        view7f090504 = null;
        view7f090531.setOnClickListener(null);
        view7f090531 = null;
        view7f090518.setOnClickListener(null);
        view7f090518 = null;
        view7f090537.setOnClickListener(null);
        view7f090537 = null;
        view7f090546.setOnClickListener(null);
        view7f090546 = null;
    }
}
