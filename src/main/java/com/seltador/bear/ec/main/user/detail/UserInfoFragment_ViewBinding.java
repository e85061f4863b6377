/*
 * Binds the user-info screen's views to a UserInfoFragment and sends clicks on six of them to its
 * handler methods. The constructor looks up ten views from the given root and writes them into the
 * fragment's fields. It then gives each clickable view a debounced click listener and keeps that
 * view in a field. unbind may run once after construction: it nulls the fragment's fields,
 * detaches every listener and drops the stored views.
 */
package com.seltador.bear.ec.main.user.detail;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, and a null here is how a second
   * unbind is detected.
   */
  private UserInfoFragment target;

  /**
   * Each View field below keeps one clickable view found in the constructor, so unbind can later
   * remove the listener it was given.
   */
  private View view2131428367;

  private View view2131427660;

  private View view2131428832;

  private View view2131428812;

  private View view2131428806;

  private View view2131428831;

  /**
   * Every lookup goes through findRequiredView or findRequiredViewAsType, which throw when the id
   * is missing from source or the view has another class. The quoted string names the field or
   * method in that error, so a layout lacking any of these ids fails here instead of later with a
   * null field.
   */
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", AppCompatImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", AppCompatTextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", AppCompatTextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", AppCompatTextView.class);
    target.img_code = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'img_code'", AppCompatImageView.class);
    target.tv_adress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tv_adress'", AppCompatTextView.class);
    target.rl_verify = Utils.findRequiredViewAsType(source, R.id.rl_verify, "field 'rl_verify'", LinearLayout.class);
    target.tv_verify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tv_verify'", AppCompatTextView.class);
    // The listener ignores extra clicks that arrive in quick succession and calls a no-argument
    // method on the fragment. Each anonymous listener holds the final target parameter, which is
    // why unbind detaches them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131428367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_nickname, "method 'nickname'");
    view2131427660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'updateSex'");
    view2131428832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_code, "method 'settingCode'");
    view2131428812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_adress, "method 'settingAddress'");
    view2131428806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_head, "method 'setHead'");
    view2131428831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHead();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before anything else, so a second call throws
    // IllegalStateException instead of clearing twice.
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_help = null;
    target.iv_user_head = null;
    target.tv_nickname = null;
    target.tv_account = null;
    target.tv_sex = null;
    target.img_code = null;
    target.tv_adress = null;
    target.rl_verify = null;
    target.tv_verify = null;

    // Removing each listener drops its captured reference to the fragment before the view itself
    // is released.
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
    view2131427660.setOnClickListener(null);
    view2131427660 = null;
    view2131428832.setOnClickListener(null);
    view2131428832 = null;
    view2131428812.setOnClickListener(null);
    view2131428812 = null;
    view2131428806.setOnClickListener(null);
    view2131428806 = null;
    view2131428831.setOnClickListener(null);
    view2131428831 = null;
  }
}
