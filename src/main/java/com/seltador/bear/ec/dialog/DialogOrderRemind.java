/*
 * Shows an order reminder with scrollable text and a single confirm button. The setters configure
 * what confirm does, in this order: an OrderObserver notification when isNotify is true, an
 * EventBus post of the verify type when it is "merchant" or "authorize", and a listener callback
 * with mOpenUrl when that URL is non-empty. After those steps the dialog dismisses itself.
 */
package com.seltador.bear.ec.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.observer.OrderObserver;
import com.seltador.bears.dialog.BaseDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单提醒
 */
public class DialogOrderRemind extends BaseDialog {
    private TextView mTvTitle;
    private TextView mTvConfirm;
    /**
     * Stays true unless setRemind(title, false) is called, and the value is kept across later
     * showings.
     */
    private boolean isNotify = true;
    private OnClickDismissListener mOnClickDismissListener;
    /**
     * Only the values "merchant" and "authorize" trigger an EventBus post on confirm.
     */
    private String mUser_verify_type = "";
    private String mOpenUrl;

    public DialogOrderRemind(Context context, OnClickDismissListener listener) {
        super(context);
        this.mOnClickDismissListener = listener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_order_remind;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.dialog_order_remind_title);
        mTvConfirm = (TextView) findViewById(R.id.dialog_order_remind_confirm);

        // Lets long reminder text scroll inside the title view instead of being cut off.
        mTvTitle.setMovementMethod(ScrollingMovementMethod.getInstance());

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotify) {
                    OrderObserver.getInstance().notifyListener("", -1, null);
                }
                if ("merchant".equals(mUser_verify_type) || "authorize".equals(mUser_verify_type)) {
                    EventBus.getDefault().post(mUser_verify_type);
                    // Cleared after posting, so a later confirm posts again only if setRemindType
                    // sets the value again.
                    mUser_verify_type = "";
                }

                // Both a non-empty URL and a listener are needed; mOpenUrl is not cleared, so
                // later confirms pass the same URL again.
                if (!TextUtils.isEmpty(mOpenUrl) && mOnClickDismissListener != null) {
                    mOnClickDismissListener.onClickDismissListener(mOpenUrl);
                }
                dismiss();
            }
        });
    }

    public void setRemind(String title) {
        // If this is called before initView has bound the view, the text is dropped silently.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setRemind(String title, boolean isNotify) {
        this.isNotify = isNotify;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }


    public void setOpenUrl(String openUrl) {
        this.mOpenUrl = openUrl;
    }

    public void setRemindType(String type) {
        this.mUser_verify_type = type;
    }

    public interface OnClickDismissListener {
        void onClickDismissListener(String openUrl);
    }

}
