/*
 * Shows the signed-in user's recent conversations, newest first, and switches to a sign-in entry
 * when no user is stored. refresh() is the single entry point for this state. It is called from
 * onBindView(), on each return to the screen, on a login change from LogoutObserver, and when the
 * IM account reaches the logged-in state. When a user is signed in, refresh() registers the
 * observers once, reloads the recent sessions and sets the friend-request dot. Each session load
 * recomputes the unread totals, split into one-to-one and other chats, and hands them to the
 * listener the host set. A contact selection returned to onActivityResult() creates a team.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseBottomItemDelegates;
import com.seltador.bear.ec.main.chat.reminder.ReminderSettings;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bear.ec.main.chat.team.TeamCreateHelper;
import com.seltador.bears.app.Bears;
import com.seltador.bears.entity.AttentionBean;
import com.seltador.bears.entity.CardAttachment;
import com.seltador.bears.entity.RedBagAttachment;
import com.seltador.bears.entity.TransferAttachment;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.observer.LogoutObserver;
import com.seltador.bears.util.storage.SPUtil;
import com.netease.nim.uikit.PWDPreferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.utils.SecretUtils.AESUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 聊天页：最近会话列表，右上角菜单（添加好友、发起群聊、扫一扫），通讯录入口和搜索好友；未登录时显示登录入口
 */
public class MessageFragment extends BaseBottomItemDelegates implements LogoutObserver.ILoginStateListener {

    /**
     * Matches the selection result from ContactSelectActivity to team creation in
     * onActivityResult().
     */
    private static final int REQUEST_CODE_CREATE_TEAM = 1101;

    AppCompatTextView tv_title;
    AppCompatImageView iv_right;
    ImageView iv_no_login;
    ConstraintLayout cl_no_login;
    AppCompatImageView contacts;
    AppCompatImageView contacts_remind;
    LinearLayout ll_search;
    TextView mTvClientOnLineState;

    private ListView mSessionList;
    /**
     * The rows of SessionAdapter in display order. The list is refilled in place after each query
     * and cleared when the user signs out.
     */
    private final List<RecentContact> mRecents = new ArrayList<>();
    private SessionAdapter mAdapter;
    private OnMessageNumberListener mOnMessageNumberListener;
    /**
     * Whether recentObserver and unreadObserver are registered. It stops repeated refresh() calls
     * from registering them twice.
     */
    private boolean mObserving = false;

    /**
     * Told the unread counts: one-to-one chats and team chats.
     */
    public interface OnMessageNumberListener {
        void OnMessageNumberListener(int unread_count, int unread_count_other);
    }

    /**
     * Only one listener is held. Setting another replaces it, and setting null stops the reports.
     */
    public void setOnMessageNumberListener(OnMessageNumberListener listener) {
        mOnMessageNumberListener = listener;
    }

    @Override
    public Object setLayout() {
        return R.layout.s4_fragment_message;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // A stored app name takes the place of the resource string as the title.
        String appName = (String) SPUtil.get("app_name", getString(R.string.app_name));
        tv_title.setText(appName);
        // The IM service reports no other signed-in client.
        mTvClientOnLineState.setVisibility(View.GONE);
        contacts_remind.setVisibility(View.GONE);
        mSessionList = rootView.findViewById(R.id.s4_session_list);
        mSessionList.setEmptyView(rootView.findViewById(R.id.s4_session_empty));
        mAdapter = new SessionAdapter();
        mSessionList.setAdapter(mAdapter);
        mSessionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openSession(mRecents.get(position));
            }
        });
        // Paired with removeILogoutListener in onDestroyView(). Until then, each login change
        // calls iLoginListener().
        LogoutObserver.getInstance().addILogoutListener(this);
        // The IM account signs in after the app's own sign-in.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineObserver, true);
        refresh();
    }

    @Override
    public void iLoginListener(boolean isLogin) {
        refresh();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        refresh();
    }

    @Override
    public void onDestroyView() {
        observe(false);
        LogoutObserver.getInstance().removeILogoutListener(this);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineObserver, false);
        super.onDestroyView();
    }

    /**
     * Signed in: the session list and the request dot; signed out: the sign-in entry.
     */
    private void refresh() {
        // cl_no_login is null until the views are bound, so an early call does nothing.
        if (cl_no_login == null) {
            return;
        }
        // The stored user decides the state: a null user means signed out.
        userInfo = SPUtil.getUser();
        boolean signedIn = userInfo != null;
        cl_no_login.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        mSessionList.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        iv_right.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        ll_search.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        if (!signedIn) {
            // When signed out, the list is emptied so no earlier sessions stay on screen.
            mRecents.clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        observe(true);
        loadRecents();
        // The blocking query returns the unread system-message count at once, so the dot is right
        // before the first change event.
        showRequestDot(NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock());
    }

    private void observe(boolean register) {
        // Registering twice, or unregistering when nothing is registered, is skipped. The flag
        // changes only on a real change.
        if (mObserving == register) {
            return;
        }
        mObserving = register;
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, register);
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(unreadObserver, register);
    }

    private void loadRecents() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                // Replaced only on success. On failure, the previous rows stay.
                mRecents.clear();
                mRecents.addAll(result);
                // Newest first.
                Collections.sort(mRecents, new Comparator<RecentContact>() {
                    @Override
                    public int compare(RecentContact a, RecentContact b) {
                        // The reversed arguments sort by time, newest first. For example, times
                        // 100 and 200 put the session with 200 first. Long.compare avoids the
                        // overflow that subtracting two longs could give.
                        return Long.compare(b.getTime(), a.getTime());
                    }
                });
                mAdapter.notifyDataSetChanged();
                // Totals are counted after the list is replaced, so they match what is shown.
                notifyUnread();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void notifyUnread() {
        int p2p = 0;
        int other = 0;
        // For example, a P2P session with 2 unread, another with 3 and a team with 4 report (5,
        // 4). Every non-P2P session type counts toward the second number.
        for (RecentContact recent : mRecents) {
            if (recent.getSessionType() == SessionTypeEnum.P2P) {
                p2p += recent.getUnreadCount();
            } else {
                other += recent.getUnreadCount();
            }
        }
        // With no listener set, the counts are computed but not reported.
        if (mOnMessageNumberListener != null) {
            mOnMessageNumberListener.OnMessageNumberListener(p2p, other);
        }
    }

    private void showRequestDot(int unread) {
        // A null view is skipped, so an event that arrives before binding changes nothing.
        if (contacts_remind != null) {
            contacts_remind.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void openSession(RecentContact recent) {
        // Team sessions go straight to the team chat. Any other session type opens as a one-to-one
        // chat.
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            SessionHelper.startTeamSession(getContext(), recent.getContactId());
            return;
        }
        // A public account's chat shows its own avatar and fewer actions.
        AttentionBean.ResultBean noPublic = Bears.isNoPublic(recent.getContactId());
        if (noPublic != null) {
            // These static fields are set before the chat starts, so it has the public account's
            // avatar and id.
            P2PMessageActivity.NoPublicAvatar = noPublic.getPhoto();
            P2PMessageActivity.attention_id = noPublic.getAttention_id();
            SessionHelper.initActionView(true);
        }
        SessionHelper.startP2PSession(getContext(), recent.getContactId());
    }

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            // The list passed with the event is ignored. A full query reloads and re-sorts all
            // sessions instead.
            loadRecents();
        }
    };

    private final Observer<StatusCode> onlineObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            // Other status changes are ignored. Only reaching the logged-in state reruns
            // refresh().
            if (status == StatusCode.LOGINED) {
                refresh();
            }
        }
    };

    private final Observer<Integer> unreadObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer unread) {
            // A null count is treated as zero, which hides the dot.
            showRequestDot(unread == null ? 0 : unread);
        }
    };

    void right() {
        PopupMenu menu = new PopupMenu(getContext(), iv_right);
        // Item ids match their order: 0 is add friend, 1 is create team and 2 is scan. The switch
        // below dispatches on these ids, with scan as the default case.
        menu.getMenu().add(0, 0, 0, R.string.add_friend_1);
        menu.getMenu().add(0, 1, 1, R.string.s4_create_team);
        menu.getMenu().add(0, 2, 2, R.string.s4_scan);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0:
                        startFromMain(new AddFriendFragment());
                        break;
                    case 1:
                        ContactSelectActivity.Option option = SessionHelper.getContactSelectOption(null, getString(R.string.s4_create_team));
                        // Allows several contacts to be picked for the new team.
                        option.multi = true;
                        Intent intent = new Intent(getContext(), ContactSelectActivity.class);
                        intent.putExtra(ContactSelectActivity.EXTRA_DATA, option);
                        // The picked accounts come back to onActivityResult() under this request
                        // code.
                        startActivityForResult(intent, REQUEST_CODE_CREATE_TEAM);
                        break;
                    default:
                        startFromMain(new ZXingFragment());
                        break;
                }
                return true;
            }
        });
        menu.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled selections and missing data all end here without creating
        // a team.
        if (requestCode != REQUEST_CODE_CREATE_TEAM || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> members = data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);
        if (members == null || members.isEmpty()) {
            return;
        }
        // The team is named after its first members, the current user first.
        StringBuilder name = new StringBuilder(UserInfoHelper.getUserDisplayName(NimUIKit.getAccount()));
        // At most three members are named. For example, current user U with members A, B, C and D
        // gives the name U、A、B、C.
        for (int i = 0; i < members.size() && i < 3; i++) {
            name.append("、").append(UserInfoHelper.getUserDisplayName(members.get(i)));
        }
        TeamCreateHelper.createNormalTeam(getContext(), members, "", "", false, name.toString(), null);
    }

    void contacts() {
        startFromMain(new ClientListFragment());
    }

    void login() {
        checkUserLogin2Login();
    }

    void search() {
        startFromMain(new AddFriendFragment());
    }

    /**
     * The tab sits in MainFragment's pager, so screens are started from there.
     */
    private void startFromMain(SupportFragment fragment) {
        // Without a parent delegate, the fragment starts the screen itself.
        if (getParentDelegate() != null) {
            getParentDelegate().start(fragment);
        } else {
            start(fragment);
        }
    }

    private class SessionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRecents.size();
        }

        @Override
        public RecentContact getItem(int position) {
            return mRecents.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they do not stay the same across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses a recycled row when one is given. Every field is set below, so none of the
            // old content remains.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.s4_session_item, parent, false);
            }
            RecentContact recent = getItem(position);
            HeadImageView head = view.findViewById(R.id.s4_session_head);
            TextView name = view.findViewById(R.id.s4_session_name);
            TextView content = view.findViewById(R.id.s4_session_content);
            TextView unread = view.findViewById(R.id.s4_session_unread);
            if (recent.getSessionType() == SessionTypeEnum.Team) {
                // Team rows load the team's icon from the team provider. Every other row loads the
                // contact's avatar.
                head.loadTeamIconByTeam(NimUIKit.getTeamProvider().getTeamById(recent.getContactId()));
            } else {
                head.loadBuddyAvatar(recent.getContactId());
            }
            name.setText(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
            content.setText(digest(recent));
            int count = recent.getUnreadCount();
            // The badge is hidden at zero. Its text comes from
            // ReminderSettings.unreadMessageShowRule rather than the raw count.
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(ReminderSettings.unreadMessageShowRule(count)));
            return view;
        }
    }

    /**
     * The last message in one line: text as it reads, other kinds by a bracketed label.
     */
    private String digest(RecentContact recent) {
        MsgTypeEnum type = recent.getMsgType();
        // Text is checked first. Images, files and tips then get their fixed labels or their
        // content, before attachments are looked at.
        if (type == MsgTypeEnum.text) {
            String content = recent.getContent();
            // Texts are sent encrypted with the chat key.
            try {
                // If decryption throws for any reason, the raw content is shown instead.
                return AESUtils.decrypt(content, AESUtils.paramDecrypt(PWDPreferences.getPassWord()));
            } catch (Exception e) {
                return content;
            }
        }
        if (type == MsgTypeEnum.image) {
            return getString(R.string.pic_bracket);
        }
        if (type == MsgTypeEnum.file) {
            return getString(R.string.file_bracket);
        }
        if (type == MsgTypeEnum.tip) {
            return recent.getContent();
        }
        // Messages of any other type are told apart by their attachment class. An attachment not
        // listed here gets the unknown label.
        MsgAttachment attachment = recent.getAttachment();
        if (attachment instanceof WebAttachment) {
            return getString(R.string.link_bracket);
        } else if (attachment instanceof CardAttachment) {
            return getString(R.string.cards_bracket);
        } else if (attachment instanceof TransferAttachment) {
            return getString(R.string.transfer_bracket);
        } else if (attachment instanceof RedBagAttachment) {
            return getString(R.string.team_rp_bracket);
        }
        // An undefined type shows an empty digest rather than the unknown label.
        return type == MsgTypeEnum.undef ? "" : getString(R.string.unknow_bracket);
    }
}
