/*
 * Connects a StrangerNewsFragment to its layout. The constructor fills all nine view fields. Four
 * of those views also get debounced click listeners: the back row calls back, and the three option
 * rows call rl_validation_message, rl_receive_no_remind and rl_no_receive. Each clicked view is
 * also kept in its own field so that unbind can detach its listener. unbind clears the fragment's
 * fields and the listeners together, and a second call throws.
 */
package com.seltador.bear.ec.main.user.account;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class StrangerNewsFragment_ViewBinding implements Unbinder {
  private StrangerNewsFragment target;

  private View view2131428367;

  private View view2131428827;

  private View view2131428826;

  private View view2131428821;

  public StrangerNewsFragment_ViewBinding(final StrangerNewsFragment target, View source) {
    this.target = target;

    View view;
    // The back row is found once, cast to ConstraintLayout for the field and then given the
    // listener. A missing id or a view of another class fails here.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'back'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", ConstraintLayout.class);
    view2131428367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    // The rl_receive_remind view calls a method named rl_validation_message, not one named after
    // the field; renaming either side means changing this binding to match.
    view = Utils.findRequiredView(source, R.id.rl_receive_remind, "field 'rl_receive_remind' and method 'rl_validation_message'");
    target.rl_receive_remind = Utils.castView(view, R.id.rl_receive_remind, "field 'rl_receive_remind'", RelativeLayout.class);
    view2131428827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_validation_message();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_receive_no_remind, "field 'rl_receive_no_remind' and method 'rl_receive_no_remind'");
    target.rl_receive_no_remind = Utils.castView(view, R.id.rl_receive_no_remind, "field 'rl_receive_no_remind'", RelativeLayout.class);
    view2131428826 = view;
    // The debounce lets only one tap through in a short window, so a quick double tap runs the
    // handler once. The handler's result does not depend on the current state, so this changes
    // nothing visible.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_receive_no_remind();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no_receive, "field 'rl_no_receive' and method 'rl_no_receive'");
    target.rl_no_receive = Utils.castView(view, R.id.rl_no_receive, "field 'rl_no_receive'", RelativeLayout.class);
    view2131428821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_no_receive();
      }
    });
    // The three check icons only take part in the display, so they get fields and no listeners.
    target.iv_sure1 = Utils.findRequiredViewAsType(source, R.id.iv_sure1, "field 'iv_sure1'", AppCompatImageView.class);
    target.iv_sure2 = Utils.findRequiredViewAsType(source, R.id.iv_sure2, "field 'iv_sure2'", AppCompatImageView.class);
    target.iv_sure3 = Utils.findRequiredViewAsType(source, R.id.iv_sure3, "field 'iv_sure3'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    StrangerNewsFragment target = this.target;
    // Clearing target first makes a second call throw instead of calling setOnClickListener on
    // nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.iv_help = null;
    target.rl_receive_remind = null;
    target.rl_receive_no_remind = null;
    target.rl_no_receive = null;
    target.iv_sure1 = null;
    target.iv_sure2 = null;
    target.iv_sure3 = null;

    // Only the four views that got listeners are detached here; their listeners are what link the
    // layout back to the fragment.
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
    view2131428827.setOnClickListener(null);
    view2131428827 = null;
    view2131428826.setOnClickListener(null);
    view2131428826 = null;
    view2131428821.setOnClickListener(null);
    view2131428821 = null;
  }
}
