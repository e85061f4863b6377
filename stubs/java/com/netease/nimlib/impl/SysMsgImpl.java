// In-memory IM stand-in: system notifications (friend requests) of each account.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

class SysMsgImpl implements SystemMessageService, SystemMessageObserver {
    private final Store s;

    SysMsgImpl(Store s) {
        this.s = s;
    }

    /** Puts a notification, newest first, into the target's list. */
    static void add(Store s, String target, SystemMessageType type, String content, SystemMessageStatus status) {
        SystemMessage m = new SystemMessage(++s.seq, type, s.current, target, content, status);
        Store.Account a = s.account(target);
        a.sys.add(0, m);
        // Only the logged-in account is told at once. Other targets' notifications just wait in
        // their list, since every account shares this one process instead of getting pushes from a
        // server.
        if (target.equals(s.current)) {
            s.sysMsg.fire(m);
            s.sysUnread.fire(unread(a));
        }
    }

    private static int unread(Store.Account a) {
        int n = 0;
        for (SystemMessage m : a.sys) {
            n += m.isUnread() ? 1 : 0;
        }
        return n;
    }

    @Override
    public InvocationFuture<List<SystemMessage>> querySystemMessages(int offset, int limit) {
        List<SystemMessage> all = s.me().sys;
        int from = Math.min(Math.max(offset, 0), all.size());
        return NimFuture.ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
    }

    @Override
    public void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        for (SystemMessage m : s.me().sys) {
            if (m.getMessageId() == messageId) {
                m.setStatus(status);
            }
        }
    }

    @Override
    public int querySystemMessageUnreadCountBlock() {
        return unread(s.me());
    }

    @Override
    public void resetSystemMessageUnreadCount() {
        for (SystemMessage m : s.me().sys) {
            m.setUnread(false);
        }
        s.sysUnread.fire(0);
    }

    @Override
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        s.sysMsg.set(observer, register);
    }

    @Override
    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        s.sysUnread.set(observer, register);
    }
}
