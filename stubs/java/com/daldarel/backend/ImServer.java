// Stand-in for the app's server: its side of the IM service, sending chat messages as a user (as the server does for red bags and transfers).
package com.daldarel.backend;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.impl.Store;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ImServer {

    /**
     * Makes a team owned by the IM account with the members, on the IM service's thread, and waits
     * for its id; null when the IM service does not answer.
     */
    public static String createTeamAs(final String owner, final List<String> members, final String name) {
        final String[] id = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Store store = Store.get();
                    String current = store.current;
                    store.current = owner;
                    try {
                        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
                        fields.put(TeamFieldEnum.Name, name);
                        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", members)
                                .setCallback(new RequestCallbackWrapper<CreateTeamResult>() {
                                    @Override
                                    public void onResult(int code, CreateTeamResult result, Throwable exception) {
                                        if (result != null) {
                                            id[0] = result.getTeam().getId();
                                        }
                                        // The answer comes in a later turn of the IM thread.
                                        done.countDown();
                                    }
                                });
                    } finally {
                        store.current = current;
                    }
                }
            });
            done.await(10, TimeUnit.SECONDS);
        } catch (LinkageError | RuntimeException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return id[0];
    }

    /** Gives the IM account the user's nick, as the server keeps IM profiles in step with its own. */
    public static void setNick(final String account, final String nick) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Store.get().setNick(account, nick);
                }
            });
        } catch (LinkageError | RuntimeException e) {
            // Run without the Android classes (BackendServer.main): there is no IM service.
        }
    }

    /** True when the IM account is a member of the team. */
    public static boolean isTeamMember(String teamId, String account) {
        try {
            return account != null && Store.get().teamMembers(teamId).containsKey(account);
        } catch (LinkageError e) {
            // Run without the Android classes (BackendServer.main): there is no IM service.
            return false;
        }
    }

    /**
     * Sends a custom message from the IM account into the session, on the IM service's thread; the
     * IM service keeps one signed-in account, so it acts as the sender for the one send.
     */
    public static void sendAs(final String from, final String sessionId, final SessionTypeEnum type,
                              final String content, final MsgAttachment attachment) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Store store = Store.get();
                    String current = store.current;
                    store.current = from;
                    try {
                        NIMClient.getService(MsgService.class).sendMessage(
                                MessageBuilder.createCustomMessage(sessionId, type, content, attachment), false);
                    } finally {
                        store.current = current;
                    }
                }
            });
        } catch (LinkageError | RuntimeException e) {
            // Without the IM service the message goes nowhere; the order itself stands.
        }
    }
}
