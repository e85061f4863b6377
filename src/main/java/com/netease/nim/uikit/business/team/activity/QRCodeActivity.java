/*
 * Shows a team's name and icon for the team id passed in the intent. The team comes from the local
 * provider when cached and is fetched otherwise; a failed fetch leaves the views empty. The
 * toolbar title is left blank, and the layout's own title view shows the add_member text instead.
 */
package com.netease.nim.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.seltador.bears.util.toast.ShowToast;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 群二维码
 */
public class QRCodeActivity extends UI {
    private static final String EXTRA_ID = "EXTRA_ID";
    private TextView teamNameText;
    private HeadImageView teamHeadImage;
    private TextView tv;
    private Team team;
    private String teamId;

    /**
     * The id must be a team id; it is the only input the screen reads.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID, id);
        intent.setClass(context, QRCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        ToolBarOptions options = new NimToolBarOptions();
        // A blank title keeps the toolbar's built-in title empty, so only tv_title is seen.
        options.titleString = "   ";
        setToolBar(R.id.toolbar, options);
        // The id is read before loadTeamInfo needs it. Views are found before updateTeamInfo may
        // write to them, which happens at once when the team is cached.
        parseIntentData();
        findViews();
        loadTeamInfo();
    }

    private void parseIntentData() {
        teamId = getIntent().getStringExtra(EXTRA_ID);
    }

    private void loadTeamInfo() {
        Team t = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (t != null) {
            updateTeamInfo(t);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(teamId, new SimpleCallback<Team>() {

                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && (result != null)) {
                        updateTeamInfo(result);
                    }
                }
            });
        }
    }

    private void findViews() {
        tv = (TextView) findViewById(R.id.tv_title);
        tv.setText(R.string.add_member);
        teamNameText = (TextView) findViewById(R.id.team_name);
        teamHeadImage = (HeadImageView) findViewById(R.id.team_head_image);
    }

    private void updateTeamInfo(final Team t) {
        team = t;
        if (team == null) {
            ShowToast.showShortToast(R.string.team_not_exist);
            finish();
            return;
        }
        // An empty or null name falls back to the generic team_name string.
        if (!TextUtils.isEmpty(team.getName())) {
            teamNameText.setText(team.getName());
        } else {
            teamNameText.setText(R.string.team_name);
        }
        teamHeadImage.loadTeamIconByTeam(team);
    }
}
