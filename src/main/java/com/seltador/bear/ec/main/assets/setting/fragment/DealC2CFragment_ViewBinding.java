/*
 * Binds the rv_deal recycler of a DealC2CFragment from its root view, and clears that field once
 * in unbind.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class DealC2CFragment_ViewBinding implements Unbinder {
  private DealC2CFragment target;

  @UiThread
  public DealC2CFragment_ViewBinding(DealC2CFragment target, View source) {
    this.target = target;

    target.rv_deal = Utils.findRequiredViewAsType(source, R.id.rv_deal, "field 'rv_deal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealC2CFragment target = this.target;
    // A second call to unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_deal = null;
  }
}
