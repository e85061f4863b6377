// Stand-in for the IM UI kit's chat screen: a title bar over the chat body (MessageFragment), for a P2P or a team session.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamInfoActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class P2PMessageActivity extends UI {
    /** The public account the open chat belongs to; empty for a person's chat. */
    public static String attention_id = "";
    /** The public account's avatar, shown for the other side of a P2P chat when set. */
    public static String NoPublicAvatar = "";

    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TYPE = "type";

    private MessageFragment fragment;

    public static void start(Context context, String contactId, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, contactId);
        intent.putExtra(EXTRA_TYPE, sessionType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_kit_message_activity);
        final String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        SessionTypeEnum sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);

        findViewById(R.id.nim_kit_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.nim_kit_title_text)).setText(UserInfoHelper.getUserTitleName(account, sessionType));
        TextView settings = findViewById(R.id.nim_kit_title_right);
        // A person's chat opens its settings through the app's contact listener, a team's chat the team's info.
        settings.setText(R.string.nim_kit_settings);
        final boolean team = sessionType == SessionTypeEnum.Team;
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactEventListener listener = NimUIKit.getContactEventListener();
                if (team) {
                    AdvancedTeamInfoActivity.start(P2PMessageActivity.this, account);
                } else if (listener != null) {
                    listener.onRightAvatarClick(P2PMessageActivity.this, account);
                }
            }
        });

        fragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.nim_kit_message_body);
        if (fragment == null) {
            fragment = MessageFragment.newInstance(account, sessionType);
            getSupportFragmentManager().beginTransaction().add(R.id.nim_kit_message_body, fragment).commit();
        }
    }

    /** Actions start activities from this one; their results go back through the chat body. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
