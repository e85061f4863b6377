// Stand-in for the IM UI kit's contact picker: friends, teams or team members; the picks go back as RESULT_DATA.
package com.netease.nim.uikit.business.contact.selector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.seltador.bears.app.Bears;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactSelectActivity extends UI {
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";

    public enum ContactSelectType {
        BUDDY, TEAM_MEMBER, TEAM
    }

    public static class Option implements Serializable {
        public ContactSelectType type = ContactSelectType.BUDDY;
        /** The team whose members are listed, for TEAM_MEMBER. */
        public String teamId;
        public String title;
        public boolean multi = true;
        /** At most this many picks in multi mode. */
        public int maxSelectNum = Integer.MAX_VALUE;
        /** Whether public accounts among the friends are listed. */
        public boolean isShowNoPublic = true;
        /** Accounts ticked when the picker opens. */
        public ArrayList<String> alreadySelectedAccounts;
    }

    private Option option;
    private final List<String> ids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_kit_list_activity);
        option = (Option) getIntent().getSerializableExtra(EXTRA_DATA);

        findViewById(R.id.nim_kit_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.nim_kit_title_text)).setText(
                TextUtils.isEmpty(option.title) ? getString(R.string.nim_kit_select_contact) : option.title);
        TextView confirm = findViewById(R.id.nim_kit_title_right);
        listView = findViewById(R.id.nim_kit_list);
        // The kit's picker also has a search box and can require a minimum number of picks before
        // confirming. This stub has neither, so confirming with nothing ticked returns an empty
        // list.
        if (option.multi) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            confirm.setText(R.string.nim_kit_ok);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnPicked();
                }
            });
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!option.multi) {
                    ArrayList<String> picked = new ArrayList<>();
                    picked.add(ids.get(position));
                    finishWith(picked);
                } else if (listView.getCheckedItemCount() > option.maxSelectNum) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(ContactSelectActivity.this,
                            getString(R.string.nim_kit_select_max, option.maxSelectNum), Toast.LENGTH_SHORT).show();
                }
            }
        });
        load();
    }

    private void load() {
        if (option.type == ContactSelectType.TEAM) {
            for (Team team : NIMClient.getService(TeamService.class).queryTeamListBlock()) {
                ids.add(team.getId());
                names.add(UserInfoHelper.getUserTitleName(team.getId(), SessionTypeEnum.Team));
            }
            show();
        } else if (option.type == ContactSelectType.TEAM_MEMBER) {
            NimUIKit.getTeamProvider().fetchTeamMemberList(option.teamId, new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> members, int code) {
                    if (success && members != null) {
                        for (TeamMember member : members) {
                            ids.add(member.getAccount());
                            names.add(NimUIKit.getTeamNickName(option.teamId, member.getAccount()));
                        }
                    }
                    show();
                }
            });
        } else {
            for (String account : NIMClient.getService(FriendService.class).getFriendAccounts()) {
                if (option.isShowNoPublic || Bears.isNoPublic(account) == null) {
                    ids.add(account);
                    names.add(UserInfoHelper.getUserDisplayName(account));
                }
            }
            show();
        }
    }

    private void show() {
        int item = option.multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1;
        listView.setAdapter(new ArrayAdapter<>(this, item, names));
        if (option.multi && option.alreadySelectedAccounts != null) {
            for (int i = 0; i < ids.size(); i++) {
                listView.setItemChecked(i, option.alreadySelectedAccounts.contains(ids.get(i)));
            }
        }
    }

    private void returnPicked() {
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            if (listView.isItemChecked(i)) {
                picked.add(ids.get(i));
            }
        }
        finishWith(picked);
    }

    private void finishWith(ArrayList<String> picked) {
        Intent data = new Intent();
        data.putStringArrayListExtra(RESULT_DATA, picked);
        setResult(RESULT_OK, data);
        finish();
    }
}
