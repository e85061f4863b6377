/*
 * Adds a chat-panel action that sends a web-link card, a custom message whose attachment carries a
 * title, a link address and a preview image, into the current conversation.
 */
package com.seltador.bear.ec.main.chat.session.action;

import com.seltador.bear.ec.R;
import com.seltador.bears.entity.WebAttachment;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 网页分享
 */

public class WebAction extends BaseAction {

    public WebAction() {
        super(R.drawable.nim_message_plus_location_normal, R.string.qr_code);
    }

    @Override
    public void onClick() {
        WebAttachment webAttachment = new WebAttachment();
        webAttachment.setTitle("简书");
        webAttachment.setUrl("https://www.jianshu.com/p/9d7b442a8891");
        webAttachment.setImage("https://upload-images.jianshu.io/upload_images/3980862-bf2fa455a6e1cf99.png");
        // The attachment's title is also the message's text content, and the account and session
        // type come from the conversation this action belongs to.
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), webAttachment.getTitle(), webAttachment);
        sendMessage(message);
    }
}
