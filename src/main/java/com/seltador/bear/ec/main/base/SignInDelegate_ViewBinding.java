/*
 * Wires a SignInDelegate to the views inside source. Each required view is looked up by id, cast
 * to its field's type and stored on the delegate, and clickable views also get a listener that
 * calls the matching delegate method. The views that carry listeners are kept here so unbind can
 * detach them later. The constructor binds everything at once, and unbind then clears the
 * delegate's fields and every listener; it may run only once per binding.
 */
package com.seltador.bear.ec.main.base;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.view.ClearEditText;

public class SignInDelegate_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null here is how unbind recognises a
   * second call.
   */
  private SignInDelegate target;

  /**
   * Each view field of this kind holds one clickable view whose listener unbind must remove; views
   * without a listener are not kept.
   */
  private View view2131297328;

  private View view2131296344;

  private View view2131296872;

  private View view2131296878;

  private View view2131297452;

  private View view2131297431;

  private View view2131297418;

  private View view2131297478;

  /**
   * Lookups run in a fixed order and each one is required, so the first id absent from source, or
   * a view of the wrong class, stops construction with an error naming the quoted field or method.
   */
  public SignInDelegate_ViewBinding(final SignInDelegate target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and reused for the cast, the saved field and the listener, because
    // the same view serves both field ivBack and method back.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    view2131296878 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // step it posts after each accepted click, so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views with no click method are found and cast in one call and are not kept here, since
    // unbind has no listener to remove from them.
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", AppCompatImageView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'forget'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", AppCompatTextView.class);
    view2131297452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_gone, "field 'iv_gone' and method 'gone'");
    target.iv_gone = Utils.castView(view, R.id.iv_gone, "field 'iv_gone'", AppCompatImageView.class);
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gone();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shortcut_login, "field 'tv_shortcut_login' and method 'shortcutLogin'");
    target.tv_shortcut_login = Utils.castView(view, R.id.tv_shortcut_login, "field 'tv_shortcut_login'", AppCompatTextView.class);
    view2131297431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shortcutLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'code'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", AppCompatTextView.class);
    view2131297478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", ClearEditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_code_layout, "field 'codeLayout'", ConstraintLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_area, "field 'mTvPhoneArea' and method 'pickPhoneArea'");
    target.mTvPhoneArea = Utils.castView(view, R.id.tv_phone_area, "field 'mTvPhoneArea'", TextView.class);
    view2131297418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPhoneArea();
      }
    });
    // tv_sign_up has a click method but no field on the delegate, so this saved view is its only
    // reference here and unbind nulls no target field for it.
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'sign_up'");
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign_up();
      }
    });
  }

  /**
   * Clears everything the constructor set so the delegate no longer points at the views;
   * afterwards this object holds nothing.
   */
  @Override
  public void unbind() {
    SignInDelegate target = this.target;
    // A second unbind finds target null and throws IllegalStateException instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned; tv_sign_up never had one, so it does not appear
    // in this list.
    target.ivBack = null;
    target.ivPhone = null;
    target.etNum = null;
    target.etPassword = null;
    target.llInput = null;
    target.tvForget = null;
    target.btnLogin = null;
    target.main = null;
    target.iv_gone = null;
    target.tvTitle = null;
    target.tv_shortcut_login = null;
    target.tv_code = null;
    target.et_code = null;
    target.passwordLayout = null;
    target.codeLayout = null;
    target.mRadioGroup = null;
    target.mTvPhoneArea = null;

    // Each listener captures target, so removing it stops the views from holding the delegate; the
    // saved view reference is then dropped.
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131297431.setOnClickListener(null);
    view2131297431 = null;
    view2131297478.setOnClickListener(null);
    view2131297478 = null;
    view2131297418.setOnClickListener(null);
    view2131297418 = null;
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
  }
}
