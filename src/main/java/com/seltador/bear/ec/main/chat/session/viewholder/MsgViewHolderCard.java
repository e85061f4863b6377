/*
 * Renders a chat message whose attachment is a CardAttachment as a contact card, with an avatar, a
 * nickname and a label for the card type, and opens either a NoPublicActivity page or a user
 * profile when tapped. inflateContentView looks up the views once. bindContentView stores the
 * attachment in a shared field and calls loadCard to fill the views. onItemClick reads that same
 * field, so a tap acts on whichever message was bound last and then posts an ObserverCardBean to
 * EventBus.
 */
package com.seltador.bear.ec.main.chat.session.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.contact.activity.UserProfileActivity;
import com.seltador.bear.ec.pay.NoPublicActivity;
import com.seltador.bears.entity.CardAttachment;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.event.ObserverCardBean;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderCard extends MsgViewHolderBase implements CallViewHelper {
    /**
     * Reassigned on every bind and read by onItemClick; it becomes null when the bound message has
     * no attachment.
     */
    private CardAttachment attachment;
    private ImageView avatar;
    private AppCompatTextView mold;
    private AppCompatTextView name;
    private AppCompatTextView count;

    public MsgViewHolderCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_card;
    }

    @Override
    protected void inflateContentView() {
        avatar = (ImageView) findViewById(R.id.avatar);
        name = (AppCompatTextView) findViewById(R.id.name);
        count = (AppCompatTextView) findViewById(R.id.count);
        mold = (AppCompatTextView) findViewById(R.id.mold);

        // Both the avatar and the label are capped at the same maximum edge that
        // MsgViewHolderThumbBase reports.
        avatar.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
        mold.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
    }

    @Override
    protected void bindContentView() {
        attachment = (CardAttachment) message.getAttachment();
        // Returns before touching any view, so the views keep whatever an earlier bind put in
        // them.
        if(attachment==null){return;}
        String id = attachment.getUserId();
        String accid = attachment.getMold();

        // The card is drawn when either the user id or the mold is non-empty; with both empty
        // nothing is bound.
        if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(accid)) {
            loadCard();
        }
    }

    private void loadCard() {
        // The provider's result is cast to NimUserInfo, and the show_username extension is used
        // when present, otherwise an empty string.
        if (NimUIKit.getUserInfoProvider().getUserInfo(attachment.getUserId()) != null) {
            NimUserInfo userInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(attachment.getUserId());
            String userName = "";
            if (userInfo.getExtensionMap() != null && userInfo.getExtensionMap().get("show_username") != null) {
                userName = (String) userInfo.getExtensionMap().get("show_username");
            }
            count.setText(userName);
        }
        // count is hidden on every path after this, so the name set above is not displayed.
        count.setVisibility(View.GONE);
        // Cleared here and overwritten below by either the public or the person label.
        mold.setText("");
        name.setText(attachment.getNickName());

        // Non-public cards get an avatar with 10-pixel rounded corners and NoPublic cards get a
        // circular crop; both show the default avatar placeholder while the image loads.
        if (!attachment.isNoPublic()) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
            Glide.with(context)
                    .load(attachment.getAvatarUrl())
                    .placeholder(R.drawable.nim_avatar_default)
                    .apply(requestOptions).into(avatar);
        } else {
            count.setVisibility(View.GONE);
            Glide.with(context)
                    .load(attachment.getAvatarUrl())
                    .placeholder(R.drawable.nim_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar);
        }
        if (attachment.isNoPublic()) {
            mold.setText(R.string.public_name_card);
        } else {
            mold.setText(R.string.person_card);
        }
    }

    @Override
    protected void onItemClick() {
        if(attachment==null){return;}
        if (attachment.isNoPublic()) {
            NoPublicActivity.startNoPublic(context, attachment.getUserId(), "");
        } else {
            UserProfileActivity.start(context, attachment.getUserId(), null);
        }
        // Posted after the activity has been started, with false as the bean's value.
        EventBus.getDefault().post(new ObserverCardBean(false));

    }

    /**
     * Received bubbles use the white background and sent bubbles use the blue one.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_right_blue_bg;
    }

    /**
     * These CallViewHelper hooks do nothing: failures are ignored and both getters return null.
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
