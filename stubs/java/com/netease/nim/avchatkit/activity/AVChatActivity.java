// Stand-in for the audio/video call kit's call screen: a camera and a microphone can't be had, so it names the call and its peer.
package com.netease.nim.avchatkit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.AVChatProfile;

public class AVChatActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_CALL_TYPE = "callType";
    public static final String EXTRA_SOURCE = "source";

    private TextView typeView;
    private TextView peerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        typeView = new TextView(this);
        peerView = new TextView(this);
        peerView.setTextSize(22);
        TextView status = new TextView(this);
        status.setText("Calling... (no camera or microphone)");
        Button hangUp = new Button(this);
        hangUp.setText("Hang up");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AVChatProfile.getInstance().setAVChatting(false, null, null, 0);
                finish();
            }
        });
        root.addView(typeView);
        root.addView(peerView);
        root.addView(status);
        root.addView(hangUp);
        setContentView(root);
        if (!bind(getIntent())) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        bind(intent);
    }

    private boolean bind(Intent intent) {
        AVChatProfile profile = AVChatProfile.getInstance();
        String account = intent.getStringExtra(EXTRA_ACCOUNT);
        String name = intent.getStringExtra(EXTRA_DISPLAY_NAME);
        int type = intent.getIntExtra(EXTRA_CALL_TYPE, 0);
        if (account == null && profile.isAVChatting()) {
            account = profile.getAccount();
            name = profile.getDisplayName();
            type = profile.getCallType();
        }
        if (account == null) {
            return false;
        }
        if (TextUtils.isEmpty(name) && AVChatKit.getUserInfoProvider() != null) {
            name = AVChatKit.getUserInfoProvider().getUserDisplayName(account);
        }
        profile.setAVChatting(true, account, name, type);
        typeView.setText(type == 2 ? "Video call" : "Audio call");
        peerView.setText(TextUtils.isEmpty(name) ? account : name + " (" + account + ")");
        return true;
    }
}
