/*
 * Binds the fragment's rv_new field to the RecyclerView with id rv_new found in the given root
 * view, and nulls the field again on unbind.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class NewguidanceFragment_ViewBinding implements Unbinder {
  private NewguidanceFragment target;

  @UiThread
  public NewguidanceFragment_ViewBinding(NewguidanceFragment target, View source) {
    this.target = target;

    target.rv_new = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'rv_new'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewguidanceFragment target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_new = null;
  }
}
