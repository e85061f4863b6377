/*
 * Shows one transfer order's details and lets the user mark it as received. The static starter
 * packs a flag, the order number and a nickname into an Intent. onCreate binds the views, reads
 * those extras, starts the details request and sets up the confirm button. getData fills the
 * screen from the order's status and from whether the logged-in uid is the order's to_id. confirm
 * posts a receive request and switches the screen to the received state without fetching the order
 * again. Both requests sign the uid, access token and a seconds timestamp with MD5.
 */
package com.seltador.bear.ec.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.pay.bean.NewResultBean;
import com.seltador.bear.ec.pay.bean.PendingBean;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

public class PendingConfirmationActivity extends BaseActivity implements CallViewHelper {

    /**
     * Intent extra keys; onCreate reads extras with these same constants, so the keys, including
     * their trailing spaces, only need to match each other.
     */
    private static final String FORM_TYPE = "from_type";
    private static final String ORDER_NO = "order_no ";
    private static final String NICKNAME = "nickName ";
    /**
     * Holds the flag passed in by the starter and defaults to true; when true, the confirm button
     * is shown and wired to confirm().
     */
    private boolean mIsReceivedMessage = true;
    private TextView mTvReceiveTime;
    private TextView mTvRemark;
    private TextView mTvRemark2;
    private TextView mTvConfirmBtn;
    private TextView mTvConfirmBtn1;
    private ImageView mIvStateIcon;
    private TextView mTvStateText;
    private ImageView mIvBackBtn;
    private TextView mTvRemark3;
    private String mNickName;
    /**
     * Result of the last successful details request; it is read only inside that request's success
     * callback.
     */
    private PendingBean.ResultBean bean;
    private TextView mTvAmount;
    private TextView mTvSendTime;


    /**
     * Builds the Intent and starts the screen; outMessage becomes mIsReceivedMessage, and orderNo
     * is used for both the details and the confirm requests.
     */
    public static void start2PendingConfirmationActivity(Context context, boolean outMessage, String orderNo, String nickName) {
        Intent intent = new Intent(context, PendingConfirmationActivity.class);
        intent.putExtra(FORM_TYPE, outMessage);
        intent.putExtra(ORDER_NO, orderNo);
        intent.putExtra(NICKNAME, nickName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_confirmation);
        mIvBackBtn = findViewById(R.id.activity_pending_confirmation_back);
        mIvStateIcon = findViewById(R.id.activity_pending_confirmation_state_icon);
        mTvStateText = findViewById(R.id.activity_pending_confirmation_state_text);
        mTvAmount = findViewById(R.id.activity_pending_confirmation_amount);
        mTvRemark = findViewById(R.id.activity_pending_confirmation_remark);
        mTvConfirmBtn = findViewById(R.id.activity_pending_confirmation_confirm_btn);
        mTvSendTime = findViewById(R.id.activity_pending_confirmation_send_time);
        mTvReceiveTime = findViewById(R.id.activity_pending_confirmation_receive_time);
        mTvRemark2 = findViewById(R.id.activity_pending_confirmation_remark2);
        mTvConfirmBtn1 = findViewById(R.id.activity_pending_confirmation_confirm_btn1);
        mTvRemark3 = findViewById(R.id.activity_pending_confirmation_remark3);
        // A missing extra falls back to true, so a caller that omits the flag gets a visible
        // confirm button.
        mIsReceivedMessage = getIntent().getBooleanExtra(FORM_TYPE, true);
        String order_no = getIntent().getStringExtra(ORDER_NO);
        mNickName = getIntent().getStringExtra(NICKNAME);
        // The details request is asynchronous, so the button setup below runs first; the response
        // can later override it, for example hiding the button for status "-1".
        getData(order_no);

        if (mIsReceivedMessage) {
            mTvConfirmBtn.setVisibility(View.VISIBLE);
            mTvConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A rapid repeat tap returns early, so one burst of taps sends at most one
                    // confirm request.
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    confirm(order_no);
                }

            });
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            mTvConfirmBtn.setVisibility(View.INVISIBLE);

        }
        mIvBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Posts uid, a seconds timestamp, order_no and a sign to the transfer-details endpoint, then
     * renders the parsed PendingBean on success.
     */
    private void getData(String orderNo) {
        final SignInEntity.ResultBean userInfo = SPUtil.getUser();
        // The user is captured in a final local so the success callback can compare its uid with
        // the order's to_id.
        final SignInEntity.ResultBean user = userInfo;
        // Seconds, not milliseconds. With uid "7", token "x" and t 1000, the sign is the MD5 of
        // the string "7x1000", matching the "t" parameter sent alongside.
        final long timestamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_Transfer_Details)
                .params("sign", MD5.getStringMD5(user.getUid() +
                        user.getAcctoken() + timestamp), new boolean[0])
                .params("uid", user.getUid(), new boolean[0])
                .params("t", timestamp, new boolean[0])
                .params("order_no", orderNo, new boolean[0])
                .execute(new StringDataCallBack<PendingBean>(this, this,
                        PendingBean.class) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(String msg, String address, PendingBean bean) {
                        super.onSuccess(msg, address, bean);
                        // Any code below 40000 counts as success. For example, "200" renders the
                        // order, while "40001" only shows the server message as a toast.
                        if (Integer.parseInt(bean.getCode()) < 40000) {
                            PendingConfirmationActivity.this.bean = bean.getResult();
                            // The two branches differ only in wording. When the logged-in uid
                            // equals to_id, the text is plain; otherwise it names mNickName. A
                            // status not listed in either switch leaves the icon and state text
                            // unchanged, but the amount, title and send time are still set.
                            if (user.getUid().equals(PendingConfirmationActivity.this
                                    .bean.getTo_id())) {

                                switch (PendingConfirmationActivity.this.bean.getStatus()) {
                                    // Timeout replaces the confirm button with the second button,
                                    // and remark2 with remark3.
                                    case "-1":
                                        mTvStateText.setText(R.string.timeout);
                                        mTvConfirmBtn.setVisibility(View.GONE);
                                        mTvConfirmBtn1.setVisibility(View.VISIBLE);
                                        mTvRemark2.setVisibility(View.GONE);
                                        mTvRemark3.setVisibility(View.VISIBLE);
                                        break;
                                    // Statuses "2" and "102" both mean collected: a check icon,
                                    // the pick time from the server, and a confirm button that is
                                    // hidden and made non-clickable.
                                    case "2":
                                    case "102":
                                        GlideLoad.loadImage(PendingConfirmationActivity.this, R.mipmap.da_gou,
                                                mIvStateIcon);
                                        mTvStateText.setText(R.string.money_received);
                                        mTvReceiveTime.setVisibility(View.VISIBLE);
                                        mTvConfirmBtn.setVisibility(View.INVISIBLE);
                                        // Hiding alone would leave the button in layout; clearing
                                        // clickable also stops taps on it.
                                        mTvConfirmBtn.setClickable(false);
                                        mTvRemark2.setVisibility(View.INVISIBLE);
                                        mTvReceiveTime.setText(getString(R.string.collect_money_time) + PendingConfirmationActivity
                                                .this.bean.getPick_time());
                                        break;
                                    // Statuses "0" and "100" both show the waiting icon and text
                                    // and hide the receive time. The confirm button keeps whatever
                                    // visibility onCreate gave it.
                                    case "0":
                                    case "100":
                                        GlideLoad.loadImage(PendingConfirmationActivity.this, R.mipmap.time,
                                                mIvStateIcon);
                                        mTvStateText.setText(R.string.pending_confirm);
                                        mTvReceiveTime.setVisibility(View.GONE);
                                        break;
                                }
                            } else {
                                // This is the other party's view, used when to_id is not the
                                // logged-in uid.
                                switch (PendingConfirmationActivity.this.bean.getStatus()) {
                                    case "-1":
                                        mTvStateText.setText(R.string.timeout);
                                        mTvConfirmBtn.setVisibility(View.GONE);
                                        mTvConfirmBtn1.setVisibility(View.VISIBLE);
                                        mTvRemark2.setVisibility(View.GONE);
                                        mTvRemark3.setVisibility(View.VISIBLE);
                                        break;
                                    case "2":
                                    case "102":
                                        GlideLoad.loadImage(PendingConfirmationActivity.this, R.mipmap.da_gou,
                                                mIvStateIcon);
                                        // The nickname is prepended directly to the received
                                        // string, with no separator added here.
                                        mTvStateText.setText(mNickName + getString(R.string.money_received));
                                        mTvReceiveTime.setVisibility(View.VISIBLE);
                                        mTvConfirmBtn.setVisibility(View.INVISIBLE);
                                        mTvConfirmBtn.setClickable(false);
                                        mTvRemark2.setVisibility(View.INVISIBLE);
                                        mTvReceiveTime.setText(getString(R.string.collect_money_time) + PendingConfirmationActivity
                                                .this.bean.getPick_time());
                                        break;
                                    case "0":
                                    case "100":
                                        GlideLoad.loadImage(PendingConfirmationActivity.this, R.mipmap.time,
                                                mIvStateIcon);
                                        // The nickname fills the placeholder in the
                                        // to_be_confirm_by_xx format string.
                                        mTvStateText.setText(String.format(getString(R.string.to_be_confirm_by_xx), mNickName));
                                        mTvReceiveTime.setVisibility(View.GONE);
                                        break;
                                }
                            }
                            // Amount "5" with coin "ABC" becomes "<big>5</big>
                            // <small>ABC</small>", a large number followed by a smaller coin name.
                            mTvAmount.setText(Html.fromHtml("<big>" + PendingConfirmationActivity.this.
                                    bean.getAmount() + "</big>  <small>" + PendingConfirmationActivity.this.bean.getCoin_name()
                                    + "</small>"));
                            mTvRemark.setText(PendingConfirmationActivity.this.bean.getTitle());
                            mTvSendTime.setText(getString(R.string.transfer_time_1) + PendingConfirmationActivity.this.bean
                                    .getCreate_time());
                        } else {
                            ShowToast.showShortToast(msg);
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));

    }

    /**
     * Posts the same signed parameter set to the transfer-receive endpoint; the sign is computed
     * from a fresh timestamp for this request.
     */
    private void confirm(String orderNo) {
        SignInEntity.ResultBean user = SPUtil.getUser();
        long timestamp = System.currentTimeMillis() / 1000;

        OkGo.<String>post(CommonAPI.URL_Transfer_Receive)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + timestamp),
                        new boolean[0])
                .params("uid", user.getUid(), new boolean[0])
                .params("t", timestamp, new boolean[0])
                .params("order_no", orderNo, new boolean[0])
                .execute(new StringDataCallBack<NewResultBean>(this, this,
                        NewResultBean.class) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(String msg, String address, NewResultBean bean) {
                        // Unlike getData, no result code is checked here, so any success callback
                        // flips the screen to the received state and shows the server message.
                        super.onSuccess(msg, address, bean);
                        ShowToast.showShortToast(msg);
                        GlideLoad.loadImage(PendingConfirmationActivity.this, R.mipmap.da_gou,
                                mIvStateIcon);
                        mTvStateText.setText(R.string.money_received);
                        mTvConfirmBtn.setVisibility(View.INVISIBLE);
                        mTvConfirmBtn.setClickable(false);
                        mTvRemark2.setVisibility(View.INVISIBLE);
                        mTvReceiveTime.setVisibility(View.VISIBLE);
                        // The collect time comes from the device clock at the moment of the
                        // response, formatted as yyyy-MM-dd HH:mm:ss, not from the server's
                        // pick_time.
                        mTvReceiveTime.setText(getString(R.string.collect_money_time) + CommonUtils
                                .longTime2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    }
                });
    }


    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void showFail(String errorMsg) {

    }
}
