/*
 * Shows a dialog for one merchant order, identified by its business number, that the user cannot
 * dismiss by back press or outside touch. During view setup it posts a signed order-detail
 * request. When that returns, it fills in the amount and the payment-method icon and nickname,
 * taken from a cached pay-type list, and starts a countdown to the order's end time. The countdown
 * closes the dialog once server time passes that end time. The cancel and confirm buttons each
 * dismiss the dialog first, then post a signed request and report success to the matching listener
 * with the business number, while a global Constants flag tracks whether the dialog is on screen.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltador.bears.R;
import com.seltador.bears.app.AccountTypeManager;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.OrderDetailsEntity;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.DateUtils;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.seltador.bears.util.view.TimerTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class DialogMerchantOrder extends BaseDialog implements CallViewHelper {
    /**
     * Sent as "business_no" in all three requests and handed back unchanged to whichever listener
     * fires.
     */
    private String mOrderId;
    private OnConfirmListener onConfirmListener;
    /**
     * Only the four-argument constructor sets this; with the shorter constructor a successful
     * cancel only shows the server message as a toast.
     */
    private OnCancelListener onCancelListener;
    private TimerTextView timeText;   // 支付倒计时
    /**
     * Stays null until the detail response arrives; it is parsed with Long.valueOf on every timer
     * tick, so it must be a numeric string in the same unit as CommonUtils.getServicesTimeLong().
     */
    private String mEndTime;          // 订单结束时间
    private boolean isFirst = true;

    private TextView count;           // 显示的数据金额
    private TextView type;            // 支付的方式
    private ImageView img;            // 支付方式图标
    /**
     * Starts empty and is replaced in initView by the "viewList" entry of AccountTypeManager's map
     * when present; it maps the order's pay_account_type code to an icon and a nickname.
     */
    private List<PayTypeV2Entity.ResultBean.PayTypeListBean> listTypes = new ArrayList<>();

    public DialogMerchantOrder(Context context, String mOrderId, OnConfirmListener onConfirmListener) {
        super(context);
        this.mOrderId = mOrderId;
        this.onConfirmListener = onConfirmListener;
    }

    public DialogMerchantOrder(Context context, String mOrderId, OnConfirmListener onConfirmListener, OnCancelListener onCancelListener) {
        super(context);
        this.mOrderId = mOrderId;
        this.onConfirmListener = onConfirmListener;
        this.onCancelListener = onCancelListener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_merchant_order;
    }

    @Override
    protected void initView() {
        setCancelable(false);
        // Raw cast: getData reads the elements as PayTypeListBean, so the stored list must hold
        // that type.
        if (AccountTypeManager.getMapType().get("viewList") != null) {
            listTypes = (List) AccountTypeManager.getMapType().get("viewList");
        }
        RelativeLayout rl_countView = (RelativeLayout) findViewById(R.id.dialog_count_rl);
        RelativeLayout rl_typeView = (RelativeLayout) findViewById(R.id.dialog_type_rl);
        rl_countView.setVisibility(View.VISIBLE);
        rl_typeView.setVisibility(View.VISIBLE);

        TextView tv_cancel1 = findViewById(R.id.dialog_merchant_order_cancel);
        TextView tv_confirm = findViewById(R.id.dialog_merchant_order_confirm);
        timeText = findViewById(R.id.dialog_merchant_timer);
        count = findViewById(R.id.dialog_merchant_order_count);
        type = findViewById(R.id.dialog_merchant_order_type);
        img = findViewById(R.id.dialog_merchant_order_type_img);

        // Called after count, type and img are bound, because the response callback writes
        // straight into those views.
        getData();

        tv_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, so the outcome reaches the caller
                // only through the listener or the toast.
                dismiss();
                cancelOrder();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                confirmOrder();
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Process-wide flag set on show and cleared on dismiss, so other code can tell
                // that this dialog is on screen.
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

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    /**
     * Installs the countdown format; it runs only after mEndTime has been set from the order
     * details.
     */
    private void setTimeText() {
        // 设置定时器
        timeText.setFormat(new TimerTextView.ITimerFormate() {
            @Override
            public boolean isTimerRunning() {
                // Example: end time 1000 with server time 1000 keeps the timer running, but server
                // time 1001 makes tag false, which closes the dialog and stops the timer.
                boolean tag = 0 + Long.valueOf(mEndTime) >= CommonUtils.getServicesTimeLong();
                if (!tag) dismiss();
                return tag;
            }

            @Override
            public CharSequence parseTimerTip() {

                // Remaining time is end minus server now, e.g. 1060 − 1000 = 60, formatted by
                // DateUtils and wrapped in a red font tag for Html.fromHtml.
                String time = DateUtils.timeCountDownLong(0 + Long.valueOf(mEndTime) - CommonUtils.getServicesTimeLong());
                return Html.fromHtml("<font color= '#EF4848'>" + time + "</font>");
            }
        });
    }

    private void getData() {
        // Timestamp in seconds; the sign is the MD5 of the string concatenation uid + acctoken +
        // t, and t is also sent on its own.
        long t = System.currentTimeMillis() / 1000;
        SignInEntity.ResultBean user = SPUtil.getUser();
        OkGo.<String>post(CommonAPI.URL_GetOrderDetail)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + t))
                .params("uid", user.getUid())
                .params("t", t)
                .params("business_no", mOrderId)
                .execute(new StringDataCallBack<OrderDetailsEntity>(Bears.getApplication(), this, OrderDetailsEntity.class) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(String message, String code, OrderDetailsEntity orderDetailsEntity) {
                        super.onSuccess(message, code, orderDetailsEntity);
                        // With a null result nothing is shown and the countdown is never
                        // installed.
                        if (orderDetailsEntity.getResult() != null) {
                            OrderDetailsEntity.ResultBean result = orderDetailsEntity.getResult();
                            mEndTime = result.getEnd_time();
                            count.setText(result.getTotal_money());
                            setTimeText();
                            // Compares the trimmed pay-type code with the order's pay_account_type
                            // and stops at the first match; if nothing matches, the type text and
                            // icon keep their layout defaults.
                            if (listTypes != null && listTypes.size() > 0) {
                                for (PayTypeV2Entity.ResultBean.PayTypeListBean bean : listTypes) {
                                    if (bean.getCode().trim().equals(result.getPay_account_type())) {
                                        GlideLoad.loadImage(getContext(), bean.getIcon_url(), img);
                                        type.setText(bean.getNick());
                                        break;
                                    }
                                }
                            }

                        }
                    }
                });
    }

    // 取消订单
    private void cancelOrder() {
        long t = System.currentTimeMillis() / 1000;
        SignInEntity.ResultBean user = SPUtil.getUser();
        // With no stored user, no request is sent and no listener is called, even though the
        // dialog has already closed.
        if (user == null) return;
        OkGo.<String>post(CommonAPI.URL_CancelOrder)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + t))
                .params("uid", user.getUid())
                .params("t", t)
                .params("business_no", mOrderId)
                .params("cause", -1)
                .execute(new StringDataCallBack<String>(Bears.getApplication(), this, String.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(String msg, String code, String pid) {
                        // Unlike getData, this callback does not call super.onSuccess; it shows
                        // the server message and then notifies the cancel listener.
                        ShowToast.showShortToast(msg);
                        if (onCancelListener != null)
                            onCancelListener.onCancel(mOrderId);
                    }
                });
    }

    private void confirmOrder() {
        long t = System.currentTimeMillis() / 1000;
        SignInEntity.ResultBean user = SPUtil.getUser();
        if (user == null) return;
        OkGo.<String>post(CommonAPI.URL_ConfirmOrder)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + t))
                .params("uid", user.getUid())
                .params("t", t)
                .params("business_no", mOrderId)
                .execute(new StringDataCallBack<String>(Bears.getApplication(), this, String.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(String msg, String code, String pid) {
                        // A successful confirm shows no toast; it only notifies the confirm
                        // listener, when one is set.
                        if (onConfirmListener != null)
                            onConfirmListener.onConfirm(mOrderId);
                    }
                });
    }

    /**
     * Receives the business number of the order that was cancelled.
     */
    public interface OnCancelListener {
        void onCancel(String businessNo);
    }

    public interface OnConfirmListener {
        void onConfirm(String businessNo);
    }

    /**
     * These CallViewHelper hooks give the request callbacks no view helper and no context, and
     * showFail ignores its message.
     */
    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public Context getBaseContext() {
        return null;
    }

    @Override
    public void showFail(String msg) {

    }
}
