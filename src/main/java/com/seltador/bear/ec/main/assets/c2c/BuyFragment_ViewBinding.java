/*
 * Wires a BuyFragment's views from its layout and releases them later. The constructor looks up
 * each required view by id, casts it into the matching fragment field, and attaches debouncing
 * click listeners that forward taps on the buy button to tvBuy and taps on the buy-type layout to
 * selectBuyType. The two clicked views are also kept in this object's own fields so that unbind
 * can detach their listeners. unbind may be called only once after construction; it clears every
 * bound field and both listeners.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class BuyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private BuyFragment target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View tvBuyView;
  private View fragmentBuyTypeLayoutView;

  public BuyFragment_ViewBinding(final BuyFragment target, View source) {
    this.target = target;

    View view;
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tvMarketPrice, "field 'tvMarketPrice'", TextView.class);
    target.edExchange = Utils.findRequiredViewAsType(source, R.id.edExchange, "field 'edExchange'", EditText.class);
    target.edBuy = Utils.findRequiredViewAsType(source, R.id.edBuy, "field 'edBuy'", EditText.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tvCharge, "field 'tvCharge'", TextView.class);
    // Looked up as a plain View first because it serves both as a field and as a click source; the
    // typed cast follows separately.
    view = Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'tvBuy'");
    target.tvBuy = Utils.castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a rapid double tap calls tvBuy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvBuy();
      }
    });
    target.pay_layout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'pay_layout'", LinearLayout.class);
    target.pay_rv = Utils.findRequiredViewAsType(source, R.id.pay_rv, "field 'pay_rv'", RecyclerView.class);
    target.tvGT = Utils.findRequiredViewAsType(source, R.id.tvGT, "field 'tvGT'", TextView.class);
    target.mTvExchange2 = Utils.findRequiredViewAsType(source, R.id.edExchange_2, "field 'mTvExchange2'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'mTvMoneyUnit'", TextView.class);
    target.mTvAllMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit1, "field 'mTvAllMoneyUnit'", TextView.class);
    // Bound only for its click; the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.fragment_buy_type_layout, "method 'selectBuyType'");
    fragmentBuyTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBuyType();
      }
    });
  }

  @Override
  public void unbind() {
    BuyFragment target = this.target;
    // target is nulled below before anything else is cleared, so a repeated call fails here
    // instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMarketPrice = null;
    target.edExchange = null;
    target.edBuy = null;
    target.tvCharge = null;
    target.tvBuy = null;
    target.pay_layout = null;
    target.pay_rv = null;
    target.tvGT = null;
    target.mTvExchange2 = null;
    target.mLine = null;
    target.mTvTips = null;
    target.mTvMoneyUnit = null;
    target.mTvAllMoneyUnit = null;

    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    fragmentBuyTypeLayoutView.setOnClickListener(null);
    fragmentBuyTypeLayoutView = null;
  }
}
