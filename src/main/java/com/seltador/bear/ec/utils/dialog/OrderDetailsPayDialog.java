/*
 * Confirms a payment step inside a BaseDialog. initView looks up five detail rows, a reminder line
 * and two image buttons: cancel only dismisses, and confirm notifies the constructor's listener,
 * if any, before dismissing. setData then fills the dialog for one of two cases, receipt or not,
 * so it may only be called after initView has assigned the views.
 */
package com.seltador.bear.ec.utils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bears.dialog.BaseDialog;

public class OrderDetailsPayDialog extends BaseDialog {

    private ImageView mIvCancelBtn,mIvConfirmBtn;
    private OnClickConfirmListener mOnClickConfirmListener;
    private TextView mTvReceiptName,mTvReceiptAccount,mTvPayName,mTvPayAccount,mTvPayRemarks,mTvRemind;

    public OrderDetailsPayDialog(Context context, OnClickConfirmListener listener) {
        super(context);
        mOnClickConfirmListener = listener;
    }

    public interface OnClickConfirmListener{
        void onClickConfirmListener();
    }

    @Override
    protected int centerViewId() {
        // The layout that supplies every id initView looks up.
        return R.layout.dialog_pay_confirm;
    }

    @Override
    protected void initView() {
        this.setCanceledOnTouchOutside(true);
        mTvReceiptName = (TextView) findViewById(R.id.dialog_pay_confirm_receipt_name);
        mTvReceiptAccount = (TextView) findViewById(R.id.dialog_pay_confirm_receipt_account);
        mTvPayName = (TextView) findViewById(R.id.dialog_pay_confirm_pay_name);
        mTvPayAccount = (TextView) findViewById(R.id.dialog_pay_confirm_pay_account);
        mTvPayRemarks = (TextView) findViewById(R.id.dialog_pay_confirm_pay_remarks);
        mIvCancelBtn = (ImageView) findViewById(R.id.dialog_pay_confirm_cancel_btn);
        mIvConfirmBtn = (ImageView) findViewById(R.id.dialog_pay_confirm_confirm_btn);
        mTvRemind = (TextView) findViewById(R.id.dialog_pay_confirm_remarks);
        mIvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mIvConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog then just closes.
                if (mOnClickConfirmListener != null) {
                    mOnClickConfirmListener.onClickConfirmListener();
                }
                dismiss();
            }
        });

    }

    /**
     * Each call resets visibility first, hiding all five detail rows and showing the reminder.
     * Switching from a receipt call to a non-receipt call therefore leaves no rows from the
     * earlier call visible.
     */
    public void setData(String receiptName,String receiptAccount,String payName,String payAccount,String remarks,boolean isReceipt){
        mTvReceiptName.setVisibility(View.GONE);
        mTvReceiptAccount.setVisibility(View.GONE);
        mTvPayRemarks.setVisibility(View.GONE);
        mTvPayName.setVisibility(View.GONE);
        mTvPayAccount.setVisibility(View.GONE);
        mTvRemind.setVisibility(View.VISIBLE);
        // When isReceipt is true, the receipt name and account rows reappear, each prefixed by its
        // label string, and the reminder shows the receipt tip. Otherwise only the reminder is
        // shown, with the all-in-account text.
        if(isReceipt){
            mTvReceiptName.setVisibility(View.VISIBLE);
            mTvReceiptAccount.setVisibility(View.VISIBLE);
            mTvReceiptName.setText(getContext().getString(R.string.receipt_name_1) + receiptName);
            mTvReceiptAccount.setText(getContext().getString(R.string.receipt_account_1) + receiptAccount);
            mTvRemind.setText(R.string.confirm_receipt_name_tip1);
        }else {
            mTvRemind.setText(R.string.confirm_all_in_account);
        }
    }
}
