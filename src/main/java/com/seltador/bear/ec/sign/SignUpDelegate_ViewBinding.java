/*
 * Connects SignUpDelegate's view fields and click handlers to the views of one inflated layout.
 * The constructor looks up each id in source and stores plain fields straight into target. For
 * clickable views it also keeps the view in a private field and attaches a listener that calls the
 * matching target method. unbind reverses this: it nulls the target's fields, removes every
 * listener and forgets the views, and a second call throws because target is already null.
 */
package com.seltador.bear.ec.sign;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.seltador.bear.ec.utils.view.ClearEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

/**
 * Binds SignUpDelegate's view fields and click methods from one source view. unbind() undoes this
 * and may run only once.
 */
public class SignUpDelegate_ViewBinding implements Unbinder {
  /**
   * The bound delegate. unbind sets it to null, and that null marks the bindings as cleared.
   */
  private SignUpDelegate target;

  /**
   * Each view_ field keeps a clicked view only so that unbind can remove its listener; target
   * never sees these fields.
   */
  private View view_tv_login;

  private View view_im_back;

  private View view_tv_protocol;

  private View view_iv_gone;

  private View view_iv_gone2;

  private View view_btn_login;

  private View view_tv_register_way;

  private View view_tv_code;

  private View view_tv_area;

  /**
   * Every lookup is required: a missing id in source throws at once.
   */
  public SignUpDelegate_ViewBinding(final SignUpDelegate target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the target field when
    // there is one, remembered, and given its listener.
    View view;
    // The quoted text names the field in the exception message when the id is missing or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.view_code, "field 'codeLayout'", ConstraintLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.view_pass, "field 'passwordLayout'", LinearLayout.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", ClearEditText.class);
    // The id and the field name differ here (et_password goes into etPassword2), and likewise
    // et_code_password goes into et_code_pass. A layout change must keep these ids.
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword2'", ClearEditText.class);
    target.et_phone_num2 = Utils.findRequiredViewAsType(source, R.id.et_phone_num2, "field 'et_phone_num2'", TextView.class);
    target.et_code_pass = Utils.findRequiredViewAsType(source, R.id.et_code_password, "field 'et_code_pass'", ClearEditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", ClearEditText.class);
    target.tv_lock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tv_lock'", AppCompatImageView.class);
    target.agreeBtn = Utils.findRequiredViewAsType(source, R.id.agree_btn, "field 'agreeBtn'", TextView.class);
    // tv_login and im_back only trigger methods; no field of target refers to them.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    view_tv_login = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls login only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_back, "method 'back'");
    view_im_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'protocol'");
    target.tv_protocol = Utils.castView(view, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    view_tv_protocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gone, "field 'iv_gone' and method 'gone'");
    target.iv_gone = Utils.castView(view, R.id.iv_gone, "field 'iv_gone'", AppCompatImageView.class);
    view_iv_gone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gone();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gone2, "field 'iv_gone2' and method 'gone2'");
    target.iv_gone2 = Utils.castView(view, R.id.iv_gone2, "field 'iv_gone2'", AppCompatImageView.class);
    view_iv_gone2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gone2();
      }
    });
    // btn_login is held as appCompatButton, but its click calls ensure, not login; the tv_login
    // text above is the view that calls login.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'appCompatButton' and method 'ensure'");
    target.appCompatButton = Utils.castView(view, R.id.btn_login, "field 'appCompatButton'", AppCompatButton.class);
    view_btn_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ensure();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_way, "field 'tv_register_way' and method 'register'");
    target.tv_register_way = Utils.castView(view, R.id.tv_register_way, "field 'tv_register_way'", TextView.class);
    view_tv_register_way = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'code'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", AppCompatTextView.class);
    view_tv_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    // The tv_area view is stored as mTvPhoneArea, and its click calls pickPhoneArea.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'mTvPhoneArea' and method 'pickPhoneArea'");
    target.mTvPhoneArea = Utils.castView(view, R.id.tv_area, "field 'mTvPhoneArea'", TextView.class);
    view_tv_area = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPhoneArea();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpDelegate target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled here, including those that also got a listener, so
    // the delegate holds no views once the layout is gone.
    target.tvTitle = null;
    target.appCompatButton = null;
    target.tv_protocol = null;
    target.codeLayout = null;
    target.passwordLayout = null;
    target.etPhoneNum = null;
    target.etPassword2 = null;
    target.et_phone_num2 = null;
    target.mTvPhoneArea = null;
    target.tv_register_way = null;
    target.et_code_pass = null;
    target.et_code = null;
    target.iv_gone = null;
    target.iv_gone2 = null;
    target.tv_code = null;
    target.tv_lock = null;
    target.agreeBtn = null;

    // The listeners hold the target, so they are removed before the view references are dropped.
    // Otherwise a view that outlives this binding would still call into the delegate.
    view_tv_login.setOnClickListener(null);
    view_tv_login = null;
    view_im_back.setOnClickListener(null);
    view_im_back = null;
    view_tv_protocol.setOnClickListener(null);
    view_tv_protocol = null;
    view_iv_gone.setOnClickListener(null);
    view_iv_gone = null;
    view_iv_gone2.setOnClickListener(null);
    view_iv_gone2 = null;
    view_btn_login.setOnClickListener(null);
    view_btn_login = null;
    view_tv_register_way.setOnClickListener(null);
    view_tv_register_way = null;
    view_tv_code.setOnClickListener(null);
    view_tv_code = null;
    view_tv_area.setOnClickListener(null);
    view_tv_area = null;
  }
}
