// In-memory IM stand-in: teams and their members.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TeamImpl implements TeamService {
    private final Store s;

    TeamImpl(Store s) {
        this.s = s;
    }

    private TeamMember mine(String tid) {
        return s.current == null ? null : s.teamMembers(tid).get(s.current);
    }

    /** 0 when the current account may act on the team, else the failure code. */
    private int check(String tid, boolean manage) {
        if (!s.teams.containsKey(tid)) {
            return ResponseCode.RES_ENONEXIST;
        }
        TeamMember me = mine(tid);
        if (me == null || manage && me.getType() == TeamMemberType.Normal) {
            return ResponseCode.RES_FORBIDDEN;
        }
        return 0;
    }

    @Override
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> accounts) {
        if (s.current == null) {
            return NimFuture.fail(ResponseCode.RES_FORBIDDEN);
        }
        // Ids are 100000 plus the store's shared counter, which also numbers system messages, so
        // they are unique in this process but not consecutive.
        Team team = new Team(String.valueOf(100000 + ++s.seq), type, s.current);
        if (fields != null) {
            for (Map.Entry<TeamFieldEnum, Serializable> e : fields.entrySet()) {
                team.setField(e.getKey(), e.getValue());
            }
        }
        Map<String, TeamMember> m = new LinkedHashMap<>();
        m.put(s.current, new TeamMember(team.getId(), s.current, TeamMemberType.Owner));
        s.teams.put(team.getId(), team);
        s.members.put(team.getId(), m);
        // Every listed account joins at once and none is ever reported as failed, where the SDK's
        // server decides who is added.
        join(team.getId(), accounts);
        return NimFuture.ok(new CreateTeamResult(team, new ArrayList<String>()));
    }

    private List<String> join(String tid, List<String> accounts) {
        List<String> added = new ArrayList<>();
        Map<String, TeamMember> m = s.members.get(tid);
        for (String a : accounts == null ? new ArrayList<String>() : accounts) {
            if (!m.containsKey(a)) {
                s.account(a);
                m.put(a, new TeamMember(tid, a, TeamMemberType.Normal));
                added.add(a);
            }
        }
        return added;
    }

    @Override
    public InvocationFuture<Team> queryTeam(String teamId) {
        Team t = s.teams.get(teamId);
        return t == null ? NimFuture.<Team>fail(ResponseCode.RES_ENONEXIST) : NimFuture.ok(t);
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        return s.teams.get(teamId);
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        return NimFuture.ok(queryTeamListBlock());
    }

    @Override
    public List<Team> queryTeamListBlock() {
        List<Team> list = new ArrayList<>();
        for (Team t : s.teams.values()) {
            if (t.isMyTeam()) {
                list.add(t);
            }
        }
        return list;
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        if (!s.teams.containsKey(teamId)) {
            return NimFuture.fail(ResponseCode.RES_ENONEXIST);
        }
        return NimFuture.ok(new ArrayList<>(s.teamMembers(teamId).values()));
    }

    @Override
    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        return s.teamMembers(teamId).get(account);
    }

    @Override
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        Team t = s.teams.get(teamId);
        int code = check(teamId, t != null && t.getTeamUpdateMode() == TeamUpdateModeEnum.Manager);
        if (code != 0) {
            return NimFuture.fail(code);
        }
        t.setField(field, value);
        return NimFuture.ok(null);
    }

    @Override
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        int code = check(teamId, false);
        return code != 0 ? NimFuture.<List<String>>fail(code) : NimFuture.ok(join(teamId, accounts));
    }

    @Override
    public InvocationFuture<Void> removeMember(String teamId, String account) {
        int code = check(teamId, true);
        TeamMember m = s.teamMembers(teamId).get(account);
        if (code == 0 && (m == null || m.getType() == TeamMemberType.Owner)) {
            code = m == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN;
        }
        if (code != 0) {
            return NimFuture.fail(code);
        }
        s.members.get(teamId).remove(account);
        return NimFuture.ok(null);
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        int code = check(teamId, false);
        if (code == 0 && mine(teamId).getType() == TeamMemberType.Owner) {
            code = ResponseCode.RES_FORBIDDEN;
        }
        if (code != 0) {
            return NimFuture.fail(code);
        }
        s.members.get(teamId).remove(s.current);
        return NimFuture.ok(null);
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        int code = check(teamId, true);
        if (code == 0 && mine(teamId).getType() != TeamMemberType.Owner) {
            code = ResponseCode.RES_FORBIDDEN;
        }
        if (code != 0) {
            return NimFuture.fail(code);
        }
        s.teams.remove(teamId);
        s.members.remove(teamId);
        return NimFuture.ok(null);
    }
}
