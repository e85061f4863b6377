/*
 * Binds the views of a detail layout into a BiBiDetailFragment and wires three clickable views to
 * its delete, add and tvBuy methods. The constructor looks up each view by id in source, casts it
 * to the declared class, and keeps the three clicked views in fields for cleanup. unbind clears
 * every fragment field and detaches the three listeners, and it may run only once.
 */
package com.seltador.bear.ec.main.assets.bibi;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class BiBiDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private BiBiDetailFragment target;

  /**
   * These three view fields hold tv_sub, tv_add and tvSumbit, the only views here that are given
   * click listeners.
   */
  private View view2131429367;

  private View view2131429226;

  private View view2131429199;

  public BiBiDetailFragment_ViewBinding(final BiBiDetailFragment target, View source) {
    this.target = target;

    View view;
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", AppCompatTextView.class);
    // tv_sub must be an AppCompatImageView in the layout, otherwise castView throws. Its clicks
    // call delete, and tv_add follows the same pattern with add.
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'delete'");
    target.tv_sub = Utils.castView(view, R.id.tv_sub, "field 'tv_sub'", AppCompatImageView.class);
    view2131429367 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on tv_sub does not
    // call delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    // findRequiredViewAsType fails with IllegalStateException when the id is absent from source or
    // the view is of another class. Every id bound here must therefore exist in the fragment's
    // layout with the stated type.
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'add'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", AppCompatImageView.class);
    view2131429226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tvPayPrice, "field 'tvPayPrice'", AppCompatTextView.class);
    target.edBuyCount = Utils.findRequiredViewAsType(source, R.id.edBuyCount, "field 'edBuyCount'", AppCompatEditText.class);
    target.edBuyCnPrice = Utils.findRequiredViewAsType(source, R.id.edBuyCnPrice, "field 'edBuyCnPrice'", AppCompatEditText.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tvServiceCharge, "field 'tvServiceCharge'", AppCompatTextView.class);
    target.tvServiceChargePrice = Utils.findRequiredViewAsType(source, R.id.tvServiceChargePrice, "field 'tvServiceChargePrice'", AppCompatTextView.class);
    target.tvPayOutCount = Utils.findRequiredViewAsType(source, R.id.tvPayOutCount, "field 'tvPayOutCount'", AppCompatTextView.class);
    target.tvDealPrice = Utils.findRequiredViewAsType(source, R.id.tvDealPrice, "field 'tvDealPrice'", AppCompatTextView.class);
    target.tvCnyDealPrice = Utils.findRequiredViewAsType(source, R.id.tvCnyDealPrice, "field 'tvCnyDealPrice'", AppCompatTextView.class);
    target.rvSale = Utils.findRequiredViewAsType(source, R.id.rvSale, "field 'rvSale'", RecyclerView.class);
    target.rvBuy = Utils.findRequiredViewAsType(source, R.id.rvBuy, "field 'rvBuy'", RecyclerView.class);
    // The field is tvSumbit but the callback is tvBuy. Both names must match the fragment's
    // members exactly as written here.
    view = Utils.findRequiredView(source, R.id.tvSumbit, "field 'tvSumbit' and method 'tvBuy'");
    target.tvSumbit = Utils.castView(view, R.id.tvSumbit, "field 'tvSumbit'", AppCompatTextView.class);
    view2131429199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvBuy();
      }
    });
    target.tvPayCountTip = Utils.findRequiredViewAsType(source, R.id.tvPayCountTip, "field 'tvPayCountTip'", AppCompatTextView.class);
    target.tvPayPriceTip = Utils.findRequiredViewAsType(source, R.id.tvPayPriceTip, "field 'tvPayPriceTip'", AppCompatTextView.class);
    target.tvCanUseTip = Utils.findRequiredViewAsType(source, R.id.tvCanUseTip, "field 'tvCanUseTip'", AppCompatTextView.class);
    target.tvBuyTotalTip = Utils.findRequiredViewAsType(source, R.id.tvBuyTotalTip, "field 'tvBuyTotalTip'", AppCompatTextView.class);
    target.tvChangeTip = Utils.findRequiredViewAsType(source, R.id.tvChangeTip, "field 'tvChangeTip'", AppCompatTextView.class);
    target.tvCountUit = Utils.findRequiredViewAsType(source, R.id.tvCountUit, "field 'tvCountUit'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BiBiDetailFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields keeps the fragment from holding on to the old view tree after its view
    // is destroyed.
    target.tvTotalCount = null;
    target.tv_sub = null;
    target.et_number = null;
    target.tv_add = null;
    target.tvPayPrice = null;
    target.edBuyCount = null;
    target.edBuyCnPrice = null;
    target.tvServiceCharge = null;
    target.tvServiceChargePrice = null;
    target.tvPayOutCount = null;
    target.tvDealPrice = null;
    target.tvCnyDealPrice = null;
    target.rvSale = null;
    target.rvBuy = null;
    target.tvSumbit = null;
    target.tvPayCountTip = null;
    target.tvPayPriceTip = null;
    target.tvCanUseTip = null;
    target.tvBuyTotalTip = null;
    target.tvChangeTip = null;
    target.tvCountUit = null;

    // Each anonymous listener captured the fragment, so detaching it removes that reference from
    // the view before the field is nulled.
    view2131429367.setOnClickListener(null);
    view2131429367 = null;
    view2131429226.setOnClickListener(null);
    view2131429226 = null;
    view2131429199.setOnClickListener(null);
    view2131429199 = null;
  }
}
