package com.seltador.bears.callback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltador.bears.AppManager;
import com.seltador.bears.R;
import com.seltador.bears.dialog.DialogRecharge;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.Error4220;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * The reply parser of the app. A server reply is a JSON object with "code", "msg" and the payload
 * "result". A code between 1 and 39999 is success: the whole reply is parsed into T (a String
 * type gets the raw reply) and onSuccess(msg, reply, bean) runs; a reply that does not fit T
 * counts as an error. Any other code is posted as an
 * {@link ErrorBean}, its msg is shown and onError runs; {@link #CODE_LOGIN_EXPIRED} first signs
 * the user out through Error4220, {@link #CODE_NEED_RECHARGE} opens the recharge dialog through
 * onRecharge. A failed connection shows the network error and calls onNetError.
 * With {@link ResultType#PAGE_LOAD} the helper's page shows the loading view while the request
 * runs and the error view when the network fails.
 */
public abstract class StringDataCallBack<T> extends StringCallback {

    /** The sign-in token is no longer valid: the user must sign in again. */
    public static final int CODE_LOGIN_EXPIRED = 40002;
    /** The balance is too low for the payment; msg ends with "(balance/needed)". */
    public static final int CODE_NEED_RECHARGE = 45001;

    /** Trade type of the payment under way, sent with a recharge it leads to. */
    public static String TYPE = "";
    /** Coin of the payment under way, preset in the recharge dialog. */
    public static String COIN_ID = "";
    public static String COIN_NAME = "";

    public enum ResultType {
        DEFAULT,
        PAGE_LOAD
    }

    private final Context mContext;
    private final CallViewHelper mCallViewHelper;
    private final Class<T> mClass;
    private ResultType mResultType = ResultType.DEFAULT;

    public StringDataCallBack(Context context, CallViewHelper callViewHelper, Class<T> clazz) {
        mContext = context;
        mCallViewHelper = callViewHelper;
        mClass = clazz;
    }

    public StringDataCallBack<T> setResultType(ResultType resultType) {
        mResultType = resultType;
        return this;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        VaryViewHelper helper = pageHelper();
        if (helper != null) {
            helper.showLoadingView();
        }
    }

    @Override
    public final void onSuccess(Response<String> response) {
        JSONObject root = null;
        Integer status = null;
        try {
            root = DataHandler.getRootObject(response);
            status = root == null ? null : root.getInteger("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        VaryViewHelper helper = pageHelper();
        if (helper != null) {
            helper.showDataView();
        }
        if (status == null) {
            ShowToast.showShortToast(R.string.net_error);
            onError(response);
            return;
        }
        int code = status;
        String msg = root.getString("msg") == null ? "" : root.getString("msg");
        if (code > 0 && code < 40000) {
            T bean = parse(response.body());
            if (bean == null) {
                ShowToast.showShortToast(R.string.net_error);
                onError(response);
                return;
            }
            onSuccess(msg, response.body(), bean);
            return;
        }
        if (code == CODE_LOGIN_EXPIRED) {
            Error4220.error4002(response);
            EventBus.getDefault().post(new ErrorBean(code, msg));
            onError(response);
            return;
        }
        EventBus.getDefault().post(new ErrorBean(code, msg));
        if (code == CODE_NEED_RECHARGE) {
            onRecharge();
            showRecharge(msg);
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            ShowToast.showShortToast(msg);
        }
        onError(response);
    }

    @SuppressWarnings("unchecked")
    private T parse(String body) {
        if (mClass == null || mClass == String.class) {
            return (T) body;
        }
        try {
            return JSON.parseObject(body, mClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Called with a reply of a failure code, or with a response carrying the exception when the
     * request itself failed; the latter also shows the network error and calls onNetError.
     */
    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (response.getException() == null) {
            return;
        }
        VaryViewHelper helper = pageHelper();
        if (helper != null) {
            helper.showErrorView();
        }
        ShowToast.showShortToast(R.string.net_error);
        onNetError(response);
    }

    /** The request did not reach the server or got no usable answer. */
    public void onNetError(Response<String> response) {
    }

    /** A success reply: its msg, the raw reply and the reply parsed into T. */
    public void onSuccess(String msg, String body, T bean) {
    }

    /** The payment needs a recharge first; runs before the recharge dialog opens. */
    public void onRecharge() {
    }

    private void showRecharge(String msg) {
        Activity activity = findActivity(mContext);
        if (activity == null) {
            activity = AppManager.getAppManager().currentActivity();
        }
        if (activity == null || activity.isFinishing()) {
            ShowToast.showShortToast(msg);
            return;
        }
        new DialogRecharge(activity, msg, COIN_ID, COIN_NAME, null, Constants.PAY_ORDER_NO, TYPE).show();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private VaryViewHelper pageHelper() {
        return mResultType == ResultType.PAGE_LOAD && mCallViewHelper != null ? mCallViewHelper.getViewHeleper() : null;
    }
}
