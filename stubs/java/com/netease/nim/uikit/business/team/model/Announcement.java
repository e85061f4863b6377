// Stand-in for the IM UI kit's team announcement: one entry of the team's announcement field.
package com.netease.nim.uikit.business.team.model;

import java.io.Serializable;

public class Announcement implements Serializable {
    private final String teamId;
    private final String creator;
    private final String content;
    private final long time;

    /** time is in seconds. */
    public Announcement(String teamId, String creator, String content, long time) {
        this.teamId = teamId;
        this.creator = creator;
        this.content = content;
        this.time = time;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getCreator() {
        return creator;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
