/*
 * Connects OrderAppealListFragment to its layout: the constructor assigns the list view to mRvList
 * and routes debounced taps on the back and appeal views to back and submit. unbind clears mRvList
 * and detaches both listeners. A second unbind call throws IllegalStateException because target is
 * already null.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class OrderAppealListFragment_ViewBinding implements Unbinder {
  private OrderAppealListFragment target;

  private View view2131428241;
  private View view2131429231;

  public OrderAppealListFragment_ViewBinding(final OrderAppealListFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    // The back and appeal views have no fragment field; they are kept here only so that unbind can
    // remove their listeners.
    view2131428241 = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131428241.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view2131429231 = Utils.findRequiredView(source, R.id.tv_appeal, "method 'submit'");
    view2131429231.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    OrderAppealListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;

    view2131428241.setOnClickListener(null);
    view2131428241 = null;
    view2131429231.setOnClickListener(null);
    view2131429231 = null;
  }
}
