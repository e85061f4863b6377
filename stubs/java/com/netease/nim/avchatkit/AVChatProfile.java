// Stand-in for the audio/video call kit's call state: which peer a call screen is open for.
package com.netease.nim.avchatkit;

import android.content.Intent;

import com.netease.nim.avchatkit.activity.AVChatActivity;

public class AVChatProfile {
    private static final AVChatProfile INSTANCE = new AVChatProfile();
    private boolean chatting;
    private String account;
    private String displayName;
    private int callType;

    public static AVChatProfile getInstance() {
        return INSTANCE;
    }

    public boolean isAVChatting() {
        return chatting;
    }

    public void setAVChatting(boolean chatting, String account, String displayName, int callType) {
        this.chatting = chatting;
        this.account = account;
        this.displayName = displayName;
        this.callType = callType;
    }

    public void launchActivity() {
        if (!chatting || AVChatKit.getContext() == null) {
            return;
        }
        Intent intent = new Intent(AVChatKit.getContext(), AVChatActivity.class);
        intent.putExtra(AVChatActivity.EXTRA_ACCOUNT, account);
        intent.putExtra(AVChatActivity.EXTRA_DISPLAY_NAME, displayName);
        intent.putExtra(AVChatActivity.EXTRA_CALL_TYPE, callType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AVChatKit.getContext().startActivity(intent);
    }

    public String getAccount() {
        return account;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getCallType() {
        return callType;
    }
}
