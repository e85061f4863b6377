/*
 * Shows one team announcement passed in by the caller and lets the user delete it from the team.
 * onCreate fills the views from the intent's Announcement. It then looks up the current user's
 * team membership to decide whether the delete action in the toolbar is shown. Deleting asks for
 * confirmation, reads the team's stored announcement text, removes the entry matching this
 * announcement's time, and writes the result back through TeamService; on success the activity
 * returns RESULT_OK and closes. The delete button is disabled while an update is pending and
 * enabled again on the failed-fetch, failed-update and exception paths.
 */
package com.netease.nim.uikit.business.team.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltador.bears.util.toast.ShowToast;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.team.helper.AnnouncementHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.team.model.Announcement;
import com.netease.nim.uikit.business.team.ui.DefaultCommonDialog;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class AdvancedTeamAnnounceDetailActivity extends UI {
    private static final String EXTRA_ANN = "EXTRA_ANN";
    private static final String EXTRA_TEAM = "EXTRA_TEAM";

    private TextView teamName;
    private TextView announceCreateTime;
    private TextView announceContent;
    private HeadImageView team_head_image;
    private TextView tv_right;
    private TextView tv;
    /**
     * The announcement on display; its time is also the key that picks which entry to remove.
     */
    private Announcement mAnnouncement;
    private String teamId;
    private Team mTeam;
    /**
     * The team's announcement text, read in updateTeamData just before deletion; updateAnnounce
     * derives the new text from it.
     */
    private String announce;

    /**
     * Passes the announcement and team as serializable extras; the int is handed on as the request
     * code, so after a successful delete the caller gets RESULT_OK in onActivityResult.
     */
    public static void startActivityForResult(Activity context, Announcement announcement,
                                              int resultCode, Team team) {
        Intent intent = new Intent();
        intent.setClass(context, AdvancedTeamAnnounceDetailActivity.class);
        intent.putExtra(EXTRA_ANN, announcement);
        intent.putExtra(EXTRA_TEAM, team);
        context.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_advanced_team_detail_announce);
        NimToolBarOptions options = new NimToolBarOptions();
        setToolBar(R.id.toolbar, options);
        // Views are looked up first because parseIntentData writes straight into them, and
        // tv_right must exist before requestMemberData may toggle its visibility.
        findViews();
        initActionbar();
        parseIntentData();
        requestMemberData();
        showFloat();
    }

    /**
     * ***************************************** 视图事件 ******************************************
     */

    private void parseIntentData() {
        mAnnouncement = (Announcement) getIntent().getSerializableExtra(EXTRA_ANN);
        mTeam = (Team) getIntent().getSerializableExtra(EXTRA_TEAM);
        // The team id comes from the announcement, not from the Team extra, and every later lookup
        // and update uses it.
        teamId = mAnnouncement.getTeamId();
        setAnnounceData(mAnnouncement);
    }

    private void initActionbar() {
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion runs only from the confirm button; cancel just closes the dialog.
                DefaultCommonDialog.Builder builder = new DefaultCommonDialog.Builder(AdvancedTeamAnnounceDetailActivity.this);
                builder.setMessage(getString(R.string.confirm_del_annou));
                builder.setPositiveButton(getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAnnounce();
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        });
    }

    /**
     * ***************************************** 视图相关 ******************************************
     */

    private void findViews() {
        tv = (TextView) findViewById(R.id.tv_title);
        tv.setText(R.string.annou_detail);
        teamName = (TextView) findViewById(R.id.team_name);
        announceCreateTime = (TextView) findViewById(R.id.announce_create_time);
        announceContent = (TextView) findViewById(R.id.announce_content);
        team_head_image = (HeadImageView) findViewById(R.id.team_head_image);
    }

    private void setAnnounceData(Announcement announce) {
        team_head_image.loadBuddyAvatar(announce.getCreator());

        // The header shows the creator's avatar and display name within this team, not the team's
        // own name.
        teamName.setText(TeamHelper.getTeamMemberDisplayName(announce.getTeamId(), announce.getCreator()));
        // The stored time is multiplied by 1000, from seconds to the milliseconds the formatter
        // takes.
        announceCreateTime.setText(TimeUtil.getFormatCHByTime( announce.getTime() * 1000L));
        announceContent.setText(announce.getContent());
    }

    private void requestMemberData() {
        // Uses the cached membership when present and fetches it otherwise; if the fetch fails,
        // tv_right keeps the visibility the layout gives it.
        TeamMember member = NimUIKit.getTeamProvider().getTeamMember(teamId, NimUIKit.getAccount());

        if (member != null) {
            updateTeamMember(member);
        } else {
            NimUIKit.getTeamProvider().fetchTeamMember(teamId, NimUIKit.getAccount(), new SimpleCallback<TeamMember>() {

                @Override
                public void onResult(boolean success, TeamMember result, int code) {
                    if (success && (result != null)) {
                        updateTeamMember(result);
                    }
                }
            });
        }

    }

    private void updateTeamMember(TeamMember member) {
        // Normal members may delete only when the team's update mode is not Manager, while any
        // other member type always sees the button. For example, a Normal member in a Manager-mode
        // team gets GONE.
        if (member.getType() == TeamMemberType.Normal) {
            if (mTeam.getTeamUpdateMode() == TeamUpdateModeEnum.Manager) {
                tv_right.setVisibility(View.GONE);
            } else {
                tv_right.setVisibility(View.VISIBLE);
            }
        } else {
            tv_right.setVisibility(View.VISIBLE);
        }
    }

    private void deleteAnnounce() {
        // Checked before the button is disabled, so an offline tap leaves it usable.
        if (!NetworkUtil.isNetAvailable(AdvancedTeamAnnounceDetailActivity.this)) {
            ShowToast.showLongToast(R.string.network_is_not_available);
            return;
        }
        // Disabled so repeated taps cannot start a second update while one is pending.
        tv_right.setEnabled(false);
        // The team from the intent holds the announcements as they were when this screen opened,
        // so the locally kept team, which follows later changes, supplies them. Without it, the
        // team is fetched.
        if (null != mTeam) {
            updateTeamData(NimUIKit.getTeamProvider().getTeamById(teamId));
            updateAnnounce();
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(teamId, new SimpleCallback<Team>() {

                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeamData(result);
                        updateAnnounce();
                    } else {
                        tv_right.setEnabled(true);
                    }

                }
            });
        }
    }

    private void updateTeamData(Team team) {
        // A null team means the team could not be found, so the screen reports that and closes.
        if (team == null) {
            ShowToast.showShortToast(R.string.team_not_exist);
            showKeyboard(false);
            finish();
        } else {
            announce = team.getAnnouncement();
        }
    }

    private void updateAnnounce() {
        // Removes the entry whose time equals this announcement's time from the full announcement
        // text, and sends the remaining text back as the team's new Announcement field.
        String jsonString = AnnouncementHelper.deleteAnnounceByTime(announce, mAnnouncement.getTime());

        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.Announcement, jsonString)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                        DialogMaker.dismissProgressDialog();
                        // RESULT_OK tells the opener that a deletion happened.
                        setResult(RESULT_OK);
                        showKeyboard(false);
                        ShowToast.showShortToast(R.string.delete_success);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        tv_right.setEnabled(true);
                        // The update_failed string is formatted with the SDK error code.
                        ShowToast.showShortToast(String.format(getString(R.string.update_failed), code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        tv_right.setEnabled(true);
                    }
                });

    }

    @Override
    public void onBackPressedSupport() {
        // Hides the keyboard before the default back handling closes the screen.
        showKeyboard(false);
        super.onBackPressedSupport();
    }
}
