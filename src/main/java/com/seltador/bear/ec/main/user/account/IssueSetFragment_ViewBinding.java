/*
 * Connects an IssueSetFragment to its layout. The constructor fills the six view fields the
 * fragment reads. It routes debounced clicks on the cancel and finish views to onCancle and
 * onFinish, passing along the clicked view. unbind clears those fields and detaches both click
 * listeners, and it can be called only once.
 */
package com.seltador.bear.ec.main.user.account;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class IssueSetFragment_ViewBinding implements Unbinder {
  private IssueSetFragment target;

  private View view2131428179;

  private View view2131428180;

  public IssueSetFragment_ViewBinding(final IssueSetFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error from a missing view tells
    // which binding needs it.
    view = Utils.findRequiredView(source, R.id.issue_set_fragment_cancel_btn, "field 'mTvCancelBtn' and method 'onCancle'");
    // The view is found once and then cast, so a single lookup serves both the field and the click
    // listener. A view of a class other than AppCompatTextView fails here.
    target.mTvCancelBtn = Utils.castView(view, R.id.issue_set_fragment_cancel_btn, "field 'mTvCancelBtn'", AppCompatTextView.class);
    view2131428179 = view;
    // The debounce here sits on top of the fragment's own isFastDoubleClick check; a tap has to
    // pass both before onCancle or onFinish does its work.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.issue_set_fragment_finish, "field 'mTvFinishBtn' and method 'onFinish'");
    target.mTvFinishBtn = Utils.castView(view, R.id.issue_set_fragment_finish, "field 'mTvFinishBtn'", AppCompatTextView.class);
    view2131428180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish(p0);
      }
    });
    // These four views have no click handler, so only the fields are set and no view reference is
    // kept for unbind.
    target.mEtIssue = Utils.findRequiredViewAsType(source, R.id.issue_set_fragment_issue, "field 'mEtIssue'", EditText.class);
    target.mEtAnser = Utils.findRequiredViewAsType(source, R.id.issue_set_fragment_answer, "field 'mEtAnser'", EditText.class);
    target.mTvIssueNumber = Utils.findRequiredViewAsType(source, R.id.issue_set_fragment_issue_number, "field 'mTvIssueNumber'", TextView.class);
    target.mTvAnswerNumber = Utils.findRequiredViewAsType(source, R.id.issue_set_fragment_answer_number, "field 'mTvAnswerNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    IssueSetFragment target = this.target;
    // Clearing target first makes a second unbind throw before it reaches the click views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancelBtn = null;
    target.mTvFinishBtn = null;
    target.mEtIssue = null;
    target.mEtAnser = null;
    target.mTvIssueNumber = null;
    target.mTvAnswerNumber = null;

    // Detaching the listeners drops their reference to the fragment through target.
    view2131428179.setOnClickListener(null);
    view2131428179 = null;
    view2131428180.setOnClickListener(null);
    view2131428180 = null;
  }
}
