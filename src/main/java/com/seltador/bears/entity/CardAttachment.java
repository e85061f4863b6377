/*
 * A chat card message that carries one user's id, account, nickname, avatar URL, a public flag and
 * a mold string. parseData fills the fields from a JSON data object and packData writes them back
 * under the same six keys, so a packed card parses back to the same field values; the
 * CustomAttachment base wraps these with the Card type.
 */
package com.seltador.bears.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 名片消息
 */
public class CardAttachment extends CustomAttachment {
    // 解析json用
    private final String KEY_ID = "userId";
    private final String KEY_ACCOUNT = "account";
    private final String KEY_NAME = "nickName";
    private final String KEY_AVATAR = "avatarUrl";
    private final String KEY_IS_NO_PUBLIC = "isNoPublic";
    private final String KEY_MOLD = "mold";

    private String userId;
    private String account;
    private String nickName;
    private String avatarUrl;
    private boolean isNoPublic;
    private String mold;

    /**
     * Every instance, however built, is tagged with the Card type (7), which CustomAttachParser
     * uses to pick this class again when parsing.
     */
    public CardAttachment() {
        super(CustomAttachmentType.Card);
    }

    public CardAttachment(String userId, String account, String nickName, String avatarUrl, boolean isNoPublic, String mold) {
        // Calling this() first sets the Card type before the fields are filled.
        this();
        this.userId = userId;
        this.account = account;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.isNoPublic = isNoPublic;
        this.mold = mold;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing keys read as null for the strings and false for the flag, since getBooleanValue
        // returns a primitive.
        userId = data.getString(KEY_ID);
        account = data.getString(KEY_ACCOUNT);
        nickName = data.getString(KEY_NAME);
        avatarUrl = data.getString(KEY_AVATAR);
        isNoPublic = data.getBooleanValue(KEY_IS_NO_PUBLIC);
        mold = data.getString(KEY_MOLD);
    }

    @Override
    protected JSONObject packData() {
        // Null fields go in as null entries, which fastjson's default serialization leaves out of
        // the resulting string.
        JSONObject data = new JSONObject();
        data.put(KEY_ID, userId);
        data.put(KEY_ACCOUNT, account);
        data.put(KEY_NAME, nickName);
        data.put(KEY_AVATAR, avatarUrl);
        data.put(KEY_IS_NO_PUBLIC, isNoPublic);
        data.put(KEY_MOLD, mold);
        return data;
    }

    public boolean isNoPublic() {
        return isNoPublic;
    }

    public void setNoPublic(boolean isNoPublic) {
        this.isNoPublic = isNoPublic;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getMold() {
        return mold;
    }

    public void setMold(String mold) {
        this.mold = mold;
    }
}
