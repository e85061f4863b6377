// Stand-in for the IM SDK's team member.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.impl.Store;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.io.Serializable;

/**
 * A class in this stub, where the SDK declares TeamMember as an interface.
 */
public class TeamMember implements Serializable {
    private final String tid;
    private final String account;
    private final TeamMemberType type;
    private final long joinTime = System.currentTimeMillis();
    private String teamNick;

    public TeamMember(String tid, String account, TeamMemberType type) {
        this.tid = tid;
        this.account = account;
        this.type = type;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }

    public TeamMemberType getType() {
        return type;
    }
}
