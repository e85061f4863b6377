/*
 * Connects UpdatePWDFragment to its views. The constructor finds each view by id in source, stores
 * it in the matching fragment field and installs click listeners that forward to the fragment's
 * handler methods. Each view that received a listener is also kept in a field here, so unbind can
 * detach the listener and drop the reference. unbind then nulls every fragment field and can run
 * only once per binding.
 */
package com.seltador.bear.ec.main.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.view.ClearEditText;

public class UpdatePWDFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private UpdatePWDFragment target;

  /**
   * Each of these eight fields holds one view that received a click listener in the constructor,
   * kept only so unbind can remove that listener.
   */
  private View view2131428264;

  private View view2131428266;

  private View view2131428265;

  private View view2131428267;

  private View view2131429253;

  private View view2131429335;

  private View view2131428367;

  private View view2131427590;

  /**
   * Must run on the main thread, since it looks up views and sets listeners on them.
   */
  @UiThread
  public UpdatePWDFragment_ViewBinding(final UpdatePWDFragment target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type; the quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", ClearEditText.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.fragment_update_pwd_phone_layout, "field 'mPhoneLayout'", ConstraintLayout.class);
    target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_update_pwd_code_layout, "field 'mCodeLayout'", ConstraintLayout.class);
    target.mPhoneLayoutLine = Utils.findRequiredView(source, R.id.fragment_update_pwd_phone_layout_line, "field 'mPhoneLayoutLine'");
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", ClearEditText.class);
    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", ClearEditText.class);
    target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'etPasswordOld'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", ClearEditText.class);
    // For clickable views, the view is found once, cast into the field with castView and
    // remembered for unbind before its listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_gone, "field 'iv_gone' and method 'gone'");
    target.iv_gone = Utils.castView(view, R.id.iv_gone, "field 'iv_gone'", AppCompatImageView.class);
    view2131428264 = view;
    // DebouncingOnClickListener filters out a click that arrives right after another, so rapid
    // taps do not toggle the field twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gone();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gone1_old, "field 'iv_gone_old' and method 'gone0'");
    target.iv_gone_old = Utils.castView(view, R.id.iv_gone1_old, "field 'iv_gone_old'", AppCompatImageView.class);
    view2131428266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gone0();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gone1, "field 'iv_gone1' and method 'gone1'");
    target.iv_gone1 = Utils.castView(view, R.id.iv_gone1, "field 'iv_gone1'", AppCompatImageView.class);
    view2131428265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gone1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gone2, "field 'iv_gone2' and method 'gone2'");
    target.iv_gone2 = Utils.castView(view, R.id.iv_gone2, "field 'iv_gone2'", AppCompatImageView.class);
    view2131428267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gone2();
      }
    });
    // Forwards to code(), which validates the phone and starts the countdown.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'code'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", AppCompatTextView.class);
    view2131429253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    target.old_pwd_line = Utils.findRequiredView(source, R.id.old_pwd_line, "field 'old_pwd_line'");
    target.mCodeLine = Utils.findRequiredView(source, R.id.code_line, "field 'mCodeLine'");
    target.ll_editdate_old_pwd = Utils.findRequiredViewAsType(source, R.id.ll_editdate_pwd_old, "field 'll_editdate_old_pwd'", ConstraintLayout.class);
    // The area text is both a field and a click target that opens the country picker.
    view = Utils.findRequiredView(source, R.id.tv_phone_area, "field 'mTvPhoneArea' and method 'pickPhoneArea'");
    target.mTvPhoneArea = Utils.castView(view, R.id.tv_phone_area, "field 'mTvPhoneArea'", TextView.class);
    view2131429335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPhoneArea();
      }
    });
    // ll_back and btn_ensure only get listeners; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131428367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ensure, "method 'ensure'");
    view2131427590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ensure();
      }
    });
  }

  /**
   * Any override must call this so that the fragment fields and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    UpdatePWDFragment target = this.target;
    // A second call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding on to the view tree after unbinding.
    target.tv_title = null;
    target.iv_help = null;
    target.etPhoneNum = null;
    target.mPhoneLayout = null;
    target.mCodeLayout = null;
    target.mPhoneLayoutLine = null;
    target.et_code = null;
    target.et_old_password = null;
    target.etPasswordOld = null;
    target.etPassword = null;
    target.etPassword2 = null;
    target.iv_gone = null;
    target.iv_gone_old = null;
    target.iv_gone1 = null;
    target.iv_gone2 = null;
    target.tv_code = null;
    target.old_pwd_line = null;
    target.mCodeLine = null;
    target.ll_editdate_old_pwd = null;
    target.mTvPhoneArea = null;

    // Removing each listener drops that listener's reference to target, and then the view
    // reference itself is dropped.
    view2131428264.setOnClickListener(null);
    view2131428264 = null;
    view2131428266.setOnClickListener(null);
    view2131428266 = null;
    view2131428265.setOnClickListener(null);
    view2131428265 = null;
    view2131428267.setOnClickListener(null);
    view2131428267 = null;
    view2131429253.setOnClickListener(null);
    view2131429253 = null;
    view2131429335.setOnClickListener(null);
    view2131429335 = null;
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
    view2131427590.setOnClickListener(null);
    view2131427590 = null;
  }
}
