/*
 * Shows a payment result card with an avatar, a name and an amount, and forwards two kinds of tap
 * to an OnSuccessListener. The finish image calls onSuccessListener and the user-info row calls
 * onHeaderListener; both are skipped while no listener is set. Views are bound in onFinishInflate,
 * so setData only works once inflation from XML has finished.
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
import com.seltador.bears.util.image.GlideLoad;

public class DialogPaySuccess extends RelativeLayout {
    private LinearLayout mLayout;
    private ImageView mIvHeader;
    private TextView mTvName, mTvAmount;
    private ImageView mTvFinishBtn;

    public DialogPaySuccess(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvHeader = (ImageView) findViewById(R.id.dialog_pay_success_header);
        mTvName = (TextView) findViewById(R.id.dialog_pay_success_name);
        mTvAmount = (TextView) findViewById(R.id.dialog_pay_success_money);
        mTvFinishBtn = (ImageView) findViewById(R.id.dialog_pay_success_finish);
        mLayout = (LinearLayout) findViewById(R.id.dialog_pay_success_user_info);
        mTvFinishBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSuccessListener != null) {
                    mOnSuccessListener.onSuccessListener();
                }
            }
        });

        // onHeaderListener is tied to the user-info LinearLayout, not to mIvHeader itself.
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSuccessListener != null) {
                    mOnSuccessListener.onHeaderListener();
                }
            }
        });
    }

    private OnSuccessListener mOnSuccessListener;

    public void setmOnSuccessListener(OnSuccessListener mOnSuccessListener) {
        this.mOnSuccessListener = mOnSuccessListener;
    }

    public void setData(String url, String name, String amount,String unit) {
        GlideLoad.loadCircleImage(getContext(), url, mIvHeader);
        mTvName.setText(name);
        // amount and unit are joined by one space, so "12.5" and "coin" show as "12.5 coin"; a
        // null unit shows as "null" by Java string concatenation.
        mTvAmount.setText(amount+" "+unit);
    }

    /**
     * Both callbacks take no arguments, so the listener must keep any payment details it needs
     * itself.
     */
    public interface OnSuccessListener {
        void onSuccessListener();

        void onHeaderListener();
    }
}
