/*
 * Connects PutforwardFragment to its layout. tv_bz is found, cast to TextView and given a
 * debouncing click listener that calls bz. The photo list and the two edit fields are then found
 * by id and cast. unbind nulls those fields and removes the click listener; calling it a second
 * time throws.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class PutforwardFragment_ViewBinding implements Unbinder {
  private PutforwardFragment target;

  /**
   * The tv_bz view, kept only so that unbind can remove its click listener after the fragment's
   * field has been nulled.
   */
  private View view2131429243;

  @UiThread
  public PutforwardFragment_ViewBinding(final PutforwardFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click binding, so the view must exist and must
    // be a TextView.
    view = Utils.findRequiredView(source, R.id.tv_bz, "field 'tv_bz' and method 'bz'");
    target.tv_bz = Utils.castView(view, R.id.tv_bz, "field 'tv_bz'", TextView.class);
    view2131429243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bz();
      }
    });
    target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
    target.edit_desc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'edit_desc'", EditText.class);
    target.edit_deal = Utils.findRequiredViewAsType(source, R.id.edit_deal, "field 'edit_deal'", EditText.class);
  }

  @Override
  public void unbind() {
    PutforwardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bz = null;
    target.rv_photo = null;
    target.edit_desc = null;
    target.edit_deal = null;

    view2131429243.setOnClickListener(null);
    view2131429243 = null;
  }
}
