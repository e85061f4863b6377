/*
 * Connects TransferTwoFragment's eight view fields (the recipient avatar, name and account, the
 * amount field, unit, title, help icon and back container) to its layout, and wires debounced back
 * and next clicks to ll_back and next. Each lookup is required, so a layout missing any of these
 * ids or holding the wrong view type fails here, naming the field or method. unbind nulls every
 * bound field, detaches both listeners, and throws if the bindings were already cleared.
 */
package com.seltador.bear.ec.main.assets.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.view.ClearEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class TransferTwoFragment_ViewBinding implements Unbinder {
  private TransferTwoFragment target;

  private View backView;
  private View nextView;

  @UiThread
  public TransferTwoFragment_ViewBinding(final TransferTwoFragment target, View source) {
    this.target = target;

    // The cast type for each lookup has to match the field type in TransferTwoFragment, or the
    // lookup fails on a type mismatch.
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", ConstraintLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatTextView.class);
    target.user_account = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'user_account'", AppCompatTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", ClearEditText.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", AppCompatTextView.class);
    View view;
    // As in the first step, back hangs on R.id.back, and the view with R.id.ll_back only fills the
    // ll_back field.
    view = Utils.findRequiredView(source, R.id.back, "method 'll_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferTwoFragment target = this.target;
    // target doubles as the bound flag, so a repeated unbind is caught instead of silently nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.ll_back = null;
    target.tv_title = null;
    target.avatar = null;
    target.name = null;
    target.user_account = null;
    target.price = null;
    target.unit = null;

    // Detaching the listeners keeps a view that is still held from invoking next, and so starting
    // a transfer, after unbind.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
