/*
 * Lets the user pick one of three float-button options and reports the choice to a listener. Each
 * option is a TextView whose selected state marks the current choice. A click that is not rejected
 * as a fast repeat selects only that view and passes its index, 0, 1 or 2, to the listener.
 * setCurrentType syncs the highlight to a choice the caller already knows, without calling the
 * listener. Picking an option does not close the dialog.
 */
package com.seltador.bear.ec.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.util.ClickCheckUtil;

public class DialogFloat extends BaseDialog {
    private TextView mTvPhone;
    private TextView mTvApp;
    private TextView mTvHide;
    /**
     * May be null; every click checks it before calling.
     */
    private OnSelectedListener mOnSelectedListener;

    public DialogFloat(Context context, OnSelectedListener listener) {
        super(context);
        this.mOnSelectedListener = listener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_float;
    }

    // 0 手机浮标 1应用内浮标 2隐藏浮标
    @Override
    protected void initView() {
        mTvPhone = (TextView) findViewById(R.id.dialog_float_phone);
        mTvApp = (TextView) findViewById(R.id.dialog_float_app);
        mTvHide = (TextView) findViewById(R.id.dialog_float_hide);
        // The middle option starts highlighted until setCurrentType or a click changes it.
        mTvApp.setSelected(true);

        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click rejected as too fast changes neither the highlight nor the listener's
                // state.
                if (ClickCheckUtil.isFastClick()) {
                    return;
                }
                // All three states are set on each click, so exactly one option stays selected.
                mTvPhone.setSelected(true);
                mTvApp.setSelected(false);
                mTvHide.setSelected(false);
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelectedListener(0);
                }
            }
        });

        mTvApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickCheckUtil.isFastClick()) {
                    return;
                }
                mTvPhone.setSelected(false);
                mTvApp.setSelected(true);
                mTvHide.setSelected(false);
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelectedListener(1);
                }
            }
        });

        mTvHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickCheckUtil.isFastClick()) {
                    return;
                }
                mTvPhone.setSelected(false);
                mTvApp.setSelected(false);
                mTvHide.setSelected(true);
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelectedListener(2);
                }
            }
        });
    }

    /**
     * Needs the views bound by initView. Values other than 0, 1 or 2 leave the current highlight
     * as it is.
     */
    public void setCurrentType(int currentType) {
        switch (currentType) {
            case 0:
                mTvPhone.setSelected(true);
                mTvApp.setSelected(false);
                mTvHide.setSelected(false);
                break;
            case 1:
                mTvPhone.setSelected(false);
                mTvApp.setSelected(true);
                mTvHide.setSelected(false);
                break;
            case 2:
                mTvPhone.setSelected(false);
                mTvApp.setSelected(false);
                mTvHide.setSelected(true);
                break;
        }
    }

    /**
     * position uses the same numbering as setCurrentType.
     */
    public interface OnSelectedListener {
        void onSelectedListener(int position);
    }
}
