// Stand-in for the IM UI kit's team info screen: the members, the latest announcement (the owner posts one) and the team's files.
package com.netease.nim.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.team.helper.AnnouncementHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.team.model.Announcement;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class AdvancedTeamInfoActivity extends UI {
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final int REQUEST_ANNOUNCE = 1;

    private String teamId;
    private Team team;
    private Announcement latest;
    private TextView announce;
    private EditText input;
    private ArrayAdapter<String> members;

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, AdvancedTeamInfoActivity.class);
        intent.putExtra(EXTRA_ID, teamId);
        context.startActivity(intent);
    }

    /**
     * This stub's screen has only members, the latest announcement and files, while the UI kit's
     * team info screen also shows and edits the team's name, introduction and other settings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_kit_team_info_activity);
        teamId = getIntent().getStringExtra(EXTRA_ID);
        findViewById(R.id.nim_kit_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        announce = findViewById(R.id.nim_kit_team_announce);
        announce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (latest != null) {
                    AdvancedTeamAnnounceDetailActivity.startActivityForResult(AdvancedTeamInfoActivity.this, latest,
                            REQUEST_ANNOUNCE, team);
                }
            }
        });
        findViewById(R.id.nim_kit_team_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendReceiveFilesActivity.start(AdvancedTeamInfoActivity.this, teamId, SessionTypeEnum.Team);
            }
        });
        input = findViewById(R.id.nim_kit_team_announce_input);
        findViewById(R.id.nim_kit_team_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(input.getText().toString().trim());
            }
        });
        members = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.nim_kit_list)).setAdapter(members);
        load();
    }

    /** The team's name and latest announcement, then its members by their names in the team. */
    private void load() {
        team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.nim_kit_title_text)).setText(team.getName());
        latest = AnnouncementHelper.getLatestAnnouncement(teamId, team.getAnnouncement());
        announce.setText(latest == null ? "" : latest.getContent());
        TeamMember me = NimUIKit.getTeamProvider().getTeamMember(teamId, NimUIKit.getAccount());
        findViewById(R.id.nim_kit_team_post_bar).setVisibility(
                me != null && me.getType() == TeamMemberType.Owner ? View.VISIBLE : View.GONE);
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                if (!success || isFinishing()) {
                    return;
                }
                members.clear();
                for (TeamMember member : result) {
                    members.add(TeamHelper.getTeamMemberDisplayName(teamId, member.getAccount()));
                }
                ((TextView) findViewById(R.id.nim_kit_team_members)).setText(
                        getString(R.string.team_have_xx_member, result.size()));
            }
        });
    }

    /** The owner's announcement joins the team's announcement field. */
    private void post(String content) {
        if (content.isEmpty()) {
            return;
        }
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.Announcement,
                AnnouncementHelper.makeAnnounceJson(team.getAnnouncement(), content))
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS) {
                            input.setText("");
                            load();
                        }
                    }
                });
    }

    /** A deleted announcement is gone from the screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ANNOUNCE && resultCode == RESULT_OK) {
            load();
        }
    }
}
