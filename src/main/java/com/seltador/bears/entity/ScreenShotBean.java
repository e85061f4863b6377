/*
 * Holds one screenshot notice: the uid, the chat it belongs to (sessionId plus sessionType) and
 * the text content. Each value is read and written through plain getters and setters, with no
 * checks.
 */
package com.seltador.bears.entity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * A screenshot notice kept as JSON until the app comes back to the foreground.
 */
public class ScreenShotBean {

    private String uid;
    private String sessionId;
    /**
     * Null until set, and the setter accepts null, so readers must check it before using it with
     * sessionId.
     */
    private SessionTypeEnum sessionType;
    private String content;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
