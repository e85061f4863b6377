/*
 * Connects TransferQRCodeFragment's title, help icon and QR image fields to its layout, and wires
 * debounced back and save clicks to the fragment's methods. unbind clears those fields and
 * listeners once and throws if it is called again.
 */
package com.seltador.bear.ec.main.assets.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class TransferQRCodeFragment_ViewBinding implements Unbinder {
  private TransferQRCodeFragment target;

  private View backView;
  private View saveView;

  @UiThread
  public TransferQRCodeFragment_ViewBinding(final TransferQRCodeFragment target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.erweima = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erweima'", AppCompatImageView.class);
    View view;
    // On this screen back is bound to R.id.ll_back, while the transfer screens use R.id.back.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferQRCodeFragment target = this.target;
    // A second unbind is refused instead of touching a fragment whose bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_help = null;
    target.erweima = null;

    // Listeners are detached before the references are dropped, so a view that is still held can
    // no longer reach the fragment.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
