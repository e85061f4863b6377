/*
 * Binds C2CFragment's tab bar and pager fields to views in the given layout by id, and clears both
 * fields on unbind.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.view.FixBugViewpager;
import com.seltador.bears.util.MyTabLayout;

public class C2CFragment_ViewBinding implements Unbinder {
  private C2CFragment target;

  public C2CFragment_ViewBinding(C2CFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MyTabLayout.class);
    target.customVp = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'customVp'", FixBugViewpager.class);
  }

  @Override
  public void unbind() {
    C2CFragment target = this.target;
    // target is nulled right after this check, so only the first unbind call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.customVp = null;
  }
}
