/*
 * Fills two lists for the contacts screen: friend requests taken from the IM service's system
 * messages, and the current friends. loadRequests() and loadFriends() run each time the fragment
 * becomes visible. They run again whenever a system message arrives, through an observer
 * registered in onBindView() and removed in onDestroyView(). Answering a request goes through
 * ackAddFriendRequest, then records the result on the message both in the service and in memory,
 * and reloads the friends. The fragment is also the TAdapterDelegate that tells
 * SystemMessageAdapter which row holder to use.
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
import com.seltador.bear.ec.main.chat.adapter.SystemMessageAdapter;
import com.seltador.bear.ec.main.chat.contact.activity.FollowActivity;
import com.seltador.bear.ec.main.chat.viewholder.SystemMessageViewHolder;
import com.seltador.bears.app.Bears;
import com.seltador.bears.util.toast.ShowToast;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：好友申请（同意或拒绝）、群聊和公众号入口、好友列表，点击好友看资料
 */
public class ClientListFragment extends BaseDelegate implements TAdapterDelegate {

    AppCompatImageView iv_help;
    AppCompatTextView tv_title;

    /**
     * Shared with SystemMessageAdapter, which draws it. The list is refilled in place so the
     * adapter keeps the same reference.
     */
    private final List<SystemMessage> requests = new ArrayList<>();
    /**
     * Parallel to friendAdapter's rows: the account at index i here belongs to the display name in
     * row i. The click handler relies on this.
     */
    private final List<String> friends = new ArrayList<>();
    private SystemMessageAdapter requestAdapter;
    private ArrayAdapter<String> friendAdapter;

    @Override
    public Object setLayout() {
        return R.layout.s4_fragment_client_list;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.s4_contacts);

        rootView.findViewById(R.id.s4_client_teams).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(new TeamListFragment());
            }
        });
        rootView.findViewById(R.id.s4_client_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowActivity.start(getContext());
            }
        });

        ListView requestList = rootView.findViewById(R.id.s4_client_requests);
        requestAdapter = new SystemMessageAdapter(getContext(), requests, this, requestListener);
        requestList.setAdapter(requestAdapter);

        ListView friendList = rootView.findViewById(R.id.s4_client_friends);
        // Starts from a fresh list and is filled through add(), which keeps the display names
        // apart from the accounts in friends.
        friendAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        friendList.setAdapter(friendAdapter);
        friendList.setEmptyView(rootView.findViewById(R.id.s4_client_friends_empty));
        friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactEventListener listener = NimUIKit.getContactEventListener();
                // 1: user account
                if (listener != null) {
                    // Passes the account rather than the shown name.
                    listener.onItemClick(getContext(), 1, friends.get(position));
                }
            }
        });

        // The true flag registers the observer. onDestroyView() passes false with the same
        // observer to remove it.
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, true);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloaded on every return to the screen, so requests and friends changed elsewhere show
        // up.
        loadRequests();
        loadFriends();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, false);
        super.onDestroyView();
    }

    private void loadRequests() {
        // Asks for up to 100 system messages from offset 0. The callback runs later, after the
        // unread reset below has been issued.
        NIMClient.getService(SystemMessageService.class).querySystemMessages(0, 100).setCallback(new RequestCallback<List<SystemMessage>>() {
            @Override
            public void onSuccess(List<SystemMessage> result) {
                // Cleared only on success, so a failed query keeps the previous requests on
                // screen.
                requests.clear();
                // Friend requests alone: agree and reject answer a friend request.
                for (SystemMessage message : result) {
                    if (message.getType() == SystemMessageType.AddFriend) {
                        requests.add(message);
                    }
                }
                requestAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        // Opening the contacts reads the requests.
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
    }

    /**
     * Friends by display name, less those on the black list.
     */
    private void loadFriends() {
        FriendService service = NIMClient.getService(FriendService.class);
        // Both lists are cleared together and filled in the same loop, which keeps their indices
        // in step.
        friends.clear();
        friendAdapter.clear();
        // getFriendAccounts() returns at once, so the list is rebuilt synchronously on each call.
        for (String account : service.getFriendAccounts()) {
            if (service.isInBlackList(account)) {
                continue;
            }
            friends.add(account);
            friendAdapter.add(UserInfoHelper.getUserDisplayName(account));
        }
        friendAdapter.notifyDataSetChanged();
    }

    private final SystemMessageViewHolder.SystemMessageListener requestListener = new SystemMessageViewHolder.SystemMessageListener() {
        @Override
        public void onAgree(SystemMessage message) {
            answer(message, true);
        }

        @Override
        public void onReject(SystemMessage message) {
            answer(message, false);
        }
    };

    private void answer(final SystemMessage message, final boolean agree) {
        NIMClient.getService(FriendService.class).ackAddFriendRequest(message.getFromAccount(), agree).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // Agreeing marks the message passed, and rejecting marks it declined. The stored
                // status keeps the row answered on the next loadRequests().
                SystemMessageStatus status = agree ? SystemMessageStatus.passed : SystemMessageStatus.declined;
                NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), status);
                message.setStatus(status);
                requestAdapter.notifyDataSetChanged();
                // Agreeing adds a friend, so the friend list is rebuilt.
                loadFriends();
            }

            @Override
            public void onFailed(int code) {
                // Any failure but a gone request (already answered or withdrawn) leaves it to be
                // answered again. The app's resources serve a reply that comes after leaving.
                if (code != ResponseCode.RES_ENONEXIST) {
                    ShowToast.showShortToast(Bears.getApplication().getString(R.string.opt_fail));
                    return;
                }
                // A request that is gone is marked expired both in the service and on the
                // in-memory message, so the row updates without a reload.
                NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), SystemMessageStatus.expired);
                message.setStatus(SystemMessageStatus.expired);
                requestAdapter.notifyDataSetChanged();
                ShowToast.showShortToast(Bears.getApplication().getString(R.string.s4_request_expired));
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private final Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage message) {
            // Any incoming system message, not only a friend request, triggers both reloads.
            loadRequests();
            loadFriends();
        }
    };

    @Override
    public int getViewTypeCount() {
        // There is one row kind: every request row uses SystemMessageViewHolder.
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return SystemMessageViewHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        // Reports every row as not enabled for item clicks. Rows act only through the agree and
        // reject callbacks.
        return false;
    }

    void ll_back() {
        // Leaves the contacts screen by popping it off the fragment stack.
        pop();
    }
}
