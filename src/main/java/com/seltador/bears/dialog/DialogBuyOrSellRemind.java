/*
 * Terms reminder shown before a recharge (TYPE_BUY) or a withdrawal (any other type), with the
 * title, body and agree text chosen by type. Agree calls the caller's listener and then dismisses;
 * cancel only dismisses. For the buy type, a toggle lets the user switch off the reminder, and the
 * toggle reads from and writes to the static Constants.C2C_USER_MIND, so its state is shared by
 * every instance.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seltador.bears.R;
import com.seltador.bears.app.Bears;
import com.seltador.bears.util.Constants;

public class DialogBuyOrSellRemind extends BaseDialog {

    /**
     * Only the value 0 selects the recharge texts; initView sends every other value, not just 1,
     * down the withdrawal branch.
     */
    public static int TYPE_BUY = 0,TYPE_SELL = 1;
    public static String IS_NO_REMIND="isNoRemind";
    private TextView           mTvTitle;
    private TextView           mTvContent;
    private TextView           mTvAgree;
    private TextView           mTvCancel;
    private TextView           mTvNoRemind;
    private OnClickBtnListener mOnClickBtnListener;
    private boolean            isNoRemind    = false;
    private int                mType         = TYPE_BUY;
    /**
     * Field initializers run after the super constructor returns, so getContext is already set
     * when these strings load.
     */
    private String             mWithdrawRemindContent = getContext().getString(R.string.withdrawal_clause_tips1);
    private String             mRechargeRemindContent = getContext().getString(R.string.recharge_clause_tips1);

    public DialogBuyOrSellRemind(Context context, int type, OnClickBtnListener onClickBtnListener) {
        super(context);
        this.mOnClickBtnListener = onClickBtnListener;
        mType = type;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_buy_or_sell_layout;
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.dialog_buy_or_sell_tltle);
        mTvContent = findViewById(R.id.dialog_buy_or_sell_content);
        mTvAgree = findViewById(R.id.dialog_buy_or_sell_agree);
        mTvCancel = findViewById(R.id.dialog_buy_or_sell_cancel);
        mTvNoRemind = findViewById(R.id.dialog_buy_or_sell_no_remind);
        // The toggle starts from the shared flag, so a choice made in one dialog shows as already
        // selected in the next one.
        isNoRemind = Constants.C2C_USER_MIND;
        mTvNoRemind.setSelected(Constants.C2C_USER_MIND);
        if (mType==TYPE_BUY){
            mTvTitle.setText(R.string.recharge_clause_tips);
            mTvContent.setText(mRechargeRemindContent);
            mTvAgree.setText(R.string.agree_terms_and_recharge);
        }else {
            mTvTitle.setText(R.string.withdrawal_clause_tips);
            mTvContent.setText(mWithdrawRemindContent);
            mTvAgree.setText(R.string.agree_to_terms_and_withdraw);
            // The toggle is hidden for withdrawals, so only the recharge dialog can change the
            // shared flag.
            mTvNoRemind.setVisibility(View.GONE);
        }
        mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickBtnListener != null){
                    mOnClickBtnListener.onClickBtnListener();
                }
                dismiss();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvNoRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip is posted to the app handler, so the field, the view state and the
                // shared flag all change together in one later run on that handler.
                Bears.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        isNoRemind = !isNoRemind;
                        if (mTvNoRemind !=null){
                            mTvNoRemind.setSelected(isNoRemind);
                        }
                        // The flag is written on every tap, before agree or cancel, so cancelling
                        // the dialog still keeps the new choice.
                        Constants.C2C_USER_MIND = isNoRemind;
                    }
                });
            }
        });
    }


    public interface OnClickBtnListener{
        void onClickBtnListener();
    }
}
