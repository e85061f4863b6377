/*
 * One selectable duration: label text, selected flag, numeric tag, and the session id, which the
 * constructor receives as type.
 */
package com.netease.nim.uikit.business;

public class TimedState {
    public String text;
    public boolean state;
    public int tag;
    public String sessionId;

    public TimedState(String text, boolean state, int tag, String type) {
        this.text = text;
        this.state = state;
        this.tag = tag;
        this.sessionId = type;
    }
}
