/*
 * Connects InviteCodeFragment to its layout. The constructor looks up three required views into
 * the fragment's fields and routes clicks on the submit and back buttons to comit and back through
 * debouncing listeners. unbind reverses all of this and may run only once.
 */
package com.seltador.bear.ec.main.user;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class InviteCodeFragment_ViewBinding implements Unbinder {
  private InviteCodeFragment target;

  /**
   * These fields hold the submit and back buttons so that unbind can detach their click listeners.
   */
  private View view2131427584;

  private View view2131427546;

  public InviteCodeFragment_ViewBinding(final InviteCodeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field or method when the id is missing
    // or, for typed lookups, when the view has another class.
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_comit, "method 'comit'");
    view2131427584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comit();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131427546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    InviteCodeFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.tv_title = null;
    target.edit_code = null;

    view2131427584.setOnClickListener(null);
    view2131427584 = null;
    view2131427546.setOnClickListener(null);
    view2131427546 = null;
  }
}
