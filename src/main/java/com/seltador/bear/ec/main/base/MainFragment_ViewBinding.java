/*
 * Copies seven views of a MainFragment's layout into its fields when constructed, and clears those
 * fields again in unbind. Each id is looked up in the given root view with Butter Knife's
 * required-view helper, so a missing id or a view of the wrong class fails at bind time rather
 * than at first use. Each binding may be unbound only once.
 */
package com.seltador.bear.ec.main.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.ItemMainBottom;
import com.seltador.bear.ec.R;
import com.seltador.bears.CustomViewPager;

public class MainFragment_ViewBinding implements Unbinder {

    private MainFragment target;

    public MainFragment_ViewBinding(MainFragment target, View source) {
        // Kept so unbind knows which fragment to clear; a null value also marks the binding as
        // already released.
        this.target = target;

        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.fragment_main_bottom_layout, "field 'mLayoutBottom'", LinearLayout.class);
        target.mCustomViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_main_view_pager, "field 'mCustomViewPager'", CustomViewPager.class);
        target.mBottomItem1 = Utils.findRequiredViewAsType(source, R.id.fragment_main_bottom_item1, "field 'mBottomItem1'", ItemMainBottom.class);
        target.mBottomItem2 = Utils.findRequiredViewAsType(source, R.id.fragment_main_bottom_item2, "field 'mBottomItem2'", ItemMainBottom.class);
        target.mBottomItem3 = Utils.findRequiredViewAsType(source, R.id.fragment_main_bottom_item3, "field 'mBottomItem3'", ItemMainBottom.class);
        target.mBottomItem4 = Utils.findRequiredViewAsType(source, R.id.fragment_main_bottom_item4, "field 'mBottomItem4'", ItemMainBottom.class);
        target.mBottomItem5 = Utils.findRequiredViewAsType(source, R.id.fragment_main_bottom_item5, "field 'mBottomItem5'", ItemMainBottom.class);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields so the binding counts as released even though the
        // fragment object itself lives on.
        this.target = null;

        target.mLayoutBottom = null;
        target.mCustomViewPager = null;
        target.mBottomItem1 = null;
        target.mBottomItem2 = null;
        target.mBottomItem3 = null;
        target.mBottomItem4 = null;
        target.mBottomItem5 = null;
    }
}
