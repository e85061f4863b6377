/*
 * Connects OtherSettingFragment to its layout. The constructor finds the two switches, the help
 * icon and the title by id and casts each to its field's type. It also wires the ll_back view to
 * call ll_back through a debouncing listener, which ignores rapid repeat taps. unbind reverses
 * this setup: it nulls those fields and removes the listener.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

public class OtherSettingFragment_ViewBinding implements Unbinder {
  private OtherSettingFragment target;

  /**
   * Kept only so that unbind can remove the click listener the constructor set.
   */
  private View llBackView;

  @UiThread
  public OtherSettingFragment_ViewBinding(final OtherSettingFragment target, View source) {
    this.target = target;

    View view;
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.fragment_other_setting_sb, "field 'mSwitchButton'", SwitchButton.class);
    target.mSwitchButtonMatch = Utils.findRequiredViewAsType(source, R.id.fragment_other_setting_match_sound, "field 'mSwitchButtonMatch'", SwitchButton.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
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
    OtherSettingFragment target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchButton = null;
    target.mSwitchButtonMatch = null;
    target.iv_help = null;
    target.tv_title = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
