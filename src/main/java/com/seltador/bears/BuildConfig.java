package com.seltador.bears;

public final class BuildConfig {
  private BuildConfig() { }
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.seltador.bears";
  public static final String LIBRARY_PACKAGE_NAME = "com.seltador.bears";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 196;
  public static final String VERSION_NAME = "";
  public static final String BASE_URL = "https://cfg.demoapp.example";
  public static final String CHANNEL_NAME = "demoapp_android_impay";
  public static final String WEBVIEW_USERAGENT = "demoapp-browser";
  public static final String APP_START_SCHEME = "demoapp";
}
