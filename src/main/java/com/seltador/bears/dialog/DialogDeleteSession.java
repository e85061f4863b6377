/*
 * Confirm dialog for deleting a session, with a toggle row that records whether the messages
 * should be deleted too. The toggle state starts false for each new instance and flips on each
 * tap. Confirm passes that state to onClickConfirmListener and then dismisses. Cancel dismisses
 * without calling the listener, and outside touches are ignored.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seltador.bears.R;

public class DialogDeleteSession extends BaseDialog {

    private TextView mTvDeleteMsgSeletc;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private OnClickBtnListener mOnClickBtnListener;
    /**
     * Local to this instance; this value, not the view's selected state, is what confirm reports.
     */
    private boolean isSelected = false;

    public DialogDeleteSession(Context context,OnClickBtnListener onClickBtnListener) {
        super(context);
        mOnClickBtnListener = onClickBtnListener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_delete_session;
    }

    @Override
    protected void initView() {
        mTvDeleteMsgSeletc = findViewById(R.id.dialog_delete_session_msg);
        mTvCancel = findViewById(R.id.dialog_delete_session_cancel);
        mTvConfirm = findViewById(R.id.dialog_delete_session_confirm);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickBtnListener != null){
                    // The listener receives true only after an odd number of taps on the message
                    // row.
                    mOnClickBtnListener.onClickConfirmListener(isSelected);
                }
                dismiss();
            }
        });
        mTvDeleteMsgSeletc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = !isSelected;
                if (mTvDeleteMsgSeletc !=null){
                    mTvDeleteMsgSeletc.setSelected(isSelected);
                }
            }
        });
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Returns false, so the only ways to close are the two buttons or the back key.
        return false;
    }

    public interface OnClickBtnListener{
        void onClickConfirmListener(boolean isDelMsg);
    }
}
