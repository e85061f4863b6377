/*
 * Fills MessageFragment's header, login placeholder, contacts and search fields from the layout
 * and wires four clicks: the right header icon to right(), the contacts icon to contacts(), the
 * login button to login() and the search control to search(). The four clicked views stay in
 * private fields here, so unbind() can remove each listener after nulling the eight fragment
 * fields. unbind() reverses the binding once and throws on a second call.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    private View view2131296928;
    private View view2131296784;
    private View view2131296730;
    private View view2131296720;

    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        // iv_right is both a field and a click target, so one lookup feeds both the typed cast and
        // the listener.
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'right'");
        target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", AppCompatImageView.class);
        view2131296928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.right();
            }
        });
        // Lookups run in order, and the first missing or mistyped id throws out of the
        // constructor, leaving later fields unset.
        target.iv_no_login = Utils.findRequiredViewAsType(source, R.id.iv_no_login, "field 'iv_no_login'", ImageView.class);
        target.cl_no_login = Utils.findRequiredViewAsType(source, R.id.cl_no_login, "field 'cl_no_login'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.contacts, "field 'contacts' and method 'contacts'");
        target.contacts = Utils.castView(view, R.id.contacts, "field 'contacts'", AppCompatImageView.class);
        view2131296784 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contacts();
            }
        });
        target.contacts_remind = Utils.findRequiredViewAsType(source, R.id.contacts_remind, "field 'contacts_remind'", AppCompatImageView.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        // The field name differs from the id client_onLine_state; only the id has to match the
        // layout.
        target.mTvClientOnLineState = Utils.findRequiredViewAsType(source, R.id.client_onLine_state, "field 'mTvClientOnLineState'", TextView.class);
        // btn_login and search are click-only: the fragment holds no field for them, only these
        // private references do.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
        view2131296730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        view2131296720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared first, so any later unbind() hits the check
        // below.
        MessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_right = null;
        target.iv_no_login = null;
        target.cl_no_login = null;
        target.contacts = null;
        target.contacts_remind = null;
        target.ll_search = null;
        target.mTvClientOnLineState = null;

        // Each listener is removed before its reference is dropped; otherwise the views would keep
        // the fragment reachable through the anonymous listeners.
        view2131296928.setOnClickListener(null);
        view2131296928 = null;
        view2131296784.setOnClickListener(null);
        view2131296784 = null;
        view2131296730.setOnClickListener(null);
        view2131296730 = null;
        view2131296720.setOnClickListener(null);
        view2131296720 = null;
    }
}
