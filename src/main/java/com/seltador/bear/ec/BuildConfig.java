package com.seltador.bear.ec;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.seltador.bear.ec";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 196;
  public static final String VERSION_NAME = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.seltador.bear.ec";
  public static final String PUSH_HUAWEI_CERT_NAME = "thbpayHuaWeiPush";
  public static final String PUSH_XIAOMI_APPID = "##push_xiaomi_appid##";
  public static final String PUSH_XIAOMI_APPKEY = "##push_xiaomi_appkey##";
  public static final String PUSH_XIAOMI_CERT_NAME = "thbpayMiPush";
  public static final String PUSH_MEIZU_APPID = "##push_meizu_appid##";
  public static final String PUSH_MEIZU_APPKEY = "##push_meizu_appkey##";
  public static final String PUSH_MEIZU_CERT_NAME = "thbpayMeiZuPush";
  public static final String PUSH_GOOGLE_FCM_CERT_NAME = "thbpayFCMPush";
  public static final String PUSH_VIVO_CERT_NAME = "thbpayVivoPush";
}
