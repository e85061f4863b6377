/*
 * Connects HangQingMainFragment's tabLayout and view_pager fields to the views with those ids in
 * the given root, and sets both to null on unbind. Each lookup fails if the id is missing or the
 * type differs, and a second unbind throws IllegalStateException.
 */
package com.seltador.bear.ec.main.assets.hangqing;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.view.FixBugViewpager;

public class HangQingMainFragment_ViewBinding implements Unbinder {
  private HangQingMainFragment target;

  public HangQingMainFragment_ViewBinding(HangQingMainFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", FixBugViewpager.class);
  }

  @Override
  public void unbind() {
    HangQingMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call fail the null check.
    this.target = null;

    target.tabLayout = null;
    target.view_pager = null;
  }
}
