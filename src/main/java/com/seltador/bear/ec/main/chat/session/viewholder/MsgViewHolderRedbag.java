/*
 * Renders a red-packet chat message and shows its current status fetched from the server. The
 * holder picks a left or right layout by message direction and fills in the title, a send/receive
 * caption and an HH:mm time. It then posts a signed request with the packet's order number and
 * rewrites the state and caption from the returned status. The callback writes to the views only
 * if the holder still shows the attachment the request was made for. A tap opens DialogRedBag for
 * the current message, with rapid repeat taps dropped.
 */
package com.seltador.bear.ec.main.chat.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.team.activity.red.DialogRedBag;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.RedBagAttachment;
import com.seltador.bears.entity.RedBagDetailsBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderRedbag extends MsgViewHolderBase implements CallViewHelper {

    /**
     * All four views are found by id in whichever of the two layouts was inflated.
     */
    private TextView mTvTitle;

    private TextView mTvState;

    private TextView mTvReceived;

    private TextView mTvTime;

    public MsgViewHolderRedbag(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Received messages use the left layout and sent ones use the right layout.
        if (isReceivedMessage()) {
            return R.layout.nim_message_item_red_bag_left;
        } else {
            return R.layout.nim_message_item_red_bag_right;
        }
    }

    @Override
    protected void inflateContentView() {
        mTvTitle = (TextView) findViewById(R.id.nim_message_item_red_bag_title);
        mTvState = (TextView) findViewById(R.id.nim_message_item_red_bag_state);
        mTvReceived = (TextView) findViewById(R.id.nim_message_item_red_bag_received);
        mTvTime = (TextView) findViewById(R.id.nim_message_item_red_bag_time);
    }

    @Override
    protected void bindContentView() {
        if(message.getAttachment()==null){return;}
        RedBagAttachment attachment = (RedBagAttachment) message.getAttachment();
        mTvTitle.setText(attachment.getTitle());

        // Caption rule: if the creator is not the sending account, the caption is always
        // receive_rp; otherwise it is receive_rp for an incoming message and send_rp for an
        // outgoing one. For example, a packet you created and sent yourself shows send_rp, while
        // one a peer created and sent shows receive_rp.
        if (!TextUtils.equals(attachment.getCreator(), message.getFromAccount())) {
            mTvReceived.setText(R.string.receive_rp);
        } else {
            if (isReceivedMessage()) {
                mTvReceived.setText(R.string.receive_rp);
            } else {
                mTvReceived.setText(R.string.send_rp);
            }
        }
        mTvTime.setText(CommonUtils.longTime2String(message.getTime(),"HH:mm"));
        // Every bind issues a fresh status request; the state text is not reset here, so it keeps
        // its previous content until the reply arrives.
        getData(attachment);
    }

    private void getData(RedBagAttachment redBagAttachment) {
        SignInEntity.ResultBean user = SPUtil.getUser();
        // Whole seconds; the same value is hashed into sign and sent as t.
        long time = System.currentTimeMillis() / 1000;//timestamp
        // sign is the MD5 of uid, acctoken and t concatenated with no separators, e.g. uid "7",
        // token "ab", t 100 gives MD5("7ab100").
        OkGo.<String>post(CommonAPI.URL_GET_DATAIL)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + time))
                .params("uid", user.getUid())
                .params("t", time)
                .params("order_no", redBagAttachment.getOrderNo())
                .execute(new StringDataCallBack<RedBagDetailsBean>(context, this, RedBagDetailsBean.class) {
                    @Override
                    public void onSuccess(String msg, String code, RedBagDetailsBean redBagDetailsBean) {
                        super.onSuccess(msg, code, redBagDetailsBean);
                        // The holder may have been rebound to another message meanwhile.
                        if (message.getAttachment() != redBagAttachment) {
                            return;
                        }
                        // A null body leaves the views as they are; getResult is used without a
                        // null check.
                        if (redBagDetailsBean != null) {
                            RedBagDetailsBean.ResultBean redbag = redBagDetailsBean.getResult();
                            // Status "3" shows rp_expired, and the caption is recomputed with the
                            // same rule as in bindContentView.
                            if ("3".equals(redbag.getStatus())) {
                                // When the layout has no state view, neither the state nor the
                                // caption is updated.
                                if (mTvState != null) {
                                    if (!TextUtils.equals(redBagAttachment.getCreator(), message.getFromAccount())) {
                                        mTvReceived.setText(R.string.receive_rp);
                                    } else {
                                        if (isReceivedMessage()) {
                                            mTvReceived.setText(R.string.receive_rp);
                                        } else {
                                            mTvReceived.setText(R.string.send_rp);
                                        }
                                    }
                                    mTvState.setText(R.string.rp_expired);
                                }
                            } else if ("2".equals(redbag.getStatus())) {
                                if (mTvState != null) {
                                    if (!TextUtils.equals(redBagAttachment.getCreator(), message.getFromAccount())) {
                                        mTvReceived.setText(R.string.receive_rp);
                                        mTvState.setText(R.string.all_picked);
                                    } else {
                                        if (isReceivedMessage()) {
                                            mTvReceived.setText(R.string.receive_rp);
                                            mTvState.setText(R.string.all_picked);
                                        } else {
                                            mTvReceived.setText(R.string.send_rp);
                                            mTvState.setText(R.string.all_is_picked);
                                        }
                                    }
                                }
                            } else {
                                // Any other status, including null, shows check_rp.
                                if (mTvState != null) {
                                    mTvState.setText(R.string.check_rp);
                                    if (!TextUtils.equals(redBagAttachment.getCreator(), message.getFromAccount())) {
                                        mTvReceived.setText(R.string.receive_rp);
                                    } else {
                                        if (isReceivedMessage()) {
                                            mTvReceived.setText(R.string.receive_rp);
                                        } else {
                                            mTvReceived.setText(R.string.send_rp);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    @Override
    protected void onItemClick() {
        // Drops a tap that CommonUtils.isFastDoubleClick judges too soon after the previous one.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        DialogRedBag dialogRedBag = new DialogRedBag(context);
        // The attachment is read from the message at click time, so the dialog receives the
        // currently bound message.
        dialogRedBag.setData((RedBagAttachment) message.getAttachment());
        dialogRedBag.setMessage(message);
        dialogRedBag.show();
    }

    /**
     * Request failures reach this empty hook, so the state text stays unchanged; both getters
     * return null.
     */
    @Override
    public void showFail(String msg) {

    }

    @Override
    public Context getBaseContext() {
        return null;
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }
}
