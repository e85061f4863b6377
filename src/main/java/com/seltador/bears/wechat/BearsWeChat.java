/*
 * Holds one WeChat API object for the app, created on the first getInstence call through the
 * holder idiom and registered with the configured app id.
 */
package com.seltador.bears.wechat;

import com.seltador.bears.app.Bears;
import com.seltador.bears.app.ConfigType;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's WeChat API, made with the app id and secret given to Bears' configuration.
 */
public class BearsWeChat {

    /**
     * These are read once, when the class loads, so the configuration must hold both values before
     * anything touches BearsWeChat.
     */
    public static final String APP_ID = (String) Bears.getConfiguration(ConfigType.WE_CHAT_APP_ID);
    public static final String APP_SECRET = (String) Bears.getConfiguration(ConfigType.WE_CHAT_APP_SECRET);

    private final IWXAPI mWxApi;

    private static final class Holder {
        private static final BearsWeChat INSTANCE = new BearsWeChat();
    }

    public static BearsWeChat getInstence() {
        return Holder.INSTANCE;
    }

    private BearsWeChat() {
        mWxApi = WXAPIFactory.createWXAPI(Bears.getApplication(), APP_ID, true);
        mWxApi.registerApp(APP_ID);
    }

    public final IWXAPI getWXAPI() {
        return mWxApi;
    }
}
