/*
 * Renders a chat message that carries a transfer attachment as a card showing the coin name and
 * amount, the send time, a direction label and a status remark with a matching header colour. The
 * status comes from a value cached in SPUtil under the order number when one exists. Otherwise
 * bindContentView posts a signed request for the order details, and its callback caches any status
 * that differs from the attachment's before applying it through setState. Because holders are
 * reused, the callback checks that the holder still shows the same order before touching the
 * views. Tapping the card opens PendingConfirmationActivity for that order.
 */
package com.seltador.bear.ec.main.chat.session.viewholder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.pay.PendingConfirmationActivity;
import com.seltador.bear.ec.pay.bean.PendingBean;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.TransferAttachment;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MsgViewHolderTransfer extends MsgViewHolderBase {

    private TextView mTvAmount;
    private TextView mTvRemark;
    private TextView mTvState;
    private TextView mTvTime;
    private RelativeLayout mTopBg;

    /**
     * Set on every bind and click; setState and the network callback read it to get the creator,
     * the title and the order the holder currently shows.
     */
    private TransferAttachment attachment;

    public MsgViewHolderTransfer(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_red;
    }

    @Override
    protected void inflateContentView() {
        mTvAmount = findViewById(R.id.nim_message_item_red_number);
        mTvRemark = findViewById(R.id.nim_message_item_red_remark);
        mTvState = findViewById(R.id.nim_message_item_red_state);
        mTvTime = findViewById(R.id.nim_message_item_red_time);
        mTopBg = findViewById(R.id.nim_message_item_red_top_bg);
    }

    @Override
    protected void bindContentView() {
        attachment = (TransferAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        mTvAmount.setText(attachment.getCoinName() + "  " + attachment.getAmount());
        mTvTime.setText(CommonUtils.longTime2String(message.getTime(), ""));
        // A non-empty cached value is a status recorded by an earlier server reply, so the request
        // below is skipped and that status is shown directly.
        String localSaveState = (String) SPUtil.get(attachment.getOrderNo(), "");
        if (!TextUtils.isEmpty(localSaveState)) {
            // 有修改过的状态
            setState(localSaveState);
        } else {
            final String orderNo = attachment.getOrderNo();
            // Status carried inside the message itself, kept so the callback can tell whether the
            // server's status is new and worth caching.
            final String sta = attachment.getStatus();
            SignInEntity.ResultBean user = SPUtil.getUser();
            // Timestamp in seconds; the sign is the MD5 of uid, access token and this timestamp
            // concatenated, and the same value is sent as t.
            long time = System.currentTimeMillis() / 1000;
            OkGo.<String>post(CommonAPI.URL_Transfer_Details)
                    .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + time))
                    .params("uid", user.getUid())
                    .params("t", time)
                    .params("order_no", attachment.getOrderNo())
                    .execute(new StringDataCallBack<PendingBean>(context, null, PendingBean.class) {
                        @Override
                        public void onSuccess(String message, String code, PendingBean data) {
                            super.onSuccess(message, code, data);
                            if (mTvRemark == null)
                                return;
                            // Only a changed status is cached, so later binds of this order read
                            // it from storage instead of querying again.
                            if (!data.getResult().getStatus().equals(sta)) {
                                // 状态发生改变
                                SPUtil.put(orderNo, data.getResult().getStatus());
                            }
                            // The reused holder may now show another message, and applying this
                            // order's status to it would display the wrong state.
                            if (attachment == null || !TextUtils.equals(orderNo, attachment.getOrderNo()))
                                return;
                            setState(data.getResult().getStatus());
                        }
                    });
        }
        // Label by direction: a creator different from the sender gives the received text, an
        // equal one the sent text; if either is null the label is left as it was.
        if (attachment.getCreator() != null && message.getFromAccount() != null) {
            if (!attachment.getCreator().equals(message.getFromAccount()))
            // 收款
            {
                mTvState.setText(R.string.transfer_received);
            } else if (attachment.getCreator().equals(message.getFromAccount()))
            // 转账
            {
                mTvState.setText(R.string.send_transfer);
            }
        }
    }

    /**
     * 设置显示状态
     *
     * @param status 状态
     */
    private void setState(String status) {
        // Status "-1" means timed out, "2" or "102" means picked up, and any other value,
        // including an empty one, falls to the normal branch.
        if ("-1".equals(status)) {
            mTvRemark.setText(R.string.timeout);
            mTopBg.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FDD0A9));
        } else if ("2".equals(status) || ("102".equals(status) && !"-1".equals(status))) {
            // 已领取
            if (!TextUtils.equals(attachment.getCreator(), message.getFromAccount())) {
                mTvRemark.setText(R.string.picked);
            } else if (TextUtils.equals(attachment.getCreator(), message.getFromAccount())) {
                mTvRemark.setText(R.string.has_picket);
            }
            mTopBg.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FDD0A9));
        } else {
            // 正常状态
            mTopBg.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6A65F));
            // With no title the remark names the direction: a sender other than the creator, or a
            // received message, gets the to-you text; otherwise the sent text is followed by the
            // peer's display name for this P2P session.
            if (TextUtils.isEmpty(attachment.getTitle())) {
                if (!TextUtils.equals(attachment.getCreator(), message.getFromAccount())) {
                    mTvRemark.setText(R.string.transfer_to_you);
                } else if (isReceivedMessage()) {
                    mTvRemark.setText(R.string.transfer_to_you);
                } else {
                    mTvRemark.setText(context.getString(R.string.transfer_to_xx) +
                            UserInfoHelper.getUserTitleName(message.getSessionId(), SessionTypeEnum.P2P));
                }
            } else {
                mTvRemark.setText(context.getString(R.string.remark_colon) + attachment.getTitle());
            }
        }

    }

    @Override
    protected void onItemClick() {
        // Ignores the tap when CommonUtils reports a fast repeated click.
        if (CommonUtils.isFastDoubleClick())
            return;
        // Reads the attachment from the current message instead of relying on the field left by
        // the last bind.
        attachment = (TransferAttachment) message.getAttachment();
        if (attachment == null)
            return;
        String toName = UserInfoHelper.getUserTitleName(message.getSessionId(), SessionTypeEnum.P2P);   // 获取对方名字
        PendingConfirmationActivity.start2PendingConfirmationActivity(context, isReceivedMessage(),
                attachment.getOrderNo(), toName);
    }

}
