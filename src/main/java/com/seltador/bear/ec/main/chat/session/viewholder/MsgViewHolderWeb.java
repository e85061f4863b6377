/*
 * Renders a chat message that carries a web attachment as a link card with a title, a URL and an
 * image loaded through GlideLoad. Tapping it asks for confirmation first. On confirmation the URL
 * is posted on the default EventBus, as a WebBean when it contains "#float_webview" and as a
 * SearchBean otherwise, and then the hosting Activity is finished.
 */
package com.seltador.bear.ec.main.chat.session.viewholder;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.seltador.bear.ec.R;
import com.seltador.bears.dialog.DefaultCommonDialog;
import com.seltador.bears.entity.SearchBean;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.entity.WebBean;
import com.seltador.bears.util.image.GlideLoad;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderWeb extends MsgViewHolderBase {

    private AppCompatImageView avatar;
    private AppCompatTextView name;
    private AppCompatTextView url;

    /**
     * Replaced on each bind; the dialog's confirm handler reads its URL when the user accepts.
     */
    private WebAttachment attachment;

    public MsgViewHolderWeb(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_web;
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.avatar);
        name = findViewById(R.id.name);
        url = findViewById(R.id.url);
        // Caps the image width at the same maximum edge that MsgViewHolderThumbBase uses for
        // thumbnails.
        avatar.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
    }

    @Override
    protected void bindContentView() {
        attachment = (WebAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        // An empty URL clears the title, URL and image views.
        if (!TextUtils.isEmpty(attachment.getUrl())) {
            loadCard();
        } else {
            name.setText("");
            url.setText("");
            // Cancelling the Glide request first keeps a load started for a previous message in
            // this reused holder from setting the image after it is blanked.
            Glide.with(context).clear(avatar);
            avatar.setImageDrawable(null);
        }
    }

    private void loadCard() {
        name.setText(attachment.getTitle());
        url.setText(attachment.getUrl());

        GlideLoad.loadImage(context, attachment.getImage(), avatar);
    }

    @Override
    protected void onItemClick() {
        DefaultCommonDialog.Builder builder = new DefaultCommonDialog.Builder(context);
        builder.setMessage(context.getString(R.string.whether_jump));
        builder.setPositiveButton(context.getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The marker in the URL chooses the event type; the cast on finishing
                        // below requires the holder's context to be an Activity.
                        if (attachment.getUrl().contains("#float_webview")) {
                            EventBus.getDefault().post(new WebBean(attachment.getUrl()));
                        } else {
                            EventBus.getDefault().post(new SearchBean(attachment.getUrl()));
                        }
                        ((Activity) context).finish();
                    }
                });

        builder.setNegativeButton(context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }

    /**
     * Bubble drawables: white for the left side and blue for the right side.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_right_blue_bg;
    }
}
