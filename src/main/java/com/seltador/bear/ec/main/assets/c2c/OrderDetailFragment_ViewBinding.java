/*
 * Connects an order-detail fragment to the views of its inflated layout and to its click handlers.
 * The constructor looks up each required view under the given root by resource id, casts it to the
 * type its field declares and stores it on the fragment. Views that trigger a fragment method also
 * get a debouncing click listener and are kept in this object's own fields. unbind() undoes that
 * work: it nulls the fragment's bound view fields, removes each listener and drops the held views,
 * and it may run only once per instance.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.seltador.bears.util.view.TimerTextView;

/**
 * Implements the Unbinder contract, so whoever owns the fragment can release all of these bindings
 * with one unbind() call.
 */
public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views. It is non-null from construction until unbind(),
   * which sets it to null and uses that null to detect a repeated call.
   */
  private OrderDetailFragment target;

  /**
   * Each field from here down holds a view that got a click listener in the constructor, so
   * unbind() can detach that listener later. unbind() dereferences these fields without a null
   * check, so they must stay non-null until it runs.
   */
  private View tvFinishView;
  private View buyNameView;
  private View buyAccountView;
  private View tempSessionView;
  private View receiptNameView;
  private View receiptAccountView;
  private View tvTopLeftView;
  private View appealResultView;
  private View tvTopRightView;
  private View submitPapersView;
  private View startToXxxView;
  private View payRemarksUpdateView;
  private View sellRemarksUpdateView;
  private View receiptAccountCopyIconView;
  private View buyAmountCopyView;
  private View payMoneyCopyView;
  private View llBackView;
  private View sellAmountCopyView;
  private View sellAccountCopyView;
  private View sellNameCopyView;
  private View munberCopyView;
  private View payOrderMunberCopyView;
  private View buyNameCopyView;
  private View buyLayoutMunberCopyView;
  private View saveImgView;
  private View receiptNameQrCopyIconView;

  /**
   * Binds eagerly and in one pass, and every lookup is required. A layout that lacks any of these
   * ids, or holds one under a different view class, makes the constructor throw, and fields after
   * the failing lookup stay unset. The source should be the root view that contains all of these
   * ids. The target parameter is final because the click listeners below capture it directly
   * rather than reading this.target.
   */
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that gets both a field and a listener, so the lookup
    // happens once and the same instance is cast, stored and wired.
    View view;
    // Finds the view with this id under source and casts it to the field's type. The quoted text
    // only names the binding in the exception thrown when the id is absent or the class does not
    // match.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.iv_icon_type = Utils.findRequiredViewAsType(source, R.id.icon_type, "field 'iv_icon_type'", AppCompatImageView.class);
    // The description names both the field and the handler because this one view serves as a field
    // value and as a click target. castView then checks its type without a second lookup.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'reportBtn'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", AppCompatTextView.class);
    // Kept here, apart from the fragment field, so unbind() can still reach the view to remove its
    // listener after the fragment field has been nulled.
    tvFinishView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click, on any view
    // using this listener class, has not yet been re-enabled on the main thread. A rapid double
    // tap therefore calls reportBtn() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, so the handler still reaches the
        // fragment after unbind() nulls this.target; only removing the listener stops it.
        target.reportBtn();
      }
    });
    // Plain lookups follow. These views only fill a field and get no listener, so unbind() has
    // nothing to release for them but the field itself.
    target.mTvErName = Utils.findRequiredViewAsType(source, R.id.er_type_name, "field 'mTvErName'", TextView.class);
    target.mTvErRemarks = Utils.findRequiredViewAsType(source, R.id.er_remarks, "field 'mTvErRemarks'", TextView.class);
    target.mIvErWeiMa = Utils.findRequiredViewAsType(source, R.id.er_wei_ma, "field 'mIvErWeiMa'", ImageView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'mTvPayMoney'", TextView.class);
    target.mTvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'mTvPayName'", TextView.class);
    target.mLLPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'mLLPayType'", LinearLayout.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvPayNumber = Utils.findRequiredViewAsType(source, R.id.tv_pay_number, "field 'mTvPayNumber'", TextView.class);
    target.mLLPayBank = Utils.findRequiredViewAsType(source, R.id.ll_pay_bank, "field 'mLLPayBank'", LinearLayout.class);
    target.mLLPayBankChild = Utils.findRequiredViewAsType(source, R.id.ll_pay_bank_child, "field 'mLLPayBankChild'", LinearLayout.class);
    target.mTvPayBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank_info, "field 'mTvPayBankInfo'", TextView.class);
    target.mTvPayBankChildInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank_child_info, "field 'mTvPayBankChildInfo'", TextView.class);
    target.mLLPayBankSellSc = Utils.findRequiredViewAsType(source, R.id.ll_pay_bank_sell_sc, "field 'mLLPayBankSellSc'", LinearLayout.class);
    target.mTvPayBankSellScInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank_sell_sc_info, "field 'mTvPayBankSellScInfo'", TextView.class);
    target.mLLPayBankSellIc = Utils.findRequiredViewAsType(source, R.id.ll_pay_bank_sell_ic, "field 'mLLPayBankSellIc'", LinearLayout.class);
    target.mTvPayBankSellIcInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank_sell_ic_info, "field 'mTvPayBankSellIcInfo'", TextView.class);
    target.sell_layout_nick_name_befor = Utils.findRequiredViewAsType(source, R.id.sell_layout_nick_name_befor, "field 'sell_layout_nick_name_befor'", TextView.class);
    target.sell_layout_nick_name = Utils.findRequiredViewAsType(source, R.id.sell_layout_nick_name, "field 'sell_layout_nick_name'", TextView.class);
    // mTvBuyRealname is bound without a listener, unlike the name and account views bound right
    // after it.
    target.mTvBuyRealname = Utils.findRequiredViewAsType(source, R.id.buy_state_layout_qr_real_name, "field 'mTvBuyRealname'", TextView.class);
    // copyBankName is bound to this name view and again to a separate copy icon further down, so
    // tapping either one runs the same handler.
    view = Utils.findRequiredView(source, R.id.buy_state_layout_qr_sell_name, "field 'mTvBuyname' and method 'copyBankName'");
    target.mTvBuyname = Utils.castView(view, R.id.buy_state_layout_qr_sell_name, "field 'mTvBuyname'", TextView.class);
    buyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyBankName();
      }
    });
    target.mTvBuyAmount = Utils.findRequiredViewAsType(source, R.id.buy_state_layout_qr_sell_amount, "field 'mTvBuyAmount'", TextView.class);
    // Same pattern for copyBankAccount: the account text and its copy icon both call it, and each
    // gets its own listener and holder field.
    view = Utils.findRequiredView(source, R.id.buy_state_layout_qr_sell_layout_munber, "field 'mTvBuyAccount' and method 'copyBankAccount'");
    target.mTvBuyAccount = Utils.castView(view, R.id.buy_state_layout_qr_sell_layout_munber, "field 'mTvBuyAccount'", TextView.class);
    buyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyBankAccount();
      }
    });
    target.mTvBuyPayType = Utils.findRequiredViewAsType(source, R.id.buy_state_layout_qr_sell_pay_type, "field 'mTvBuyPayType'", TextView.class);
    target.mIvBuyIconType = Utils.findRequiredViewAsType(source, R.id.buy_state_layout_qr_sell_munber_icon, "field 'mIvBuyIconType'", ImageView.class);
    // The field is named mTvComplaint, but it is bound to the temp_session id and its click calls
    // tempSession(). Field, id and handler are tied together only by this binding.
    view = Utils.findRequiredView(source, R.id.temp_session, "field 'mTvComplaint' and method 'tempSession'");
    target.mTvComplaint = Utils.castView(view, R.id.temp_session, "field 'mTvComplaint'", TextView.class);
    tempSessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tempSession();
      }
    });
    target.mTvSellNickName = Utils.findRequiredViewAsType(source, R.id.buy_state_layout_qr_sell_nick_name, "field 'mTvSellNickName'", TextView.class);
    target.mTvSellNickNameBefor = Utils.findRequiredViewAsType(source, R.id.buy_state_layout_qr_sell_nick_name_befor, "field 'mTvSellNickNameBefor'", TextView.class);
    target.mLayoutSellNickName = Utils.findRequiredViewAsType(source, R.id.buy_state_layout_qr_sell_nick_name_layout, "field 'mLayoutSellNickName'", LinearLayout.class);
    target.tv_order_munber = Utils.findRequiredViewAsType(source, R.id.tv_order_munber, "field 'tv_order_munber'", TextView.class);
    target.mIvPayNameIcon = Utils.findRequiredViewAsType(source, R.id.pay_layout_number_icon, "field 'mIvPayNameIcon'", ImageView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", AppCompatTextView.class);
    target.tvStatusTxt = Utils.findRequiredViewAsType(source, R.id.tvStatusTxt, "field 'tvStatusTxt'", AppCompatTextView.class);
    // copyQRName runs from this receipt name view and also from the receipt_name_qr_copy_icon view
    // bound at the end of the constructor.
    view = Utils.findRequiredView(source, R.id.receipt_name, "field 'mTvReceiptName' and method 'copyQRName'");
    target.mTvReceiptName = Utils.castView(view, R.id.receipt_name, "field 'mTvReceiptName'", TextView.class);
    receiptNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyQRName();
      }
    });
    // Clicking the receipt account text calls copyRecuiptName. Its copy icon, bound later, calls
    // copyRecuiptAccount instead, so the two taps reach different handlers.
    view = Utils.findRequiredView(source, R.id.receipt_account, "field 'mTvReceiptAccount' and method 'copyRecuiptName'");
    target.mTvReceiptAccount = Utils.castView(view, R.id.receipt_account, "field 'mTvReceiptAccount'", TextView.class);
    receiptAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyRecuiptName();
      }
    });
    // Cast to TimerTextView rather than to a platform class, so the layout must declare that
    // custom view for this id or castView throws.
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvUpdateTime, "field 'tvUpdateTime'", TimerTextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", AppCompatTextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tvCharge, "field 'tvCharge'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", AppCompatTextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", AppCompatTextView.class);
    // The four action views from here through tv_submit_papers each store the view both on the
    // fragment and in a holder field. Their clicks go to cancl, appealResult, payover and
    // submitPaper in that order.
    view = Utils.findRequiredView(source, R.id.tvTopLeft, "field 'tvTopLeft' and method 'cancl'");
    target.tvTopLeft = Utils.castView(view, R.id.tvTopLeft, "field 'tvTopLeft'", AppCompatTextView.class);
    tvTopLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancl();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appeal_result, "field 'tv_appeal_result' and method 'appealResult'");
    target.tv_appeal_result = Utils.castView(view, R.id.tv_appeal_result, "field 'tv_appeal_result'", AppCompatTextView.class);
    appealResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appealResult();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTopRight, "field 'tvTopRight' and method 'payover'");
    target.tvTopRight = Utils.castView(view, R.id.tvTopRight, "field 'tvTopRight'", AppCompatTextView.class);
    tvTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payover();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_papers, "field 'tvSubmitPagers' and method 'submitPaper'");
    target.tvSubmitPagers = Utils.castView(view, R.id.tv_submit_papers, "field 'tvSubmitPagers'", AppCompatTextView.class);
    submitPapersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitPaper();
      }
    });
    // From here to order_detail_layout, views are bound without listeners, except start_to_xxx,
    // pay_remarks_update and sell_remarks_update.
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tvExplain, "field 'tvExplain'", AppCompatTextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'llRemark'", LinearLayout.class);
    target.tvApplyReason = Utils.findRequiredViewAsType(source, R.id.tvApplyReason, "field 'tvApplyReason'", AppCompatTextView.class);
    target.imgUserAli = Utils.findRequiredViewAsType(source, R.id.imgUserAli, "field 'imgUserAli'", AppCompatImageView.class);
    target.llOrderInfoType = Utils.findRequiredViewAsType(source, R.id.llOrderInfoType, "field 'llOrderInfoType'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", AppCompatTextView.class);
    target.tvOrderInfoApply = Utils.findRequiredViewAsType(source, R.id.tvOrderInfoApply, "field 'tvOrderInfoApply'", AppCompatTextView.class);
    // mLayoutBuyStateLayout and mLayoutSellStateLayout are separate containers. Both are required,
    // so the layout must contain both ids whichever one the fragment shows.
    target.mLayoutBuyStateLayout = Utils.findRequiredViewAsType(source, R.id.buy_state_layout, "field 'mLayoutBuyStateLayout'", LinearLayout.class);
    target.mLayoutSellStateLayout = Utils.findRequiredViewAsType(source, R.id.sell_state_layout, "field 'mLayoutSellStateLayout'", LinearLayout.class);
    target.mTvSellPayName = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_sell_layout_pay_name, "field 'mTvSellPayName'", TextView.class);
    target.mIvSellpayTypeIcon = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_sell_layout_pay_type_icon, "field 'mIvSellpayTypeIcon'", ImageView.class);
    target.mIvSellpayTypeIcon1 = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_sell_layout_sell_munber_icon, "field 'mIvSellpayTypeIcon1'", ImageView.class);
    target.mLLSellPayType = Utils.findRequiredViewAsType(source, R.id.ll_sall_pay_type, "field 'mLLSellPayType'", LinearLayout.class);
    target.mTvSellPayType = Utils.findRequiredViewAsType(source, R.id.tv_sall_pay_type, "field 'mTvSellPayType'", TextView.class);
    target.mTvSellPayAccount = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_sell_layout_pay_account, "field 'mTvSellPayAccount'", TextView.class);
    target.mTvSellPayAmount = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_sell_layout_pay_amount, "field 'mTvSellPayAmount'", TextView.class);
    target.mTvSellPayPrice = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_sell_layout_pay_price, "field 'mTvSellPayPrice'", TextView.class);
    target.mTvSellPayNumber = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_sell_layout_pay_quantity, "field 'mTvSellPayNumber'", TextView.class);
    target.mTvSellPayCharge = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_sell_layout_pay_charge, "field 'mTvSellPayCharge'", TextView.class);
    target.mTvSellPayOrderNo = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_sell_layout_pay_order_no, "field 'mTvSellPayOrderNo'", TextView.class);
    target.mTvSellPayCreatTime = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_sell_layout_pay_CreateTime, "field 'mTvSellPayCreatTime'", TextView.class);
    target.mTvSellRealName = Utils.findRequiredViewAsType(source, R.id.sell_real_name, "field 'mTvSellRealName'", TextView.class);
    target.mTvSellName = Utils.findRequiredViewAsType(source, R.id.sell_name, "field 'mTvSellName'", TextView.class);
    target.mTvSellAccount = Utils.findRequiredViewAsType(source, R.id.sell_layout_munber, "field 'mTvSellAccount'", TextView.class);
    target.mLayoutQRLayout = Utils.findRequiredViewAsType(source, R.id.buy_state_layout_qr, "field 'mLayoutQRLayout'", LinearLayout.class);
    target.mLayoutPayFinishedLayout = Utils.findRequiredViewAsType(source, R.id.buy_state_layout_qr_pay_finished_layout, "field 'mLayoutPayFinishedLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.start_to_xxx, "field 'mTvStart2XX' and method 'start2XX'");
    target.mTvStart2XX = Utils.castView(view, R.id.start_to_xxx, "field 'mTvStart2XX'", TextView.class);
    startToXxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start2XX();
      }
    });
    target.mTvTeceiptTime = Utils.findRequiredViewAsType(source, R.id.time_receipt, "field 'mTvTeceiptTime'", TextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.receipt_account_copy_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvKashuYinhang = Utils.findRequiredViewAsType(source, R.id.buy_state_layout_qr_sell_kashuyinhang, "field 'mTvKashuYinhang'", TextView.class);
    target.mTvKashuYinhangZhihang = Utils.findRequiredViewAsType(source, R.id.buy_state_layout_qr_sell_kashuyinhang_zhihang, "field 'mTvKashuYinhangZhihang'", TextView.class);
    // mMerchantProfit and mMerchantProfitBank come from different ids. Each is paired with its own
    // container field, bound a few lines later from another id.
    target.mMerchantProfit = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_sell_layout_merchant_profit, "field 'mMerchantProfit'", AppCompatTextView.class);
    target.mMerchantProfitBank = Utils.findRequiredViewAsType(source, R.id.merchant_profit, "field 'mMerchantProfitBank'", AppCompatTextView.class);
    target.mMerchantProfitBankLayout = Utils.findRequiredViewAsType(source, R.id.merchant_profit_layout, "field 'mMerchantProfitBankLayout'", LinearLayout.class);
    target.mLayoutYinhang_layout = Utils.findRequiredViewAsType(source, R.id.buy_state_layout_qr_sell_kashuyinhang_layout, "field 'mLayoutYinhang_layout'", LinearLayout.class);
    target.mMerchantProfitLayout = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_sell_layout_merchant_profit_layout, "field 'mMerchantProfitLayout'", LinearLayout.class);
    target.mLayoutZhihang_layout = Utils.findRequiredViewAsType(source, R.id.buy_state_layout_qr_sell_kashuyinhang_zhihang_layout, "field 'mLayoutZhihang_layout'", LinearLayout.class);
    target.mLayoutQRBg = Utils.findRequiredViewAsType(source, R.id.er_layout, "field 'mLayoutQRBg'", LinearLayout.class);
    target.mLLPayBankBuySc = Utils.findRequiredViewAsType(source, R.id.ll_pay_bank_buy_sc, "field 'mLLPayBankBuySc'", LinearLayout.class);
    target.mTvPayBankBuyScInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank_buy_sc_info, "field 'mTvPayBankBuyScInfo'", TextView.class);
    target.mLLPayBankBuyIc = Utils.findRequiredViewAsType(source, R.id.ll_pay_bank_buy_ic, "field 'mLLPayBankBuyIc'", LinearLayout.class);
    target.mTvPayBankBuyIcInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank_buy_ic_info, "field 'mTvPayBankBuyIcInfo'", TextView.class);
    target.mTvPayRemarks = Utils.findRequiredViewAsType(source, R.id.tv_pay_remarks, "field 'mTvPayRemarks'", TextView.class);
    // Both remark-update views, this one and sell_remarks_update below, call the same
    // updateUserRemarks(). doClick drops its view parameter, so the handler is not told which view
    // was tapped.
    view = Utils.findRequiredView(source, R.id.pay_remarks_update, "field 'mTvPayRemarksUpdate' and method 'updateUserRemarks'");
    target.mTvPayRemarksUpdate = Utils.castView(view, R.id.pay_remarks_update, "field 'mTvPayRemarksUpdate'", TextView.class);
    payRemarksUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateUserRemarks();
      }
    });
    target.mTvSellRemarksInfo = Utils.findRequiredViewAsType(source, R.id.tv_sell_remarks, "field 'mTvSellRemarksInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sell_remarks_update, "field 'mSellRemarksUpdate' and method 'updateUserRemarks'");
    target.mSellRemarksUpdate = Utils.castView(view, R.id.sell_remarks_update, "field 'mSellRemarksUpdate'", TextView.class);
    sellRemarksUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateUserRemarks();
      }
    });
    // findRequiredView without a cast leaves mPayTipView typed as a plain View, so any view class
    // in the layout satisfies this binding.
    target.mPayTipView = Utils.findRequiredView(source, R.id.ll_pay_opt_tip, "field 'mPayTipView'");
    target.mTvDescPayBuy = Utils.findRequiredViewAsType(source, R.id.tv_desc_pay_buy, "field 'mTvDescPayBuy'", TextView.class);
    target.mOrderDetailLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_layout, "field 'mOrderDetailLayout'", RelativeLayout.class);
    // From here on each binding names only a method. The view is never stored on the fragment, and
    // the holder field is the only reference kept, which unbind() needs in order to remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.receipt_account_copy_icon, "method 'copyRecuiptAccount'");
    receiptAccountCopyIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyRecuiptAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_state_layout_qr_sell_amount_copy, "method 'copyBuyAmount'");
    buyAmountCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyBuyAmount();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_money_copy, "method 'copyPrice'");
    payMoneyCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    // The sell-side copy icons call imgCopAmount, imgCopAccount, imgCopName and imgCopBank. The
    // last of these is attached to tv_order_munber_copy, so its id and its handler name do not
    // match.
    view = Utils.findRequiredView(source, R.id.tv_order_sell_amount_copy, "method 'imgCopAmount'");
    sellAmountCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgCopAmount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_sell_account_copy, "method 'imgCopAccount'");
    sellAccountCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgCopAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_sell_name_copy, "method 'imgCopName'");
    sellNameCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgCopName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_munber_copy, "method 'imgCopBank'");
    munberCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgCopBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_order_details_sell_layout_pay_order_munber_copy, "method 'copyOrder1'");
    payOrderMunberCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyOrder1();
      }
    });
    // Second listener for copyBankName, on the copy icon next to the name view bound earlier. Both
    // holder fields are cleared in unbind().
    view = Utils.findRequiredView(source, R.id.buy_state_layout_qr_sell_name_copy, "method 'copyBankName'");
    buyNameCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyBankName();
      }
    });
    // Second listener for copyBankAccount, mirroring the account text view bound earlier.
    view = Utils.findRequiredView(source, R.id.buy_state_layout_qr_sell_layout_munber_copy, "method 'copyBankAccount'");
    buyLayoutMunberCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyBankAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_to_ablum, "method 'saveImg'");
    saveImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveImg();
      }
    });
    // Last binding. Together with receipt_name it gives copyQRName two entry points, and like
    // every listener set in this constructor it has a matching removal in unbind().
    view = Utils.findRequiredView(source, R.id.receipt_name_qr_copy_icon, "method 'copyQRName'");
    receiptNameQrCopyIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyQRName();
      }
    });
  }

  /**
   * Releases the bindings in two stages: first the fragment's view fields, then each listener
   * together with its holder field here. After it returns this instance is spent, and a new one is
   * needed to bind again.
   */
  @Override
  public void unbind() {
    // Read into a local before clearing the field, so the nulling below still has the fragment
    // while this.target already records that unbinding has happened.
    OrderDetailFragment target = this.target;
    // A null target means unbind() already ran, so a second call fails fast here. Without this
    // check it would reach the holder fields, which are already null, and throw a
    // NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a retry after a failure partway through is rejected rather
    // than repeating a partial unbind.
    this.target = null;

    // Nulling the fragment's fields drops its references to the views, so the views and their
    // layout can be collected even while the fragment object lives on. Code in the fragment that
    // reads these fields after unbind() will see null.
    target.tv_title = null;
    target.iv_help = null;
    target.iv_icon_type = null;
    target.tv_finish = null;
    target.mTvErName = null;
    target.mTvErRemarks = null;
    target.mIvErWeiMa = null;
    target.mTvPayMoney = null;
    target.mTvPayName = null;
    target.mLLPayType = null;
    target.mTvPayType = null;
    target.mTvPayNumber = null;
    target.mLLPayBank = null;
    target.mLLPayBankChild = null;
    target.mTvPayBankInfo = null;
    target.mTvPayBankChildInfo = null;
    target.mLLPayBankSellSc = null;
    target.mTvPayBankSellScInfo = null;
    target.mLLPayBankSellIc = null;
    target.mTvPayBankSellIcInfo = null;
    target.sell_layout_nick_name_befor = null;
    target.sell_layout_nick_name = null;
    target.mTvBuyRealname = null;
    target.mTvBuyname = null;
    target.mTvBuyAmount = null;
    target.mTvBuyAccount = null;
    target.mTvBuyPayType = null;
    target.mIvBuyIconType = null;
    target.mTvComplaint = null;
    target.mTvSellNickName = null;
    target.mTvSellNickNameBefor = null;
    target.mLayoutSellNickName = null;
    target.tv_order_munber = null;
    target.mIvPayNameIcon = null;
    target.tvTotalPrice = null;
    target.tvStatusTxt = null;
    target.mTvReceiptName = null;
    target.mTvReceiptAccount = null;
    target.tvUpdateTime = null;
    target.tvCreateTime = null;
    target.tvCharge = null;
    target.tvPrice = null;
    target.tvQuantity = null;
    target.tvTopLeft = null;
    target.tv_appeal_result = null;
    target.tvTopRight = null;
    target.tvSubmitPagers = null;
    target.tvExplain = null;
    target.llRemark = null;
    target.tvApplyReason = null;
    target.imgUserAli = null;
    target.llOrderInfoType = null;
    target.tvRemark = null;
    target.tvOrderInfoApply = null;
    target.mLayoutBuyStateLayout = null;
    target.mLayoutSellStateLayout = null;
    target.mTvSellPayName = null;
    target.mIvSellpayTypeIcon = null;
    target.mIvSellpayTypeIcon1 = null;
    target.mLLSellPayType = null;
    target.mTvSellPayType = null;
    target.mTvSellPayAccount = null;
    target.mTvSellPayAmount = null;
    target.mTvSellPayPrice = null;
    target.mTvSellPayNumber = null;
    target.mTvSellPayCharge = null;
    target.mTvSellPayOrderNo = null;
    target.mTvSellPayCreatTime = null;
    target.mTvSellRealName = null;
    target.mTvSellName = null;
    target.mTvSellAccount = null;
    target.mLayoutQRLayout = null;
    target.mLayoutPayFinishedLayout = null;
    target.mTvStart2XX = null;
    target.mTvTeceiptTime = null;
    target.mTvNickName = null;
    target.mTvKashuYinhang = null;
    target.mTvKashuYinhangZhihang = null;
    target.mMerchantProfit = null;
    target.mMerchantProfitBank = null;
    target.mMerchantProfitBankLayout = null;
    target.mLayoutYinhang_layout = null;
    target.mMerchantProfitLayout = null;
    target.mLayoutZhihang_layout = null;
    target.mLayoutQRBg = null;
    target.mLLPayBankBuySc = null;
    target.mTvPayBankBuyScInfo = null;
    target.mLLPayBankBuyIc = null;
    target.mTvPayBankBuyIcInfo = null;
    target.mTvPayRemarks = null;
    target.mTvPayRemarksUpdate = null;
    target.mTvSellRemarksInfo = null;
    target.mSellRemarksUpdate = null;
    target.mPayTipView = null;
    target.mTvDescPayBuy = null;
    target.mOrderDetailLayout = null;

    // Detaching the listener removes the anonymous DebouncingOnClickListener, which holds the
    // fragment. Without this step, a view that outlives the binding would keep the fragment
    // reachable and could still call its handlers.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    buyNameView.setOnClickListener(null);
    buyNameView = null;
    buyAccountView.setOnClickListener(null);
    buyAccountView = null;
    tempSessionView.setOnClickListener(null);
    tempSessionView = null;
    receiptNameView.setOnClickListener(null);
    receiptNameView = null;
    receiptAccountView.setOnClickListener(null);
    receiptAccountView = null;
    tvTopLeftView.setOnClickListener(null);
    tvTopLeftView = null;
    appealResultView.setOnClickListener(null);
    appealResultView = null;
    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
    submitPapersView.setOnClickListener(null);
    submitPapersView = null;
    startToXxxView.setOnClickListener(null);
    startToXxxView = null;
    payRemarksUpdateView.setOnClickListener(null);
    payRemarksUpdateView = null;
    sellRemarksUpdateView.setOnClickListener(null);
    sellRemarksUpdateView = null;
    // The method-only views go through the same two steps. The holder field is their only
    // reference here, so skipping this step would leave their listeners attached.
    receiptAccountCopyIconView.setOnClickListener(null);
    receiptAccountCopyIconView = null;
    buyAmountCopyView.setOnClickListener(null);
    buyAmountCopyView = null;
    payMoneyCopyView.setOnClickListener(null);
    payMoneyCopyView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    sellAmountCopyView.setOnClickListener(null);
    sellAmountCopyView = null;
    sellAccountCopyView.setOnClickListener(null);
    sellAccountCopyView = null;
    sellNameCopyView.setOnClickListener(null);
    sellNameCopyView = null;
    munberCopyView.setOnClickListener(null);
    munberCopyView = null;
    payOrderMunberCopyView.setOnClickListener(null);
    payOrderMunberCopyView = null;
    buyNameCopyView.setOnClickListener(null);
    buyNameCopyView = null;
    buyLayoutMunberCopyView.setOnClickListener(null);
    buyLayoutMunberCopyView = null;
    saveImgView.setOnClickListener(null);
    saveImgView = null;
    // Last holder cleared: each holder field set in the constructor is now null, and no listener
    // from this binding remains on any of those views.
    receiptNameQrCopyIconView.setOnClickListener(null);
    receiptNameQrCopyIconView = null;
  }
}
