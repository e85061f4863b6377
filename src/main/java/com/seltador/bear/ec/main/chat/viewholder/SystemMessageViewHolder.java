/*
 * Binds one friend-request system message to a row: the sender's avatar and display name, the
 * message text, and either agree and reject buttons or a result label. Taps go to the
 * SystemMessageListener set on the holder, which does the actual handling; the row changes only
 * when it is refreshed with the message's new status.
 */
package com.seltador.bear.ec.main.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * 系统通知（好友申请）的一行：申请人、附言，未处理时有同意和拒绝按钮，处理后显示结果
 */
public class SystemMessageViewHolder extends TViewHolder {

    /**
     * What the user did with a request.
     */
    public interface SystemMessageListener {
        void onAgree(SystemMessage message);

        void onReject(SystemMessage message);
    }

    private HeadImageView head;
    private TextView name;
    private TextView content;
    private TextView agree;
    private TextView reject;
    private TextView result;
    /**
     * Set by the owner; while null, the buttons do nothing.
     */
    private SystemMessageListener listener;

    public void setListener(SystemMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getResId() {
        return R.layout.s4_system_message_item;
    }

    @Override
    protected void inflate() {
        head = findView(R.id.s4_system_head);
        name = findView(R.id.s4_system_name);
        content = findView(R.id.s4_system_content);
        agree = findView(R.id.s4_system_agree);
        reject = findView(R.id.s4_system_reject);
        result = findView(R.id.s4_system_result);
    }

    @Override
    protected void refresh(Object item) {
        final SystemMessage message = (SystemMessage) item;
        head.loadBuddyAvatar(message.getFromAccount());
        name.setText(UserInfoHelper.getUserDisplayName(message.getFromAccount()));
        content.setText(message.getContent());
        // Only the init status counts as pending; every other status hides the buttons and shows
        // the result label.
        boolean pending = message.getStatus() == SystemMessageStatus.init;
        agree.setVisibility(pending ? View.VISIBLE : View.GONE);
        reject.setVisibility(pending ? View.VISIBLE : View.GONE);
        result.setVisibility(pending ? View.GONE : View.VISIBLE);
        // passed and declined get their own text, and any other status reads as expired. The label
        // is also set while pending, but it is hidden then.
        if (message.getStatus() == SystemMessageStatus.passed) {
            result.setText(R.string.s4_request_agreed);
        } else if (message.getStatus() == SystemMessageStatus.declined) {
            result.setText(R.string.s4_request_rejected);
        } else {
            result.setText(R.string.s4_request_expired);
        }
        // The listeners capture this refresh's message, so a reused row reports the message it now
        // shows.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree(message);
                }
            }
        });
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReject(message);
                }
            }
        });
    }
}
