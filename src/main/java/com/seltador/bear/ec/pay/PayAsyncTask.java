package com.seltador.bear.ec.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * Hands the payment the server signed (the address of its payment page) to PayActivity, where the
 * user pays. The listener hears onPaying when the page opens, onPayFail when there is none.
 */
public class PayAsyncTask extends AsyncTask<String, Void, String> {

    private final Activity mActivity;
    private final IAlPayResultListener mListener;

    public PayAsyncTask(Activity activity, IAlPayResultListener listener, String tag, double money) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return params.length > 0 ? params[0] : null;
    }

    @Override
    protected void onPostExecute(String payUrl) {
        super.onPostExecute(payUrl);
        if (TextUtils.isEmpty(payUrl) || mActivity == null || mActivity.isFinishing()) {
            if (mListener != null) {
                mListener.onPayFail();
            }
            return;
        }
        PayActivity.start2PayActivity(mActivity, payUrl);
        if (mListener != null) {
            mListener.onPaying();
        }
    }
}
