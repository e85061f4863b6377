/*
 * Shows the names of the normal teams the team provider reports and opens a team's chat through
 * the UIKit contact event listener when its row is tapped. onBindView sets up an empty adapter,
 * and load rebuilds the whole list each time the fragment becomes visible. The teams list and the
 * adapter are filled in the same loop, so a row's position is also the index of its Team.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊列表：我所在的群，点击进入群聊
 */
public class TeamListFragment extends BaseDelegate {

    AppCompatImageView iv_help;
    AppCompatTextView tv_title;
    ListView lvContacts;

    /**
     * Kept in step with the adapter: index i here is row i on screen, which the click handler
     * relies on.
     */
    private final List<Team> teams = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public Object setLayout() {
        return R.layout.s4_fragment_team_list;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.s4_team_list);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvContacts.setAdapter(adapter);
        // With no teams, the list is hidden and the empty view inside the root view is shown
        // instead.
        lvContacts.setEmptyView(rootView.findViewById(R.id.s4_team_list_empty));
        lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactEventListener listener = NimUIKit.getContactEventListener();
                // 2: team account
                if (listener != null) {
                    // When no listener is registered, the tap does nothing.
                    listener.onItemClick(getContext(), 2, teams.get(position).getId());
                }
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        load();
    }

    private void load() {
        // There is nothing to fill until onBindView has created the adapter.
        if (adapter == null) {
            return;
        }
        // Both are cleared together so rows from the previous load do not remain and positions
        // stay aligned with teams.
        teams.clear();
        adapter.clear();
        for (Team team : NimUIKit.getTeamProvider().getAllTeamsByType(TeamTypeEnum.Normal)) {
            teams.add(team);
            adapter.add(team.getName());
        }
        adapter.notifyDataSetChanged();
    }

    void ll_back() {
        pop();
    }
}
