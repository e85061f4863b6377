/*
 * Binds the rv_faq recycler of a HelpFAQFragment from its root view, and clears that field once in
 * unbind.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class HelpFAQFragment_ViewBinding implements Unbinder {
  private HelpFAQFragment target;

  @UiThread
  public HelpFAQFragment_ViewBinding(HelpFAQFragment target, View source) {
    this.target = target;

    target.rv_faq = Utils.findRequiredViewAsType(source, R.id.rv_faq, "field 'rv_faq'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFAQFragment target = this.target;
    // Calling unbind again throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_faq = null;
  }
}
