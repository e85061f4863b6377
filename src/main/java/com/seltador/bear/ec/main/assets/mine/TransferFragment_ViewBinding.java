/*
 * Binds TransferFragment's title, total and list views by id. Taps on back, transfer and
 * transfer_out are routed to ll_back, transfer and transfer_out through DebouncingOnClickListener.
 * The fragment has no fields for those three clickable views, so they are kept here only so unbind
 * can detach their listeners. unbind also sets the bound fields to null, and a second unbind
 * throws IllegalStateException.
 */
package com.seltador.bear.ec.main.assets.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class TransferFragment_ViewBinding implements Unbinder {
    private TransferFragment target;

    private View view2131427546;

    private View view2131429126;

    private View view2131429127;

    @UiThread
    public TransferFragment_ViewBinding(final TransferFragment target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", AppCompatTextView.class);
        // A missing id, or a view of another type, makes the lookup throw with the field named in
        // the message.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        (view2131427546 = Utils.findRequiredView(source, R.id.back, "method 'll_back'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // ll_back pops the fragment.
                        target.ll_back();
                    }
                });
        (view2131429126 = Utils.findRequiredView(source, R.id.transfer, "method 'transfer'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.transfer();
                    }
                });
        (view2131429127 = Utils.findRequiredView(source, R.id.transfer_out, "method 'transfer_out'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.transfer_out();
                    }
                });
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind fails the check above.
        this.target = null;

        target.tv_title = null;
        target.total_price = null;
        target.list = null;

        // Removing the listeners releases their hold on the fragment.
        view2131427546.setOnClickListener(null);
        view2131427546 = null;
        view2131429126.setOnClickListener(null);
        view2131429126 = null;
        view2131429127.setOnClickListener(null);
        view2131429127 = null;
    }
}
