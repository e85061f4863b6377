/*
 * Connects HangQingFragment's recycler_view field to the RecyclerView with id recycler_view in the
 * given root, and clears that field on unbind; a second unbind throws IllegalStateException.
 */
package com.seltador.bear.ec.main.assets.hangqing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class HangQingFragment_ViewBinding implements Unbinder {
  private HangQingFragment target;

  public HangQingFragment_ViewBinding(HangQingFragment target, View source) {
    this.target = target;

    // The lookup fails if source has no recycler_view id or if that view is not a RecyclerView.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HangQingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
