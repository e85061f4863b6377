// In-memory IM stand-in: friends, black list and per-friend mute of each account.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FriendImpl implements FriendService, FriendServiceObserve {
    private final Store s;

    FriendImpl(Store s) {
        this.s = s;
    }

    private void befriend(String a, String b) {
        if (!s.account(a).friends.containsKey(b)) {
            s.account(a).friends.put(b, new Friend(b));
        }
        if (!s.account(b).friends.containsKey(a)) {
            s.account(b).friends.put(a, new Friend(a));
        }
    }

    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        String to = data.getAccount();
        if (s.current == null || to == null || to.isEmpty() || to.equals(s.current)) {
            return NimFuture.fail(to == null || to.isEmpty() ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN);
        }
        if (s.account(to).black.contains(s.current)) {
            return NimFuture.fail(ResponseCode.RES_FORBIDDEN);
        }
        boolean direct = data.getVerifyType() == VerifyType.DIRECT_ADD;
        if (direct) {
            befriend(s.current, to);
        }
        SysMsgImpl.add(s, to, SystemMessageType.AddFriend, data.getMsg(),
                direct ? SystemMessageStatus.passed : SystemMessageStatus.init);
        return NimFuture.ok(null);
    }

    @Override
    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        for (SystemMessage m : s.me().sys) {
            if (m.getType() == SystemMessageType.AddFriend && m.getStatus() == SystemMessageStatus.init
                    && m.getFromAccount().equals(account)) {
                if (agree) {
                    befriend(s.current, account);
                }
                return NimFuture.ok(null);
            }
        }
        return NimFuture.fail(ResponseCode.RES_ENONEXIST);
    }

    @Override
    public InvocationFuture<Void> deleteFriend(String account) {
        if (s.me().friends.remove(account) == null) {
            return NimFuture.fail(ResponseCode.RES_ENONEXIST);
        }
        s.account(account).friends.remove(s.current);
        return NimFuture.ok(null);
    }

    @Override
    public List<String> getFriendAccounts() {
        return new ArrayList<>(s.me().friends.keySet());
    }

    @Override
    public boolean isMyFriend(String account) {
        return s.me().friends.containsKey(account);
    }

    @Override
    public Friend getFriendByAccount(String account) {
        return s.me().friends.get(account);
    }

    @Override
    @SuppressWarnings("unchecked")
    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        Friend f = s.me().friends.get(account);
        if (f == null) {
            return NimFuture.fail(ResponseCode.RES_ENONEXIST);
        }
        if (fields.containsKey(FriendFieldEnum.ALIAS)) {
            f.setAlias((String) fields.get(FriendFieldEnum.ALIAS));
        }
        if (fields.containsKey(FriendFieldEnum.EXTENSION)) {
            Map<String, Object> ext = (Map<String, Object>) fields.get(FriendFieldEnum.EXTENSION);
            f.setExtension(ext == null ? null : new HashMap<>(ext));
        }
        return NimFuture.ok(null);
    }

    @Override
    public InvocationFuture<Void> addToBlackList(String account) {
        if (s.current == null) {
            return NimFuture.fail(ResponseCode.RES_FORBIDDEN);
        }
        s.me().black.add(account);
        return NimFuture.ok(null);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        return s.me().black.remove(account) ? NimFuture.<Void>ok(null) : NimFuture.<Void>fail(ResponseCode.RES_ENONEXIST);
    }

    @Override
    public List<String> getBlackList() {
        return new ArrayList<>(s.me().black);
    }

    @Override
    public boolean isInBlackList(String account) {
        return s.me().black.contains(account);
    }

    @Override
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        if (s.current == null) {
            return NimFuture.fail(ResponseCode.RES_FORBIDDEN);
        }
        if (notify) {
            s.me().muted.remove(account);
        } else {
            s.me().muted.add(account);
        }
        s.mute.fire(new MuteListChangedNotify(account, !notify));
        return NimFuture.ok(null);
    }

    @Override
    public boolean isNeedMessageNotify(String account) {
        return !s.me().muted.contains(account);
    }

    @Override
    public void observeMuteListChangedNotify(Observer<MuteListChangedNotify> observer, boolean register) {
        s.mute.set(observer, register);
    }
}
