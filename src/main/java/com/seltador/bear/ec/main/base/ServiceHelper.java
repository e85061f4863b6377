/*
 * Opens customer-service chats as NetEase team sessions and fetches service records from the
 * server. contaceServce reuses, converts or creates a team depending on teamId, and on success
 * ends in startSession, which sets the SERVICE_CHAT flag before opening the session; forceChat
 * does a similar lookup-or-create for any account. Every server call signs the same way: MD5 of
 * uid, access token and a seconds timestamp, with uid and t posted alongside. The listener-based
 * getService pair sends one detail request per matching service and gathers the answers in static
 * fields shared by all callers.
 */
package com.seltador.bear.ec.main.base;

import android.content.Context;
import android.text.TextUtils;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bear.ec.main.chat.team.TeamCreateHelper;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.ServiceBean;
import com.seltador.bears.entity.ServiceDetailsBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceHelper {


    /**
     * Marker value of teamId that selects the branch which empties an existing team and re-invites
     * the service account, instead of opening it directly.
     */
    private static final String TEAMID_NONE = "none";

    /**
     * Three outcomes by teamId: null or empty creates a new team with kefu_im; "none" strips the
     * team down and re-adds kefu_im; any other value opens that team's session at once. Failures
     * in the NIM callbacks are swallowed, so the caller gets no signal and no session opens.
     */
    public static void contaceServce(Context context, String kefu_im, String teamId, String team_name, String team_info, String serviceType) {

        if (!TextUtils.isEmpty(teamId)) {
            if (!TEAMID_NONE.equals(teamId)) {
                startSession(context, teamId);

            } else {//清空所有成员 邀请客服 使之变为一对一聊天

                // The member list arrives asynchronously; nothing after this call waits for it.
                NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
                    @Override
                    public void onResult(boolean success, List<TeamMember> result, int code) {
                        // A failed fetch or a null list ends the flow quietly, with no session
                        // opened.
                        if (!success || result == null) {
                            return;
                        }
                        for (int i = 0; i < result.size(); i++) {
                            TeamMember member = result.get(i);
                            // The current user's own account is skipped, so only other members are
                            // removed from the team.
                            if (!member.getAccount().equals(NimUIKit.getAccount())) {
                                // The add and the session start are nested inside each removal's
                                // success callback, so they run once for every member that is
                                // removed successfully. If three other members exist, kefu_im is
                                // added and the session opened up to three times.
                                NIMClient.getService(TeamService.class).removeMember(teamId, member.getAccount()).setCallback(new RequestCallback<Void>() {

                                    @Override
                                    public void onSuccess(Void param) {
                                        final List<String> account = new ArrayList<String>();
                                        account.add(kefu_im);

                                        NIMClient.getService(TeamService.class).addMembers(teamId, account).setCallback(new RequestCallback<List<String>>() {
                                            @Override
                                            public void onSuccess(List<String> param) {

                                                startSession(context, teamId);
                                            }

                                            @Override
                                            public void onFailed(int code) {

                                            }

                                            @Override
                                            public void onException(Throwable exception) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed(int code) {

                                    }

                                    @Override
                                    public void onException(Throwable exception) {

                                    }
                                });
                            }
                        }
                    }
                });
            }
        } else {//创建群
            // A new team starts with kefu_im as its only invited member; the creator joins through
            // TeamCreateHelper.
            final List<String> teamMemberAccounts = new ArrayList<>();
            teamMemberAccounts.add(kefu_im);

            // Label defaults to the generic customer-service string; "assets" and "official" pick
            // their own strings, and any other serviceType, null included, keeps the default.
            String teamNames = context.getString(R.string.text_customer_service);
            if ("assets".equals(serviceType)) {
                teamNames = context.getString(R.string.asset_service);
            } else if ("official".equals(serviceType)) {
                teamNames = context.getString(R.string.office_service);
            }
            TeamCreateHelper.createNormalTeam(context, teamMemberAccounts, team_name, team_info, true, teamNames, new RequestCallback<CreateTeamResult>() {
                @Override
                public void onSuccess(CreateTeamResult param) {
                    // The new team's id comes from the creation result, so the session opens on
                    // the team that was just created.
                    startSession(context, param.getTeam().getId());
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
    }

    private static void startSession(Context context, String sessionId) {

        // Set before the session opens so that code reading Constants.SERVICE_CHAT sees the flag
        // while the session starts.
        Constants.SERVICE_CHAT = true;
        SessionHelper.startTeamSession(context, sessionId);
    }

    /**
     * Filters the returned services by type on the client; unlike isServiceChat, type is not
     * posted. The stored user must be present, since its uid and token are read straight away.
     */
    public static void getService(final OnGetServiceListener onGetServiceListener, final String type) {
        final SignInEntity.ResultBean userBean = SPUtil.getUser();
        // Seconds, not milliseconds: 12,345 ms gives 12. The same value goes into the sign and the
        // t parameter.
        long timeSpan = System.currentTimeMillis() / 1000;

        OkGo.<String>post(CommonAPI.URL_IM_Get_Office_Service)
                .params("sign", MD5.getStringMD5(userBean.getUid() + userBean.getAcctoken() + timeSpan))
                .params("uid", userBean.getUid())
                .params("t", timeSpan)
                .execute(new StringDataCallBack<ServiceBean>(Bears.getApplication(), null, ServiceBean.class) {
                    @Override
                    public void onSuccess(String msg, String data, ServiceBean bean) {
                        if (onGetServiceListener != null) {
                            // Resets the shared state before counting, so a later call discards
                            // whatever an earlier one had gathered.
                            mServiceIds.clear();
                            mCount = 0;
                            // With no result list the counter stays 0 and no detail request is
                            // made.
                            if (bean.getResult() == null) {
                                return;
                            }
                            for (int i = 0; i < bean.getResult().size(); i++) {
                                // mCount ends as the number of matching entries; with three
                                // entries of the requested type it is 3, and three detail requests
                                // go out.
                                if (type.equals(bean.getResult().get(i).getType())) {
                                    mCount++;
                                    getService(bean.getResult().get(i).getService_id(), onGetServiceListener);
                                }
                            }
                        }
                    }
                });


    }

    public interface OnGetServiceListener {

        void onServiceIds(List<ServiceBean.ResultBean> service_ids);

        void onGetServiceListener(String serviceId, String im_accid, String disturbLevel, String type, String nick, String info,String bgImg);

        void onGetServiceStateListener(String serviceId, String status, String avatar);

    }


    /**
     * Shared across every call of the listener-based getService: each successful detail response
     * appends one map, and the list is compared against mCount.
     */
    private static List<Map<String, String>> mServiceIds = new ArrayList<Map<String, String>>();
    /**
     * Expected number of detail responses for the current round; set only in the type-filtering
     * getService.
     */
    private static int mCount = 0;

    /**
     * Detail request for one service id. It adds a map to mServiceIds only on success, so a failed
     * request means the size never reaches mCount.
     */
    private static void getService(final String service_id, final OnGetServiceListener onGetServiceListener) {
        final SignInEntity.ResultBean userBean = SPUtil.getUser();
        long timeSpan = System.currentTimeMillis() / 1000;

        OkGo.<String>post(CommonAPI.URL_IM_GetService)
                .params("sign", MD5.getStringMD5(userBean.getUid() + userBean.getAcctoken() + timeSpan))
                .params("uid", userBean.getUid())
                .params("t", timeSpan)
                .params("service_id", service_id)
                .execute(new StringDataCallBack<String>(Bears.getApplication(), null, String.class) {


                    @Override
                    public void onSuccess(String msg, String data, String bean) {
                        if (onGetServiceListener != null) {
                            // The data payload is parsed again for each field; all six values are
                            // read from the same object.
                            String serviceId = DataHandler.getData2Obj(data).getString("service_id");
                            String accid = DataHandler.getData2Obj(data).getString("im_accid");
                            String status = DataHandler.getData2Obj(data).getString("status");
                            String type = DataHandler.getData2Obj(data).getString("type");
                            String nick = DataHandler.getData2Obj(data).getString("nick");
                            String info = DataHandler.getData2Obj(data).getString("info");

                            Map<String, String> map = new HashMap<String, String>();
                            map.put("service_id", serviceId);
                            map.put("im_accid", accid);
                            map.put("status", status);
                            map.put("type", type);
                            map.put("nick", nick);
                            map.put("info", info);

                            // Responses may come back in any order; the list follows arrival
                            // order, not the order of the requests.
                            mServiceIds.add(map);
                            // all requested services have answered
                            if (mServiceIds.size() == mCount) {
                                loadFinished(mServiceIds, onGetServiceListener);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private static void loadFinished(List<Map<String, String>> mServiceIds, OnGetServiceListener onGetServiceListener) {
    }


    /**
     * Looks for any normal team that already contains account and opens it; otherwise it creates a
     * new team. Unlike contaceServce, this path never sets SERVICE_CHAT.
     */
    public static void forceChat(Context context, String account) {
        List<Team> teams = NimUIKit.getTeamProvider().getAllTeamsByType(TeamTypeEnum.Normal);

        String teamId = null;
        boolean haveTeam = false;
        // The loop does not stop at the first hit, so when several teams contain the account, the
        // last one in the provider's list wins.
        for (int i = 0; i < teams.size(); i++) {
            Team team = teams.get(i);
            if (NimUIKit.getTeamProvider().getTeamMember(team.getId(), account) != null) {
                haveTeam = true;
                teamId = team.getId();
            }
        }

        if (haveTeam) {
            SessionHelper.startTeamSession(context, teamId);


        } else {

            final List<String> teamMemberAccounts = new ArrayList<>();
            teamMemberAccounts.add(account);
            // Set before creation and only on the create path, so it stays set even if team
            // creation fails.
            Constants.TEMP_CHAT = true;

            // The callback is null, so no session is opened from here once the team exists. The
            // current account is passed where contaceServce passes team_name, "temp_service" where
            // it passes team_info, and the label joins service_bar with the current user's name.
            TeamCreateHelper.createNormalTeam(context, teamMemberAccounts, NimUIKit.getAccount(), "temp_service", true, context.getString(R.string.service_bar) + NimUIKit.getUserInfoProvider().getUserInfo(NimUIKit.getAccount()).getName(), null);


        }


    }

    /**
     * Asks the server for services of the given type, sending type and a fixed channel name, then
     * requests details only for the first returned entry.
     */
    public static void isServiceChat(String type, final Context context, final OnServiceListener listener) {

        final SignInEntity.ResultBean userBean = SPUtil.getUser();
        long timeSpan = System.currentTimeMillis() / 1000;

        OkGo.<String>post(CommonAPI.URL_IM_Get_Office_Service)
                .params("sign", MD5.getStringMD5(userBean.getUid() + userBean.getAcctoken() + timeSpan))
                .params("uid", userBean.getUid())
                .params("t", timeSpan)
                .params("type", type)
                .params("channel_name", "thbpay_android_impay")
                .execute(new StringDataCallBack<ServiceBean>(Bears.getApplication(), null, ServiceBean.class) {
                    @Override
                    public void onSuccess(String msg, String data, ServiceBean bean) {

                        // A non-empty list always goes down this branch; any further entries are
                        // ignored.
                        if (bean.getResult() != null && bean.getResult().size() > 0) {


                            getService(context, bean.getResult().get(0).getService_id(), listener);
                        } else if (bean.getResult() == null || bean.getResult().size() == 0) {
                            ShowToast.showShortToast(context.getString(R.string.service_not_online_later_again));
                            if (listener != null) {
                                listener.onNoService();
                            }

                        }

                    }
                });
    }

    /**
     * Uses the caller's context for the callback, where the other requests use the application.
     * The listener receives either the parsed bean or null.
     */
    public static void getService(Context context, String serviceId, final OnServiceListener listener) {
        final SignInEntity.ResultBean userBean = SPUtil.getUser();
        long timeSpan = System.currentTimeMillis() / 1000;

        OkGo.<String>post(CommonAPI.URL_IM_GetService)
                .params("sign", MD5.getStringMD5(userBean.getUid() + userBean.getAcctoken() + timeSpan))
                .params("uid", userBean.getUid())
                .params("t", timeSpan)
                .params("service_id", serviceId)
                .execute(new StringDataCallBack<ServiceDetailsBean>(context, null, ServiceDetailsBean.class) {
                    @Override
                    public void onSuccess(String msg, String data, ServiceDetailsBean bean) {
                        // The base handler runs first, before the listener sees the bean.
                        super.onSuccess(msg,data, bean);
                        if (listener != null) {
                            listener.onServiceInfo(bean);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On error the listener still gets onServiceInfo, with null, so
                        // implementations must handle a null bean.
                        super.onError(response);
                        if (listener!=null){
                            listener.onServiceInfo(null);
                        }

                    }
                });


    }


    public interface OnServiceListener {
        void onServiceInfo(ServiceDetailsBean bean);

        void onNoService();
    }
}
