// Stand-in for the IM SDK's team (group chat).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.impl.Store;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * A class backed by a field map in this stub, where the SDK declares Team as an interface. The
 * member count and isMyTeam are worked out from the shared Store on every call.
 */
public class Team implements Serializable {
    private final String id;
    private final TeamTypeEnum type;
    private final String creator;
    private final long createTime = System.currentTimeMillis();
    private final Map<TeamFieldEnum, Serializable> fields = new EnumMap<>(TeamFieldEnum.class);

    public Team(String id, TeamTypeEnum type, String creator) {
        this.id = id;
        this.type = type;
        this.creator = creator;
    }

    public void setField(TeamFieldEnum field, Serializable value) {
        fields.put(field, value);
    }

    private String text(TeamFieldEnum field) {
        Object v = fields.get(field);
        return v == null ? null : v.toString();
    }

    public String getId() {
        return id;
    }

    public TeamTypeEnum getType() {
        return type;
    }

    public String getCreator() {
        return creator;
    }

    public String getName() {
        return text(TeamFieldEnum.Name);
    }

    public String getIcon() {
        return text(TeamFieldEnum.ICON);
    }

    public String getIntroduce() {
        return text(TeamFieldEnum.Introduce);
    }

    public String getAnnouncement() {
        return text(TeamFieldEnum.Announcement);
    }

    public String getExtension() {
        return text(TeamFieldEnum.Extension);
    }

    public TeamUpdateModeEnum getTeamUpdateMode() {
        Object v = fields.get(TeamFieldEnum.TeamUpdateMode);
        return v instanceof TeamUpdateModeEnum ? (TeamUpdateModeEnum) v : TeamUpdateModeEnum.Manager;
    }

    public int getMemberCount() {
        return Store.get().teamMembers(id).size();
    }

    public boolean isMyTeam() {
        return Store.get().teamMembers(id).containsKey(Store.get().current);
    }
}
