/*
 * Shows a bottom payment panel and, depending on the button tapped, asks the server for payment
 * data for the stored order id. It then either starts PayAsyncTask with the returned sign string
 * or builds a WeChat PayReq and sends it through the IWXAPI. The fluent setters (listener, order
 * id, tag, sign mode) must run before the user taps a button, because onClick and the request
 * builders read those fields at that moment. Both request paths report a failed HTTP call through
 * payRequestFailed. The cancel button only closes the panel.
 */
package com.seltador.bear.ec.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.seltador.bear.ec.R;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.app.Bears;
import com.seltador.bears.app.ConfigType;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.ui.loader.BearsLoader;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.wechat.BearsWeChat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class FastPay implements View.OnClickListener {
    /**
     * 生辰八字金额
     */
    public static final String PAY_MONEY = "money";
    /**
     * 九星排盘年运状态
     */
    public static final String PAY_XING = "xingzuoyear";
    /**
     * 十二生肖年运状态
     */
    public static final String PAY_SHENG = "shengxiaoyear";
    /**
     * 排盘 每次支付传递
     */
    public static final String PAY_ANALYSIS = "compass";
    /**
     * 十神八字解析10元
     */
    public static final String PAY_ANALYSIS_TEN = "2";
    /**
     * 商城
     */
    public static final String PAY_SHOP = "shop";
    /**
     * 支付状态支付宝 微信
     */
    public static final String PAY_PAY = "1";
    String  mPayStr = "";
    /**
     * Amount given at construction; onClick passes it to alPay, which forwards it to PayAsyncTask.
     */
    private double money = 0;
    private IAlPayResultListener mIAlPayResultListener = null;
    private Activity mActivity = null;
    private AlertDialog mDialog = null;
    /**
     * Order string sent as "str", or as "paysign" in sign mode; it stays null if setPayOrderId was
     * never called.
     */
    private String mOrderID = null;
    /**
     * Sent as the "tag" parameter in normal mode and handed to PayAsyncTask in both modes.
     */
    private String mTag = null;
    /**
     * The activity is kept for PayAsyncTask; the dialog is only built here and is first shown by
     * beginPayDialog.
     */
    public FastPay(BearsDelegates delegate, double money) {
        this.mActivity = delegate.getActivity();
        this.mDialog = new AlertDialog.Builder(delegate.getContext()).create();
        this.money = money;
    }

    public static FastPay create(BearsDelegates bearsDelegates,double money) {
        return new FastPay(bearsDelegates,money);
    }

    public void beginPayDialog() {
        // show() runs before the window is customised, so the dialog's own content already exists
        // and is then replaced by the pay panel; the button views exist only after setContentView,
        // so their listeners are attached last.
        mDialog.show();
        final Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_pay_panel);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
            // A transparent window background leaves only the panel layout visible.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // This assignment replaces all window flags with FLAG_DIM_BEHIND alone.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
            window.findViewById(R.id.btn_dialog_pay_alpay).setOnClickListener(this);
            window.findViewById(R.id.btn_dialog_pay_wechat).setOnClickListener(this);
            window.findViewById(R.id.btn_dialog_pay_cancel).setOnClickListener(this);
        }
    }

    public FastPay setPayResultListener(IAlPayResultListener listener) {
        this.mIAlPayResultListener = listener;
        return this;
    }

    public FastPay setPayOrderId(String orderId) {
        this.mOrderID = orderId;
        return this;
    }

    public FastPay setPayType(String tag) {
        this.mTag = tag;
        return this;
    }

    /**
     * Once set through isSignPay() it stays true for this instance. In sign mode both requests
     * send only the token and the order string as "paysign", without tag, str and os.
     */
    private boolean isSignPay = false;

    public FastPay isSignPay() {
        isSignPay = true;
        return this;
    }

    /**
     * Asks the server for a payment string, then hands its "result" field to PayAsyncTask. A
     * failed request is reported to the listener.
     */
    public final void alPay(final String orderStr,final double money) {
        GetRequest<String> getRequest = OkGo.get(CommonAPI.URL_TbPay);
        // The token is read when the request is built, so it is the one stored at the moment the
        // button is tapped.
        getRequest.params("token", SPUtil.getAccessToken());
        if (isSignPay) {
            mPayStr = "";
            getRequest.params("paysign", orderStr);
        } else {
            mPayStr = orderStr;
            getRequest.params("tag", mTag);
            getRequest.params("str", orderStr);
            getRequest.params("os", "android");
        }

        getRequest.execute(new StringDataCallBack<String>(Bears.getApplication(), null, String.class) {
            @Override
            public void onSuccess(String code, String data, String msg) {
                String aliPaySign = JSON.parseObject(data).getString("result");
                // The task receives the money argument, not the field; onClick passes the field,
                // so the two match on that path. THREAD_POOL_EXECUTOR lets it run alongside other
                // AsyncTasks instead of queuing on the default serial executor.
                PayAsyncTask payAsyncTask = new PayAsyncTask(mActivity, mIAlPayResultListener, mTag,money);
                payAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, aliPaySign);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                payRequestFailed(response);
            }
        });
    }

    /** A failed connection and a refusing reply both end the payment. */
    private void payRequestFailed(com.lzy.okgo.model.Response<String> response) {
        // Without a listener the failure is dropped silently.
        if (mIAlPayResultListener != null) {
            // A response that carries an exception counts as a connection error; any other error
            // response counts as a failed payment.
            if (response.getException() != null) {
                mIAlPayResultListener.onPayConnectError();
            } else {
                mIAlPayResultListener.onPayFail();
            }
        }
    }

    public final void weChatPay(final String orderStr) {
        BearsLoader.stopLoading();
        final IWXAPI nwxapi = BearsWeChat.getInstence().getWXAPI();
        final String weChatAppId = (String) Bears.getConfiguration((ConfigType.WE_CHAT_APP_ID.name()));
        // The app id from configuration is registered before sending and also fills PayReq.appId;
        // the server supplies the other six fields.
        nwxapi.registerApp(weChatAppId);

        GetRequest<String> getRequest = OkGo.get(CommonAPI.URL_WxPay);
        getRequest.params("token", SPUtil.getAccessToken());
        if (isSignPay) {
            getRequest.params("paysign", orderStr);
        } else {
            getRequest.params("tag", mTag);
            getRequest.params("str", orderStr);
            getRequest.params("os", "android");
        }

        getRequest.execute(new StringDataCallBack<String>(Bears.getApplication(), null, String.class) {
            @Override
            public void onSuccess(String code, String data, String msg) {
                String prepayid = DataHandler.getData2Obj(data).getString("prepayid");
                String partnerid = DataHandler.getData2Obj(data).getString("partnerid");
                // The server key is "package"; it is stored in packageValue because package is a
                // Java keyword.
                String packageValue = DataHandler.getData2Obj(data).getString("package");
                String timestamp = DataHandler.getData2Obj(data).getString("timestamp");
                String noncestr = DataHandler.getData2Obj(data).getString("noncestr");
                String sign= DataHandler.getData2Obj(data).getString("sign");


                PayReq request = new PayReq();
                request.appId = weChatAppId;
                request.prepayId= prepayid;
                request.partnerId = partnerid;
                request.packageValue =packageValue;
                request.timeStamp= timestamp;
                request.nonceStr= noncestr;
                request.sign=sign;

                // No listener method is called here after a successful request; this path only
                // hands the request to WeChat.
                nwxapi.sendReq(request);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                payRequestFailed(response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each payment button starts its request and closes the panel at once; the request is not
        // bound to the dialog, so its callbacks still run after cancel().
        if (v.getId() == R.id.btn_dialog_pay_alpay) {
            alPay(mOrderID,money);
            mDialog.cancel();
            return;
        }
        if (v.getId() == R.id.btn_dialog_pay_wechat) {
            weChatPay(mOrderID);
            mDialog.cancel();
            return;
        }
        // Cancel only closes the panel; onPayCancel is not called.
        if (v.getId() == R.id.btn_dialog_pay_cancel) {
            mDialog.cancel();
            return;
        }
    }

}
