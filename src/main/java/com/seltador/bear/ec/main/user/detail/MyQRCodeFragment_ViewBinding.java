/*
 * Connects a MyQRCodeFragment to its inflated layout. The constructor looks up four views into the
 * fragment's fields and wires the back and save views to the fragment's handlers. It keeps those
 * two views so that unbind can detach their listeners. unbind then clears every field and drops
 * the target, and a second call throws.
 */
package com.seltador.bear.ec.main.user.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class MyQRCodeFragment_ViewBinding implements Unbinder {
  private MyQRCodeFragment target;

  private View viewLlBack;

  private View viewSave;

  @UiThread
  public MyQRCodeFragment_ViewBinding(final MyQRCodeFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing or the view has the wrong type; the description string
    // names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.erweima = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erweima'", AppCompatImageView.class);
    target.qrRemindText = Utils.findRequiredViewAsType(source, R.id.my_qr_remind_text, "field 'qrRemindText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    viewLlBack = view;
    // The debouncing listener swallows repeated clicks before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets a repeated unbind be detected at the check above.
    this.target = null;

    target.tv_title = null;
    target.iv_help = null;
    // The fragment's null checks on erweima in its load callbacks depend on this reset.
    target.erweima = null;
    target.qrRemindText = null;

    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
