package com.netease.nim.uikit.event;

/**
 * Posted when a card message has been tapped and the profile it names opened.
 */
public class ObserverCardBean {

    public final boolean show;

    public ObserverCardBean(boolean show) {
        this.show = show;
    }
}
