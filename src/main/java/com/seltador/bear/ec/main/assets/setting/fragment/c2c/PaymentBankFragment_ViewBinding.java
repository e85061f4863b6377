/*
 * Attaches PaymentBankFragment's form views to its fields: the label and edit-text pairs for name,
 * nick, account, bank, branch and two code fields, plus buttons and two switches. Taps on tv_add,
 * pay_type_bank_info, sureBtn, cancelBtn and back go through debounced click listeners to tv_add,
 * onViewClicked, submit, cancel and ll_back. Both switches report checked changes to the single
 * changeBuySaleStatus method, which receives the switch itself and its new state. unbind nulls
 * every view field and removes both kinds of listener, and it can be called only once.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.c2c;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class PaymentBankFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null here means the binding is already gone.
     */
    private PaymentBankFragment target;

    /**
     * These fields hold each view that carries a listener, so unbind can remove it. backView has
     * no fragment field and is reachable only through this field.
     */
    private View tvAddView;
    private View payTypeBankInfoView;
    private View sureBtnView;
    private View cancelBtnView;
    private View switchBuyView;
    private View switchSaleView;
    private View backView;

    public PaymentBankFragment_ViewBinding(final PaymentBankFragment target, View source) {
        this.target = target;

        View view;
        // scroll is bound as a LinearLayout, and the lookup throws if the view under that id has
        // another type.
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'tv_add'");
        target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", AppCompatTextView.class);
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_add();
            }
        });
        target.payTypeName = Utils.findRequiredViewAsType(source, R.id.pay_type_name, "field 'payTypeName'", TextView.class);
        // payTypeNameEt comes from the pay_type_name_et_bank id, while the other edit texts use
        // ids without the _bank suffix.
        target.payTypeNameEt = Utils.findRequiredViewAsType(source, R.id.pay_type_name_et_bank, "field 'payTypeNameEt'", EditText.class);
        target.payTypeNick = Utils.findRequiredViewAsType(source, R.id.pay_type_nick, "field 'payTypeNick'", TextView.class);
        target.payTypeNickEt = Utils.findRequiredViewAsType(source, R.id.pay_type_nick_et, "field 'payTypeNickEt'", EditText.class);
        target.payTypeCount = Utils.findRequiredViewAsType(source, R.id.pay_type_count, "field 'payTypeCount'", TextView.class);
        target.payTypeCountEt = Utils.findRequiredViewAsType(source, R.id.pay_type_count_et, "field 'payTypeCountEt'", EditText.class);
        target.payTypeBank = Utils.findRequiredViewAsType(source, R.id.pay_type_bank, "field 'payTypeBank'", TextView.class);
        // The bank info label is both a field and a tap target. The single found view is cast and
        // then given the onViewClicked listener.
        view = Utils.findRequiredView(source, R.id.pay_type_bank_info, "field 'payTypeBankInfo' and method 'onViewClicked'");
        target.payTypeBankInfo = Utils.castView(view, R.id.pay_type_bank_info, "field 'payTypeBankInfo'", TextView.class);
        payTypeBankInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.payTypeBankEt = Utils.findRequiredViewAsType(source, R.id.pay_type_bank_et, "field 'payTypeBankEt'", EditText.class);
        target.payTypeBankChild = Utils.findRequiredViewAsType(source, R.id.pay_type_bank_child, "field 'payTypeBankChild'", TextView.class);
        target.payTypeBankChildEt = Utils.findRequiredViewAsType(source, R.id.pay_type_bank_child_et, "field 'payTypeBankChildEt'", EditText.class);
        // The swift and ifsc code fields are bound to the shorter pay_type_bank_sc_et and
        // pay_type_bank_ic_et ids.
        target.payTypeBankSwiftCodeEt = Utils.findRequiredViewAsType(source, R.id.pay_type_bank_sc_et, "field 'payTypeBankSwiftCodeEt'", EditText.class);
        target.payTypeBankIfscCodeEt = Utils.findRequiredViewAsType(source, R.id.pay_type_bank_ic_et, "field 'payTypeBankIfscCodeEt'", EditText.class);
        target.payLlBank = Utils.findRequiredViewAsType(source, R.id.pay_ll_bank, "field 'payLlBank'", LinearLayout.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'submit'");
        target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", Button.class);
        sureBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'cancel'");
        target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        // The switch is fetched untyped so the same instance can be cast for the field and then
        // cast to CompoundButton to register the change listener.
        view = Utils.findRequiredView(source, R.id.switch_buy, "field 'switchBuy' and method 'changeBuySaleStatus'");
        target.switchBuy = Utils.castView(view, R.id.switch_buy, "field 'switchBuy'", Switch.class);
        switchBuyView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // castParam checks that the changed button is a Switch before the call. Because
                // both switches share changeBuySaleStatus, the handler tells them apart by this
                // argument. p1 is the new checked state.
                target.changeBuySaleStatus(Utils.<Switch>castParam(p0, "onCheckedChanged", 0, "changeBuySaleStatus", 0, Switch.class), p1);
            }
        });
        // This second switch gets its own listener instance that calls the same handler, so each
        // toggle reports which switch changed.
        view = Utils.findRequiredView(source, R.id.switch_sale, "field 'switchSale' and method 'changeBuySaleStatus'");
        target.switchSale = Utils.castView(view, R.id.switch_sale, "field 'switchSale'", Switch.class);
        switchSaleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.changeBuySaleStatus(Utils.<Switch>castParam(p0, "onCheckedChanged", 0, "changeBuySaleStatus", 0, Switch.class), p1);
            }
        });
        // The back id is wired only to ll_back, and no fragment field receives this view.
        view = Utils.findRequiredView(source, R.id.back, "method 'll_back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_back();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentBankFragment target = this.target;
        // Repeating unbind throws, because the listener view fields below are already null after
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scroll = null;
        target.tv_title = null;
        target.tv_add = null;
        target.payTypeName = null;
        target.payTypeNameEt = null;
        target.payTypeNick = null;
        target.payTypeNickEt = null;
        target.payTypeCount = null;
        target.payTypeCountEt = null;
        target.payTypeBank = null;
        target.payTypeBankInfo = null;
        target.payTypeBankEt = null;
        target.payTypeBankChild = null;
        target.payTypeBankChildEt = null;
        target.payTypeBankSwiftCodeEt = null;
        target.payTypeBankIfscCodeEt = null;
        target.payLlBank = null;
        target.mTvTips = null;
        target.sureBtn = null;
        target.cancelBtn = null;
        target.switchBuy = null;
        target.switchSale = null;

        tvAddView.setOnClickListener(null);
        tvAddView = null;
        payTypeBankInfoView.setOnClickListener(null);
        payTypeBankInfoView = null;
        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        ((CompoundButton) switchBuyView).setOnCheckedChangeListener(null);
        // The switches keep their change listener in a separate slot, so clearing the click
        // listener would not be enough. setOnCheckedChangeListener(null) is needed for each
        // switch.
        switchBuyView = null;
        ((CompoundButton) switchSaleView).setOnCheckedChangeListener(null);
        switchSaleView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
