/*
 * Connects a LaucherFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it into the fragment's field and attaches a click listener that calls the matching
 * fragment method. Each clickable view is also kept in a field here, so unbind can detach its
 * listener. unbind may run only once: it clears the fragment's view fields, removes every listener
 * and drops its own references.
 */
package com.seltador.bear.ec.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class LaucherFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LaucherFragment target;

  private View view2131428242;

  private View view2131429513;

  private View view2131428312;

  private View view2131429071;

  private View view2131428313;

  @UiThread
  public LaucherFragment_ViewBinding(final LaucherFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'iv_bg' and method 'onClick'");
    target.iv_bg = Utils.castView(view, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    view2131428242 = view;
    // The debouncing listener filters out rapid repeated taps before calling into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the onClick(View) overload, which forwards background taps so the guide can
        // advance.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'userProtocol'");
    target.xieyi = Utils.castView(view, R.id.xieyi, "field 'xieyi'", LinearLayout.class);
    view2131429513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.userProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.launcher_login, "field 'mIvLogin' and method 'login'");
    target.mIvLogin = Utils.castView(view, R.id.launcher_login, "field 'mIvLogin'", TextView.class);
    view2131428312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.text, "field 'mTvAgree' and method 'onClick'");
    target.mTvAgree = Utils.castView(view, R.id.text, "field 'mTvAgree'", TextView.class);
    view2131429071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the no-argument onClick(), which is the agreement toggle, not the View overload
        // used for the background.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.launcher_register, "field 'mIvRegister' and method 'register'");
    target.mIvRegister = Utils.castView(view, R.id.launcher_register, "field 'mIvRegister'", TextView.class);
    view2131428313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LaucherFragment target = this.target;
    // A second call fails here instead of working on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.xieyi = null;
    target.mIvLogin = null;
    target.mTvAgree = null;
    target.mIvRegister = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    view2131428242.setOnClickListener(null);
    view2131428242 = null;
    view2131429513.setOnClickListener(null);
    view2131429513 = null;
    view2131428312.setOnClickListener(null);
    view2131428312 = null;
    view2131429071.setOnClickListener(null);
    view2131429071 = null;
    view2131428313.setOnClickListener(null);
    view2131428313 = null;
  }
}
