/*
 * Connects SettingFragment's bound fields and click methods to the views of its inflated layout,
 * and releases them again. The constructor looks up each id in the source view and assigns the
 * matching field, and for click targets it also installs a DebouncingOnClickListener that calls
 * the fragment method. Each click target is also kept in a field here so that unbind can remove
 * its listener. A required id that is missing from the layout makes the lookup throw, and the
 * quoted field or method name appears in the message.
 */
package com.seltador.bear.ec.main.user.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null in unbind, and that null is how a repeated unbind
   * is detected.
   */
  private SettingFragment target;

  /**
   * Holds the tv_login_out view so that unbind can remove its listener. The other View fields
   * below serve the same purpose for the other click targets.
   */
  private View view2131429295;

  private View view2131428367;

  private View view2131428343;

  private View view2131428342;

  private View view2131428800;

  private View view2131428340;

  /**
   * Must run on the UI thread after the layout is inflated, because every lookup goes through
   * source.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", AppCompatTextView.class);
    target.tv_cur_ver = Utils.findRequiredViewAsType(source, R.id.tv_cur_ver, "field 'tv_cur_ver'", AppCompatTextView.class);
    // tv_login_out is both a field and a click target. So it is fetched untyped first, then
    // castView checks its type before the field is set.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tv_login_out' and method 'loginOut'");
    target.tv_login_out = Utils.castView(view, R.id.tv_login_out, "field 'tv_login_out'", AppCompatTextView.class);
    view2131429295 = view;
    // The debouncing listener ignores a click that closely follows another, on top of the
    // fragment's own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOut();
      }
    });
    target.sb_float = Utils.findRequiredViewAsType(source, R.id.sb_float, "field 'sb_float'", TextView.class);
    target.mSbFloatLayout = Utils.findRequiredViewAsType(source, R.id.sb_float_layout, "field 'mSbFloatLayout'", RelativeLayout.class);
    target.mTvVersionState = Utils.findRequiredViewAsType(source, R.id.rl_about_check_text, "field 'mTvVersionState'", AppCompatTextView.class);
    // ll_back, linear_language, linear_invite, rl_about_check_layout and linear_feed_back are
    // click-only targets, so no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131428367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_language, "method 'language'");
    view2131428343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.language();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_invite, "method 'invite'");
    view2131428342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_check_layout, "method 'check'");
    view2131428800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_feed_back, "method 'feedBack'");
    view2131428340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the destroyed layout.
    target.iv_help = null;
    target.tv_title = null;
    target.tv_language = null;
    target.tv_cur_ver = null;
    target.tv_login_out = null;
    target.sb_float = null;
    target.mSbFloatLayout = null;
    target.mTvVersionState = null;

    // Each listener is removed before the reference is dropped, so the view no longer points back
    // at the fragment.
    view2131429295.setOnClickListener(null);
    view2131429295 = null;
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
    view2131428343.setOnClickListener(null);
    view2131428343 = null;
    view2131428342.setOnClickListener(null);
    view2131428342 = null;
    view2131428800.setOnClickListener(null);
    view2131428800 = null;
    view2131428340.setOnClickListener(null);
    view2131428340 = null;
  }
}
