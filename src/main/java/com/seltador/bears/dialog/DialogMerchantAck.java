/*
 * Countdown confirm dialog for a merchant taking an order; back and outside taps cannot close it.
 * A TimerTextView shows the time left until mEndTime, measured against
 * CommonUtils.getServicesTimeLong. Cancel, or the countdown running out, posts a switch=0 request,
 * and on success the listener gets onConfirmAck(false). Confirm clears a stored entry and calls
 * onConfirmAck(true) right away, with no request. While the dialog is up, the static
 * Constants.DIALOG_IS_SHOWING is true, and it returns to false when the dialog is dismissed.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.seltador.bears.R;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.DateUtils;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.seltador.bears.util.view.TimerTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 商户接单 确认 dialog
 */
public class DialogMerchantAck extends BaseDialog implements CallViewHelper {

    private OnConfirmListener onConfirmListener;
    private String mEndTime;
    private TimerTextView timeText;
    private TextView tip;

    public DialogMerchantAck(Context context,String endtime,OnConfirmListener onConfirmListener) {
        super(context);
        // endtime must parse as a long in the same unit as CommonUtils.getServicesTimeLong; a
        // non-numeric string makes Long.valueOf throw on the timer's first check.
        mEndTime = endtime;
        this.onConfirmListener = onConfirmListener;
    }


    @Override
    protected int centerViewId() {
        return R.layout.dialog_merchant_order;
    }

    @Override
    protected void initView() {
        setCancelable(false);
        TextView cant = findViewById(R.id.dialog_merchant_order_cancel);
        TextView ontext = findViewById(R.id.dialog_merchant_order_confirm);
        timeText = findViewById(R.id.dialog_merchant_timer);
        tip = findViewById(R.id.dialog_merchant_tip);
        tip.setText(R.string.dialog_merchant_ack_tip);
        ontext.setText(R.string.dialog_merchant_ack_check);

        cant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the dialog closes at once even though the request
                // finishes later.
                dismiss();
                cancelOrder();
            }
        });

        ontext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                confirmOrder();
            }
        });
        setTimeText();


        // These listeners are set during onCreate, after setTimeText, and they keep the shared
        // showing flag in step with this dialog.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Constants.DIALOG_IS_SHOWING = true;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Constants.DIALOG_IS_SHOWING = false;
            }
        });
    }

    private void setTimeText(){
        timeText.setFormat(new TimerTextView.ITimerFormate() {
            @Override
            public boolean isTimerRunning() {
                // The timer runs while the end time is at or after the server time. With an end
                // time of 1000 it still runs at server time 1000 and stops at 1001. The first
                // check that finds it expired cancels the order and dismisses the dialog, and the
                // "+ 0" leaves the value unchanged.
                boolean  isRunning =   (Long.valueOf(mEndTime)  + 0) >= CommonUtils.getServicesTimeLong();
                if (!isRunning){
                    cancelOrder();
                    dismiss();
                }
                return  isRunning;
            }


            @Override
            public CharSequence parseTimerTip() {
                // The time left is the end time minus the server time, formatted by
                // DateUtils.timeCountDownLong and wrapped in a font tag for Html.fromHtml.
                return Html.fromHtml("<font color= '#EF4848'>"+ DateUtils.timeCountDownLong(Long.valueOf(mEndTime) +0 - CommonUtils.getServicesTimeLong()) +"</font>");
            }
        });
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    private void cancelOrder(){
        // This timestamp is in seconds from the device clock, while the countdown uses server
        // time.
        long time = System.currentTimeMillis() / 1000;
        SignInEntity.ResultBean cacheData = SPUtil.getUser();
        // With no cached user, no request is sent and the listener is never called, so the caller
        // gets no result from a cancel.
        if (cacheData == null) {
            return;
        }
        // The sign is the MD5 of uid, access token and this same timestamp joined together, so the
        // t value sent must be the one that was hashed.
        String ENCRYPTSTR = cacheData.getUid() + cacheData.getAcctoken() + time;
        OkGo.<String> post(CommonAPI.URL_MERCHANTSWICH)
                .params("sign", MD5.getStringMD5(ENCRYPTSTR), new boolean[0])
                .params("uid", cacheData.getUid(), new boolean[0])
                .params("t", time, new boolean[0])
                .params("switch", 0, new boolean[0])
                .params("matcher_version", 3, new boolean[0])
                .execute(new StringDataCallBack<String>(Bears.getApplication(), this, String.class) {

                    @Override
                    public void onSuccess(String s, String msg, String other) {
                        if (onConfirmListener != null){
                            onConfirmListener.onConfirmAck(false);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure only the base callback's handling runs, and onConfirmAck is
                        // not called.
                        super.onError(response);

                    }
                });
    }

    private void confirmOrder(){
        // An empty string is saved under a key built from Constants.USER_ID before the listener is
        // told of the confirm.
        SPUtil.put(Constants.USER_ID+"orderDelayAck","");
        if (onConfirmListener != null){
            onConfirmListener.onConfirmAck(true);
        }

    }

    public interface OnConfirmListener{
        void onConfirmAck(boolean iscancel);
    }

    /**
     * The request callback receives this dialog as its view helper, and these three methods give
     * it null or do nothing.
     */
    @Override
    public Context getBaseContext() {
        return null;
    }

    @Override
    public void showFail(String errorCode) {

    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }
}
