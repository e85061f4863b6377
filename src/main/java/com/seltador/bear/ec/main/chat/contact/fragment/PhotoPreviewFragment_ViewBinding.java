/*
 * Binds PhotoPreviewFragment's image view and ok text into its fields, and sends ok clicks to ok()
 * and cancel clicks to cancel(). The two clicked views are kept here only so unbind() can detach
 * their listeners. After unbind() the binding holds nothing, and a second call throws.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class PhotoPreviewFragment_ViewBinding implements Unbinder {
    private PhotoPreviewFragment target;

    private View view2131296928;
    private View view2131296665;

    public PhotoPreviewFragment_ViewBinding(final PhotoPreviewFragment target, View source) {
        this.target = target;

        View view;
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", AppCompatImageView.class);
        // The ok view is looked up once, cast to AppCompatTextView for tvOk and given the
        // listener, so the field and the click target are the same instance.
        view = Utils.findRequiredView(source, R.id.ok, "field 'tvOk' and method 'ok'");
        target.tvOk = Utils.castView(view, R.id.ok, "field 'tvOk'", AppCompatTextView.class);
        view2131296928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ok();
            }
        });
        // Cancel is click-only; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        view2131296665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoPreviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bg = null;
        target.tvOk = null;

        view2131296928.setOnClickListener(null);
        view2131296928 = null;
        view2131296665.setOnClickListener(null);
        view2131296665 = null;
    }
}
