/*
 * Binds the tab strip and the pager from a BiBiFragment's layout into its tabLayout and customVp
 * fields, failing if either id is missing or of another type. unbind nulls both fields and throws
 * if it is called a second time.
 */
package com.seltador.bear.ec.main.assets.bibi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.view.FixBugViewpager;
import com.seltador.bears.util.MyTabLayout;

public class BiBiFragment_ViewBinding implements Unbinder {
  private BiBiFragment target;

  public BiBiFragment_ViewBinding(BiBiFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MyTabLayout.class);
    target.customVp = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'customVp'", FixBugViewpager.class);
  }

  @Override
  public void unbind() {
    BiBiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.customVp = null;
  }
}
