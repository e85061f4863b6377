// Stand-in for the IM SDK's vendor push client: keeps the registered handler.
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    private static Object handler;

    public static void registerMixPushMessageHandler(Object messageHandler) {
        handler = messageHandler;
    }
}
