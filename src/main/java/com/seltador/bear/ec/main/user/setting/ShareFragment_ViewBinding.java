/*
 * Connects ShareFragment's iv_help and tv_title fields and its wechat, sms and back click methods
 * to the inflated layout, and releases them again. Each click target is kept in a field so that
 * unbind can remove its listener. unbind may run only once: a second call throws
 * IllegalStateException.
 */
package com.seltador.bear.ec.main.user.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class ShareFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private ShareFragment target;

  private View view2131429503;

  private View view2131428968;

  private View view2131428367;

  @UiThread
  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    View view;
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat, "method 'wechat'");
    view2131429503 = view;
    // The debouncing listener ignores a click that closely follows another. For wechat this also
    // keeps a double tap from starting two share requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.sms, "method 'sms'");
    view2131428968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sms();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131428367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.tv_title = null;

    // Each listener is removed before the reference is dropped, so the views no longer point back
    // at the fragment.
    view2131429503.setOnClickListener(null);
    view2131429503 = null;
    view2131428968.setOnClickListener(null);
    view2131428968 = null;
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
  }
}
