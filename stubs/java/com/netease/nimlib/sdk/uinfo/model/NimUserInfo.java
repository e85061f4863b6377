// Stand-in for the IM SDK's user profile.
package com.netease.nimlib.sdk.uinfo.model;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.EnumMap;
import java.util.Map;

/**
 * A concrete class over a field map here, while the SDK declares NimUserInfo as an interface. A
 * text field that was never set reads as null.
 */
public class NimUserInfo implements UserInfo {
    private final String account;
    private final Map<UserInfoFieldEnum, Object> fields = new EnumMap<>(UserInfoFieldEnum.class);

    public NimUserInfo(String account) {
        this.account = account;
    }

    public void setField(UserInfoFieldEnum field, Object value) {
        fields.put(field, value);
    }

    private String text(UserInfoFieldEnum field) {
        Object v = fields.get(field);
        return v == null ? null : v.toString();
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return text(UserInfoFieldEnum.Name);
    }

    @Override
    public String getAvatar() {
        return text(UserInfoFieldEnum.AVATAR);
    }

    public GenderEnum getGenderEnum() {
        Object v = fields.get(UserInfoFieldEnum.GENDER);
        if (v instanceof GenderEnum) {
            return (GenderEnum) v;
        }
        return GenderEnum.typeOfValue(v instanceof Number ? ((Number) v).intValue() : null);
    }

    public String getEmail() {
        return text(UserInfoFieldEnum.EMAIL);
    }

    public String getMobile() {
        return text(UserInfoFieldEnum.MOBILE);
    }

    public String getExtension() {
        return text(UserInfoFieldEnum.EXTEND);
    }

    /** The extension parsed as a JSON object, or null when it is empty or not an object. */
    public Map<String, Object> getExtensionMap() {
        String ext = getExtension();
        if (ext == null || ext.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(ext);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
