package com.netease.nim.uikit.utils;

/**
 * Posted to reload the recent contacts list; reason names what changed (e.g. "DismissTeam").
 */
public class RecentContactsRefreshBean {

    public final String reason;

    public RecentContactsRefreshBean(String reason) {
        this.reason = reason;
    }
}
