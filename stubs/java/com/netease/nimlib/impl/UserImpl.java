// In-memory IM stand-in: user profiles.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Profiles are the shared Store accounts' own objects, so a change is seen at once by every
 * caller, with no server check of the values.
 */
class UserImpl implements UserService {
    private final Store s;

    UserImpl(Store s) {
        this.s = s;
    }

    /** Only profiles already known here; fetchUserInfo asks the "server", which knows every account. */
    @Override
    public NimUserInfo getUserInfo(String account) {
        Store.Account a = s.accounts.get(account);
        return a == null ? null : a.user;
    }

    @Override
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String id : accounts) {
            NimUserInfo u = getUserInfo(id);
            if (u != null) {
                list.add(u);
            }
        }
        return list;
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String id : accounts) {
            if (id != null && !id.isEmpty()) {
                list.add(s.account(id).user);
            }
        }
        return NimFuture.ok(list);
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (s.current == null) {
            return NimFuture.fail(ResponseCode.RES_FORBIDDEN);
        }
        for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
            s.me().user.setField(e.getKey(), e.getValue());
        }
        return NimFuture.ok(null);
    }
}
