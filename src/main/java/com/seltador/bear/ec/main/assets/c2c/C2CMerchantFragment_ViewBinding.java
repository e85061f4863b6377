/*
 * Binds C2CMerchantFragment's tab bar and pager fields to views in the given layout by id, and
 * clears both fields again on unbind.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.view.FixBugViewpager;
import com.seltador.bears.util.MyTabLayout;

public class C2CMerchantFragment_ViewBinding implements Unbinder {
  private C2CMerchantFragment target;

  public C2CMerchantFragment_ViewBinding(C2CMerchantFragment target, View source) {
    this.target = target;

    target.tabLayout1 = Utils.findRequiredViewAsType(source, R.id.tabLayout1, "field 'tabLayout1'", MyTabLayout.class);
    target.customVp = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'customVp'", FixBugViewpager.class);
  }

  @Override
  public void unbind() {
    C2CMerchantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a second unbind fails at the check above.
    this.target = null;

    target.tabLayout1 = null;
    target.customVp = null;
  }
}
