// Stand-in for the IM UI kit's team data provider, over the IM SDK's team service.
package com.netease.nim.uikit.api.model.team;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class TeamProvider {

    private static TeamService service() {
        return NIMClient.getService(TeamService.class);
    }

    public Team getTeamById(String teamId) {
        return service().queryTeamBlock(teamId);
    }

    public void fetchTeamById(String teamId, SimpleCallback<Team> callback) {
        deliver(service().queryTeam(teamId), callback);
    }

    /** The teams of the current account of one type. */
    public List<Team> getAllTeamsByType(TeamTypeEnum type) {
        List<Team> teams = new ArrayList<>();
        for (Team team : service().queryTeamListBlock()) {
            if (team.getType() == type) {
                teams.add(team);
            }
        }
        return teams;
    }

    public TeamMember getTeamMember(String teamId, String account) {
        return service().queryTeamMemberBlock(teamId, account);
    }

    public void fetchTeamMember(final String teamId, final String account, final SimpleCallback<TeamMember> callback) {
        fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> members, int code) {
                TeamMember member = success ? getTeamMember(teamId, account) : null;
                callback.onResult(member != null, member, success && member == null ? ResponseCode.RES_ENONEXIST : code);
            }
        });
    }

    public void fetchTeamMemberList(String teamId, SimpleCallback<List<TeamMember>> callback) {
        deliver(service().queryMemberList(teamId), callback);
    }

    private static <T> void deliver(InvocationFuture<T> future, final SimpleCallback<T> callback) {
        future.setCallback(new RequestCallbackWrapper<T>() {
            @Override
            public void onResult(int code, T result, Throwable exception) {
                callback.onResult(code == ResponseCode.RES_SUCCESS, result, code);
            }
        });
    }
}
