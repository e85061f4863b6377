// Stand-in for the IM UI kit's chat message item: time, avatars, the sender's nick in team chats and a bubble around content that subclasses bind.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {
    /** Messages further apart than this get their own time line. */
    private static final long TIME_GAP = 5 * 60 * 1000L;

    protected Context context;
    protected IMMessage message;
    private FrameLayout contentContainer;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    protected abstract int getContentResId();

    /** Finds the content's views; runs after the content layout is inflated. */
    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_right_blue_bg;
    }

    /** A middle item (a tip) has no avatar and no bubble. */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isReceivedMessage() {
        return message.getFromAccount() != null && !message.getFromAccount().equals(NimUIKit.getAccount());
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) contentContainer.findViewById(id);
    }

    /**
     * This stub binds no send status, failure alert or read receipt, while the UI kit's message
     * item also shows the sending progress and an alert on a failed send.
     */
    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        message = data;
        context = holder.itemView.getContext();
        contentContainer = holder.getView(R.id.nim_kit_message_content);
        bindTime(holder.<TextView>getView(R.id.nim_kit_message_time), position);

        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        bindAvatar(holder.<ImageView>getView(R.id.nim_kit_message_avatar_left), !middle && received);
        bindAvatar(holder.<ImageView>getView(R.id.nim_kit_message_avatar_right), !middle && !received);
        // In team chats a received row names its sender.
        TextView nick = holder.getView(R.id.nim_kit_message_nick);
        boolean showNick = !middle && received && message.getSessionType() == SessionTypeEnum.Team;
        nick.setVisibility(showNick ? View.VISIBLE : View.GONE);
        if (showNick) {
            nick.setText(NimUIKit.getTeamNickName(message.getSessionId(), message.getFromAccount()));
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        lp.gravity = middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END;
        contentContainer.setLayoutParams(lp);
        int background = middle ? 0 : received ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }

        // Subclasses may pick their layout by direction, so it is inflated anew on every bind.
        contentContainer.removeAllViews();
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        bindContentView();
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    private void bindTime(TextView timeText, int position) {
        List<?> items = getAdapter().getData();
        boolean show = position == 0
                || message.getTime() - ((IMMessage) items.get(position - 1)).getTime() > TIME_GAP;
        timeText.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            timeText.setText(TimeUtil.getDateTimeString(message.getTime(), "yyyy-MM-dd HH:mm"));
        }
    }

    private void bindAvatar(ImageView avatar, boolean show) {
        avatar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        final String account = isReceivedMessage() ? message.getFromAccount() : NimUIKit.getAccount();
        String url = null;
        if (isReceivedMessage() && message.getSessionType() == SessionTypeEnum.P2P
                && !TextUtils.isEmpty(P2PMessageActivity.NoPublicAvatar)) {
            url = P2PMessageActivity.NoPublicAvatar;
        } else if (account != null) {
            UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
            url = user == null ? null : user.getAvatar();
        }
        Glide.with(context).load(url).placeholder(R.drawable.nim_kit_avatar_default).into(avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactEventListener listener = NimUIKit.getContactEventListener();
                if (listener != null && account != null) {
                    listener.onAvatarClick(context, 1, account);
                }
            }
        });
    }
}
