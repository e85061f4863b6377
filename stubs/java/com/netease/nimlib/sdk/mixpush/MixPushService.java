// Stand-in for the IM SDK's push settings service.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime);

    boolean isPushShowNoDetail();

    InvocationFuture<Void> setPushShowNoDetail(boolean showNoDetail);
}
