package com.daldarel.nayou;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
  public static final String APPLICATION_ID = "com.tim.thbpay";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 196;
  public static final String VERSION_NAME = "3.85.6";
  public static final String APP_START_SCHEME = "thbpay";
  public static final String BASE_URL = "https://cfg.app.example";
  public static final String CHANNEL_NAME = "thbpay_android_impay";
  public static final String IFLYTEK_APPID = "YOUR_IFLYTEK_APPID";
  public static final String WECHAT_APPID = "aaaaaa";
  public static final String WECHAT_APPKEY = "aaaaaa";
  public static final String WEBVIEW_USERAGENT = "thbpay-browser";
}
