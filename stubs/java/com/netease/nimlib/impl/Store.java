// In-memory IM stand-in: the one store of accounts, friends, teams and messages, and the service registry.
package com.netease.nimlib.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.settings.SettingsServiceObserver;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All data lives only in these maps for the life of the process, and every service shares this one
 * Store, where the SDK keeps its data on its server and in a local database.
 */
public class Store {
    private static Store instance;

    public String current;
    public StatusCode status = StatusCode.UNLOGIN;
    public boolean notificationOn = true;
    public StatusBarNotificationConfig notificationConfig;
    Context context;
    SDKOptions options;
    MsgAttachmentParser parser;
    String chattingId;
    SessionTypeEnum chattingType;
    long seq;

    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Team> teams = new LinkedHashMap<>();
    final Map<String, Map<String, TeamMember>> members = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private Handler main;

    /** What one account has: profile, relations, conversations and notifications. */
    static class Account {
        final NimUserInfo user;
        final Map<String, Friend> friends = new LinkedHashMap<>();
        final Set<String> black = new LinkedHashSet<>();
        final Set<String> muted = new LinkedHashSet<>();
        final Map<String, List<IMMessage>> msgs = new HashMap<>();
        final Map<String, RecentContact> recents = new LinkedHashMap<>();
        final List<SystemMessage> sys = new ArrayList<>();
        boolean pushNoDisturb;
        boolean pushShowNoDetail;

        Account(String id) {
            user = new NimUserInfo(id);
        }
    }

    final Observers<StatusCode> onlineStatus = new Observers<>();
    final Observers<List<IMMessage>> receive = new Observers<>();
    final Observers<List<RecentContact>> recent = new Observers<>();
    final Observers<IMMessage> msgStatus = new Observers<>();
    final Observers<IMMessage> revoke = new Observers<>();
    final Observers<BroadcastMessage> broadcast = new Observers<>();
    final Observers<SystemMessage> sysMsg = new Observers<>();
    final Observers<Integer> sysUnread = new Observers<>();
    final Observers<MuteListChangedNotify> mute = new Observers<>();
    final Observers<Boolean> pushConfig = new Observers<>();

    public static synchronized Store get() {
        if (instance == null) {
            instance = new Store();
        }
        return instance;
    }

    private Store() {
        MsgImpl msg = new MsgImpl(this);
        AuthImpl auth = new AuthImpl(this);
        FriendImpl friend = new FriendImpl(this);
        SysMsgImpl sys = new SysMsgImpl(this);
        PushImpl push = new PushImpl(this);
        services.put(AuthService.class, auth);
        services.put(AuthServiceObserver.class, auth);
        services.put(MsgService.class, msg);
        services.put(MsgServiceObserve.class, msg);
        services.put(FriendService.class, friend);
        services.put(FriendServiceObserve.class, friend);
        services.put(SystemMessageService.class, sys);
        services.put(SystemMessageObserver.class, sys);
        services.put(TeamService.class, new TeamImpl(this));
        services.put(UserService.class, new UserImpl(this));
        services.put(MixPushService.class, push);
        services.put(SettingsServiceObserver.class, push);
    }

    public void init(Context context, SDKOptions options) {
        this.context = context;
        this.options = options;
        if (options != null) {
            notificationConfig = options.statusBarNotificationConfig;
        }
    }

    public <T> T service(Class<T> clazz) {
        Object s = services.get(clazz);
        if (s == null) {
            throw new IllegalArgumentException("no such service: " + clazz.getName());
        }
        return clazz.cast(s);
    }

    /**
     * Any account logs in at once, with no token and no failure, and the status goes straight to
     * LOGINED with no LOGINING step, as the SDK would report while its server checks the login.
     */
    public void login(String account) {
        account(account);
        current = account;
        setStatus(StatusCode.LOGINED);
    }

    void setStatus(StatusCode code) {
        status = code;
        onlineStatus.fire(code);
    }

    void post(Runnable r) {
        synchronized (this) {
            if (main == null) {
                main = new Handler(Looper.getMainLooper());
            }
        }
        main.post(r);
    }

    /** The IM cloud's side of a nick change that the app's server makes for an account. */
    public void setNick(String id, String nick) {
        account(id).user.setField(UserInfoFieldEnum.Name, nick);
    }

    /** The account's data, made on first use: any account named is taken as registered. */
    Account account(String id) {
        Account a = accounts.get(id);
        if (a == null) {
            a = new Account(id);
            accounts.put(id, a);
        }
        return a;
    }

    /** The logged-in account, or an empty one that is not kept while nobody is logged in. */
    Account me() {
        return current == null ? new Account(null) : account(current);
    }

    public Map<String, TeamMember> teamMembers(String tid) {
        Map<String, TeamMember> m = members.get(tid);
        return m == null ? Collections.<String, TeamMember>emptyMap() : m;
    }

    static String key(SessionTypeEnum type, String id) {
        return type + "/" + id;
    }
}
