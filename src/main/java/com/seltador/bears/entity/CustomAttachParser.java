/*
 * Turns a message attachment JSON string of the form {"type": n, "data": {...}} into a
 * CustomAttachment subclass chosen by type; packData builds that same wrapper when attachments
 * serialize themselves.
 */
package com.seltador.bears.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息解析
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing or non-integer type makes this line throw, and the catch below turns that
            // into a null result.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.RedPacket:
                    attachment = new RedBagAttachment();
                    break;
                case CustomAttachmentType.Card:
                    attachment = new CardAttachment();
                    break;
                case CustomAttachmentType.Transfer:
                    attachment = new TransferAttachment();
                    break;
                case CustomAttachmentType.TransferPublic:
                    attachment = new TransferAttachment();
                    break;
                case CustomAttachmentType.TeamRedPacket:
                    attachment = new RedBagAttachment();
                    break;
                // Any type not listed, such as SnapChat, Guess, RTS or OpenedRedPacket, falls back
                // to WebAttachment; type 9 or 11 gives a TransferAttachment, and 5 or 103 a
                // RedBagAttachment.
                default:
                    attachment = new WebAttachment();
                    break;
            }

            attachment.fromJson(data);
        } catch (Exception e) {
        }

        // Null if the JSON or type lookup failed; if fromJson itself threw, the partly filled
        // attachment is returned.
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // With null data the key is omitted, giving {"type":7}; parse then passes null to
        // fromJson, which skips parsing.
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
