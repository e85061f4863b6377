/*
 * Shows a red packet from a team chat message and lets the user open it. initView wires the two
 * buttons and immediately calls getData, which reads the attachment's order number with no null
 * check, so setData must be called before initView runs. The click paths also read the message's
 * session id. getData posts a signed detail request, then shows the sender's avatar and team
 * nickname, stores coin name and pack type, and chooses which of the open button, type line and
 * details link are visible. Opening posts a signed pick request; on success, or on error status
 * 40111, it starts the details screen with the stored values and dismisses the dialog.
 */
package com.seltador.bear.ec.main.chat.team.activity.red;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.entity.RedBagAttachment;
import com.seltador.bears.entity.RedBagDetailsBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogRedBag extends BaseDialog implements CallViewHelper {

    private CircleImageView mHeader;
    private TextView mTvName;
    private TextView mTvType;
    private TextView mTvTitle;

    private TextView mTvChaiBtn;
    private TextView mTvDetails;

    /**
     * Supplies the order number and creator sent to the server and to the details screen.
     */
    private RedBagAttachment mRedBagAttachment;
    private IMMessage mIMMessage;
    /**
     * Filled only when the detail response arrives; until then both are null and are forwarded as
     * they are if the user moves on first.
     */
    private String mConinName;
    private String mPackType;

    @Override
    protected int centerViewId() {
        return R.layout.dialog_red_bag;
    }

    public DialogRedBag(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mHeader = findViewById(R.id.dialog_red_bag_header);
        mTvName = findViewById(R.id.dialog_red_bag_name);
        mTvType = findViewById(R.id.dialog_red_bag_type);
        mTvTitle = findViewById(R.id.dialog_red_bag_title);
        mTvChaiBtn = findViewById(R.id.dialog_red_bag_chai);
        mTvDetails = findViewById(R.id.dialog_red_bag_details);
        mTvChaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that isFastClick reports are dropped, so a quick double tap does not send
                // two pick requests.
                if (ClickCheckUtil.isFastClick()) {
                    return;
                } else {
                    pickFromTeam();
                }
            }
        });

        mTvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickCheckUtil.isFastClick()) {
                    return;
                } else {
                    // Passes an empty amount because nothing is picked on this path.
                    RedBagDetailsActivity.start(getContext(),
                            mRedBagAttachment.getOrderNo(),
                            "",
                            mRedBagAttachment.getCreator(),
                            mIMMessage.getSessionId(),
                            mConinName,
                            mPackType);
                    dismiss();
                }
            }
        });
        getData();
    }

    private void pickFromTeam() {
        SignInEntity.ResultBean user = SPUtil.getUser();
        // Time in seconds. The sign is the MD5 of uid, access token and this same value joined in
        // that order, so "t" and "sign" must both come from one reading of l.
        long l = System.currentTimeMillis() / 1000L;
        PostRequest<String> stringPostRequest = OkGo.<String>post(CommonAPI.URL_PICK_FROM_TEAM)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + l))
                .params("uid", user.getUid())
                .params("t", l)
                .params("order_no", mRedBagAttachment.getOrderNo())
                .params("team_id", mIMMessage.getSessionId());
        // This dialog is passed as the CallViewHelper, but its getViewHeleper and getBaseContext
        // return null and showFail does nothing.
        stringPostRequest.execute(new StringDataCallBack<String>(getContext(), this, String.class) {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only status 40111 leads on to the details screen, with an empty amount. Any
                // other error leaves the dialog open.
                int statusCode = DataHandler.getStatusCode(response);
                if (40111 == statusCode) {
                    RedBagDetailsActivity.start(getContext(),
                            mRedBagAttachment.getOrderNo(),
                            "",
                            mRedBagAttachment.getCreator(),
                            mIMMessage.getSessionId(),
                            mConinName,
                            mPackType);
                    dismiss();
                }
            }

            @Override
            public void onSuccess(String bizCode, String result, String msg) {
                super.onSuccess(bizCode, result, msg);
                JSONObject jsonObject = null;
                try {
                    // The amount is read from the nested "result" object of the raw response and
                    // handed to the details screen.
                    jsonObject = new JSONObject(result);
                    JSONObject json = jsonObject.optJSONObject("result");
                    String amount = json.optString("amount");
                    RedBagDetailsActivity.start(getContext(), mRedBagAttachment.getOrderNo(), amount,
                            mRedBagAttachment.getCreator(), mIMMessage.getSessionId(), mConinName, mPackType);
                    dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Must be called before the views are built, because getData dereferences this attachment at
     * once.
     */
    public void setData(RedBagAttachment redBagAttachment) {
        this.mRedBagAttachment = redBagAttachment;
    }

    /**
     * The message supplies the team id (session id) and the sender whose avatar and nickname are
     * shown.
     */
    public void setMessage(IMMessage imMessage) {
        this.mIMMessage = imMessage;
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public Context getBaseContext() {
        return null;
    }

    @Override
    public void showFail(String errCode) {

    }

    /**
     * Uses the same sign scheme as pickFromTeam but without a team id; the response drives the
     * whole layout of the dialog.
     */
    private void getData() {
        SignInEntity.ResultBean user = SPUtil.getUser();
        long l = System.currentTimeMillis() / 1000L;
        PostRequest<RedBagDetailsBean> stringPostRequest = OkGo.<RedBagDetailsBean>post(CommonAPI.URL_GET_DATAIL)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + l))
                .params("uid", user.getUid())
                .params("t", l)
                .params("order_no", mRedBagAttachment.getOrderNo());
        stringPostRequest.execute(new StringDataCallBack<RedBagDetailsBean>(getContext(), this, RedBagDetailsBean.class) {
            @Override
            public void onSuccess(String bizCode, String json, RedBagDetailsBean result) {
                super.onSuccess(bizCode, json, result);
                // The view check skips updates when the views were never found, and mIMMessage is
                // needed to find the sender.
                if (result != null && mHeader != null && mIMMessage != null) {
                    // Avatar and nickname belong to the account that sent the message, not to the
                    // current user.
                    UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(mIMMessage.getFromAccount());
                    GlideLoad.loadImage(getContext(), userInfo.getAvatar(), mHeader);
                    String teamNickName = NimUIKit.getTeamNickName(mIMMessage.getSessionId(), mIMMessage.getFromAccount());
                    mTvName.setText(teamNickName);
                    RedBagDetailsBean.ResultBean resultBean = result.getResult();
                    // Kept for the later pick and details launches, which forward them to the
                    // details screen.
                    mConinName = resultBean.getCoin_name();
                    mPackType = resultBean.getPack_type();
                    // When the user can pick, status "3" or "2" hides the button and type line and
                    // shows the details link with a fixed title; any other status shows the button
                    // and type line with the packet's own title. When the user cannot pick, the
                    // button is always hidden and the details link and type line shown. For
                    // example, can_pick false with status "1" shows the packet title and no open
                    // button.
                    if (resultBean.isCan_pick()) {
                        if ("3".equals(resultBean.getStatus())) {
                            if (mTvChaiBtn != null) {
                                mTvChaiBtn.setVisibility(View.GONE);
                                mTvType.setVisibility(View.GONE);
                                mTvDetails.setVisibility(View.VISIBLE);
                                mTvTitle.setText(com.seltador.bear.ec.R.string.rp_over_24h_expired);
                            }
                        } else if ("2".equals(resultBean.getStatus())) {
                            if (mTvChaiBtn != null) {
                                mTvChaiBtn.setVisibility(View.GONE);
                                mTvType.setVisibility(View.GONE);
                                mTvDetails.setVisibility(View.VISIBLE);
                                mTvTitle.setText(com.seltador.bear.ec.R.string.too_later_rp_over);
                            }
                        } else {
                            if (mTvChaiBtn != null) {
                                mTvChaiBtn.setVisibility(View.VISIBLE);
                                mTvType.setVisibility(View.VISIBLE);
                                mTvDetails.setVisibility(View.GONE);
                                mTvTitle.setText(resultBean.getTitle());
                            }
                        }
                    } else {
                        if ("3".equals(resultBean.getStatus())) {
                            if (mTvChaiBtn != null) {
                                mTvChaiBtn.setVisibility(View.GONE);
                                mTvDetails.setVisibility(View.VISIBLE);
                                mTvType.setVisibility(View.VISIBLE);
                                mTvTitle.setText(com.seltador.bear.ec.R.string.rp_over_24h_expired);
                            }
                        } else if ("2".equals(resultBean.getStatus())) {
                            if (mTvChaiBtn != null) {
                                mTvChaiBtn.setVisibility(View.GONE);
                                mTvDetails.setVisibility(View.VISIBLE);
                                mTvType.setVisibility(View.VISIBLE);
                                mTvTitle.setText(com.seltador.bear.ec.R.string.too_later_rp_over);
                            }
                        } else {
                            if (mTvChaiBtn != null) {
                                mTvChaiBtn.setVisibility(View.GONE);
                                mTvDetails.setVisibility(View.VISIBLE);
                                mTvType.setVisibility(View.VISIBLE);
                                mTvTitle.setText(resultBean.getTitle());
                                mTvType.setText(com.seltador.bear.ec.R.string.send_one_rp);
                            }
                        }
                    }
                    // Runs after every branch above, so the type line always ends with one of
                    // these two texts. The visibility set by the branches is kept.
                    if (mTvType != null) {
                        if (resultBean.isIs_only_user_list()) {
                            mTvType.setText(com.seltador.bear.ec.R.string.send_on_rp_only);
                        } else {
                            mTvType.setText(com.seltador.bear.ec.R.string.send_one_rp);
                        }
                    }
                }
            }
        }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }
}
