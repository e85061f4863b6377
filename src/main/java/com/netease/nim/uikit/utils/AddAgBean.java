package com.netease.nim.uikit.utils;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Posted when a friend request is handled: whether it was agreed, and the greeting sent to the new
 * friend (null on a reject).
 */
public class AddAgBean {

    public final IMMessage message;
    public final boolean agreed;

    public AddAgBean(IMMessage message, boolean agreed) {
        this.message = message;
        this.agreed = agreed;
    }
}
