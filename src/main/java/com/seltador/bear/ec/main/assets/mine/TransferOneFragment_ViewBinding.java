/*
 * Connects TransferOneFragment's view fields and click handlers to its inflated layout, and undoes
 * that in unbind. The constructor looks up each view by id; a missing view or one of the wrong
 * type fails with the quoted field or method description. The back and next clicks are wrapped in
 * debouncing listeners that call the fragment's methods. unbind may run only once, and a second
 * call throws.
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

public class TransferOneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where null means the bindings have already been released.
   */
  private TransferOneFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View backView;
  private View nextView;

  @UiThread
  public TransferOneFragment_ViewBinding(final TransferOneFragment target, View source) {
    this.target = target;

    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", ConstraintLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", ClearEditText.class);
    View view;
    // The back handler hangs on R.id.back; the view with R.id.ll_back is only stored in a field
    // and has no listener.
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
    TransferOneFragment target = this.target;
    // Guards against a double unbind, which would otherwise null fields on a fragment that may
    // already be bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.ll_back = null;
    target.tv_title = null;
    target.account = null;

    // Removing the listeners stops a view that is still held elsewhere from calling into the
    // fragment after its fields have been cleared.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
