/*
 * Attaches SettingOtherFragment's two view fields to views in its inflated layout and detaches
 * them again. The constructor looks up each id with its expected type, and unbind sets both fields
 * to null. Only one unbind per binding is allowed; a second call throws IllegalStateException.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class SettingOtherFragment_ViewBinding implements Unbinder {
  private SettingOtherFragment target;

  @UiThread
  public SettingOtherFragment_ViewBinding(SettingOtherFragment target, View source) {
    this.target = target;

    // Butterknife throws if the id is absent or the view is not of the given type.
    target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
    target.edit_desc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'edit_desc'", EditText.class);
  }

  @Override
  public void unbind() {
    SettingOtherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_photo = null;
    target.edit_desc = null;
  }
}
