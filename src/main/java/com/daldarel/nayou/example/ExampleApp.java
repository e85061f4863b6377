/*
 * Application entry that sets up the app's libraries when each process starts. attachBaseContext
 * applies the saved or system language first. onCreate then sets up keyboard observation, the
 * Bears framework, the HTTP client and the messaging SDK, and registers a lifecycle callback.
 * Within initUtlis, the floating windows and crash reporting are set up only when the process name
 * equals the package name. The chat UI kit, push handler and audio/video kit are set up only when
 * NIMUtil reports the main process, and always after NIMClient.init. The isClicked flag is shared
 * by the floating ball's click handler and the observer callback, so both toggle one state before
 * posting a FloatBean event.
 */
package com.daldarel.nayou.example;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.seltador.bear.ec.database.DatabaseManager;
import com.seltador.bear.ec.icon.FontEcModule;
import com.seltador.bear.ec.main.chat.NIMInitManager;
import com.seltador.bear.ec.main.chat.NimSDKOptionConfig;
import com.seltador.bear.ec.main.chat.UserPreferences;
import com.seltador.bear.ec.main.chat.contact.ContactHelper;
import com.seltador.bear.ec.main.chat.event.DemoOnlineStateContentProvider;
import com.seltador.bear.ec.main.chat.mixpush.DemoMixPushMessageHandler;
import com.seltador.bear.ec.main.chat.mixpush.DemoPushContentProvider;
import com.seltador.bear.ec.main.chat.session.NimDemoLocationProvider;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bear.ec.utils.crash.AgentActivity;
import com.seltador.bear.ec.utils.crash.AppCrashHandler;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.SwitchBackgroundCallback;
import com.seltador.bears.entity.FloatBean;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.MarketsCompatibilityHelper;
import com.seltador.bears.util.Preferences;
import com.seltador.bears.util.file.FileUtil;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.toast.ShowToast;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.daldarel.nayou.BuildConfig;
import com.daldarel.nayou.R;
import com.daldarel.nayou.example.event.TestEvent;
import com.daldarel.nayou.example.observer.KeyboardVisibilityObserver;
import com.iflytek.cloud.SpeechUtility;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.PWD;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.release.floatingview.ClickFloatObserver;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.PlatformConfig;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;
import com.zhouyou.http.EasyHttp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ExampleApp extends MultiDexApplication implements ClickFloatObserver.OnClickFloatListener{

    /**
     * Extra key that carries the quit flag from logout into the intent that start sends to
     * ExampleActivity.
     */
    private static final String EXTRA_APP_QUIT = "APP_QUIT";
    /**
     * Shared toggle: a click that finds it false sets it true and opens AgentActivity, a click
     * that finds it true only resets it, and both click paths post the new value.
     */
    private boolean isClicked;


    {
        // Instance initializer, so it runs at construction, before attachBaseContext and onCreate;
        // the share platform therefore holds the app id and key before any other library is set
        // up.
        PlatformConfig.setWeixin(BuildConfig.WECHAT_APPID, BuildConfig.WECHAT_APPKEY);
        isClicked = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        //软键盘监听工具类
        KeyboardVisibilityObserver.getInstance().init(this);
        //工具类
        Utils.init(this);
        //在此添加初始化内容
        Bears.init(this, BarUtils.getStatusBarHeight())
                .whitIcon(new FontAwesomeModule())
                .whitIcon(new FontEcModule())
                .withLoaderDelayed(0)
                .withWeChatAppId(BuildConfig.WECHAT_APPID)
                .withWeChatAppSecret(BuildConfig.WECHAT_APPKEY)
                .withWebViewUserAgent(BuildConfig.WEBVIEW_USERAGENT)
                .withWebEvent("test", new TestEvent())
                .configure();
        // Runs after the Bears configuration, since floatWindowInit builds its preference key from
        // Bears.getUserId().
        initUtlis();

        // From here on, SwitchBackgroundCallback receives the lifecycle events of every activity
        // in this process.
        registerActivityLifecycleCallbacks(new SwitchBackgroundCallback());
        // MultiLanguageUtil.init already ran in attachBaseContext with the base context; here it
        // is called again with the application itself.
        MultiLanguageUtil.init(this);

    }

    /**
     * Called only from the main-process branch of initUtlis, after NIMClient.init; after
     * NimUIKit.init it installs the location, session, contact, push-text and online-state
     * customisations.
     */
    private void initUIKit() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions());
        // 设置地理位置提供者
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());
        // 会话窗口的定制初始化
        SessionHelper.init();
        // 通讯录列表定制初始化
        ContactHelper.init();
        // 添加自定义推送文案
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());
        // 在线多端同步状态提供者
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
    }

    /**
     * Only the cache directory is set, so every other UIKitOptions field keeps its default.
     */
    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = FileUtil.getCacheFileDirPath(this);
        return options;
    }
    /**
     * Opens ExampleActivity with SINGLE_TOP plus CLEAR_TOP, so an existing instance is reused and
     * the activities above it are cleared instead of a new copy being stacked; null extras start
     * it with none.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, ExampleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Passes the quit flag through start under EXTRA_APP_QUIT, so an ExampleActivity already on
     * top receives it through the reused instance.
     */
    public static void logout(Context context, boolean quit) {
        Intent extra = new Intent();
        extra.putExtra(EXTRA_APP_QUIT, quit);
        start(context, extra);
    }

    /**
     * Sets up the audio/video kit: its logout hook calls logout with quit true, its entry activity
     * and notification icon come from this app, and user and team names are looked up through the
     * chat UI kit's helpers at each call, so the user-info provider relies on initUIKit having
     * run.
     */
    private void initAVChatKit() {
        // 音视频模块配置
        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void logout(Context context) {
                ExampleApp.logout(context, true);
            }
        };
        avChatOptions.entranceActivity = ExampleActivity.class;
        avChatOptions.notificationIconRes = R.mipmap.ic_launcher;

        AVChatKit.init(avChatOptions);

        // 设置用户相关资料提供者接口
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });
        // 设置群组资料提供者接口
        AVChatKit.setTeamDataProvider(new ITeamDataProvider() {
            @Override
            public String getDisplayNameWithoutMe(String teamId, String account) {
                return TeamHelper.getDisplayNameWithoutMe(teamId, account);
            }

            @Override
            public String getTeamMemberDisplayName(String teamId, String account) {
                return TeamHelper.getTeamMemberDisplayName(teamId, account);
            }
        });
    }

    /**
     * Returns stored credentials for automatic login, or null when the account or token is empty,
     * so that NIMClient.init starts without logging in. On success the lower-cased account goes to
     * DemoCache, NimUIKit and AVChatKit, while LoginInfo keeps the stored casing; for example, a
     * stored "UserA" is cached as "usera" but sent as "UserA".
     */
    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            NimUIKit.setAccount(account.toLowerCase());
            AVChatKit.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline and trims it; trim also strips the trailing NUL
     * characters, because it removes every code point up to a space. It returns null when the file
     * can't be read, and the reader is closed in finally on every path.
     */
    private static String getProcessName(int pid) {

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Per-process setup called from onCreate, in this order: floating windows only in the process
     * named after the package, then the HTTP client, the database and the image directory in every
     * process, then NIMClient.init, which must come before the main-process-only UI kit, push and
     * AV setup.
     */
    private void initUtlis() {
        // getCurProcessName returns "" when no running process matches this pid, and in that case
        // the floating windows are skipped.
        if (TextUtils.equals(getPackageName(), getCurProcessName(this))) {
            // 仅在主进程中初始化悬浮窗
            isShowBall();
        }
        initOkHttp();
        DatabaseManager.getInstance().init(this);

        // Creates the image cache directory, along with any missing parents, when it is absent.
        File mFile = new File(CommonAPI.CACHE_IMAGE_FILE);
        if (!mFile.exists()){
            mFile.mkdirs();
        }

        // 科大讯飞语音初始化
        SpeechUtility.createUtility(this, "appid=" + BuildConfig.IFLYTEK_APPID);

        // These contexts are set before NIMClient.init, because its argument getLoginInfo writes
        // the account into DemoCache and AVChatKit.
        DemoCache.setContext(this);
        AVChatKit.setContext(this);
        PWD.setContext(this);
        // SDK初始化，若已经存在用户登录信息则自动登录
        NIMClient.init(this, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
        // Both flags are set to true on every start, overwriting any value stored earlier under
        // these keys.
        SPUtils.getInstance().put("ring", true);
        SPUtils.getInstance().put("vibrate", true);
        AppCrashHandler.getInstance(this);//进行程序错误捕获
        // This is the SDK's own main-process check; it is separate from the package-name
        // comparison that gates isShowBall.
        if (NIMUtil.isMainProcess(this)) {
            //注册mixpush的回调
            NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
            // validate is called right after init, before initUIKit, so contact sorting has its
            // pinyin data when the UI kit starts.
            PinYin.init(this);
            PinYin.validate();
            //初始化UI(SDK初始化之后)
            initUIKit();

            // Applies the user's saved notification toggle to the SDK before the init manager and
            // the AV kit start.
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            NIMInitManager.getInstance().init(true);
            //初始化音视频
            initAVChatKit();
        }
    }

    /**
     * 建立所有的http请求请求
     */
    private void initOkHttp() {
        // Any exception raised while building the client is printed and swallowed, and OkGo is
        // then left without this client.
        try {
            HttpLoggingInterceptor loggingInterceptor;
            OkHttpClient.Builder builder;


            builder = new OkHttpClient.Builder();
            //请求链接拦截器
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // No rewriting when no configured host is set or when it equals the default
                    // base URL.
                    if (TextUtils.isEmpty(CommonAPI.BASE_URL_CONFIG) || TextUtils.equals(CommonAPI.BASE_URL, CommonAPI.BASE_URL_CONFIG))
                        return chain.proceed(request);
                    Request.Builder builder2 = request.newBuilder();
                    HttpUrl httpUrl = request.url();
                    if (httpUrl.url().toString().startsWith(CommonAPI.BASE_URL) && !httpUrl.url().toString().equals(CommonAPI.BASE_URL + "api/config/serverList")) {
                        HttpUrl httpUrl2 = HttpUrl.parse(CommonAPI.BASE_URL_CONFIG);
                        return chain.proceed(builder2.url(httpUrl.newBuilder()
                                .scheme(httpUrl2.scheme()).host(httpUrl2.host())
                                .port(httpUrl2.port()).build()).build());
                    } else {
                        // Other requests move to UPLOAD_URL's scheme, host and port only when
                        // their full URL string equals one of the LIST_URL_UPLOAD entries exactly,
                        // so an added query string prevents a match.
                        if (!TextUtils.isEmpty(CommonAPI.UPLOAD_URL)){
                            for (int i = 0;i < CommonAPI.LIST_URL_UPLOAD.length;i++){
                                if (httpUrl.toString().equals(CommonAPI.LIST_URL_UPLOAD[i])){
                                    HttpUrl httpUrl2 = HttpUrl.parse(CommonAPI.UPLOAD_URL);
                                    return chain.proceed(builder2.url(httpUrl.newBuilder().scheme(httpUrl2.scheme()).host(httpUrl2.host()).port(httpUrl2.port()).build()).build());
                                }
                            }
                        }
                    }
                    return chain.proceed(request);
                }
            });
            //语言标头
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // Added after the host rewriter, so it sees the rewritten request; header()
                    // replaces any Accept-Language that is already present with the current
                    // language.
                    String language = MultiLanguageUtil.getInstance().getHttpAcceptLanguage();
                    Request.Builder builder = chain.request().newBuilder().header("Accept-Language", language);
                    Request build = builder.build();
                    return chain.proceed(build);
                }
            });

            // Added last, so the log shows each request after the host and language rewrites,
            // including full bodies.
            loggingInterceptor = new HttpLoggingInterceptor("OkGo");
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);        //log打印级别，决定了log显示的详细程度
            loggingInterceptor.setColorLevel(Level.INFO);   //log颜色级别，决定了log在控制台显示的颜色
            builder.addInterceptor(loggingInterceptor);
            //超时时间单位都是毫秒
            builder.readTimeout(10000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
            // Read, write and connect each get 10 s; the built client then becomes OkGo's default,
            // with no cache, a cache time of -1 and a retry count of 3.
            builder.connectTimeout(10000, TimeUnit.MILLISECONDS);


            //OkGo
            OkGo.getInstance().init(this)
                    .setOkHttpClient(builder.build())
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1)
                    .setRetryCount(3);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Clears the click observer and adds this app as its listener, so a repeated call leaves one
     * listener; then it starts crash reporting and builds the floating ball and the audio call
     * window.
     */
    public void isShowBall() {
        EasyHttp.init(this);
        ClickFloatObserver.mInstance().clearAll();
        ClickFloatObserver.mInstance().addOnClickFloatListener(this);
        // 初始化 Bugly
        CrashReport.initCrashReport(getApplicationContext(), BuildConfig.BUGLY_APPID, true);
        floatWindowInit(this);
        AudioFloatInit(this);
    }

    /**
     * Builds the default floating ball only when FloatWindow.get() returns null. The ball is shown
     * only when the stored per-user value is 0, so with the default of 2 it stays hidden until 0
     * is stored.
     */
    private void floatWindowInit(Context applicationContext) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        if (FloatWindow.get() == null) {
            ImageView view = new ImageView(this);
            view.setBackgroundResource(R.mipmap.bg_float);
            FloatWindow.with(this)
                    .setView(view)
                    .setMoveType(3, 0, 0)
                    .setWidth(60)  //设置悬浮控件宽高
                    .setFilter(false, ExampleActivity.class)
                    .setHeight(60)
                    .setX(0, 0.8f)                   //设置控件初始位置
                    .setY(1, 0.3f)
                    .setParentHeight(dm.heightPixels)
                    .setMoveStyle(300, new AccelerateInterpolator())
                    .setDesktopShow(true)
                    .build();
            IFloatWindow mWindow = FloatWindow.get();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without background-start permission the click only shows a toast and leaves
                    // isClicked unchanged.
                    if (!MarketsCompatibilityHelper.canBackgroundStart(getApplicationContext())) {
                        ShowToast.showCenterLongToast(getString(R.string.need_permission_tips1));
                        return;
                    }
                    ClickCheckUtil.updateLastTouchTime();
                    // Same toggle as onClickFloatListener, but the FloatBean is posted with this
                    // handler's own source label.
                    if (!isClicked) {
                        isClicked = true;
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), AgentActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context, not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        isClicked = false;
                    }
                    EventBus.getDefault().post(new FloatBean("手机内", isClicked));
                }
            });

            // The key is the user id followed by KEY_FLOAT, so each user has a separate setting;
            // user 42, for example, reads "42KEY_FLOAT".
            int tFlag = (int) SPUtil.get(Bears.getUserId() + "KEY_FLOAT", 2);
            if (tFlag == 0) {
                mWindow.show();
            } else {
                mWindow.hide();
            }
        }


    }

    /**
     * Builds the window tagged "audio" on every call, with no existence check and with desktop
     * display off; its click opens the call screen when background start is allowed.
     */
    private void AudioFloatInit(Context applicationContext) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        FloatWindow.with(this)
                .setView(R.layout.audio_call_bg)
                .setMoveType(3, 0, 0)
                .setWidth(60)  //设置悬浮控件宽高
                .setHeight(60)
                .setX(0, 0.8f)                   //设置控件初始位置
                .setY(1, 0.1f)
                .setParentHeight(dm.heightPixels)
                .setMoveStyle(300, new AccelerateInterpolator())
                .setDesktopShow(false)
                .setTag("audio").build();

        // Looked up by the "audio" tag set just above; floatWindowInit uses the untagged
        // FloatWindow.get() for the ball.
        FloatWindow.get("audio").getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MarketsCompatibilityHelper.canBackgroundStart(getApplicationContext())) {
                    ShowToast.showCenterLongToast(getString(R.string.need_permission_tips1));
                    return;
                }
                ClickCheckUtil.updateLastTouchTime();
                // The call screen is opened in a new task because the starting context is the
                // application.
                Intent intent = new Intent(ExampleApp.this, AVChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
    }


    /**
     * Finds this process's name by matching its pid in the running-process list, and returns ""
     * when no entry matches.
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }


    /**
     * Observer callback that toggles the same isClicked as the ball's listener, so the two sources
     * alternate one shared state: a ball click opens AgentActivity and sets true, and a following
     * observer click only resets it to false.
     */
    @Override
    public void onClickFloatListener() {
        if (!isClicked) {
            isClicked = true;
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), AgentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            isClicked = false;
        }
        EventBus.getDefault().post(new FloatBean("应用内", isClicked));
    }

    /**
     * Show and hide reports from the observer are ignored.
     */
    @Override
    public void onState(boolean show) {

    }

    /**
     * Runs before onCreate, so the base context already carries the chosen language. When the
     * stored type is 0, initLanguage runs first; the context wrapped by MultiLanguageUtil then
     * replaces the base.
     */
    @Override
    protected void attachBaseContext(Context base) {
        MultiLanguageUtil.init(base);
        if (MultiLanguageUtil.getInstance().getSaveLangTypeOrSystemType() == 0)
            MultiLanguageUtil.getInstance().initLanguage();
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(base));
    }
}
