/*
 * Runs the payment flow for one order inside a single dialog whose layout holds four child views
 * (password entry, coin selection, set-password and success), and only the views needed for the
 * current step are shown. When an order number is given, initView starts a chain of requests:
 * getPayType loads the order; an unpaid order leads to updateUserInfo, and updateUserInfo then
 * calls getInfo, which fills the coin list. Submitting from the password view calls payment, and
 * setting a new password calls postData. Every request is signed from userInfo's uid and acctoken
 * plus a timestamp in seconds. The dialog stays on the default EventBus from its constructor until
 * dismiss, so order-push and error events can change the view or hide the progress indicator.
 */
package com.seltador.bear.ec.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bear.ec.main.assets.event.SecurityStatus;
import com.seltador.bear.ec.main.chat.activity.WebActivity;
import com.seltador.bear.ec.pay.NoPublicActivity;
import com.seltador.bear.ec.pay.bean.OrderBean;
import com.seltador.bear.ec.pay.bean.PaymentBean;
import com.seltador.bears.R;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.ErrorBean;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.dialog.DialogPayPSW;
import com.seltador.bears.dialog.DialogPaySelectStep;
import com.seltador.bears.dialog.DialogPaySetPSW;
import com.seltador.bears.dialog.DialogPaySuccess;
import com.seltador.bears.dialog.DialogProgress;
import com.seltador.bears.entity.OrderPushBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.UserInfoEntity;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.InputMethodUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the listener interfaces of its child views, so each child reports clicks and input
 * back here and this class decides which view shows next.
 */
public class DialogPay extends BaseDialog implements DialogPayPSW.OnBtnListener, DialogPaySelectStep.OnSelectListener, DialogPaySuccess.OnSuccessListener, DialogPaySetPSW.OnSetPSWListener, CallViewHelper {
    private ImageView mIvCloseBtn;
    private TextView mTvTitle;
    private DialogPaySelectStep mDialogPaySelectStep;
    private DialogPayPSW mDialogPayPSW;
    private DialogPaySetPSW mDialogPaySetPSW;
    private DialogPaySuccess mDialogPaySuccess;
    private OnPayDialogListener mOnPayDialogListener;
    /**
     * Order number passed in by the caller; when it is empty, no request is made and the caller
     * must fill the views through the public setters.
     */
    private String mOrderNo;
    /**
     * Latest order details from getPayType; successView reads it after payment or a push event, so
     * it stays null until the order has loaded.
     */
    private OrderBean.ResultBean mBean;
    private String mAttentId;
    /**
     * Order number as returned by the server, sent with payment; it is only set when the order is
     * not yet paid.
     */
    private String mOrder_no;
    /**
     * Coin chosen in the selection step; it stays null until onSelectListener runs, and payment
     * sends whatever it holds.
     */
    private String mPay_coin_id;
    /**
     * Read from SPUtil in initView and replaced by updateUserInfo; every request reads uid and
     * acctoken from it, so it must be non-null before any request starts.
     */
    private SignInEntity.ResultBean userInfo;
    private UserInfoEntity mUserInfoEntity;


    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    public DialogPay(Context context, String order, OnPayDialogListener mOnPayDialogListener) {
        super(context);
        this.mOnPayDialogListener = mOnPayDialogListener;
        mOrderNo = order;
        // Paired with the unregister in dismiss; from here on, the success and ErrorBean
        // subscribers receive events from the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_pay;
    }

    @Override
    protected void initView() {
        // Created before getPayType runs, because getPayType shows this progress dialog straight
        // away.
        mDialogProgress = new DialogProgress(getContext());
        userInfo = SPUtil.getUser();
        mTvTitle = findViewById(R.id.dialog_pay_title);
        mIvCloseBtn = findViewById(R.id.dialog_pay_close);
        mDialogPaySelectStep = findViewById(R.id.dialog_pay_first_step);
        mDialogPayPSW = findViewById(R.id.dialog_pay_psw_layout);
        mDialogPaySuccess = findViewById(R.id.dialog_pay_success);
        mDialogPaySetPSW = findViewById(R.id.dialog_pay_set_psw);
        mIvCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialogPaySelectStep.setmOnSelectListener(this);
        mDialogPayPSW.setmOnBtnListener(this);
        mDialogPaySuccess.setmOnSuccessListener(this);
        mDialogPaySetPSW.setmOnSetPSWListener(this);
        // The password view starts visible in type 0; updateUserInfo later switches it to type 1
        // when a trade password is already set.
        mDialogPayPSW.setVisibility(View.VISIBLE);
        mDialogPayPSW.payType(0, true);
        if (!TextUtils.isEmpty(mOrderNo)) {
            getPayType(mOrderNo);
        }
    }

    public void setmTvTitle(String s) {
        mTvTitle.setText(s);
    }

    @Override
    public void onSelectBtnListener() {
        // Switches from the password view to coin selection; onSelectListener switches back.
        mDialogPayPSW.setVisibility(View.GONE);
        mDialogPaySelectStep.setVisibility(View.VISIBLE);
        setmTvTitle(getContext().getString(R.string.select_payment_method));
    }

    @Override
    public void onSubmitBtnListener(String mTradePwd) {
        // Uses the coin from the last selection, not the coin of the order.
        payment(mTradePwd, mPay_coin_id);
    }

    @Override
    public void onSetPSWBtnListener() {
        mDialogPayPSW.setVisibility(View.GONE);
        mDialogPaySetPSW.setVisibility(View.VISIBLE);
        // Both this method and the title setters elsewhere resolve strings from the same context,
        // because getBaseContext returns getContext.
        setmTvTitle(getBaseContext().getString(R.string.set_tran_pwd));
    }

    @Override
    public void onSelectListener(String coin_icon, String coin_name, String coin_id) {
        this.mPay_coin_id = coin_id;
        mDialogPayPSW.setVisibility(View.VISIBLE);
        mDialogPaySelectStep.setVisibility(View.GONE);
        mDialogPayPSW.setData(coin_icon, coin_name);
        // A value of "1" means a trade password exists; postData writes the same value after a new
        // password is saved.
        if ("1".equals(userInfo.getIs_trade_passwd())) {
            setmTvTitle(getContext().getString(R.string.input_transaction_password));
        } else {
            setmTvTitle(getContext().getString(R.string.pay_trans));
        }
    }


    @Override
    public void onSuccessListener() {
        dismiss();
    }

    @Override
    public void onHeaderListener() {
        NoPublicActivity.startNoPublic(getContext(), mAttentId, "");
    }

    @Override
    public void onSetPSWListener(String password) {
        // The outside listener is told first; the server call then happens only for a dialog that
        // was opened with an order.
        if (mOnPayDialogListener != null) {
            mOnPayDialogListener.onSetPayPSWListener(password);
        }
        if (!TextUtils.isEmpty(mOrderNo)) {
            postData(password);
        }
    }


    public void setDialogPayPSWShowState(int state) {
        mDialogPayPSW.setVisibility(state);
    }

    public void setDialogPaySetPSWShowState(int state) {
        mDialogPaySetPSW.setVisibility(state);
    }

    public void setDialogPayPSWType(int type, boolean state) {
        mDialogPayPSW.payType(type, state);
    }

    /**
     * Fills the selection list, then scans the whole list for the order's coin; if several entries
     * match, the last one wins. For example, if ids are [A, B] and coin_id is B, then i_index is 1
     * and the password view shows B's name and open_assets. If nothing matches, it shows coin_name
     * with a balance of "0".
     */
    public void setSelectPayData(List<UserInfoEntity.ResultBean.DataBean> data, String coin_id, String coin_name) {
        if (mDialogPaySelectStep != null) {
            mDialogPaySelectStep.setData(data);
        }
        if (mDialogPayPSW != null) {
            int i_index = -1;
            for (int i = 0; i < data.size(); i++) {
                if (coin_id.equals(data.get(i).getCoin_id())) {
                    i_index = i;
                }
            }
            if (i_index >= 0) {
                mDialogPayPSW.setData(data.get(i_index).getCoin_name(), data.get(i_index).getOpen_assets());
            } else {
                mDialogPayPSW.setData(coin_name, "0");
            }
        }
        // Static fields on the callback class, so these values outlive this dialog and are shared
        // with every other user of that class.
        StringDataCallBack.COIN_ID = coin_id;
        StringDataCallBack.COIN_NAME = coin_name;
    }

    public void setData(String url, String title, String coin_name, String number, String cny_amount) {
        // Only the password view gets the CNY amount; the success view is given the same data
        // without it.
        mDialogPayPSW.setData(url, title, coin_name, number, cny_amount);
        mDialogPaySuccess.setData(url, title, coin_name, number);
    }

    public interface OnPayDialogListener {
        void onSetPayPSWListener(String password);
    }

    @Override
    public Context getBaseContext() {
        return getContext();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // A touch outside does not close the dialog, so it closes only through the close button,
        // success or the error paths.
        return false;
    }

    @Override
    public void showFail(String msg) {
    }


    private void getInfo(final String order, final String coid, final String coin_name) {
        // The timestamp is in seconds; the sign is the MD5 of uid, acctoken and the timestamp
        // joined as strings, so for t=1000 it hashes uid + acctoken + "1000".
        long time = System.currentTimeMillis() / 1000L;
        OkGo.<String>post(CommonAPI.URL_AssetsInfo)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .execute(new StringDataCallBack<UserInfoEntity>(getContext(), this, UserInfoEntity.class) {

                    @Override
                    public void onSuccess(String message, String code, UserInfoEntity entity) {
                        super.onSuccess(message, code, entity);
                        // The coin list is filled only when the response has data, but the
                        // progress dialog is hidden in either case, which ends the loading chain
                        // begun in getPayType.
                        if (entity != null && entity.getResult().getData() != null) {
                            mUserInfoEntity = entity;
                            if (mUserInfoEntity != null) {
                                setSelectPayData(mUserInfoEntity.getResult().getData(), coid, coin_name);
                            }
                        }
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                        // A failed asset load closes the whole dialog, not only the progress
                        // dialog.
                        dismiss();
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    //获取用户信息
    public void updateUserInfo(final String coid, final String coin_name) {
        // Refreshes the user record and stores it, then sets the password view's type and title
        // from is_trade_passwd. It always continues with getInfo, so the progress dialog shown by
        // getPayType stays up until getInfo or an error ends it. Finally it posts "updateUserInfo"
        // on the activity-scoped bus.
        long time = System.currentTimeMillis() / 1000L;
        OkGo.<String>post(CommonAPI.URL_User)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + String.valueOf(time)))
                .params("uid", userInfo.getUid())
                .tag(this)
                .params("t", String.valueOf(time))
                .execute(new StringDataCallBack<SignInEntity>(getContext(), this, SignInEntity.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                        // An error here closes the dialog, just as in the other loading requests.
                        dismiss();
                    }

                    @Override
                    public void onSuccess(String message, String code, SignInEntity result) {
                        if (result != null) {
                            SPUtil.putUser(getContext(), result.getResult());
                            userInfo = result.getResult();
                            if ("1".equals(userInfo.getIs_trade_passwd())) {
                                setDialogPayPSWType(1, true);
                                setmTvTitle(getContext().getString(R.string.input_transaction_password));
                            } else {
                                setDialogPayPSWType(0, true);
                                setmTvTitle(getContext().getString(R.string.pay_trans));
                                // With no trade password set, the keyboard is hidden 300 ms later
                                // through the app handler instead of at once.
                                Bears.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        InputMethodUtils.hindInputMethod(getContext());
                                    }
                                }, 300);

                            }
                            getInfo(mOrderNo, coid, coin_name);
                            EventBusActivityScope.getDefault(getOwnerActivity()).post("updateUserInfo");//刷新用户信息
                        }
                    }
                });
    }


    //从云端获取支付订单详情
    private void getPayType(String order) {
        // Shows the progress dialog, which stays up through the chained requests until a later
        // callback hides it.
        mDialogProgress.show();
        long time = System.currentTimeMillis() / 1000L;
        OkGo.<String>post(CommonAPI.URL_Get_Payment_Details)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("order_no", order)
                .execute(new StringDataCallBack<OrderBean>(getContext(), this, OrderBean.class) {

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                        dismiss();
                    }

                    @Override
                    public void onSuccess(String message, String code, OrderBean result) {
                        super.onSuccess(message, code, result);
                        OrderBean.ResultBean bean = result.getResult();
                        mBean = bean;
                        mAttentId = bean.getAttention_id();
                        // Status "2" or "3" is handled as already paid: the user sees a toast,
                        // TYPE is cleared and the success view is shown, with no further request.
                        if ("3".equals(bean.getStatus()) || "2".equals(bean.getStatus())) {
                            ShowToast.showShortToast(getContext().getString(com.seltador.bear.ec.R.string.the_order_has_paid));
                            StringDataCallBack.TYPE = "";
                            successView(bean);
                            mDialogProgress.dismiss();
                        } else {
                            mOrder_no = bean.getOrder_no();
                            // Static values set here outlive the dialog and are visible to other
                            // users of these classes.
                            StringDataCallBack.TYPE = "mp_trade_payment";
                            SPUtil.mAmount = bean.getAmount();
                            updateUserInfo(bean.getCoin_id(), bean.getCoin_name());
                            // The views are filled from the order right away, while updateUserInfo
                            // is still in flight.
                            setData(bean.getAttention_icon(), bean.getAttention_name(), bean.getCoin_name(), bean.getAmount(), bean.getCny_amount());
                        }

                    }

                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));

    }

    //支付
    private void payment(String password, String mPay_coin_id) {
        // Sends the password with the server order number and the chosen coin. A non-empty
        // open_url opens a web page for the payment; otherwise the success view is built from
        // mBean. In both cases "pay_finished" is posted. onRecharge saves mOrderNo to
        // Constants.PAY_ORDER_NO and closes the dialog.
        mDialogProgress.show();
        long time = System.currentTimeMillis() / 1000L;
        OkGo.<String>post(CommonAPI.URL_Payment)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("order_no", mOrder_no)
                .params("trade_passwd", password)
                .params("pay_coin_id", mPay_coin_id)
                .execute(new StringDataCallBack<PaymentBean>(getContext(), this, PaymentBean.class) {

                    @Override
                    public void onRecharge() {
                        super.onRecharge();
                        Constants.PAY_ORDER_NO = mOrderNo;
                        mDialogProgress.dismiss();
                        dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On error only the progress dialog is hidden, so the dialog stays open
                        // and the user can submit again.
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onSuccess(String message, String code, PaymentBean result) {
                        super.onSuccess(message, code, result);
                        if (result != null) {
                            if (!TextUtils.isEmpty(result.getResult().getOpen_url())) {
                                WebActivity.start(getContext(), new WebAttachment(getContext().getString(com.seltador.bear.ec.R.string.h5_pay), "", result.getResult().getOpen_url()));
                            } else {
                                successView(mBean);
                            }
                            EventBus.getDefault().post("pay_finished");
                        }
                        mDialogProgress.dismiss();
                    }
                });

    }

    /*
     * 设置二级密码
     * */
    private void postData(String password) {
        // Saves a new trade password. On success it returns to the password view, marks userInfo
        // as having a password, persists that locally and posts a SecurityStatus event. No
        // progress dialog is shown for this request.
        long time = System.currentTimeMillis() / 1000L;
        OkGo.<String>post(CommonAPI.URL_SetTradePasswd)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("trade_passwd", password)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {

                    @Override
                    public void onSuccess(String message, String code, String result) {
                        ShowToast.showShortToast(message);
                        setDialogPayPSWShowState(View.VISIBLE);
                        setDialogPaySetPSWShowState(View.GONE);
                        setDialogPayPSWType(1, false);
                        userInfo.setIs_trade_passwd("1");
                        SPUtil.putUser(getContext(), userInfo);
                        EventBus.getDefault().post(new SecurityStatus(1, getContext().getString(R.string.tsetup)));
                    }
                });
    }

    /**
     * Shows the success view and hides the other three child views, whatever step was showing
     * before.
     */
    public void successView(OrderBean.ResultBean bean) {
        mDialogPaySuccess.setVisibility(View.VISIBLE);
        mDialogPaySuccess.setData(bean.getAttention_icon(), bean.getAttention_name(), bean.getCoin_name(), bean.getAmount());
        mDialogPaySetPSW.setVisibility(View.GONE);
        mDialogPayPSW.setVisibility(View.GONE);
        mDialogPaySelectStep.setVisibility(View.GONE);
    }


    @Override
    public void dismiss() {
        // Undoes the register made in the constructor; the close button, success and the error
        // paths all end here.
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void success(OrderPushBean bean) {
        // Push events that arrive before the order details have loaded are ignored, because mBean
        // is still null then.
        if (mBean != null) {
            successView(mBean);
        }
    }

    @Subscribe
    public void ErrorBean(ErrorBean bean) {
        // mDialogProgress is created in initView, while registration happens in the constructor,
        // so an event can arrive before it exists.
        if (mDialogProgress != null) {
            mDialogProgress.dismiss();
        }
    }
}
