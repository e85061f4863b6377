// Stand-in for the social share SDK's platform keys: keeps what the app sets.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinKey;

    public static void setWeixin(String id, String key) {
        weixinId = id;
        weixinKey = key;
    }
}
