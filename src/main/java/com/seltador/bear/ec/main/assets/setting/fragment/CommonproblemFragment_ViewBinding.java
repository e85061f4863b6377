/*
 * Connects a CommonproblemFragment to its layout. The constructor looks up the three tab rows,
 * three underline views and three title texts by id, stores them in the fragment's fields, and
 * sends clicks on the rows to comm1, comm2 and comm3. unbind undoes all of this once, clearing the
 * fields and removing the listeners.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class CommonproblemFragment_ViewBinding implements Unbinder {
  private CommonproblemFragment target;

  /**
   * The row views are also kept here because unbind clears the fragment's fields but still has to
   * remove these listeners.
   */
  private View rlComm1View;
  private View rlComm2View;
  private View rlComm3View;

  @UiThread
  public CommonproblemFragment_ViewBinding(final CommonproblemFragment target, View source) {
    this.target = target;

    // findRequiredView throws if source has no view with this id. The message names both the field
    // and the method, so the error shows which binding failed.
    rlComm1View = Utils.findRequiredView(source, R.id.Rl_comm1, "field 'Rl_comm1' and method 'comm1'");
    target.Rl_comm1 = Utils.castView(rlComm1View, R.id.Rl_comm1, "field 'Rl_comm1'", RelativeLayout.class);
    // A DebouncingOnClickListener ignores extra clicks that arrive before the current one has been
    // handled, so a double tap runs comm1 only once.
    rlComm1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comm1();
      }
    });
    rlComm2View = Utils.findRequiredView(source, R.id.Rl_comm2, "field 'Rl_comm2' and method 'comm2'");
    target.Rl_comm2 = Utils.castView(rlComm2View, R.id.Rl_comm2, "field 'Rl_comm2'", RelativeLayout.class);
    rlComm2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comm2();
      }
    });
    rlComm3View = Utils.findRequiredView(source, R.id.Rl_comm3, "field 'Rl_comm3' and method 'comm3'");
    target.Rl_comm3 = Utils.castView(rlComm3View, R.id.Rl_comm3, "field 'Rl_comm3'", RelativeLayout.class);
    rlComm3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comm3();
      }
    });
    target.view_comm1 = Utils.findRequiredView(source, R.id.view_comm1, "field 'view_comm1'");
    target.view_comm2 = Utils.findRequiredView(source, R.id.view_comm2, "field 'view_comm2'");
    target.view_comm3 = Utils.findRequiredView(source, R.id.view_comm3, "field 'view_comm3'");
    target.tv_comm1 = Utils.findRequiredViewAsType(source, R.id.tv_comm1, "field 'tv_comm1'", TextView.class);
    target.tv_comm2 = Utils.findRequiredViewAsType(source, R.id.tv_comm2, "field 'tv_comm2'", TextView.class);
    target.tv_comm3 = Utils.findRequiredViewAsType(source, R.id.tv_comm3, "field 'tv_comm3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonproblemFragment target = this.target;
    // A second call to unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Rl_comm1 = null;
    target.Rl_comm2 = null;
    target.Rl_comm3 = null;
    target.view_comm1 = null;
    target.view_comm2 = null;
    target.view_comm3 = null;
    target.tv_comm1 = null;
    target.tv_comm2 = null;
    target.tv_comm3 = null;

    // Removing the listeners drops their reference to the fragment, so the views no longer keep it
    // reachable.
    rlComm1View.setOnClickListener(null);
    rlComm1View = null;
    rlComm2View.setOnClickListener(null);
    rlComm2View = null;
    rlComm3View.setOnClickListener(null);
    rlComm3View = null;
  }
}
