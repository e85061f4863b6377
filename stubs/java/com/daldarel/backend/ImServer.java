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

public class ImServer {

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
