/*
 * Attaches SubmitworkorderFragment's three buttons and routes their clicks to Recharge, Putforward
 * and Other. Each button's view is also kept in its own field so unbind can remove the click
 * listener later. The listeners are Butterknife DebouncingOnClickListener instances, which ignore
 * a further click that arrives before the previous one has been handled.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class SubmitworkorderFragment_ViewBinding implements Unbinder {
  private SubmitworkorderFragment target;

  private View rechargeClick;
  private View putforwardClick;
  private View otherClick;

  @UiThread
  public SubmitworkorderFragment_ViewBinding(SubmitworkorderFragment target, View source) {
    this.target = target;

    View view;
    // The one looked-up view serves both as the typed Button field and as the click source, so the
    // field and the handler refer to the same widget.
    view = Utils.findRequiredView(source, R.id.btn_Recharge, "field 'btn_Recharge' and method 'Recharge'");
    target.btn_Recharge = Utils.castView(view, R.id.btn_Recharge, "field 'btn_Recharge'", Button.class);
    rechargeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Putforward, "field 'btn_Putforward' and method 'Putforward'");
    target.btn_Putforward = Utils.castView(view, R.id.btn_Putforward, "field 'btn_Putforward'", Button.class);
    putforwardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Putforward();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Other, "field 'btn_Other' and method 'Other'");
    target.btn_Other = Utils.castView(view, R.id.btn_Other, "field 'btn_Other'", Button.class);
    otherClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Other();
      }
    });
  }

  /**
   * The target is cleared first, so a second unbind throws IllegalStateException. Then the fields
   * are set to null and the listeners removed, so the buttons no longer reach the fragment.
   */
  @Override
  public void unbind() {
    SubmitworkorderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_Recharge = null;
    target.btn_Putforward = null;
    target.btn_Other = null;

    rechargeClick.setOnClickListener(null);
    rechargeClick = null;
    putforwardClick.setOnClickListener(null);
    putforwardClick = null;
    otherClick.setOnClickListener(null);
    otherClick = null;
  }
}
