// In-memory IM stand-in: login makes the account the current one.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

class AuthImpl implements AuthService, AuthServiceObserver {
    private final Store s;

    AuthImpl(Store s) {
        this.s = s;
    }

    /**
     * Accepts any non-empty account without checking credentials, unlike the IM SDK, whose server
     * verifies the token.
     */
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
            return NimFuture.fail(ResponseCode.RES_ELOGIN);
        }
        s.login(info.getAccount());
        return NimFuture.ok(info);
    }

    @Override
    public void logout() {
        s.current = null;
        s.chattingId = null;
        s.setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        s.onlineStatus.set(observer, register);
    }
}
