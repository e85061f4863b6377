// In-memory IM stand-in: messages, history and recent conversations of each account.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MsgImpl implements MsgService, MsgServiceObserve {
    private final Store s;

    MsgImpl(Store s) {
        this.s = s;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage m, boolean resend) {
        int code = deliver(m);
        m.setStatus(code == ResponseCode.RES_SUCCESS ? MsgStatusEnum.success : MsgStatusEnum.fail);
        s.msgStatus.fire(m);
        return code == ResponseCode.RES_SUCCESS ? NimFuture.<Void>ok(null) : NimFuture.<Void>fail(code);
    }

    /** Keeps the message in the sender's session and a copy in each receiver's; custom attachments travel as JSON. */
    private int deliver(IMMessage m) {
        String from = s.current;
        if (from == null) {
            return ResponseCode.RES_FORBIDDEN;
        }
        if (m.getSessionId() == null) {
            return ResponseCode.RES_ENONEXIST;
        }
        List<String> to = new ArrayList<>();
        if (m.getSessionType() == SessionTypeEnum.Team) {
            if (!s.teamMembers(m.getSessionId()).containsKey(from)) {
                return ResponseCode.RES_FORBIDDEN;
            }
            to.addAll(s.teamMembers(m.getSessionId()).keySet());
        } else {
            if (s.account(m.getSessionId()).black.contains(from)) {
                return ResponseCode.RES_FORBIDDEN;
            }
            to.add(m.getSessionId());
        }
        Store.Account me = s.me();
        m.setFromAccount(from);
        if (m.getFromNick() == null) {
            m.setFromNick(me.user.getName());
        }
        m.setDirect(MsgDirectionEnum.Out);
        m.setStatus(MsgStatusEnum.success);
        keep(me, m, false);
        // The sender's own observers get it too, as a send made elsewhere (the app's server) reaches the open chat.
        s.receive.fire(Collections.singletonList(m));
        MsgAttachment att = m.getAttachment();
        String json = m.getMsgType() == MsgTypeEnum.custom && att != null && s.parser != null ? att.toJson(true) : null;
        for (String r : to) {
            if (r.equals(from)) {
                continue;
            }
            String sid = m.getSessionType() == SessionTypeEnum.P2P ? from : m.getSessionId();
            IMMessage c = m.copyTo(sid, json == null ? att : s.parser.parse(json));
            c.setDirect(MsgDirectionEnum.In);
            keep(s.account(r), c, true);
        }
        return ResponseCode.RES_SUCCESS;
    }

    private void keep(Store.Account a, IMMessage m, boolean incoming) {
        String k = Store.key(m.getSessionType(), m.getSessionId());
        List<IMMessage> list = a.msgs.get(k);
        if (list == null) {
            list = new ArrayList<>();
            a.msgs.put(k, list);
        }
        list.add(m);
        RecentContact rc = a.recents.get(k);
        if (rc == null) {
            rc = new RecentContact(m.getSessionId(), m.getSessionType());
            a.recents.put(k, rc);
        }
        rc.setLastMessage(m);
        boolean chatting = a.user.getAccount().equals(s.current) && m.getSessionId().equals(s.chattingId)
                && m.getSessionType() == s.chattingType;
        if (incoming && !chatting && (m.getConfig() == null || m.getConfig().enableUnreadCount)) {
            rc.setUnreadCount(rc.getUnreadCount() + 1);
        }
        if (a.user.getAccount().equals(s.current)) {
            s.recent.fire(Collections.singletonList(rc));
        }
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage m, boolean notify) {
        if (s.current == null) {
            return NimFuture.fail(ResponseCode.RES_FORBIDDEN);
        }
        if (m.getFromAccount() == null) {
            m.setFromAccount(s.current);
        }
        boolean in = !s.current.equals(m.getFromAccount());
        m.setDirect(in ? MsgDirectionEnum.In : MsgDirectionEnum.Out);
        m.setStatus(MsgStatusEnum.success);
        keep(s.me(), m, in);
        if (notify) {
            s.receive.fire(Collections.singletonList(m));
        }
        return NimFuture.ok(null);
    }

    /**
     * Any of the caller's own messages can be recalled however old it is, unlike the IM SDK, which
     * refuses a recall once its configured time limit has passed.
     */
    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage m) {
        if (s.current == null || !s.current.equals(m.getFromAccount())) {
            return NimFuture.fail(ResponseCode.RES_FORBIDDEN);
        }
        for (Store.Account a : s.accounts.values()) {
            for (List<IMMessage> list : a.msgs.values()) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).isTheSame(m)) {
                        list.remove(i);
                    }
                }
            }
        }
        s.revoke.fire(m);
        return NimFuture.ok(null);
    }

    /** Messages of the anchor's session on one side of it, oldest first. */
    private List<IMMessage> history(IMMessage anchor, QueryDirectionEnum dir, int limit, long toTime,
                                    List<MsgTypeEnum> types) {
        List<IMMessage> all = s.me().msgs.get(Store.key(anchor.getSessionType(), anchor.getSessionId()));
        List<IMMessage> out = new ArrayList<>();
        if (all == null) {
            return out;
        }
        boolean old = dir == QueryDirectionEnum.QUERY_OLD;
        long t = anchor.getTime();
        for (int i = 0; i < all.size() && out.size() < limit; i++) {
            IMMessage m = all.get(old ? all.size() - 1 - i : i);
            long mt = m.getTime();
            boolean side = old ? (t == 0 || mt <= t) && (toTime == 0 || mt >= toTime)
                    : mt >= t && (toTime == 0 || mt <= toTime);
            if (side && !m.isTheSame(anchor) && (types == null || types.contains(m.getMsgType()))) {
                out.add(m);
            }
        }
        if (old) {
            Collections.reverse(out);
        }
        return out;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        List<IMMessage> out = history(anchor, direction, limit, 0, null);
        if (!asc) {
            Collections.reverse(out);
        }
        return NimFuture.ok(out);
    }

    /**
     * Reads the same in-memory history as queryMessageListEx and ignores persist, unlike the IM
     * SDK, which fetches this history from its server.
     */
    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, limit, false);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByTypes(List<MsgTypeEnum> types, IMMessage anchor,
                                                                     long toTime, QueryDirectionEnum direction,
                                                                     int limit, boolean persist) {
        return NimFuture.ok(history(anchor, direction, limit, toTime, types));
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum type) {
        s.me().msgs.remove(Store.key(type, account));
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum type) {
        s.chattingId = account;
        s.chattingType = type;
        if (account != null && type != SessionTypeEnum.None) {
            clearUnreadCount(account, type);
        }
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(s.me().recents.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return NimFuture.ok(list);
    }

    @Override
    public RecentContact queryRecentContact(String account, SessionTypeEnum type) {
        return s.me().recents.get(Store.key(type, account));
    }

    @Override
    public void updateRecent(RecentContact recent) {
        if (recent != null && s.current != null) {
            s.me().recents.put(Store.key(recent.getSessionType(), recent.getContactId()), recent);
            s.recent.fire(Collections.singletonList(recent));
        }
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) {
            s.me().recents.remove(Store.key(recent.getSessionType(), recent.getContactId()));
        }
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum type) {
        RecentContact rc = queryRecentContact(account, type);
        if (rc != null && rc.getUnreadCount() > 0) {
            rc.setUnreadCount(0);
            s.recent.fire(Collections.singletonList(rc));
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        s.parser = parser;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        s.receive.set(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        s.recent.set(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        s.msgStatus.set(observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
        s.revoke.set(observer, register);
    }

    @Override
    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        s.broadcast.set(observer, register);
    }
}
