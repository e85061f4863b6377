/*
 * Binds the fragment's views by id and wires its two click handlers, keeping the clicked views so
 * unbind can detach them. It must run after the layout is inflated, since each lookup is required
 * and throws when the id is missing.
 */
package com.seltador.bear.ec.main.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.wangnan.library.GestureLockView;

public class SwitchonthelockFragment_ViewBinding implements Unbinder {
  private SwitchonthelockFragment target;

  /**
   * Kept only so unbind can remove the listener from the change link; the next field does the same
   * for the back row.
   */
  private View view2131429214;

  private View view2131428367;

  @UiThread
  public SwitchonthelockFragment_ViewBinding(final SwitchonthelockFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tvGesturesLable = Utils.findRequiredViewAsType(source, R.id.tvGesturesLable, "field 'tvGesturesLable'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvUpdateGesturesLable, "field 'tvUpdateGesturesLable' and method 'UpdateGestureValidation'");
    target.tvUpdateGesturesLable = Utils.castView(view, R.id.tvUpdateGesturesLable, "field 'tvUpdateGesturesLable'", AppCompatTextView.class);
    view2131429214 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled, so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UpdateGestureValidation();
      }
    });
    target.vGestures = Utils.findRequiredViewAsType(source, R.id.vGestures, "field 'vGestures'", GestureLockView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131428367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchonthelockFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_help = null;
    target.tvGesturesLable = null;
    target.tvUpdateGesturesLable = null;
    target.vGestures = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    view2131429214.setOnClickListener(null);
    view2131429214 = null;
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
  }
}
