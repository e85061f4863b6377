/*
 * Shows one followed account's photo, name and introduction, identified by the attention id in the
 * launching intent. From here the user can follow or unfollow it, or enter a one-to-one chat with
 * its IM account. getAttentionInfo loads the profile; when the account is already followed and an
 * order number was passed, it claims the order through pick and opens the chat. The follow button
 * toggles the server state, then getNoPublicList refreshes the shared list and posts Handler
 * message 0 (followed) or 1 (unfollowed) to update the screen. Every request is signed with an MD5
 * of uid, access token and a timestamp in seconds.
 */
package com.seltador.bear.ec.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bear.ec.utils.observer.OrderObserver;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.AttentionBean;
import com.seltador.bears.entity.AttentionInfoBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.utils.CloseP2PBean;
import com.netease.nim.uikit.utils.RecentContactsRefreshBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.release.floatingview.ClickFloatObserver;

import org.greenrobot.eventbus.EventBus;

public class NoPublicActivity extends BaseActivity implements OrderObserver.OnOrderListener{
    /**
     * Intent extra keys written by startNoPublic and read back in onCreate.
     */
    private static final String ATTENT_ID_NAME = "attent_id_name";
    private static final String ATTENT_ORDER_NO = "attent_order_no";
    /**
     * SPUtil key holding the last claimed uid + attention id + order number string; only one
     * combination is remembered at a time.
     */
    private final String PICK_RECORD = "pick_record";
    private String mAttentionId;
    /**
     * May be null or empty, in which case no order is claimed anywhere in this screen.
     */
    private String mOrderNo;
    private ImageView mBackBtn;
    private ImageView mHeader;
    private TextView mTvName;
    private TextView mTvIntoBtn;
    private TextView mTvAttentBtn;
    private TextView mTvIntroduction;
    /**
     * Null until getAttentionInfo succeeds; the follow button ignores taps until then.
     */
    private AttentionInfoBean mAttentionInfoBean;
    /**
     * IM account of the followed party, set only in getAttentionInfo's success callback.
     */
    private String mImAccid;

    /**
     * Messages 0 and 1 come only from getNoPublicList, after a follow or unfollow request has
     * succeeded.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mTvIntoBtn.setVisibility(View.VISIBLE);
                mTvAttentBtn.setText(R.string.follow_cancel);

                if (!TextUtils.isEmpty(mOrderNo)) {

                    // Claims are de-duplicated by string match. For uid "12", attention id "7" and
                    // order "A9" the record is "127A9": if the stored value equals it, the claim
                    // is skipped; otherwise pick runs and the record overwrites the stored one.
                    String holdRecord = (String) SPUtil.get(PICK_RECORD, "");
                    String nowRecord = getUserInfo().getUid() + mAttentionId + mOrderNo;
                    if (!(TextUtils.isEmpty(holdRecord)) && nowRecord.equals(holdRecord)) {

                    } else {
                        pick(mOrderNo);
                        SPUtil.put(PICK_RECORD, nowRecord);
                    }
                }

                // After following, a CloseP2PBean event is posted and local chat history with the
                // account is cleared before a fresh P2P session opens; finish() removes this
                // screen from the back stack.
                EventBus.getDefault().post(new CloseP2PBean());
                NIMClient.getService(MsgService.class).clearChattingHistory(mImAccid, SessionTypeEnum.P2P);
                SessionHelper.initActionView(true);
                SessionHelper.startP2PSession(NoPublicActivity.this, mImAccid);
                finish();
            } else if (msg.what == 1) {
                mTvAttentBtn.setText(R.string.follow);
                mTvIntoBtn.setVisibility(View.GONE);
                // Unfollowing keeps the user here and posts a RecentContactsRefreshBean with
                // "DismissTeam".
                EventBus.getDefault().post(new RecentContactsRefreshBean("DismissTeam"));
            }
        }
    };

    /**
     * The order number may be null when the screen is opened only to view an account.
     */
    public static void startNoPublic(Context context, String attent_id, String attent_order_no) {
        Intent intent = new Intent(context, NoPublicActivity.class);
        intent.putExtra(ATTENT_ID_NAME, attent_id);
        intent.putExtra(ATTENT_ORDER_NO, attent_order_no);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_public);

        mAttentionId = getIntent().getStringExtra(ATTENT_ID_NAME);
        mOrderNo = getIntent().getStringExtra(ATTENT_ORDER_NO);
        // The intent extras are read first because initView captures the order number in its click
        // listener.
        initView(mOrderNo);
        getAttentionInfo();

        showFloat();
        // Both observer registrations are undone in onDestroy.
        ClickFloatObserver.mInstance().addOnClickFloatListener(this);
        OrderObserver.getInstance().addOrderObserver(this);
    }

    private void getAttentionInfo() {
        // Seconds since the epoch; the same value goes into the MD5 input and the "t" parameter.
        long time = System.currentTimeMillis() / 1000;
        PostRequest<String> postRequest = OkGo.post(CommonAPI.URL_IM_GetAttentionInfo);
        postRequest.params("sign", MD5.getStringMD5(getUserInfo().getUid() + getUserInfo().getAcctoken() + time));
        postRequest.params("uid", getUserInfo().getUid());
        postRequest.params("t", time);
        postRequest.params("atnId", mAttentionId);
        postRequest.execute(new StringDataCallBack<AttentionInfoBean>(NoPublicActivity.this, NoPublicActivity.this, AttentionInfoBean.class) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mDialogProgress.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mDialogProgress.dismiss();
            }

            @Override
            public void onSuccess(String code, String data, AttentionInfoBean attentionInfoBean) {
                super.onSuccess(code, data, attentionInfoBean);
                mAttentionInfoBean = attentionInfoBean;
                mImAccid = mAttentionInfoBean.getResult().getAtnIm();
                // Stores the attention id and photo URL in P2PMessageActivity's static fields
                // before any chat session is started from here.
                P2PMessageActivity.attention_id = mAttentionId;
                P2PMessageActivity.NoPublicAvatar = attentionInfoBean.getResult().getPhoto();

                // Each view is checked for null before it is filled.
                if (mHeader != null) {
                    GlideLoad.loadCircleImage(NoPublicActivity.this, attentionInfoBean.getResult().getPhoto(), mHeader);
                }
                if (mTvIntroduction != null) {
                    mTvIntroduction.setText(attentionInfoBean.getResult().getIntroduce());
                }
                if (mTvName != null) {
                    mTvName.setText(attentionInfoBean.getResult().getAtnName());
                }
                // Only "0" means not followed; any other value, null included, takes the followed
                // branch.
                if ("0".equals(attentionInfoBean.getResult().getIsFocuse())) {
                    mTvAttentBtn.setText(R.string.follow);
                    mTvIntoBtn.setVisibility(View.GONE);
                } else {
                    mTvIntoBtn.setVisibility(View.VISIBLE);
                    mTvAttentBtn.setText(R.string.follow_cancel);
                    // The jump to chat happens only when an order number was passed; a followed
                    // account with no order stays on this profile.
                    if (!TextUtils.isEmpty(mOrderNo)) {

                            String holdRecord = (String) SPUtil.get(PICK_RECORD, "");
                            String nowRecord = getUserInfo().getUid() + mAttentionId + mOrderNo;
                            if (!TextUtils.isEmpty(holdRecord) && nowRecord.equals(holdRecord)) {

                            } else {
                                pick(mOrderNo);
                                SPUtil.put(PICK_RECORD, nowRecord);
                            }
                        SessionHelper.initActionView(true);
                        SessionHelper.startP2PSession(NoPublicActivity.this, mImAccid);
                        finish();
                    }
                }
                // The progress dialog is dismissed on both branches; onError dismisses it too.
                mDialogProgress.dismiss();
            }
        });
    }

    /**
     * The order parameter carries the same value as mOrderNo.
     */
    private void initView(final String order) {
        mBackBtn = (ImageView) findViewById(R.id.activity_no_public_back);
        mHeader = (ImageView) findViewById(R.id.activity_no_public_header);
        mTvName = (TextView) findViewById(R.id.activity_no_public_name);
        mTvIntroduction = (TextView) findViewById(R.id.activity_no_public_introduction);
        mTvIntoBtn = (TextView) findViewById(R.id.activity_no_public_into);
        mTvAttentBtn = (TextView) findViewById(R.id.activity_no_public_attention);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvIntoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(order)) {

                    // This claim needs isFocuse to equal "1" exactly and the profile to be loaded;
                    // otherwise the chat still opens without a claim.
                    if (mAttentionInfoBean != null && "1".equals(mAttentionInfoBean.getResult().getIsFocuse())) {

                        String holdRecord = (String) SPUtil.get(PICK_RECORD, "");
                        String nowRecord = getUserInfo().getUid() + mAttentionId + order;
                        if (!TextUtils.isEmpty(holdRecord) && nowRecord.equals(holdRecord)) {

                        } else {
                            pick(order);
                            SPUtil.put(PICK_RECORD, nowRecord);
                        }
                    }
                }

                EventBus.getDefault().post(new CloseP2PBean());
                SessionHelper.initActionView(true);
                // mImAccid is set only by getAttentionInfo's success, so before that reply the
                // session is started with null.
                SessionHelper.startP2PSession(NoPublicActivity.this, mImAccid);
                finish();
            }
        });
        mTvAttentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAttentionInfoBean == null) {
                    return;
                }
                final long uploadTime = System.currentTimeMillis() / 1000;
                // Toggles the follow state: isFocuse "0" gives type "1" (follow); any other value
                // gives "0" (unfollow).
                final String type = "0".equals(mAttentionInfoBean.getResult().getIsFocuse()) ? "1" : "0";
                PostRequest<String> postRequest = OkGo.post(CommonAPI.URL_IM_Attention);
                postRequest.params("sign", MD5.getStringMD5(getUserInfo().getUid() + getUserInfo().getAcctoken() + uploadTime));
                postRequest.params("uid", getUserInfo().getUid());
                postRequest.params("t", uploadTime);
                postRequest.params("type", type);
                postRequest.params("atnId", mAttentionId);
                postRequest.execute(new StringDataCallBack<String>(NoPublicActivity.this, NoPublicActivity.this, String.class) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mDialogProgress.show();
                    }

                    @Override
                    public void onSuccess(String code, String data, String s1) {
                        // The local state is updated so the next tap toggles back without
                        // reloading. The progress dialog shown in onStart is dismissed by
                        // getNoPublicList's callback, not here.
                        mAttentionInfoBean.getResult().setIsFocuse(type);
                        getNoPublicList(type);
                        OrderObserver.getInstance().notifyListener("im_attention_new",-1,"");
                    }
                });
            }
        });
    }

    /**
     * 获取公众号列表
     *
     * @param type
     */
    private void getNoPublicList(final String type) {

        // Uses the user stored in SPUtil; with no stored user no request is made.
        SignInEntity.ResultBean resultBean = SPUtil.getUser();
        if (resultBean == null) {
            return;
        }

        long time = System.currentTimeMillis() / 1000;
        PostRequest<String> postRequest = OkGo.post(CommonAPI.URL_IM_GetAttention);
        postRequest.params("sign", MD5.getStringMD5(resultBean.getUid() + resultBean.getAcctoken() + time));
        postRequest.params("uid", resultBean.getUid());
        postRequest.params("t", time);

        postRequest.execute(new StringDataCallBack<AttentionBean>(NoPublicActivity.this, NoPublicActivity.this, AttentionBean.class) {
            @Override
            public void onSuccess(String code, String data, AttentionBean attentionBean) {
                // Only a non-empty list replaces Bears.mNoPublics; an empty reply keeps the
                // previous list.
                if (attentionBean != null) {
                    if (attentionBean.getResult().size() > 0) {
                        Bears.mNoPublics = attentionBean;
                    }
                }
                // type is trimmed before comparing; a value other than "1" or "0" sends no
                // message.
                if ("1".equals(type.trim())) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                } else if ("0".equals(type.trim())) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
                mDialogProgress.dismiss();
            }
        });
    }

    @Override
    public void onOrderListener(String action, int counton, String msg) {

    }
    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void showFail(String msg) {

    }


    /**
     * 拾取
     * @param orderNo
     */
    private void pick(String orderNo){
        // Signed like the other requests; on success the returned code is shown as a toast, and
        // errors get only the callback's default handling.
        long time = System.currentTimeMillis() / 1000;
        PostRequest<String> postRequest = OkGo.post(CommonAPI.URL_Transfer_Pick);
        postRequest.params("sign", MD5.getStringMD5(getUserInfo().getUid() + getUserInfo().getAcctoken() + time));
        postRequest.params("uid", getUserInfo().getUid());
        postRequest.params("t", time);
        postRequest.params("order_no", orderNo);
        postRequest.execute(new StringDataCallBack<String>(NoPublicActivity.this, NoPublicActivity.this, String.class) {
            @Override
            public void onSuccess(String code, String data, String s) {
                ShowToast.showShortToast(code);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from both observer singletons so they stop calling this finished activity.
        OrderObserver.getInstance().removeOrderObserver(this);
        ClickFloatObserver.mInstance().removeOnClickFloatListener(this);
    }
}
