/*
 * Wraps one IMMessage so it can be passed around as a single event object.
 */
package com.netease.nim.uikit.business;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 阅后即焚事件
 */

public class TimedNotify {
    public IMMessage message;
    public TimedNotify(IMMessage message) {
        this.message = message;
    }
}
