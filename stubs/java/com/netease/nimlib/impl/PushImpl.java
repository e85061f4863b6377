// In-memory IM stand-in: push settings of each account.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.settings.SettingsServiceObserver;

class PushImpl implements MixPushService, SettingsServiceObserver {
    private final Store s;

    PushImpl(Store s) {
        this.s = s;
    }

    @Override
    public InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime) {
        if (s.current == null) {
            return NimFuture.fail(ResponseCode.RES_FORBIDDEN);
        }
        // Only the on/off flag is kept: startTime and stopTime are ignored, unlike the SDK, which
        // applies that quiet-hours window.
        s.me().pushNoDisturb = open;
        return NimFuture.ok(null);
    }

    @Override
    public boolean isPushShowNoDetail() {
        return s.me().pushShowNoDetail;
    }

    @Override
    public InvocationFuture<Void> setPushShowNoDetail(boolean showNoDetail) {
        if (s.current == null) {
            return NimFuture.fail(ResponseCode.RES_FORBIDDEN);
        }
        s.me().pushShowNoDetail = showNoDetail;
        return NimFuture.ok(null);
    }

    @Override
    public void observeMultiportPushConfigNotify(Observer<Boolean> observer, boolean register) {
        s.pushConfig.set(observer, register);
    }
}
