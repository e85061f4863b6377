/*
 * Binds ClientListFragment's help icon and title into its fields and sends clicks on the back
 * control to ll_back(). The back view is kept only here, not on the fragment, so unbind() can
 * remove its listener. unbind() clears everything once and throws if called again.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class ClientListFragment_ViewBinding implements Unbinder {
    private ClientListFragment target;

    private View view2131296671;

    public ClientListFragment_ViewBinding(final ClientListFragment target, View source) {
        this.target = target;

        View view;
        target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        // Click-only binding: the view must exist, but the fragment gets no field for it.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
        view2131296671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_back();
            }
        });
    }

    @Override
    public void unbind() {
        ClientListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_help = null;
        target.tv_title = null;

        // Once this listener is removed, the back view no longer points at the fragment.
        view2131296671.setOnClickListener(null);
        view2131296671 = null;
    }
}
