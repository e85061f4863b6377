/*
 * Connects a GesturesDetailsFragment to its inflated layout. The constructor fills the fragment's
 * title and help-icon fields and gives three views debounced click listeners: the back row, the
 * close-gestures row and the update-gestures row, which call ll_back, closeGestures and
 * updateGestures. Each clicked view is kept in a field so that unbind can detach its listener.
 * unbind may be called only once after construction.
 */
package com.seltador.bear.ec.main.user.account;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class GesturesDetailsFragment_ViewBinding implements Unbinder {
  private GesturesDetailsFragment target;

  private View view2131428367;

  private View view2131427656;

  private View view2131427662;

  /**
   * Every lookup is a required one, so a layout without one of these ids, or with a view of the
   * wrong class, fails here during binding instead of later with a null field.
   */
  public GesturesDetailsFragment_ViewBinding(final GesturesDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131428367 = view;
    // The debouncing listener lets only one click go through within a short window, so a quick
    // double tap on back calls ll_back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_close_gestures, "method 'closeGestures'");
    view2131427656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeGestures();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_update_gestures, "method 'updateGestures'");
    view2131427662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateGestures();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind call find null and throw, instead of calling
    // setOnClickListener on view fields that are already null.
    GesturesDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_help = null;

    // The listeners hold the fragment through target, so removing them stops the layout views from
    // keeping the fragment reachable.
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
    view2131427656.setOnClickListener(null);
    view2131427656 = null;
    view2131427662.setOnClickListener(null);
    view2131427662 = null;
  }
}
