/*
 * Connects VerificationActivity's annotated fields to views looked up by id, and sends taps on the
 * cancel and send views to the activity's tv_cancal and tv_finish methods through debouncing
 * listeners. The constructor fills every field at once and fails if a required view is absent.
 * unbind later nulls those fields, detaches both listeners, and may run only once.
 */
package com.seltador.bear.ec.main.chat.contact.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.view.ClearEditText;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View tvCancalView;
  private View tvFinishView;

  public VerificationActivity_ViewBinding(VerificationActivity target) {
    // Searches the whole window's decor view, so it must run after setContentView has put the
    // layout in place.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
    this.target = target;

    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    View view;
    // Looked up untyped first so the same view can both fill the field and receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancal, "field 'tv_cancal' and method 'tv_cancal'");
    target.tv_cancal = Utils.castView(view, R.id.tv_cancal, "field 'tv_cancal'", AppCompatTextView.class);
    tvCancalView = view;
    // DebouncingOnClickListener drops clicks that come right after one already dispatched, on top
    // of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_cancal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'tv_finish'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", AppCompatTextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_finish();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", ConstraintLayout.class);
    // Ids and field names do not match one to one: R.id.issue fills tv_msg and R.id.msg fills
    // et_msg.
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.issue, "field 'tv_msg'", AppCompatTextView.class);
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'et_msg'", ClearEditText.class);
    target.et_issue1 = Utils.findRequiredViewAsType(source, R.id.issue1, "field 'et_issue1'", TextView.class);
    target.tv_issue1_number = Utils.findRequiredViewAsType(source, R.id.isseue_number, "field 'tv_issue1_number'", TextView.class);
    target.tv_msg_number = Utils.findRequiredViewAsType(source, R.id.msg_number, "field 'tv_msg_number'", TextView.class);
    target.issue1_remind = Utils.findRequiredViewAsType(source, R.id.issue1_remind, "field 'issue1_remind'", TextView.class);
    target.msg_remind = Utils.findRequiredViewAsType(source, R.id.msg_remind, "field 'msg_remind'", TextView.class);
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.tv_cancal = null;
    target.tv_finish = null;
    target.tv_title = null;
    target.ll_back = null;
    target.tv_msg = null;
    target.et_msg = null;
    target.et_issue1 = null;
    target.tv_issue1_number = null;
    target.tv_msg_number = null;
    target.issue1_remind = null;
    target.msg_remind = null;

    // Clearing the listeners leaves the views holding no reference back to the activity through
    // the click handlers.
    tvCancalView.setOnClickListener(null);
    tvCancalView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
