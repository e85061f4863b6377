/*
 * Connects WalletFragment's title and help-icon fields to its layout, and wires debounced click
 * listeners on R.id.ll_back, R.id.transfer and R.id.transfer_out to the fragment's handlers of the
 * same names. The constructor fails, naming the missing field or method, if any of these views is
 * absent or of the wrong type. unbind clears the two fields and all three listeners, and works
 * only once; a second call throws.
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

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  /**
   * One reference per clicked view, kept only so unbind can remove its listener.
   */
  private View backView;
  private View transferView;
  private View transferOutView;

  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    View view;
    // Each handler is reached through a debouncing listener, which keeps a quick double tap from
    // calling the handler twice.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer, "method 'transfer'");
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transfer();
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_out, "method 'transfer_out'");
    transferOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transfer_out();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // A null target means unbind has already run, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_help = null;

    // All three listeners are detached, not just the views nulled, so a view that is still held
    // cannot call into the fragment.
    backView.setOnClickListener(null);
    backView = null;
    transferView.setOnClickListener(null);
    transferView = null;
    transferOutView.setOnClickListener(null);
    transferOutView = null;
  }
}
