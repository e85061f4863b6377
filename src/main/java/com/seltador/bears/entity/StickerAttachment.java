package com.seltador.bears.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 贴图表情消息: the body is kept as received and packed back unchanged.
 */
public class StickerAttachment extends CustomAttachment {

    private JSONObject data;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
