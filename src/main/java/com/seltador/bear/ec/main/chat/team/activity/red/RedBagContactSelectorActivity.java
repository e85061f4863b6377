/*
 * Lets the user pick members of a team, other than the signed-in account, and returns their
 * accounts to the caller. start launches the screen for a result with the team id. onCreate wires
 * a list whose item clicks toggle an account in mAccounts and pass that set to the adapter. The
 * team comes from the local provider or, failing that, from a fetch, after which updateTeamMember
 * appends members to mTeamMembers, the same list the adapter was built on. finish always returns
 * RESULT_OK with the current picks, even when none were made.
 */
package com.seltador.bear.ec.main.chat.team.activity.red;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.ait.selector.AitContactDecoration;
import com.netease.nim.uikit.common.ui.recyclerview.listener.OnItemClickListener;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class RedBagContactSelectorActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private RedBagContactAdapter mAdapter;

    private List<TeamMember> mTeamMembers = new ArrayList<>();
    /**
     * Accounts picked so far, in click order; the toggle in the click listener keeps each account
     * at most once.
     */
    private List<String> mAccounts = new ArrayList<>();

    /**
     * The context is cast to Activity so the picks come back through its onActivityResult under
     * requestCode.
     */
    public static void start(Context context, String tid, int requestCode) {
        Intent intent = new Intent(context, RedBagContactSelectorActivity.class);
        // The "tid" key must match the one onCreate reads back.
        intent.putExtra("tid", tid);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_contact_selector);

        mRecyclerView = findViewById(R.id.activity_red_contact_selector_recyclerview);
        // item view types that the decoration skips
        List<Integer> skipIds = new ArrayList<>(1);
        skipIds.add(4101);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new AitContactDecoration(this, 1, skipIds));
        // The adapter is built on mTeamMembers itself, so members appended later by
        // updateTeamMember show up once setNewData is called.
        mAdapter = new RedBagContactAdapter(mRecyclerView, mTeamMembers);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener<RedBagContactAdapter>() {
            @Override
            public void onItemClick(RedBagContactAdapter adapter, View view, int position) {
                TeamMember t = adapter.getItem(position);
                String account = t.getAccount();
                // A first click on a member with account "a" adds "a", and a second click removes
                // it, so mAccounts holds only the rows currently selected; only the clicked row is
                // redrawn after the adapter receives the new set.
                if (mAccounts.contains(account)) {
                    mAccounts.remove(account);
                } else {
                    mAccounts.add(account);
                }
                adapter.setStates(mAccounts);
                adapter.notifyItemChanged(position);
            }
        });
        String teamId = getIntent().getStringExtra("tid");
        initTeamMemberAsync(teamId);
    }


    /**
     * Leaving the screen hands the picked accounts back to the caller under "RESULT_DATA", the key
     * that RedBagActivity reads.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("RESULT_DATA", new ArrayList<>(mAccounts)));
        super.finish();
    }

    // 异步拉取群成员列表
    private void initTeamMemberAsync(final String teamId) {
        // A cached team is used directly, and only a cache miss triggers fetchTeamById.
        final Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            updateTeamMember(team);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(teamId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team team, int code) {
                    if (success && team != null) {
                        updateTeamMember(team);
                    } else {
                        // When the fetch fails, the adapter is still given the still-empty member
                        // list, so the screen settles on no rows.
                        RedBagContactSelectorActivity.this.mAdapter.setNewData(mTeamMembers);
                    }
                }
            });
        }
    }


    @Override
    public void showFail(String msg) {

    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }


    private void updateTeamMember(Team team) {
        NimUIKit.getTeamProvider().fetchTeamMemberList(team.getId(), new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> members, int code) {
                // Removes the signed-in user's own entry so it cannot be picked; the break ends
                // the for-each right after the removal, so the loop never continues over the
                // modified list.
                if (success && members != null && !members.isEmpty()) {
                    for (TeamMember member : members) {
                        if (member.getAccount().equals(NimUIKit.getAccount())) {
                            members.remove(member);
                            break;
                        }
                    }
                    if (!members.isEmpty()) {
                        for (TeamMember member : members) {
                            mTeamMembers.add(member);
                        }
                    }
                }
                // Runs on success and failure alike, so the adapter always ends up with
                // mTeamMembers.
                mAdapter.setNewData(mTeamMembers);
            }
        });
    }
}
