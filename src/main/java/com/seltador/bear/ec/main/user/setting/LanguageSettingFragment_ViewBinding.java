/*
 * Binds the language screen's list container, help icon and title into LanguageSettingFragment,
 * and wires the back view to ll_back through a DebouncingOnClickListener. unbind clears those
 * fields and the listener once.
 */
package com.seltador.bear.ec.main.user.setting;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class LanguageSettingFragment_ViewBinding implements Unbinder {
  private LanguageSettingFragment target;

  private View llBackView;

  /**
   * Ids are looked up under source. Each required lookup throws with the field's name if its view
   * is missing or has the wrong type.
   */
  public LanguageSettingFragment_ViewBinding(final LanguageSettingFragment target, View source) {
    this.target = target;

    View view;
    target.rl_lang_list = Utils.findRequiredViewAsType(source, R.id.rl_lang_list, "field 'rl_lang_list'", LinearLayout.class);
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
    LanguageSettingFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_lang_list = null;
    target.iv_help = null;
    target.tv_title = null;

    // Detaching the listener drops its reference to the fragment.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
