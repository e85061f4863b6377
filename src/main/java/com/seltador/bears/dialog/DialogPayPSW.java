/*
 * Builds the payment panel inflated from XML. It shows the payer's avatar and name, the amount
 * with its currency, an RMB-equivalent line, and the balance of the chosen currency, and it embeds
 * a DialogPSWLayout for password entry. User actions go to the one OnBtnListener: both balance
 * views to onSelectBtnListener, the pay button and a completed password to onSubmitBtnListener,
 * the set-password link to onSetPSWBtnListener, and the user row to onHeaderListener. payType
 * switches between password-entry mode and the plain pay button with its set-password link.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltador.bears.R;
import com.seltador.bears.app.Bears;
import com.seltador.bears.util.image.GlideLoad;

public class DialogPayPSW extends RelativeLayout implements DialogPSWLayout.OnInputFinishListener {
    private ImageView mIvHeader;
    private TextView mTvName;
    private TextView mTvMoney;
    private TextView mTvYueQT;
    private TextView mTvTypeName;
    private TextView mTvAmcount;
    private DialogPSWLayout mDialogPSWLayout;
    private TextView mIvPayBtn;
    private TextView mTvSetPSW;
    private LinearLayout mLayoutUser;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvHeader = findViewById(R.id.dialog_pay_psw_header);
        mTvName = findViewById(R.id.dialog_pay_psw_name);

        mTvMoney = findViewById(R.id.dialog_pay_psw_money);
        mTvYueQT = findViewById(R.id.dialog_pay_psw_yue_money);

        mTvTypeName = findViewById(R.id.dialog_pay_psw_money_type);
        mTvAmcount = findViewById(R.id.dialog_pay_psw_money_type_amcount);

        mDialogPSWLayout = findViewById(R.id.dialog_pay_psw_layout_all);
        mIvPayBtn = findViewById(R.id.dialog_pay_psw_pay_btn);
        mTvSetPSW = findViewById(R.id.dialog_pay_psw_set_psw);
        mLayoutUser = findViewById(R.id.dialog_pay_psw_user_info);
        // Registers this panel for the embedded layout's finish event, so a completed password
        // reaches onSubmitBtnListener.
        mDialogPSWLayout.setmOnInputFinishListener(this);

        // Both the balance label and the amount open the same selection callback.
        mTvTypeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnListener != null) {
                    mOnBtnListener.onSelectBtnListener();
                }

            }
        });
        mTvAmcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnListener != null) {
                    mOnBtnListener.onSelectBtnListener();
                }
            }
        });
        mIvPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnListener != null) {
                    // The button is disabled and grayed out for 1000 ms on the app handler to
                    // absorb repeated taps, then restored to the blue background.
                    mIvPayBtn.setEnabled(false);
                    mIvPayBtn.setBackgroundResource(R.drawable.gray_bg1);
                    Bears.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Guards against the view field being cleared before the delayed
                            // runnable runs.
                            if (mIvPayBtn != null) {
                                mIvPayBtn.setEnabled(true);
                                mIvPayBtn.setBackgroundResource(R.drawable.blue_bg);
                            }
                        }
                    }, 1000);
                    // Submits with an empty password, because this button is only shown when no
                    // trade password is in use.
                    mOnBtnListener.onSubmitBtnListener("");
                }
            }
        });
        mTvSetPSW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnListener != null) {
                    mOnBtnListener.onSetPSWBtnListener();
                }
            }
        });
        mLayoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnListener != null) {
                    mOnBtnListener.onHeaderListener();
                }
            }
        });
    }

    /**
     * Passes null attributes to the XML constructor path; children are still bound only in
     * onFinishInflate.
     */
    public DialogPayPSW(Context context) {
        super(context, null);
    }

    public DialogPayPSW(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 给页面赋值
     *
     * @param imgurl      头像url
     * @param name        用户名
     * @param money       显示金额
     * @param moneyType   显示金额类型
     * @param moneyChange 金额转换后的人民币价格
     */
    public void setData(String imgurl, String name, String money, String moneyType, String moneyChange) {
        // Five-argument form sets the header: circle-cropped avatar, name, amount with its
        // currency joined by a space, and the RMB line built from a string resource plus
        // moneyChange.
        GlideLoad.loadCircleImage(getContext(), imgurl, mIvHeader);
        mTvName.setText(name);
        mTvMoney.setText(money + " " + moneyType);
        mTvYueQT.setText(getContext().getString(R.string.approximately_equal_to_rmb) + moneyChange);
    }

    /**
     * Delegates first so the inner field and keyboard match the mode; value 1 hides the pay button
     * and set-password link and shows the password layout, and any other value does the reverse.
     */
    public void payType(int payType, boolean isShowInput) {
        // 支付方式 0 没有开通交易密码  1 设置交易密码
        mDialogPSWLayout.payType(payType, isShowInput);
        if (payType == 1) {   // 显示交易密码输入界面
            mIvPayBtn.setVisibility(View.GONE);
            mTvSetPSW.setVisibility(GONE);
            mDialogPSWLayout.setVisibility(View.VISIBLE);
        } else {
            mIvPayBtn.setVisibility(View.VISIBLE);
            mTvSetPSW.setVisibility(VISIBLE);
            mDialogPSWLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Single receiver for all four actions; each click handler checks it for null and does nothing
     * without it.
     */
    private OnBtnListener mOnBtnListener;

    public void setmOnBtnListener(OnBtnListener mOnBtnListener) {
        this.mOnBtnListener = mOnBtnListener;
    }


    /**
     * 设置货币类型和余额
     *
     * @param moneyType 货币类型
     * @param moneys    该货币可用余额
     */
    public void setData(String moneyType, String moneys) {
        // The label is the currency name followed by the balance string resource; the amount goes
        // into a separate view.
        mTvTypeName.setText(moneyType + getContext().getString(R.string.balance));
        mTvAmcount.setText(moneys);
    }

    @Override
    public void onInputFinishListener(String mPWD) {
        if (mOnBtnListener != null) {
            mOnBtnListener.onSubmitBtnListener(mPWD);
        }
    }

    /**
     * Implemented by the host screen to react to selection, submission, set-password and header
     * taps.
     */
    public interface OnBtnListener {
        void onSelectBtnListener();

        void onSubmitBtnListener(String mPWD);

        void onSetPSWBtnListener();

        void onHeaderListener();
    }
}
