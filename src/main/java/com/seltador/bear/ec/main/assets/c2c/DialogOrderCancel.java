/*
 * Shows a dialog that asks for one of three order-cancellation reasons and reports the choice to a
 * listener. initView sets the reason texts from the type given to the constructor, makes the three
 * reasons a single-choice group through their selected state, and wires the cancel and confirm
 * buttons. Confirm does not close the dialog until a reason has been picked.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.util.toast.ShowToast;

import java.util.ArrayList;
import java.util.List;

public class DialogOrderCancel extends BaseDialog {

    private OnItemListener mOnItemListener;

    private TextView mTvCause1, mTvCause2, mTvCause3, mTvCancelBtn, mTvConfirmBtn;

    private int mType;

    /**
     * Holds at most one code, "1", "2" or "3", for the last tapped reason.
     */
    private List<String> mCause = new ArrayList<>();

    public interface OnItemListener {
        void onItemListener(List<String> type);
    }

    public DialogOrderCancel(Context context, int type, OnItemListener onItemListener) {
        super(context);
        mOnItemListener = onItemListener;
        mType = type;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_order_cancel;
    }

    @Override
    protected void initView() {

        mTvCause1 = (TextView) findViewById(R.id.dialog_order_cancel_cause1);
        mTvCause2 = (TextView) findViewById(R.id.dialog_order_cancel_cause2);
        mTvCause3 = (TextView) findViewById(R.id.dialog_order_cancel_cause3);

        mTvCancelBtn = (TextView) findViewById(R.id.dialog_order_cancel_cancel);
        mTvConfirmBtn = (TextView) findViewById(R.id.dialog_order_cancel_confirm);

        // Only the first reason text depends on the type: 2 gives the insufficient-funds text and
        // any other value the amount-change text; reasons two and three read the same in both
        // cases.
        if (mType == 2) {
            mTvCause1.setText(R.string.fund_not_enough);
            mTvCause2.setText(R.string.other_unable_receive);
            mTvCause3.setText(R.string.other);
        } else {
            mTvCause1.setText(R.string.change_amount);
            mTvCause2.setText(R.string.other_unable_receive);
            mTvCause3.setText(R.string.other);
        }


        mTvCause1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before adding keeps one entry, so tapping reason 1 and then reason 3
                // leaves only "3".
                mCause.clear();
                mCause.add("1");

                // Only the tapped reason is marked selected; the other two are cleared.
                mTvCause1.setSelected(true);
                mTvCause2.setSelected(false);
                mTvCause3.setSelected(false);
            }
        });

        mTvCause2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCause.clear();
                mCause.add("2");

                mTvCause1.setSelected(false);
                mTvCause2.setSelected(true);
                mTvCause3.setSelected(false);
            }
        });

        mTvCause3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCause.clear();
                mCause.add("3");

                mTvCause1.setSelected(false);
                mTvCause2.setSelected(false);
                mTvCause3.setSelected(true);
            }
        });


        mTvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        mTvConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no reason tapped the list is empty, so a toast asks for a reason and the
                // dialog stays open.
                if (mCause == null || mCause.size() == 0) {
                    ShowToast.showShortToast(getContext().getString(R.string.select_reason));
                    return;
                }
                if (mOnItemListener != null) {
                    // The listener gets this dialog's own list, holding the single chosen code.
                    mOnItemListener.onItemListener(mCause);
                }
                // Dismisses even when no listener was supplied.
                dismiss();
            }
        });
    }
}
