/*
 * Butter Knife binding that finds the fragment's views by id in the inflated layout, assigns them
 * to its package-private fields, and wires clicks on the update label and the back area to
 * UpdateGestureValidation and ll_back. unbind undoes all of this and throws if called a second
 * time.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.security;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.wangnan.library.GestureLockView;

public class LoginGesturesFragment_ViewBinding implements Unbinder {
  private LoginGesturesFragment target;

  private View tvUpdateGesturesLableView;
  private View llBackView;

  public LoginGesturesFragment_ViewBinding(final LoginGesturesFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tvGesturesLable = Utils.findRequiredViewAsType(source, R.id.tvGesturesLable, "field 'tvGesturesLable'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvUpdateGesturesLable, "field 'tvUpdateGesturesLable' and method 'UpdateGestureValidation'");
    target.tvUpdateGesturesLable = Utils.castView(view, R.id.tvUpdateGesturesLable, "field 'tvUpdateGesturesLable'", AppCompatTextView.class);
    tvUpdateGesturesLableView = view;
    // The debouncing listener drops a repeated tap that comes before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UpdateGestureValidation();
      }
    });
    target.vGestures = Utils.findRequiredViewAsType(source, R.id.vGestures, "field 'vGestures'", GestureLockView.class);
    // ll_back has a method binding but no field, so the view is kept only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    LoginGesturesFragment target = this.target;
    // target is cleared on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why the fragment checks vGestures for null before using its views.
    target.tv_title = null;
    target.iv_help = null;
    target.tvGesturesLable = null;
    target.tvUpdateGesturesLable = null;
    target.vGestures = null;

    tvUpdateGesturesLableView.setOnClickListener(null);
    tvUpdateGesturesLableView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
