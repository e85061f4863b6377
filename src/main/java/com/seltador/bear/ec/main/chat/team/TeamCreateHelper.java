/*
 * Creates a normal team on the IM server from a name, introduction, extension and member list,
 * showing a progress dialog while the request runs. Each of the three outcomes dismisses the
 * dialog first. On success the new team's chat opens through SessionHelper unless isNeedBack is
 * set, and then the caller's callback is told; on failure a toast shows the error code before the
 * callback; on an exception only the callback hears of it.
 */
package com.seltador.bear.ec.main.chat.team;

import android.content.Context;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bears.util.toast.ShowToast;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建群
 */
public class TeamCreateHelper {

    /**
     * Creates a normal team of the current user and memberAccounts, shown as teamName, with
     * teamInfo as its introduction and extension in its extension field. With isNeedBack the
     * callback decides what follows; without it the new team's chat opens. callback may be null.
     */
    public static void createNormalTeam(final Context context, List<String> memberAccounts, String extension,
                                        String teamInfo, final boolean isNeedBack, String teamName,
                                        final RequestCallback<CreateTeamResult> callback) {
        // Has to be dismissed in every callback branch below, or it stays on screen.
        DialogMaker.showProgressDialog(context, context.getString(R.string.s4_team_creating), true);
        // The team fields set on creation; the values come straight from the arguments.
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, teamName);
        fields.put(TeamFieldEnum.Introduce, teamInfo);
        fields.put(TeamFieldEnum.Extension, extension);
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", memberAccounts)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        DialogMaker.dismissProgressDialog();
                        // The chat opens before the callback runs, so a callback that also
                        // navigates does so on top of the chat.
                        if (!isNeedBack) {
                            SessionHelper.startTeamSession(context, result.getTeam().getId());
                        }
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        // The error code is formatted into the failure text.
                        ShowToast.showShortToast(context.getString(R.string.s4_team_create_failed, code));
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Exceptions get no toast; the caller, if any, has to report them.
                        DialogMaker.dismissProgressDialog();
                        if (callback != null) {
                            callback.onException(exception);
                        }
                    }
                });
    }
}
