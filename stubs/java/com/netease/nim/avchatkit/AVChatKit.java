// Stand-in for the audio/video call kit (calls need a camera and a microphone that can't be had).
package com.netease.nim.avchatkit;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;

public class AVChatKit {
    private static Context context;
    private static String account;
    private static AVChatOptions options;
    private static IUserInfoProvider userInfoProvider;
    private static ITeamDataProvider teamDataProvider;

    /**
     * Only stores the options in this stub; the kit's init also registers its incoming-call
     * observer.
     */
    public static void init(AVChatOptions avChatOptions) {
        options = avChatOptions;
    }

    public static void setContext(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String a) {
        account = a;
    }

    public static String getAccount() {
        return account;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setTeamDataProvider(ITeamDataProvider provider) {
        teamDataProvider = provider;
    }

    public static void outgoingCall(Context c, String peer, String displayName, int callType, int source) {
        Intent intent = new Intent(c, AVChatActivity.class);
        intent.putExtra(AVChatActivity.EXTRA_ACCOUNT, peer);
        intent.putExtra(AVChatActivity.EXTRA_DISPLAY_NAME, displayName);
        intent.putExtra(AVChatActivity.EXTRA_CALL_TYPE, callType);
        intent.putExtra(AVChatActivity.EXTRA_SOURCE, source);
        if (!(c instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }
}
