/*
 * Runs the app's main screen as one activity. On creation it fetches server configuration in
 * stages: a server-list lookup, then a full config, then help and wallet settings. The resulting
 * base URLs go into CommonAPI statics and SPUtil preferences, and cached values are used when a
 * request fails or the main layout is still not loaded after three seconds. Once the config names
 * a notify server, it opens an OkHttp WebSocket, logs in with the user's uid and token, pings
 * every 30 seconds and reconnects with growing delays after failures. Pushed order messages are
 * parsed by doOrder, which mostly sends numbered messages to mHandler, so dialogs, sounds, badge
 * counts and order refreshes run on the main thread. It also drives the merchant order-taking
 * switch and its acknowledgement heartbeat, update prompts, deep links and scanned codes, and
 * relays many EventBus events to fragments and activities.
 */
package com.daldarel.nayou.example;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.seltador.bear.ec.activitys.SetBaseInfoActivity;
import com.seltador.bear.ec.dialog.DialogNetword;
import com.seltador.bear.ec.dialog.DialogOrderRemind;
import com.seltador.bear.ec.dialog.DialogPay;
import com.seltador.bear.ec.launcher.LauncherDelegate;
import com.seltador.bear.ec.main.assets.c2c.OrderDetailFragment;
import com.seltador.bear.ec.main.assets.event.EMainTab;
import com.seltador.bear.ec.main.assets.event.ETc2c;
import com.seltador.bear.ec.main.assets.event.MerchantStateBean;
import com.seltador.bear.ec.main.assets.event.SecurityStatus;
import com.seltador.bear.ec.main.assets.mine.TransferFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.LookDetaisActivity;
import com.seltador.bear.ec.main.assets.setting.fragment.business.OpenBusinessFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.C2CPayManagerFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.LoginGesturesFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.PhoneValidationActivity;
import com.seltador.bear.ec.main.assets.setting.fragment.security.RealnameFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.TransactionPWDActivity;
import com.seltador.bear.ec.main.base.CollectManager;
import com.seltador.bear.ec.main.base.MainFragment;
import com.seltador.bear.ec.main.base.SignInDelegate;
import com.seltador.bear.ec.main.base.push.IPushChangeTagListener;
import com.seltador.bear.ec.main.base.push.PushChangeTagHelper;
import com.seltador.bear.ec.main.chat.activity.ServiceDetailsActivity;
import com.seltador.bear.ec.main.chat.activity.WebActivity;
import com.seltador.bear.ec.main.chat.contact.activity.UserProfileActivity;
import com.seltador.bear.ec.main.chat.contact.activity.VerificationActivity;
import com.seltador.bear.ec.main.chat.contact.fragment.ZXingFragment;
import com.seltador.bear.ec.main.look.LookFragment;
import com.seltador.bear.ec.main.look.entity.CollectionEntity;
import com.seltador.bear.ec.main.user.WithdrawFragment;
import com.seltador.bear.ec.main.user.account.SwitchonthelockFragment;
import com.seltador.bear.ec.pay.NoPublicActivity;
import com.seltador.bear.ec.sign.RegistParams;
import com.seltador.bear.ec.sign.SignUpDelegate;
import com.seltador.bear.ec.utils.dialog.NotSetDialog;
import com.seltador.bear.ec.utils.observer.OrderObserver;
import com.seltador.bears.AppManager;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.ProxyActivity;
import com.seltador.bears.app.AccountTypeManager;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.ErrorBean;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.DefaultCommonDialog;
import com.seltador.bears.dialog.DialogMerchantAck;
import com.seltador.bears.dialog.DialogMerchantOrder;
import com.seltador.bears.entity.AttentionBean;
import com.seltador.bears.entity.BaseBean;
import com.seltador.bears.entity.CloseMainActivityBean;
import com.seltador.bears.entity.HelpEntity;
import com.seltador.bears.entity.MatchBean;
import com.seltador.bears.entity.NoOptEvent;
import com.seltador.bears.entity.OrderPushBean;
import com.seltador.bears.entity.OrderRemindBean;
import com.seltador.bears.entity.P2PStartEnve;
import com.seltador.bears.entity.ScreenShotBean;
import com.seltador.bears.entity.SearchBean;
import com.seltador.bears.entity.SearchResultBean;
import com.seltador.bears.entity.ServerBean;
import com.seltador.bears.entity.ServerListBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.ToSignBean;
import com.seltador.bears.entity.TolkBean;
import com.seltador.bears.entity.UpdateBean;
import com.seltador.bears.entity.UserInfoEntity;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.entity.WebBean;
import com.seltador.bears.observer.AppStatusChangeObserver;
import com.seltador.bears.observer.BusinessStateObserver;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.observer.LogoutObserver;
import com.seltador.bears.ui.launcher.ILauncherListener;
import com.seltador.bears.ui.launcher.OnLauncherFinishTag;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.DateUtils;
import com.seltador.bears.util.Preferences;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.storage.SPUtilKeys;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.daldarel.nayou.R;
import com.daldarel.nayou.example.update.UpdateAppDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.netease.nim.avchatkit.AVChatProfile;
import com.netease.nim.avchatkit.common.util.TimeUtil;
import com.netease.nim.uikit.PWDPreferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.common.badger.Badger;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.utils.SecretUtils.AESUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.release.floatingview.ClickFloatObserver;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * Single-activity host whose fragments come from ProxyActivity; each implemented listener is
 * registered with its observer in onCreate and removed in onDestroy, except PushChangeTagHelper
 * and SoundPool, whose listeners are only set.
 */
public class ExampleActivity extends ProxyActivity implements
        ILauncherListener,
        IPushChangeTagListener,
        UpdateAppDialog.OnBtnListener,
        DialogMerchantOrder.OnConfirmListener,
        DialogMerchantAck.OnConfirmListener,
        ExampleObserver.OnMatchStateListener,
        CallViewHelper,
        LogoutObserver.ILoginStateListener,
        DialogOrderRemind.OnClickDismissListener,
        MainFragment.OnStartEcBottomListener,
        AppStatusChangeObserver.AppStatusListener,
        SoundPool.OnLoadCompleteListener {
    /**
     * Intent extra read into Receisiver on creation and on each new intent; in onNewIntent the
     * values "1" to "4" each pick a destination screen.
     */
    public static final String PUSH_PARAMS = "pushParams";

    /**
     * Filled by the success callback of checkVersionUpdate; updateView returns early while it is
     * null, and updateApp reads the server version from it.
     */
    private UpdateBean mUpdateBean;

    /**
     * Preference key that stores the "yyyy-MM-dd" day of the last type "1" update prompt, so that
     * kind of prompt appears at most once per calendar day.
     */
    private final String dataRecorder = "date_recoreder";//更新弹窗 每次使用dataRecorder作为key保存记录

    //版本更新类型
    private final String UPDATE = "1";
    private final String STRONGER = "3";

    /**
     * Intent whose data URI startOtherActivity turns into a deep-link action; set to null once a
     * non-empty URI has been handled, so the same link is not acted on twice.
     */
    private Intent mIntent;

    /**
     * Request code shared by the storage permission request and the app-settings screen, so both
     * result callbacks can retry the pending download.
     */
    private final int WRITE_PERMISSIONS_CODE = 10003;
    //读写权限
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Created once in onCreate; handler cases 3, 8, 13 and 14 reuse this instance and overwrite
     * its text before each show.
     */
    private DialogOrderRemind dialogOrderRemind;
    /**
     * Updated by onIsFirstStart; while true, SIGNED launches still open the bottom tabs, onResume
     * skips the login check and a network reconnect does not refetch the base config.
     */
    private boolean isFirstStart = true;

    /**
     * Launcher outcome kept until onMainLoadedListener can act on it; that method opens sign-in,
     * sign-up or logout and then clears the field to null.
     */
    private OnLauncherFinishTag mOnLauncherFinishTag;
    /**
     * Last next_manual_online_time value for which a confirmation dialog was scheduled; the
     * heartbeat compares against it so the same deadline is not scheduled twice, and it is cleared
     * when the switch turns off or the dialog is confirmed.
     */
    private String mOrderDelayAck = "";
    /**
     * Set when the confirmation deadline message fires and cleared in onConfirmAck.
     */
    private Boolean mOrderDelay = false;
    /**
     * Shown by NetworkConnectChangedReceiver when connectivity is lost.
     */
    private DialogNetword mDialogNetword;
    /**
     * Set by onStart2Other type 6 together with showing the progress dialog; onMainLoadedListener
     * opens the base-info screen, dismisses the progress dialog and clears the flag.
     */
    private boolean isRegister = false;
    //入口是否加载完毕
    private boolean isOnLoadedMainLayout = false;

    /**
     * Created once in onCreate and used as the root screen; most handler cases and callbacks
     * null-check it before use.
     */
    private MainFragment mMainFragment;
    //网络状态变更 广播
    private NetworkConnectChangedReceiver mNetWorkChangReceiver;

    /**
     * Created in onMainLoadedListener and set to null in onDestroy; updateApp returns silently
     * while it is null, so no update prompt appears before the main layout has loaded.
     */
    private UpdateAppDialog dialog;
    /**
     * True until updateApp first shows a dialog; while true, getConfig runs a version check and
     * onMainLoadedListener schedules the first-check updateView.
     */
    private boolean isFistUpdateApp = true;
    //版本更新下载地址
    private String downUrl;
    /**
     * Retry budget for getBaseConfigAgain: with 3, at most three delayed base-config refetches are
     * started over the activity's life.
     */
    private int isCacherConfigGetCount = 3;
    /**
     * True while URLs come from the cache, after the three-second fallback or a failed full-config
     * request; getBaseConfigAgain retries only while it is true, and a full-config success sets it
     * false.
     */
    private boolean isCacherConfig = false;
    /**
     * One-shot three-second fallback timer; it cancels itself after running, and onDestroy cancels
     * it if it is still pending.
     */
    private Timer mTimer;
    //用户未登录时收到外部拉起，登录后再处理
    private boolean isFromOther = false;
    //等待 LookFragment 就绪的轮询次数
    private int mLoopCount = 0;
    /**
     * Becomes true after the first onIsStartEd call, which is the only call that starts
     * mMainFragment.
     */
    private boolean isStartEd = false;

    //主线程消息处理：弹窗、提示音、角标、订单刷新
    private Handler mHandler = new Handler() {
        // Dispatches on msg.what: 16 and 17 merchant dialogs, 12 to 14 order events, 11 badge, 0
        // with arg1 1 heartbeat start, 3 and 8 reminder dialogs, 4 order observers, 5, 6 and 15
        // sound loads, 18 the ask tone, 7 payment, 9 and 10 unread counts; several numbers can be
        // handled by separate independent ifs, and none are else-chained.
        @Override
        public synchronized void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A new merchant order (push status 12) opens its dialog on whichever activity
            // AppManager reports as current, so it appears over any screen; confirming it calls
            // onConfirm.
            if (msg.what == 16) {
                OrderPushBean bean = (OrderPushBean) msg.obj;
                new DialogMerchantOrder(AppManager.getAppManager().currentActivity(), bean.getBusiness_no(),
                        ExampleActivity.this).show();
            }
            // The manual-online deadline scheduled by the heartbeat has arrived: order-taking is
            // switched off, the ask tone is queued as message 18, and the acknowledgement dialog
            // shows the end time; onConfirmAck decides whether to switch back on.
            if (msg.what == 17) {
                mOrderDelay = true;
                setMerchantSwitch(0);
                mHandler.sendEmptyMessage(18);
                String endTime = (String) msg.obj;
                new DialogMerchantAck(AppManager.getAppManager().currentActivity(), endTime, ExampleActivity.this)
                        .show();
            }
            // Re-posts the order bean from the main thread so EventBus subscribers without a
            // thread mode receive it there.
            if (msg.what == 12) {
                OrderPushBean bean = (OrderPushBean) msg.obj;
                EventBus.getDefault().post(bean);
            }
            // Recharge and withdrawal success dialogs differ only in text; the bean's open_url is
            // handed to the dialog, which calls onClickDismissListener with it.
            if (msg.what == 13) {
                OrderPushBean bean = (OrderPushBean) msg.obj;
                dialogOrderRemind.show();
                dialogOrderRemind.setRemind(getString(R.string.recharge_succ));
                dialogOrderRemind.setOpenUrl(bean.getOpen_url());
            }
            if (msg.what == 14) {
                OrderPushBean bean = (OrderPushBean) msg.obj;
                dialogOrderRemind.show();
                dialogOrderRemind.setRemind(getString(R.string.withdrawal_success));
                dialogOrderRemind.setOpenUrl(bean.getOpen_url());
            }
            // The badge shows the combined unread order count plus one, read when the message is
            // handled rather than when it was sent; with an all-count of 2 the badge reads 3.
            if (msg.what == 11) {
                Badger.updateBadgerCount(Constants.mUnreadOrderAllCount + 1);
            }
            // Starts the merchant heartbeat; setMerchantSwitch sends this 500 ms after the switch
            // is confirmed on.
            if (msg.what == 0 && msg.arg1 == 1) {
                setWorkNetOnlineHeartbeat();
            }
            // Generic reminder dialog whose text doOrder chooses, such as order finished or appeal
            // notices.
            if (msg.what == 3) {
                String remind = (String) msg.obj;
                dialogOrderRemind.show();
                dialogOrderRemind.setRemind(remind);
            }
            // Passes the order snapshot from notifyRefresh to OrderObserver listeners on the main
            // thread.
            if (msg.what == 4) {
                TempOrderBean tempOrderBean = (TempOrderBean) msg.obj;
                OrderObserver.getInstance()
                        .notifyListener(tempOrderBean.getMethod(), tempOrderBean.getStatus_new(), tempOrderBean.getBusiness_no());
            }
            // Cases 5, 15 and 6 only load a sound; playback happens in onLoadComplete, which plays
            // the id stored here, so each message loads the clip again.
            if (msg.what == 5) {
                mSoundPoolId = mSoundPool.load(ExampleActivity.this, R.raw.cuidan, 1);
            }
            if (msg.what == 15) {
                mSoundPoolId = mSoundPool.load(ExampleActivity.this, R.raw.macthsuccess, 1);
            }
            if (msg.what == 6) {
                mSoundPoolId = mSoundPool.load(ExampleActivity.this, R.raw.dingdong, 1);
            }
            // The acknowledgement tone uses a MediaPlayer created on first use and reused after
            // that; it is released in onDestroy.
            if (msg.what == 18) {
                if (mMediaPlayer == null) {
                    mMediaPlayer = MediaPlayer.create(ExampleActivity.this, R.raw.jiedan_ask);
                }
                mMediaPlayer.start();
            }
            // Payment order found in a recharge push's attach data; showPay ignores an empty order
            // number.
            if (msg.what == 7) {
                String payOrder = (String) msg.obj;
                showPay(payOrder, "");
            }
            // Verification result pushed over the socket; arg1 carries status_new and obj the
            // server's message text.
            if (msg.what == 8) {
                String remind = (String) msg.obj;
                dialogOrderRemind.show();
                dialogOrderRemind.setRemind(remind);
                // Any status other than 1 hands the verification type to the dialog.
                int status = msg.arg1;
                if (status != 1) {
                    dialogOrderRemind.setRemindType(user_verify_type);
                }
                // Only a successful merchant verification posts MerchantStateBean.
                if ("merchant".equals(user_verify_type) && status == 1) {
                    EventBus.getDefault().post(new MerchantStateBean());
                }
                // Cleared so the next user_verify push starts without a stale type.
                user_verify_type = "";
                // When the CANCEL_BUSINESS flag is set, it is reset first and then posted, so
                // subscribers receive Boolean false.
                if (Constants.CANCEL_BUSINESS) {
                    Constants.CANCEL_BUSINESS = false;
                    EventBus.getDefault().post(Constants.CANCEL_BUSINESS);
                }
            }
            // Case 9 refreshes the user-side order count and case 10 the merchant side; both also
            // refresh the message badge on the main fragment, and the "mearchant" spelling must
            // match refreshOrderRemindNumber.
            if (msg.what == 9) {
                if (mMainFragment != null) {
                    mMainFragment.OnMessageNumberListener(Constants.mUnreadCount, Constants.mUnreadOtherCount);
                }
                EventBus.getDefault().post(new OrderRemindBean(Constants.mUnreadOrderUserCount, "user"));
            }
            if (msg.what == 10) {
                if (mMainFragment != null) {
                    mMainFragment.OnMessageNumberListener(Constants.mUnreadCount, Constants.mUnreadOtherCount);
                }
                EventBus.getDefault().post(new OrderRemindBean(Constants.mUnreadOrderMerchantCount, "mearchant"));
            }
        }
    };

    /**
     * Builds the shared state in order: network receiver, main fragment, config requests with a
     * three-second cache fallback, sound pool, observer and EventBus registrations, and finally
     * the delayed deep-link handling.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountTypeManager.getV2List(this, "viewList");
        mDialogNetword = new DialogNetword(this);
        //网络状态监听
        mNetWorkChangReceiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy; the receiver is an inner class and reads
        // this activity's fields.
        registerReceiver(mNetWorkChangReceiver, filter);

        mMainFragment = new MainFragment();
        // Posted before this instance registers with EventBus near the end of onCreate, so any
        // older ExampleActivity finishes through closeMain while this one does not receive its own
        // event.
        EventBus.getDefault().post(new CloseMainActivityBean());
        // Only onNewIntent acts on this value; on first creation it is stored without being read
        // in this class.
        Receisiver = getIntent().getStringExtra(PUSH_PARAMS);
        Bears.getConfigurator().withActivity(this);
        // Timer thread used for the fallback below; it runs on its own thread, not the main
        // looper.
        mTimer = new Timer();
        PushChangeTagHelper.setPushChangeTagListener(this);
        //将透明状态栏的layout_fitsSystemWindow设置为false
        StatusBarCompat.translucentStatusBar(this);
        //透明状态栏兼容小米、魅族等实现黑色状态栏图标
        StatusBarCompat.translucentStatusBar(this, true);
        //设置状态栏黑色字体
        final int FLAG_LIGHT_STATUS_BAR = 0x00002000;
        // The locally declared flag is combined with layout-fullscreen so content draws under a
        // transparent status bar with dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | FLAG_LIGHT_STATUS_BAR);
        // If the main layout has not reported loaded within three seconds, cached URLs are
        // restored and a delayed refetch is queued; the timer cancels itself in either case.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // isCacherConfig is set before getBaseConfigAgain because that method schedules a
                // retry only while the flag is true.
                if (!isOnLoadedMainLayout) {
                    isCacherConfig = true;
                    CommonAPI.URL_Privacy_Protocol = (String) SPUtil.get("privacy_url", CommonAPI.URL_Privacy_Protocol);
                    CommonAPI.BaseChannelUrl = (String) SPUtil.get("channel_api_url", CommonAPI.BaseChannelUrl);
                    // When nothing has been cached yet, the compiled BASE_URL is used as the
                    // config base.
                    CommonAPI.BASE_URL_CONFIG = (String) SPUtil.get("main_api_url", CommonAPI.BASE_URL);
                    CommonAPI.HELP_URL = (String) SPUtil.get("asset_help_url", CommonAPI.HELP_URL);
                    CommonAPI.ARTICLE_HOME = (String) SPUtil.get("article_home", CommonAPI.ARTICLE_HOME);
                    Constants.referral_merchant_desc = (String) SPUtil.get("referral_merchant_desc", "");
                    // Subscribers to this string event re-read the CommonAPI URLs restored just
                    // above.
                    EventBus.getDefault().post("URL_Config_ServerList");
                    getBaseConfigAgain();
                }
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
            }
        }, 3 * 1000);
        //获取基本配置  网络请求
        getBaseConfig();
        // This activity is the dismiss listener, so a reminder that carries a URL opens it through
        // onClickDismissListener.
        dialogOrderRemind = new DialogOrderRemind(this, this);
        //播放声音
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // Up to 16 streams can play at once; every load reports to onLoadComplete, which starts
        // playback.
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(16)
                .setAudioAttributes(attributes)
                .build();
        mSoundPool.setOnLoadCompleteListener(this);
        // Registers a broadcast-message observer whose handler only logs.
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(new Observer<BroadcastMessage>() {
            @Override
            public void onEvent(BroadcastMessage broadcastMessage) {
                Log.e("onEvent", "onEvent");
            }
        }, true);

        // Kept for startOtherActivity, which runs either from onMainLoadedListener or from
        // readScheme ten seconds later, whichever comes first.
        mIntent = getIntent();
        showFloat();
        ClickFloatObserver.mInstance().addOnClickFloatListener(this);
        ExampleObserver.getInstance().addExampleObserverListener(this);
        LogoutObserver.getInstance().addILogoutListener(this);
        // Registers on both the activity-scoped bus and the default bus; onDestroy unregisters
        // both.
        EventBusActivityScope.getDefault(getParent()).register(this);
        EventBus.getDefault().register(this);
        AppStatusChangeObserver.getInstance().addAppStatusChangeListener(this);
        // readScheme posts a delayed task, so launch links are not handled from inside onCreate.
        readScheme();
    }

    /**
     * 延迟处理外部拉起，并记录版本信息
     */
    private void readScheme() {

        // Posts to the handler returned by Bears.getHandler().
        Handler startHandler = Bears.getHandler();

        // After ten seconds this handles any link not yet consumed and records the running version
        // name; the first time getUpdateLocal reports false, the stored login is cleared and the
        // flag is set, so that logout happens once.
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startOtherActivity();
                SPUtil.setVersionName(AppUtils.getAppVersionName());
                if (!SPUtil.getUpdateLocal()) {
                    SPUtil.loginOut();
                    SPUtil.setUpdateLocal();
                }
            }
        }, 10000);
    }

    /**
     * Finishes this instance whenever another ExampleActivity posts CloseMainActivityBean during
     * its own onCreate.
     */
    @Subscribe
    public void closeMain(CloseMainActivityBean closeMainActivityBean) {
        finish();
    }

    /**
     * 检查更新
     *
     * @param downUrl
     * @param msg
     */
    void updateApp(String downUrl, String msg, String type) {
        // The dialog exists only after onMainLoadedListener, so earlier calls are dropped without
        // retrying.
        if (dialog == null) {
            return;
        }
        dialog.show();
        // Callers reach this only through updateView, which has already checked that mUpdateBean
        // is not null.
        dialog.setUrl(downUrl, mUpdateBean.getResult().getVer());
        dialog.setmTvContent(msg);
        dialog.setType(type);
        // After the first prompt, getConfig no longer runs a version check and no more first-check
        // prompts are scheduled.
        isFistUpdateApp = false;
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    private String long2String(long time) {
        // Formats only year, month and day in the device's default time zone, so two times on the
        // same local day give equal strings; updateView relies on this for its once-a-day rule.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(time);
        return sf.format(date);
    }

    /**
     * 获取基本配置
     */
    private void getBaseConfig() {
        // First stage of the config chain: asks for the "server" type list to learn the main API
        // base, then runs updateUserInfo, getConfig and getCollectData.
        HttpParams httpParams = new HttpParams();
        httpParams.put("channel_name", "thbpay_android_impay", new boolean[0]);
        httpParams.put("type", "server", new boolean[0]);
        String url;
        // Adds exactly one slash between the base and the path: a base ending in "/" gets
        // "api/config/serverList", any other base gets "/api/config/serverList".
        if (CommonAPI.BASE_URL_CONFIG.endsWith("/")) {
            url = CommonAPI.BASE_URL_CONFIG + "api/config/serverList";
        } else {
            url = CommonAPI.BASE_URL_CONFIG + "/api/config/serverList";
        }
        OkGo.<String>post(url)
                .params(httpParams)
                .execute(new StringDataCallBack<ServerListBean>(this, this, ServerListBean.class) {
                    // On any failure the same lookup is retried against the compiled BASE_URL
                    // through resetBaseConfig.
                    @Override
                    public void onError(Response<String> response) {
                        resetBaseConfig();

                    }

                    @Override
                    public void onNetError(Response<String> response) {
                        resetBaseConfig();
                    }

                    @Override
                    public void onSuccess(String message, String online_url, ServerListBean mServerListBean) {
                        super.onSuccess(message, online_url, mServerListBean);

                        // The returned main_api_url is normalised to end with "/" because
                        // getConfig appends "api/config/serverList" straight to BASE_URL_CONFIG;
                        // it is persisted for the cached fallbacks.
                        if (mServerListBean != null) {
                            ServerListBean.ResultBean result = mServerListBean.getResult();
                            //后台返回的地址可能带或不带结尾的 /
                            if (result.getMain_api_url().endsWith("/")) {
                                CommonAPI.BASE_URL_CONFIG = result.getMain_api_url();
                            } else {
                                CommonAPI.BASE_URL_CONFIG = result.getMain_api_url() + "/";
                            }
                            SPUtil.put("main_api_url", CommonAPI.BASE_URL_CONFIG);
                        }
                        //信息 url等修改后 更新个人信息
                        updateUserInfo();
                        //请求全配置 接口
                        getConfig();
                        // These three follow-up calls run after every success, including when the
                        // parsed bean is null and the previous base is kept.
                        getCollectData();

                    }
                });
    }

    /**
     * 重置基本配置
     */
    private void resetBaseConfig() {
        // Fallback lookup against the compiled BASE_URL with no slash handling, so BASE_URL is
        // expected to end with "/"; whatever happens, the chain continues with updateUserInfo,
        // getConfig and getCollectData.
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "server", new boolean[0]);
        httpParams.put("channel_name", "thbpay_android_impay", new boolean[0]);
        OkGo.<String>post(CommonAPI.BASE_URL + "api/config/serverList")
                .params(httpParams)
                .execute(new StringDataCallBack<ServerListBean>(this, this, ServerListBean.class) {
                    @Override
                    public void onError(Response<String> response) {
                        // Even when the fallback fails, the config base is reset to BASE_URL and
                        // the follow-up requests still run, so the app keeps working on defaults.
                        CommonAPI.BASE_URL_CONFIG = CommonAPI.BASE_URL;
                        updateUserInfo();
                        getConfig();
                        getCollectData();
                    }

                    @Override
                    public void onNetError(Response<String> response) {
                        CommonAPI.BASE_URL_CONFIG = CommonAPI.BASE_URL;
                        updateUserInfo();
                        getConfig();
                        getCollectData();
                    }

                    @Override
                    public void onSuccess(String message, String online_url, ServerListBean mServerListBean) {
                        super.onSuccess(message, online_url, mServerListBean);
                        // Same trailing-slash normalisation and persistence as getBaseConfig's
                        // success path.
                        if (mServerListBean != null) {
                            ServerListBean.ResultBean result = mServerListBean.getResult();
                            //后台返回的地址可能带或不带结尾的 /
                            if (result.getMain_api_url().endsWith("/")) {
                                CommonAPI.BASE_URL_CONFIG = result.getMain_api_url();
                            } else {
                                CommonAPI.BASE_URL_CONFIG = result.getMain_api_url() + "/";
                            }
                            SPUtil.put("main_api_url", CommonAPI.BASE_URL_CONFIG);
                        }
                        updateUserInfo();
                        getConfig();
                        getCollectData();
                    }
                });

    }

    /**
     * Schedules one base-config refetch five seconds later while budget remains and cached config
     * is in use; the count drops only when the task runs, so two calls before then both schedule.
     * Example: from 3, three runs bring it to 0 and later calls do nothing.
     */
    private synchronized void getBaseConfigAgain() {
        if (isCacherConfigGetCount > 0 && isCacherConfig) {
            Handler startHandler = Bears.getHandler();
            startHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCacherConfigGetCount--;
                    getBaseConfig();
                }
            }, 5000);
        }
    }

    /**
     * 请求配置文件
     */
    private synchronized void getConfig() {
        HttpParams httpParams = new HttpParams();
        // The signature parameters are added only when a user is stored; anonymous requests send
        // just type and channel_name.
        if (SPUtil.getUser() != null) {
            // Despite its name this is the current Unix time in seconds; it is sent as "t" and is
            // part of the MD5 of uid, token and time used as "sign".
            long uid = System.currentTimeMillis() / 1000;
            httpParams.put("sign", MD5.getStringMD5(getUserInfo().getUid() + getUserInfo().getAcctoken() + uid), new boolean[0]);
            httpParams.put("uid", getUserInfo().getUid(), new boolean[0]);
            httpParams.put("t", uid, new boolean[0]);
        }
        // "full" asks for the complete configuration, where getBaseConfig asks for the "server"
        // type only.
        httpParams.put("type", "full", new boolean[0]);
        httpParams.put("channel_name", "thbpay_android_impay", new boolean[0]);
        OkGo.<String>post(CommonAPI.BASE_URL_CONFIG + "api/config/serverList")
                .params(httpParams)
                .execute(new StringDataCallBack<ServerListBean>(this, this, ServerListBean.class) {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        // On a server error the cached URLs are restored and marked as cached; a
                        // retry is scheduled only when the response carried a body.
                        super.onError(response);
                        CommonAPI.URL_Privacy_Protocol = (String) SPUtil.get("privacy_url", CommonAPI.URL_Privacy_Protocol);
                        CommonAPI.BaseChannelUrl = (String) SPUtil.get("channel_api_url", CommonAPI.BaseChannelUrl);
                        CommonAPI.BASE_URL_CONFIG = (String) SPUtil.get("main_api_url", CommonAPI.BASE_URL);
                        CommonAPI.HELP_URL = (String) SPUtil.get("asset_help_url", CommonAPI.HELP_URL);
                        CommonAPI.ARTICLE_HOME = (String) SPUtil.get("article_home", CommonAPI.ARTICLE_HOME);
                        Constants.referral_merchant_desc = (String) SPUtil.get("referral_merchant_desc", "");
                        EventBus.getDefault().post("URL_Config_ServerList");
                        isCacherConfig = true;
                        if (response.body() != null) {
                            getBaseConfigAgain();
                        }
                    }

                    // On a network error the same cached URLs are restored, but a retry is always
                    // scheduled.
                    @Override
                    public void onNetError(Response<String> response) {
                        super.onNetError(response);
                        CommonAPI.URL_Privacy_Protocol = (String) SPUtil.get("privacy_url", CommonAPI.URL_Privacy_Protocol);
                        CommonAPI.BaseChannelUrl = (String) SPUtil.get("channel_api_url", CommonAPI.BaseChannelUrl);
                        CommonAPI.BASE_URL_CONFIG = (String) SPUtil.get("main_api_url", CommonAPI.BASE_URL);
                        CommonAPI.HELP_URL = (String) SPUtil.get("asset_help_url", CommonAPI.HELP_URL);
                        CommonAPI.ARTICLE_HOME = (String) SPUtil.get("article_home", CommonAPI.ARTICLE_HOME);
                        Constants.referral_merchant_desc = (String) SPUtil.get("referral_merchant_desc", "");
                        EventBus.getDefault().post("URL_Config_ServerList");
                        isCacherConfig = true;
                        getBaseConfigAgain();
                    }

                    @Override
                    public void onSuccess(String message, String online_url, ServerListBean mServerListBean) {
                        super.onSuccess(message, online_url, mServerListBean);
                        // Ends cache mode, so later getBaseConfigAgain calls schedule nothing; a
                        // retry already posted still runs.
                        isCacherConfig = false;
                        if (mServerListBean != null) {
                            // Kept in Bears so onStart2Other type 3 and the "merchant" string
                            // event can build the merchant_join URL from it.
                            Bears.mServerListBean = mServerListBean;
                            ServerListBean.ResultBean result = mServerListBean.getResult();
                            // Protocol, help and referral URLs are built by appending fixed page
                            // names to description_url or action_url, and each is saved for the
                            // cached fallback.
                            CommonAPI.URL_Privacy_Protocol = result.getDescription_url() + "reg_privacy";
                            SPUtil.put("privacy_url", CommonAPI.URL_Privacy_Protocol);
                            CommonAPI.URL_Register_Protocol = result.getDescription_url() + "reg_agreement";
                            SPUtil.put("user_agreement_url", CommonAPI.URL_Register_Protocol);
                            CommonAPI.BaseChannelUrl = result.getChannel_api_url();
                            SPUtil.put("channel_api_url", CommonAPI.BaseChannelUrl);
                            //后台返回的地址可能带或不带结尾的 /
                            if (result.getMain_api_url().endsWith("/")) {
                                CommonAPI.BASE_URL_CONFIG = result.getMain_api_url();
                            } else {
                                CommonAPI.BASE_URL_CONFIG = result.getMain_api_url() + "/";
                            }
                            SPUtil.put("main_api_url", CommonAPI.BASE_URL_CONFIG);
                            CommonAPI.UPLOAD_URL = result.getUpload_url();
                            // A non-empty upload URL is given a trailing "/"; an empty one is left
                            // as it is.
                            if (!TextUtils.isEmpty(CommonAPI.UPLOAD_URL) && !CommonAPI.UPLOAD_URL.endsWith("/")) {
                                CommonAPI.UPLOAD_URL = CommonAPI.UPLOAD_URL + "/";
                            }
                            CommonAPI.HELP_URL = result.getAction_url() + "asset_help";
                            SPUtil.put("asset_help_url", CommonAPI.HELP_URL);
                            Constants.referral_merchant_desc = result.getDescription_url() + "merchant_agent";
                            SPUtil.put("referral_merchant_desc", Constants.referral_merchant_desc);
                            CommonAPI.ARTICLE_HOME = result.getArticle_home();
                            SPUtil.put("article_home", CommonAPI.ARTICLE_HOME);
                            EventBus.getDefault().post("ARTICLE_HOME");
                            CommonAPI.NOTIFY_SERVER = result.getNotifyServer();
                            SPUtil.put("notifyServer", CommonAPI.NOTIFY_SERVER);
                            CommonAPI.IMG_URL = result.getImg_url();
                            SPUtil.put("img_url", CommonAPI.IMG_URL);
                            // Article tips are stored under "kankan0", "kankan1" and so on, one
                            // key per list index.
                            if (result.getArticle_tips() != null && result.getArticle_tips().size() != 0){
                                for (int i = 0; i < result.getArticle_tips().size(); i++) {
                                    SPUtil.put("kankan" + i, result.getArticle_tips().get(i));
                                }
                            }
                            // Rate-limited by checkUserLoginState itself, so repeated config
                            // successes do not flood the login check.
                            checkUserLoginState();
                            // The notify server address becomes the WebSocket URL; a connect
                            // starts only when no socket exists and no connect is in progress,
                            // which isRescue marks.
                            WEBSOCKET_HOST_AND_PORT = CommonAPI.NOTIFY_SERVER;
                            if (mWebSocket == null && !isRescue) {
                                KLog.e("socket", "start 55555");
                                new InitSocketThread().start();
                            }
                            // The user block may be missing; referral_merchant is updated only
                            // when it is present.
                            ServerListBean.ResultBean.UserBean user = mServerListBean.getResult().getUser();
                            if (user != null) {
                                Constants.referral_merchant = user.getReferral_merchant();
                                SPUtil.put("referral_merchant", Constants.referral_merchant);
                            }
                            // Runs the version check only until the first update dialog has been
                            // shown.
                            if (isFistUpdateApp) {
                                checkVersionUpdate(isFistUpdateApp);
                            }
                            // Loads app name and chat encryption settings; the key id, numeric
                            // type and key are written to PWDPreferences.
                            OkGo.<String>get(CommonAPI.URL_CONFIG)
                                    .params("channel_name", "thbpay_android_impay", new boolean[0])
                                    .execute(new StringDataCallBack<HelpEntity>(getBaseContext(), ExampleActivity.this, HelpEntity.class) {
                                        @Override
                                        public void onSuccess(String message, String online_url, HelpEntity mHelpEntity) {
                                            super.onSuccess(message, online_url, mHelpEntity);

                                            if (mHelpEntity != null) {
                                                SPUtil.mHelpEntity = mHelpEntity;
                                                SPUtil.put("app_name", mHelpEntity.getResult().getApp_name());
                                                String im_crypt_keyid = mHelpEntity.getResult().getChat_encryption().getIm_crypt_keyid();
                                                String im_crypt_type = mHelpEntity.getResult().getChat_encryption().getIm_crypt_type();
                                                String im_crypt_key = mHelpEntity.getResult().getChat_encryption().getIm_crypt_key();
                                                PWDPreferences.saveKeyId(im_crypt_keyid + "");
                                                // im_crypt_type must be a decimal integer string,
                                                // because it is parsed with Integer.parseInt.
                                                PWDPreferences.saveType(Integer.parseInt(im_crypt_type));
                                                PWDPreferences.savePassWord(im_crypt_key);
                                            }
                                        }
                                    });

                            // Wallet configuration is requested only for a signed-in user and
                            // sends _api_ver 2; the result is kept in SPUtil.mBaseBean.
                            if (userInfo != null) {
                                long uid = System.currentTimeMillis() / 1000;
                                OkGo.<String>post(CommonAPI.URL_Config_ImWallet)
                                        .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + uid), new boolean[0])
                                        .params("uid", userInfo.getUid(), new boolean[0])
                                        .params("t", uid, new boolean[0])
                                        .params("channel_name", "thbpay_android_impay", new boolean[0])
                                        .params("_api_ver", 2, new boolean[0])
                                        .execute(new StringDataCallBack<BaseBean>(getBaseContext(), ExampleActivity.this, BaseBean.class) {
                                            @Override
                                            public void onSuccess(String message, String online_url, BaseBean mBaseBean) {
                                                super.onSuccess(message, online_url, mBaseBean);
                                                if (mBaseBean != null) {
                                                    SPUtil.mBaseBean = mBaseBean;
                                                }

                                            }
                                        });
                            }
                            // Posted as soon as the two follow-up requests are sent, not when they
                            // finish, so listeners see the new server URLs while help and wallet
                            // data may still be loading.
                            EventBus.getDefault().post("URL_Config_ServerList");
                        } else {
                            // A success with no parsed bean is treated as an invalid session:
                            // stored user, account, token and cache are cleared, and the IM SDK
                            // and UI kit are logged out.
                            SPUtil.putUser(ExampleActivity.this, null);
                            SPUtil.loginOut();
                            EventBusActivityScope.getDefault(ExampleActivity.this).post("loginOut");
                            Preferences.saveUserAccount("");
                            Preferences.saveUserToken("");
                            DemoCache.clear();
                            NIMClient.getService(AuthService.class).logout();
                            DropManager.getInstance().destroy();
                            NimUIKit.logout();
                        }
                    }

                });
    }


    /**
     * 我的关注
     */
    public void getCollectData() {
        // Returns at once for a signed-out user; otherwise the favourites list is fetched with the
        // usual uid, time and MD5 signature and handed to CollectManager.
        if (getUserInfo() == null) return;
        // The time comes from TimeUtil.currentTimeSecond and is used both as "t" and inside the
        // signature.
        long t = TimeUtil.currentTimeSecond();
        OkGo.<String>get(CommonAPI.URL_Favo)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken()
                        + t), new boolean[0])
                .params("uid", userInfo.getUid(), new boolean[0])
                .params("t", t, new boolean[0])
                .execute(new StringDataCallBack<CollectionEntity>(this, this, CollectionEntity.class) {
                    @Override
                    public void onSuccess(String message, String online_url, CollectionEntity entity) {
                        CollectManager.updateData(entity);
                    }
                });
    }

    /**
     * 获取非公众号列表
     */
    private void getNoPublicList() {
        // Fetches the followed-account list; Bears.mNoPublics is replaced only by a non-empty
        // result, so an empty reply keeps the previous list.
        if (getUserInfo() == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_IM_GetAttention)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp), new boolean[0])
                .params("uid", userInfo.getUid(), new boolean[0])
                .params("t", timestamp, new boolean[0])
                .execute(new StringDataCallBack<AttentionBean>(this, this, AttentionBean.class) {
                    @Override
                    public void onSuccess(String message, String online_url, AttentionBean mNoPublics) {
                        if (mNoPublics != null && mNoPublics.getResult().size() > 0) {
                            Bears.mNoPublics = mNoPublics;
                        }
                    }
                });
    }

    /**
     * 检查APP的版本更新，非首次检查时把结果通过 EventBus 发出
     */
    private void checkVersionUpdate(boolean isFistUpdate) {
        // The local version name is sent with the app name and OS so the channel server can decide
        // what update to offer.
        String appVersionName = AppUtils.getAppVersionName();//获取客户端版本
        String baseUrl = CommonAPI.BaseChannelUrl;
        String url = baseUrl + "api/config/updateMsg";
        // Uses the app name from the help config cached in preferences, falling back to the
        // app_name string resource.
        String appName = (String) SPUtil.get("app_name", getResources().getString(R.string.app_name));
        OkGo.<String>post(url)
                .params("appname", appName, new boolean[0])
                .params("appver", appVersionName, new boolean[0])
                .params("appos", "android", new boolean[0])
                .execute(new StringDataCallBack<UpdateBean>(this, this, UpdateBean.class) {
                    @Override
                    public void onSuccess(String message, String online_url, UpdateBean bean) {
                        mUpdateBean = bean;
                        // On the first check the bean is only stored, and updateView reads it two
                        // seconds after the main layout loads; later checks post it for listeners
                        // to display.
                        if (!isFistUpdate) {
                            EventBus.getDefault().post(mUpdateBean);
                        }
                    }
                });
    }

    /**
     * Checks the permission again instead of reading grantResults; if it is still denied, a toast
     * is shown and the app's system settings page opens with the same request code, so
     * onActivityResult can check once more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_PERMISSIONS_CODE) {
            // This permissions array is the method parameter, not the field; with this request
            // code it is the single-entry array sent by onBtnUpdateListener.
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                dialog.download(downUrl);
            } else {
                ShowToast.showShortToast(getString(R.string.please_open_storage_per));
                //跳转权限设置页面,让用户手动开启
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, WRITE_PERMISSIONS_CODE);
            }

        }
    }

    /**
     * Forwards the result to every fragment in the support fragment manager, then retries the
     * pending update download if storage permission is now granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty list or no fragment manager list means no forwarding.
        if (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().size() <= 0) {
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == WRITE_PERMISSIONS_CODE) {
            //从设置页返回后再次检查权限
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                dialog.download(downUrl);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Picks the top fragment, stepping back one place when Glide's
        // SupportRequestManagerFragment is last. Example: [MainFragment,
        // SupportRequestManagerFragment] checks MainFragment.
        if (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().size() <= 0) {

        } else {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            Fragment mFragment = fragments.get(fragments.size() - 1);
            if (mFragment instanceof SupportRequestManagerFragment && fragments.size() >= 2) {
                mFragment = fragments.get(fragments.size() - 2);
            }
            // While the look page is showing and MainFragment is on top, MainFragment handles the
            // key and returns true, so the activity's default back handling is skipped.
            if (Constants.isLookFragmentShow && mFragment instanceof MainFragment) {
                ((MainFragment) mFragment).onKeyDown(keyCode, event);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The launcher delegate is the first screen; its onLauncherFinish callback decides what opens
     * next.
     */
    @Override
    public BearsDelegates setRootDelegates() {
        return new LauncherDelegate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Receisiver and arg_va are replaced on every new intent: "1" selects tab 1, "2" opens
        // order detail with the "type" extra (default 1) and arg_va as order number, "3" opens
        // transfer, and "4" opens the detail page for arg_va.
        Receisiver = intent.getStringExtra(PUSH_PARAMS);
        arg_va = intent.getStringExtra("arg_va");
        if (!TextUtils.isEmpty(Receisiver)) {
            if (Receisiver.equals("1")) {
                setBottomIndex(1);
            } else if (Receisiver.equals("2")) {
                int orderType = intent.getIntExtra("type", 1);
                start(OrderDetailFragment.newInstance(orderType, arg_va));
            } else if (Receisiver.equals("3")) {
                // 跳转到转账
                start(new TransferFragment());
            } else if (Receisiver.equals("4")) {
                LookDetaisActivity.start(this, arg_va);
            }
        }
        // The new intent replaces any link still waiting, and it is handled right away because the
        // main layout is already running.
        mIntent = intent;
        startOtherActivity();

        // Each new intent refreshes the merchant switch state, which only merchant accounts
        // request.
        getMerchantSwitch(false);
    }

    private void startOtherActivity() {
        // While no user is signed in the link is kept in mIntent and isFromOther is set;
        // iLoginListener replays it after login.
        if (userInfo == null) {
            isFromOther = true;
            return;
        }
        if (mIntent != null) {
            // Only intents with a data URI are acted on, and its query parameters pick the action.
            if (!TextUtils.isEmpty(mIntent.getDataString())) {
                Uri uri = Uri.parse(mIntent.getDataString());
                if (uri != null) {
                    String action = uri.getQueryParameter("action");
                    final String order_no = uri.getQueryParameter("order_no");
                    final String attention_id = uri.getQueryParameter("attention_id");
                    final String url = uri.getQueryParameter("url");
                    final String out_trade_type = uri.getQueryParameter("out_trade_type");
                    // A "float_webview" fragment on the outer URI opens the target in the floating
                    // detail page instead of the look tab.
                    String float_webview = uri.getFragment();
                    if ("mp_transfer_pick".equals(action)) {

                        // Transfer and payment actions wait one second and check the login again,
                        // falling back to sign-in.
                        Bears.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getUserInfo() != null) {
                                    NoPublicActivity.startNoPublic(ExampleActivity.this, attention_id, order_no);
                                } else {
                                    start(SignInDelegate.create());
                                }
                            }
                        }, 1000);

                    } else if ("mp_pay".equals(action)) {
                        Bears.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getUserInfo() != null) {
                                    showPay(order_no, out_trade_type);
                                } else {
                                    start(SignInDelegate.create());
                                }
                            }

                        }, 1000);
                    } else if ("open_sign_url".equals(action) && isTrustedUrl(url)) {
                        // Open-sign links are followed only when isTrustedUrl matches the host,
                        // and they need a signed-in user; otherwise sign-in opens.
                        if (getUserInfo() != null) {
                            // The time here is in milliseconds, unlike the second-based "t" of API
                            // calls, and feeds the MD5 of uid, token and time.
                            long timestamp = System.currentTimeMillis();
                            // Parameters are appended with "&", so the link is expected to carry a
                            // query string already.
                            String newUrl = url + "&t=" + timestamp + "&uid=" + getUserInfo().getUid()
                                    + "&sign=" + MD5.getStringMD5(getUserInfo().getUid() + getUserInfo().getAcctoken() + timestamp);
                            // The marker text "#float_webview" is removed from the URL before it
                            // opens in the floating page.
                            if (!TextUtils.isEmpty(float_webview) && float_webview.contains("float_webview")) {
                                LookDetaisActivity.start(ExampleActivity.this, newUrl.replace("#float_webview", ""));
                            } else {
                                checkLookFragment(newUrl);
                            }
                        } else {
                            start(SignInDelegate.create());
                        }
                    } else if ("open_url".equals(action)) {
                        // Plain open_url links skip both the host check and signing, and are
                        // routed the same way.
                        if (!TextUtils.isEmpty(float_webview) && float_webview.contains("float_webview")) {
                            LookDetaisActivity.start(ExampleActivity.this, url.replace("#float_webview", ""));
                        } else {
                            checkLookFragment(url);
                        }
                    }
                }
                // Cleared only after a non-empty URI has been processed, so later calls from
                // readScheme or onMainLoadedListener do nothing.
                mIntent = null;
            }
        }
    }

    /**
     * Waits for LookFragment.isReady by re-posting itself every 500 ms, gives up after 120 tries
     * (about a minute), then posts SearchBean(-1, url) for the look page to load.
     */
    private void checkLookFragment(String url) {
        KLog.e("mLoopCount: " + mLoopCount);
        // The counter is a field shared by every pending poll and is reset both on success and on
        // giving up.
        mLoopCount++;
        if (mLoopCount > 120) {
            mLoopCount = 0;
            return;
        }
        if (!LookFragment.isReady) {
            Bears.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkLookFragment(url);
                }
            }, 500);
        } else {
            mLoopCount = 0;
            EventBus.getDefault().post(new SearchBean(-1, url));
        }
    }

    /**
     * Stores the launcher outcome for onMainLoadedListener and opens the bottom tabs straight away
     * when needed.
     */
    @Override
    public void onLauncherFinish(OnLauncherFinishTag onLauncherFinishTag) {
        mOnLauncherFinishTag = onLauncherFinishTag;
        switch (onLauncherFinishTag) {
            case SIGNED:
                // A signed-in launch opens the tabs only on the first start; a sign-out, login or
                // register outcome opens them whenever the main fragment exists.
                if (isFirstStart) {
                    mMainFragment.startEcBottom(this);
                }
                break;
            case NOT_SIGNED:
            case LOGIN:
            case REGISTER:
                if (mMainFragment != null) {
                    mMainFragment.startEcBottom(this);
                }
                break;
            case LOG_OUT:
                if (mMainFragment != null) {
                    // LOG_OUT resets the main fragment here and again in onMainLoadedListener
                    // while the stored tag is LOG_OUT.
                    mMainFragment.logout();
                }
                break;
        }
    }

    /**
     * Switches the main fragment's bottom tab; mMainFragment is created in onCreate before any
     * caller can run.
     */
    private void setBottomIndex(int index) {
        mMainFragment.setIndex(index);
    }

    /**
     * 通用跳转
     *
     * @param bean
     */
    @Subscribe
    public void start2Web(WebBean bean) {
        // Opens any URL posted as WebBean in WebActivity.
        WebActivity.start(this, new WebAttachment("", null, bean.getUrl()));
    }

    /**
     * Cancel button of the update dialog only hides it; isFistUpdateApp is already false, so no
     * automatic prompt returns.
     */
    @Override
    public void onBtnCancleListener() {
        dialog.dismiss();
    }

    /**
     * Downloads straight away when storage permission is held; otherwise the request result
     * continues in onRequestPermissionsResult.
     */
    @Override
    public void onBtnUpdateListener() {
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            dialog.download(downUrl);
        } else {
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(this, permissions, WRITE_PERMISSIONS_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.P2P_IS_CREAT = false;
        // onErrorBean ignores server error events while this flag is false, which onStop sets.
        isVisible =true;
        // USER_ID prefixes preference keys such as "isOpenMerchant", so it is refreshed from the
        // stored user on every resume.
        Constants.USER_ID = SPUtil.getUser() != null ? SPUtil.getUser().getUid() : "";
        // The "collect" flag marks a favourite attempted while signed out; it is consumed once
        // here by opening sign-in.
        Boolean isCollect = (Boolean) SPUtil.get(("collect"), false);
        if (isCollect) {
            start(SignInDelegate.create());
            //收藏时未登录 ，跳转到登录
            SPUtil.put("collect", false);
        }
        // Reconnects the socket on resume after a failure: the pending heartbeat is removed and
        // the socket cleared first, so the new connect schedules the only heartbeat.
        if (isFaile && userInfo != null) {
            KLog.e("socket", "remove 44444");
            mHandler.removeCallbacks(heartBeatRunnable);
            mWebSocket = null;
            KLog.e("socket", "start 44444");
            new InitSocketThread().start();
        }
        // The login check is skipped on the first start, where getConfig already calls it.
        if (userInfo != null && !isFirstStart) {
            checkUserLoginState();
        }

        // Each resume re-reads the merchant switch.
        getMerchantSwitch(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Time of the last pause, reset to 0 in onDestroy.
        mRunTime =System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        isVisible =false;
    }

    /**
     * Static, so the five-minute limit is shared by every instance; it holds seconds and changes
     * only on a successful check.
     */
    private static long mLastCheckTime;

    /**
     * Calls userCheck at most once per 300 seconds after a success. Example: with the last success
     * at 1000 s, a call at 1200 s is skipped (200 ≤ 300) and one at 1301 s is sent; the initial 0
     * lets the first call through, and failures never update the time.
     */
    private void checkUserLoginState() {
        if (SPUtil.getUser() != null) {
            final HttpParams httpParams = new HttpParams();
            long time = System.currentTimeMillis() / 1000;
            if (time - mLastCheckTime > 5 * 60) {
                httpParams.put("sign", MD5.getStringMD5(getUserInfo().getUid() + getUserInfo().getAcctoken() + time), new boolean[0]);
                httpParams.put("uid", getUserInfo().getUid(), new boolean[0]);
                httpParams.put("t", time, new boolean[0]);
                httpParams.put("channel_name", "thbpay_android_impay", new boolean[0]);

                OkGo.<String>post(CommonAPI.BaseChannelUrl + "api/config/userCheck").params(httpParams)
                        .execute(new StringDataCallBack<String>(this, this, String.class) {
                            @Override
                            public void onSuccess(String message, String online_url, String result) {
                                mLastCheckTime = time;
                            }
                        });
            }
        }
    }

    private void getMerchantSwitch(boolean isFromLogin) {

        // Only signed-in users with user_type "2" have an order-taking switch to read.
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.equals("2", userInfo.getUser_type())) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_GET_MERCHANTSWICH)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp), new boolean[0])
                .params("uid", userInfo.getUid(), new boolean[0])
                .params("t", timestamp, new boolean[0])
                .execute(new StringDataCallBack<String>(this, this, String.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(String message, String online_url, String result) {
                        // The response's "switch" field is posted as a MatchBean, and "0" or "1"
                        // is stored under USER_ID + "isOpenMerchant" as 1000 (closed) or 1001
                        // (open).
                        String data = DataHandler.getData2Obj(online_url).getString("switch");
                        EventBus.getDefault().post(new MatchBean(data));
                        if ("0".equals(data)) {
                            SPUtil.put(Constants.USER_ID + "isOpenMerchant", 1000);//商家关闭
                            showFloat();
                        } else if ("1".equals(data)) {
                            SPUtil.put(Constants.USER_ID + "isOpenMerchant", 1001);//商家开启
                            showFloat();
                            // After a login with the switch on, the first heartbeat starts 30
                            // seconds later; setWorkNetOnlineHeartbeat then keeps rescheduling
                            // itself.
                            if (isFromLogin && mHandler != null) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setWorkNetOnlineHeartbeat();
                                    }
                                }, 30 * 1000);
                            }
                        }

                    }
                });
    }

    /**
     * 设置是否接单
     * 0关闭，1开启
     *
     * @param state
     */
    private void setMerchantSwitch(int state) {
        // Turns order-taking on (1) or off (0) on the server; it does nothing unless the assets
        // feature flag is set and a user is signed in, and sends matcher_version 3.
        if (!Constants.GetisOpenAssets) return;
        if (userInfo == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_MERCHANTSWICH)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp), new boolean[0])
                .params("uid", userInfo.getUid(), new boolean[0])
                .params("t", timestamp, new boolean[0])
                .params("switch", state, new boolean[0])
                .params("matcher_version", 3, new boolean[0])
                .execute(new StringDataCallBack<String>(this, this, String.class) {
                    // Some error replies are treated as success: a body whose code is 41102 is
                    // handled like "switch on", and the generic error handling in super.onError is
                    // skipped for it.
                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        if (!TextUtils.isEmpty(body)) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(body);
                                String code = jsonObject.getString("code");
                                // The code is read as a string and converted to an integer, so a
                                // numeric string such as "41102" matches.
                                if (41102 == Integer.valueOf(code)) {
                                    SPUtil.put(Constants.USER_ID + "isOpenMerchant", 1001);//商家开启
                                    showFloat();
                                    BusinessStateObserver.getInstance().notifyMatchStateIsChange(1);
                                    if (mHandler != null) {
                                        mHandler.removeMessages(0);
                                        // Heartbeat start is sent as message 0 with arg1 1 after
                                        // 500 ms; removeMessages(0) first drops a start still
                                        // pending from an earlier switch-on.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Message message = mHandler.obtainMessage();
                                                message.what = 0;
                                                message.arg1 = 1;
                                                if (mHandler != null) {
                                                    mHandler.sendMessage(message);
                                                }
                                            }
                                        }, 500);
                                    }
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Every other error, including unparsable bodies, goes to the default
                        // error handling.
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(String message, String online_url, String result) {
                        String data = DataHandler.getData2Obj(online_url).getString("switch");
                        EventBus.getDefault().post(new MatchBean(data));
                        // Switching off cancels a pending heartbeat start and clears
                        // mOrderDelayAck, so the next switch-on schedules a fresh confirmation
                        // deadline.
                        if ("0".equals(data)) {
                            if (mHandler != null) {
                                mHandler.removeMessages(0);
                            }
                            mOrderDelayAck = "";
                            SPUtil.put(Constants.USER_ID + "isOpenMerchant", 1000);//商家关闭
                            showFloat();
                            BusinessStateObserver.getInstance().notifyMatchStateIsChange(0);
                        } else if ("1".equals(data)) {
                            SPUtil.put(Constants.USER_ID + "isOpenMerchant", 1001);//商家开启
                            showFloat();
                            BusinessStateObserver.getInstance().notifyMatchStateIsChange(1);
                            // Switching on notifies BusinessStateObserver and starts the heartbeat
                            // through message 0 after 500 ms.
                            if (mHandler != null) {
                                mHandler.removeMessages(0);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message message = mHandler.obtainMessage();
                                        message.what = 0;
                                        message.arg1 = 1;
                                        if (mHandler != null) {
                                            mHandler.sendMessage(message);
                                        }
                                    }
                                }, 500);
                            }
                        }

                    }
                });
    }

    /**
     * 接单心跳
     */
    private void setWorkNetOnlineHeartbeat() {
        // Reports the merchant as online every 30 seconds while the stored state is open; an
        // absent value reads as 1000 (closed), and then nothing is sent and the loop stops.
        if (userInfo == null) {
            return;
        }

        int state = (int) SPUtil.get(Constants.USER_ID + "isOpenMerchant", 1000);
        if (state == 1000) {
            return;
        }

        long timestamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_MERCHANTSWICH_ACK)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp), new boolean[0])
                .params("uid", userInfo.getUid(), new boolean[0])
                .params("t", timestamp, new boolean[0])
                .execute(new StringDataCallBack<String>(this, this, String.class) {

                    @Override
                    public void onSuccess(String message, String online_url, String result) {
                        // next_manual_online_time is a Unix time in seconds; a value not seen
                        // before schedules the deadline dialog.
                        String data = DataHandler.getData2Obj(online_url).getString("next_manual_online_time");
                        DateUtils.mil2HHmmss(Long.valueOf(data));
                        if (mHandler != null) {
                            // The same deadline repeated by later heartbeats is ignored, so only
                            // one message 17 is pending per deadline.
                            if (!data.equals(mOrderDelayAck)) {
                                // Delay in milliseconds until the deadline: a deadline 600 s from
                                // now gives 600000, and a past deadline gives a negative delay,
                                // which the handler runs at once.
                                long delay = new Date(Long.valueOf(data) * 1000).getTime() - System.currentTimeMillis();
                                String timeMillisEnd = DataHandler.getData2Obj(online_url).getString("next_manual_online_end_time");
                                DateUtils.mil2HHmmss(Long.valueOf(timeMillisEnd));
                                mOrderDelayAck = data;
                                //确认
                                mHandler.removeMessages(17);
                                // Removing message 17 before posting replaces a pending deadline
                                // dialog; the end time string is shown in that dialog.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message message = mHandler.obtainMessage();
                                        message.what = 17;
                                        message.obj = timeMillisEnd;
                                        if (mHandler != null) {
                                            mHandler.sendMessage(message);
                                        }
                                    }
                                }, delay);
                            }
                            //心跳
                            mHandler.postDelayed(new Runnable() {
                                // The next heartbeat is scheduled only after a successful reply;
                                // an error reply ends the loop until a new switch-on or login
                                // restarts it.
                                @Override
                                public void run() {
                                    setWorkNetOnlineHeartbeat();
                                }
                            }, 30 * 1000);

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 匹配状态变更
     * 0 停止匹配
     * 1 开始匹配
     *
     * @param state
     */
    @Override
    public void onMatchStateListener(int state) {
        // Switch changes requested through ExampleObserver go straight to the server call.
        setMerchantSwitch(state);
    }

    @Override
    public void onMainLoadedListener() {
        // Marks the layout as ready, so the three-second cache fallback in onCreate does nothing.
        isOnLoadedMainLayout = true;
        //入口加载完毕后，开始处理手机浏览器拉起app
        if (mIntent != null) {
            // A launch link is handled now rather than after readScheme's ten-second delay;
            // startOtherActivity clears mIntent, so the delayed call does nothing for it.
            if (!TextUtils.isEmpty(mIntent.getDataString())) {
                startOtherActivity();
            }
        }
        // The update dialog exists only from here on, which is why updateApp ignores earlier
        // calls.
        dialog = new UpdateAppDialog(this, this);
        if (isFistUpdateApp) {
            // Two seconds later the first-check prompt is evaluated with whatever version response
            // has arrived; if none has, updateView returns and no prompt is shown.
            Bears.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateView(true);
                }
            }, 2000);
        }

        // Launcher outcomes stored by onLauncherFinish are acted on once and then cleared.
        if (mOnLauncherFinishTag == OnLauncherFinishTag.LOGIN) {
            start(SignInDelegate.create());
            mOnLauncherFinishTag = null;
        } else if (mOnLauncherFinishTag == OnLauncherFinishTag.REGISTER) {
            start(SignUpDelegate.create(new RegistParams("register", "")));
            mOnLauncherFinishTag = null;
        } else if (mOnLauncherFinishTag == OnLauncherFinishTag.LOG_OUT) {
            mMainFragment.logout();
            mOnLauncherFinishTag = null;
        }
        // Ends the register flow started by onStart2Other type 6: a signed-in user is sent to the
        // base-info screen, and the progress dialog is dismissed.
        if (isRegister) {
            if (getUserInfo() != null) {
                SetBaseInfoActivity.start(this);
            }
            isRegister = false;
            mDialogProgress.dismiss();
        }
    }

    private void updateView(boolean isFirstCheck) {
        // Nothing is decided until checkVersionUpdate has stored a response.
        if (mUpdateBean == null) {
            return;
        }
        if (isFirstCheck) {
            // Only an update status of "1" can show a prompt.
            if ("1".equals(mUpdateBean.getResult().getVer_Status())) {
                String appVersionName = AppUtils.getAppVersionName();//获取客户端版本
                int compareVersion = compareVersion(mUpdateBean.getResult().getVer(), appVersionName);
                // First checks follow ver_Type: "0" never prompts, "1" prompts once per day
                // whatever the versions, "2" and "3" whenever the server version is newer, and "4"
                // once per newer server version.
                switch (mUpdateBean.getResult().getVer_Type()) {
                    case "0":
                        break;
                    case "1":
                        String startTime = long2String(System.currentTimeMillis());//获取当前发送的日期

                        // Example for type "1": an empty stored day prompts and stores today; a
                        // stored day equal to today prompts nothing; any other stored day prompts
                        // again and replaces it.
                        String endTime = (String) SPUtil.get(dataRecorder, "");//获取比较结束日期
                        if (TextUtils.isEmpty(endTime)) {
                            downUrl = mUpdateBean.getResult().getUpdate_Url();
                            SPUtil.put(dataRecorder, long2String(System.currentTimeMillis()));
                            updateApp(downUrl, mUpdateBean.getResult().getVer_Msg(), mUpdateBean.getResult().getVer_Type());
                        } else {
                            if (!startTime.equals(endTime)) {
                                downUrl = mUpdateBean.getResult().getUpdate_Url();
                                SPUtil.put(dataRecorder, long2String(System.currentTimeMillis()));
                                updateApp(downUrl, mUpdateBean.getResult().getVer_Msg(), mUpdateBean.getResult().getVer_Type());
                            }
                        }
                        break;
                    case "2":
                    case "3":
                        if (compareVersion > 0) {//如果有新版本，则更新
                            downUrl = mUpdateBean.getResult().getUpdate_Url();
                            updateApp(downUrl, mUpdateBean.getResult().getVer_Msg(), mUpdateBean.getResult().getVer_Type());
                        }
                        break;
                    case "4":
                        // Type "4" uses the server version string itself as the preference key, so
                        // each version is offered once.
                        if (!TextUtils.isEmpty((String) SPUtil.get(mUpdateBean.getResult().getVer(), ""))) {
                            return;
                        }
                        if (compareVersion > 0) {//如果有新版本，则更新
                            SPUtil.put(mUpdateBean.getResult().getVer(), mUpdateBean.getResult().getVer());
                            downUrl = mUpdateBean.getResult().getUpdate_Url();
                            updateApp(downUrl, mUpdateBean.getResult().getVer_Msg(), mUpdateBean.getResult().getVer_Type());
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Checks started by the user ignore ver_Type and prompt whenever the server version is
            // newer.
            if ("1".equals(mUpdateBean.getResult().getVer_Status())) {
                String appVersionName = AppUtils.getAppVersionName();//获取客户端版本
                if (compareVersion(mUpdateBean.getResult().getVer(), appVersionName) > 0) {//如果有新版本，则更新
                    downUrl = mUpdateBean.getResult().getUpdate_Url();
                    updateApp(downUrl, mUpdateBean.getResult().getVer_Msg(), mUpdateBean.getResult().getVer_Type());
                }
            }
        }
    }

    /**
     * 比较版本  服务器版本ver是否大于使用版本 appVersionName
     *
     * @param ver
     * @param appVersionName
     * @return
     */
    private int compareVersion(String ver, String appVersionName) {
        // Returns 1 when ver is newer, -1 when older, 0 when equal or either is null.
        if (ver == null || appVersionName == null) {
            return 0;
        }
        // "V" and "_beta" are removed before splitting on dots, so "V1.2_beta" compares as 1.2;
        // any part that is not an integer makes parseInt throw.
        String newVer = ver.replace("V", "").replace("_beta", "");
        String oldVer = appVersionName.replace("V", "").replace("_beta", "");
        String[] newVerArray = newVer.split("\\.");
        String[] oldverArray = oldVer.split("\\.");
        int result = 0;
        // Example: "1.2.10" against "1.2.9" returns 1 at the third part, and "1.2.0" against "1.2"
        // returns 1 because the server list is longer.
        if (newVerArray.length >= oldverArray.length) {
            for (int i = 0; i < oldverArray.length; i++) {
                result = Integer.parseInt(newVerArray[i]) - Integer.parseInt(oldverArray[i]);
                if (result > 0) {
                    return 1;
                } else if (result < 0) {
                    return -1;
                }
            }
            if (newVerArray.length > oldverArray.length) {
                return 1;
            }
        } else {
            // Example with a shorter server list: "1.3" against "1.2.9" returns 1 at the second
            // part, while "1.2" against "1.2.0" finishes with result 0 and returns -1.
            for (int i = 0; i < newVerArray.length; i++) {
                result = Integer.parseInt(newVerArray[i]) - Integer.parseInt(oldverArray[i]);
                if (result > 0) {
                    return 1;
                } else if (result < 0) {
                    return -1;
                }
            }
            if (result == 0) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Routes a navigation request from MainFragment by type: 1 buy flow, 3 become a merchant, 4
     * home tab, 5 assets tab, 6 register progress, 7 and 8 look page, 9 withdrawal, 10 restart
     * this activity in a new task.
     */
    @Override
    public void onStart2Other(int type) {
        if (1 == type) {//买入 --- 跳转到交易  --1
            // The buy flow is a chain of 500 ms steps, each giving the previous tab time to show
            // before the next event is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With assets enabled, the assets tab is selected, then EMainTab(1), then
                    // ETc2c(2); otherwise tab 2 is selected and "withdraw_fragment" is posted with
                    // CommonAPI.isJump set.
                    if (Constants.GetisOpenAssets) {
                        setBottomIndex(Constants.ASSETS_INDEX);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusActivityScope.getDefault(ExampleActivity.this).post(new EMainTab(1));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusActivityScope.getDefault(ExampleActivity.this).post(new ETc2c(2));
                                    }
                                }, 1000 / 2);
                            }
                        }, 1000 / 2);
                    } else {
                        setBottomIndex(2);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommonAPI.isJump = true;
                                EventBus.getDefault().post("withdraw_fragment");
                            }
                        }, 1000 / 2);
                    }
                }
            }, 1000 / 2);
        } else if (3 == type) {//去成为商家 ---- 跳转成为商家 -- 3
            // Needs Bears.mServerListBean, which only a successful getConfig sets.
            start(OpenBusinessFragment.newInstance(Bears.mServerListBean.getResult().getDescription_url() + "merchant_join"));
        } else if (4 == type) {//首页
            setBottomIndex(0);
        } else if (7 == type) {//赚币---未登录--看赚币
            mMainFragment.toLook();
        } else if (8 == type) {//赚币---已登录
            mMainFragment.toLook2();
        } else if (5 == type) {//去充币
            setBottomIndex(Constants.ASSETS_INDEX);
        } else if (6 == type) {//先显示进度条，入口加载完毕后再处理
            // The progress dialog stays up until onMainLoadedListener sees isRegister.
            mDialogProgress.show();
            isRegister = true;
        } else if (9 == type) {
            if (userInfo == null) {
                return;
            }
            // A withdrawal screen already on the stack is not opened a second time.
            if (findFragment(WithdrawFragment.class) != null) {
                return;
            }
            long timestamp = System.currentTimeMillis() / 1000;
            OkGo.<String>post(CommonAPI.URL_AssetsInfo)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp), new boolean[0])
                    .params("uid", userInfo.getUid(), new boolean[0])
                    .params("_api_ver", 2, new boolean[0])
                    .params("t", timestamp, new boolean[0])
                    .execute(new StringDataCallBack<UserInfoEntity>(ExampleActivity.this, ExampleActivity.this, UserInfoEntity.class) {
                        @Override
                        public void onSuccess(String message, String online_url, UserInfoEntity entity) {
                            super.onSuccess(message, online_url, entity);
                            if (entity != null) {
                                // The withdrawal screen opens with the first coin of the asset
                                // list, so that list is expected to be non-empty.
                                start(WithdrawFragment.newInstance(entity, "", entity.getResult().getData().get(0).getCoin_id()));
                            }
                        }
                    });
        } else if (10 == type) {
            // Clearing the task and starting this activity again rebuilds the app from a fresh
            // ExampleActivity.
            Intent intent = new Intent(this, ExampleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Payment requests from ExampleObserver, including scanned mp_pay codes, all end in showPay.
     */
    @Override
    public void onShowPayDialog(String order_no, String out_trade_type) {
        showPay(order_no, out_trade_type);
    }

    // socket相关

    private WebSocket mWebSocket;
    // 心跳间隔
    private static final long HEART_BEAT_RATE = 30 * 1000;
    /**
     * Static WebSocket URL copied from CommonAPI.NOTIFY_SERVER after each full-config success.
     */
    private static String WEBSOCKET_HOST_AND_PORT;

    /**
     * Static failure flag set by onClosed and onFailure and cleared by onOpen; onResume, the
     * heartbeat and the rescue runnable reconnect only while it is true.
     */
    private static boolean isFaile = false;

    /**
     * Calls connect from its own thread instead of the main thread; connect returns once the
     * socket request has been started.
     */
    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            connect();
        }
    }

    /**
     * Opens one WebSocket to the notify server; the 30-second heartbeat is scheduled for each
     * attempt that passes the checks below.
     */
    private void connect() {
        if (userInfo == null) {
            return;
        }
        // Skipped whenever ClickCheckUtil.isFastClick(500) reports true, so rapid repeated connect
        // calls start only one socket.
        if (ClickCheckUtil.isFastClick(500)) return;

        // Marks a connect in progress; getConfig and the rescue runnable do not start another
        // until onOpen, onClosed or onFailure clears it.
        isRescue = true;
        // A new client per connection, with 30-second read and write timeouts.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(WEBSOCKET_HOST_AND_PORT).build();
        mOkHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                super.onOpen(webSocket, response);
                // The socket is adopted only if a user is still signed in; it then sends a JSON
                // login frame with the uid as a bare number and the token as a string, and resets
                // the rescue count.
                if (userInfo != null) {
                    isFaile = false;
                    isRescue = false;
                    mWebSocket = webSocket;
                    String header = "{ \n" +
                            "  \"method\" : \"login\", " +
                            " \n  \"uid\": " + userInfo.getUid() + ", " +
                            " \n  \"token\" : \"" + userInfo.getAcctoken() + "\"" +
                            "}";
                    Log.e("onMessage", "onOpen/");
                    mWebSocket.send(header);
                    //重置重连计数
                    mRescueCount = 0;
                }
            }

            // Text frames run on OkHttp's socket thread, so doOrder sends most UI work through
            // mHandler or Bears.getHandler().
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                Log.e("onMessage", "  text/" + text);
                Gson gson = new Gson();
                // Every text frame, pings included, is parsed as OrderPushBean; doOrder ignores
                // ping and pong.
                OrderPushBean orderPushBean = gson.fromJson(text, OrderPushBean.class);
                doOrder(orderPushBean);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                Log.e("onMessage", "webSocket/" + bytes.toString());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Log.e("onMessage", "onClosing/");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.e("onMessage", "onClosed/");
                // A closed socket is only marked; the next heartbeat or resume sees isFaile and
                // reconnects.
                isFaile = true;
                isRescue = false;
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
                super.onFailure(webSocket, t, response);
                KLog.e("onMessage", " onFailure /" + t.toString() + "/");
                isFaile = true;
                isRescue = false;

                KLog.e("socket", "start rescue: " + mRescueCount + "     handler: " + (mHandler == null));
                // Only the first failure starts the rescue loop; while mRescueCount is above 0,
                // the loop already in progress reschedules itself.
                if (mRescueCount == 0 && mHandler != null) {
                    mHandler.post(mRescueSocketRunnable);
                }
            }
        });
        // shutdown() on the executor stops it from taking new tasks but lets tasks already
        // submitted finish.
        mOkHttpClient.dispatcher().executorService().shutdown();
        // After onDestroy mHandler is null, so no heartbeat is scheduled.
        if (mHandler == null) {
            return;
        }
        // Removing first ensures each connect leaves just one pending heartbeat.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);

    }

    /**
     * Routes a push by method, then for C2C orders by status_new, trade type (buy or sale) and
     * is_merchant; each branch combines refreshes, count changes, sounds and dialogs, and posts UI
     * work to the main thread.
     */
    private void doOrder(OrderPushBean result) {
        //1、ping 接口
        if ("ping".equals(result.getMethod()) || "pong".equals(result.getMethod())) {

        } else if ("user_verify".equals(result.getMethod())) {
            // The verification type is stored for handler case 8, which shows the message and then
            // clears the type; authorisation results also post SecurityStatus.
            if ("merchant".equals(result.getType())) {
                user_verify_type = "merchant";
                Message message = mHandler.obtainMessage();
                message.what = 8;
                message.arg1 = result.getStatus_new();
                message.obj = result.getMsg();
                mHandler.sendMessage(message);
            } else if ("authorize".equals(result.getType())) {
                user_verify_type = "authorize";
                Message message = mHandler.obtainMessage();
                message.what = 8;
                message.arg1 = result.getStatus_new();
                message.obj = result.getMsg();
                mHandler.sendMessage(message);
                EventBus.getDefault().post(new SecurityStatus(result.getStatus_new(), getString(R.string.authenticated)));
            }
            // User info is refreshed for every user_verify push, whatever its type.
            updateUserInfo();
        } else if ("im_attention_new".equals(result.getMethod())) {
            //IM新增关注
        } else if ("im_attention_delete".equals(result.getMethod())) {
            //IM取消关注
        } else if ("user_app_menu".equals(result.getMethod())) {
            //刷新菜单
            if (mMainFragment != null) {
                // Menu changes rebuild the main fragment's menu list and also trigger an order
                // refresh.
                mMainFragment.menuList(this);
            }
            notifyRefresh(result);
        } else if ("c2c_order_new".equals(result.getMethod()) || "c2c_order_changed".equals(result.getMethod())) {
            // 有新的C2C交易（新买入/卖出或者状态发生改变）

            if (result.getStatus_new() == 0) {
                // Status 0: the order is dropped from mBusinessNos, observers refresh, and the
                // merchant or user unread count is reset according to is_merchant.
                if (mBusinessNos.contains(result.getBusiness_no())) {
                    mBusinessNos.remove(result.getBusiness_no());
                }
                notifyRefresh(result);
                // Cancelling resets that whole side's count to zero; it does not subtract one.
                userOrderRemindCancel(result.getIs_merchant() == 1 ? true : false);
            } else if (result.getStatus_new() == 1) {
                //买入
                if ("c2c_order_changed".equals(result.getMethod()) && "buy".equals(result.getType()) && result.getIs_merchant() == 1) {
                    // Status 1 changes raise the merchant count for merchant orders and the user
                    // count for user orders; only the merchant buy case plays the ding (message
                    // 6).
                    mHandler.sendEmptyMessage(6);
                    notifyRefresh(result);
                    if (mMainFragment != null) {
                        mearchantRemind(result.getBusiness_no());
                    }
                } else if ("c2c_order_changed".equals(result.getMethod()) && "buy".equals(result.getType()) && result.getIs_merchant() == 0) {
                    notifyRefresh(result);
                    if (mMainFragment != null) {
                        userOrderRemind(result.getBusiness_no());
                    }
                    //卖出
                } else if ("c2c_order_changed".equals(result.getMethod()) && "sale".equals(result.getType()) && result.getIs_merchant() == 1) {
                    notifyRefresh(result);
                    if (mMainFragment != null) {
                        mearchantRemind(result.getBusiness_no());
                    }
                } else if ("c2c_order_changed".equals(result.getMethod()) && "sale".equals(result.getType()) && result.getIs_merchant() == 0) {
                    notifyRefresh(result);
                    if (mMainFragment != null) {
                        userOrderRemind(result.getBusiness_no());
                    }
                }
            } else if (result.getStatus_new() == 2) {
                //匹配成功 --指的买入/卖出
                if ("buy".equals(result.getType()) && "c2c_order_new".equals(result.getMethod())) {
                    // A matched buy order plays the match sound unless the user turned it off in
                    // the per-user setting (default on), then switches to the orders tab without
                    // opening details.
                    boolean SettingOpenKeyElse = (boolean) SPUtil.get(Bears.getUserId() + Constants.OPEN_MATCH_SOUND, true);
                    KLog.e("match======" + SettingOpenKeyElse + "===");
                    if (SettingOpenKeyElse) {
                        mHandler.sendEmptyMessage(15);
                    }
                    notifyRefresh(result);
                    if (mMainFragment != null) {
                        mearchantRemind(result.getBusiness_no());
                    }

                    receiveOrder(result.getBusiness_no(), false);
                } else if ("buy".equals(result.getType()) && "c2c_order_changed".equals(result.getMethod())) {
                    // For the buyer's changed order, half a second later the push's open_url opens
                    // if present; otherwise order detail type 2 opens, but only when the business
                    // number differs from the one opened last.
                    Bears.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(result.getOpen_url())) {
                                WebActivity.start(ExampleActivity.this, new WebAttachment("", "", result.getOpen_url()));
                            } else {
                                if (result != null && !TextUtils.isEmpty(result.getBusiness_no())) {
                                    // tempOrderNo keeps repeated pushes for the same order from
                                    // opening the detail screen again and again.
                                    if (!result.getBusiness_no().equals(tempOrderNo)) {
                                        tempOrderNo = result.getBusiness_no();
                                        start(OrderDetailFragment.newInstance(2, result.getBusiness_no()));
                                    }
                                }
                            }
                        }
                    }, 500);

                    //刷新 正在进行，已完成 的订单页面
                    notifyRefresh(result);
                    // Also switches to the user order list and opens its detail, unless an
                    // OrderDetailFragment is already on top.
                    receiveUserOrder(result.getBusiness_no(), true);
                } else if ("sale".equals(result.getType()) && "c2c_order_new".equals(result.getMethod())) {
                    // A matched sale order plays the ding, counts for the merchant, and opens that
                    // order's detail.
                    mHandler.sendEmptyMessage(6);

                    notifyRefresh(result);
                    if (mMainFragment != null) {
                        mearchantRemind(result.getBusiness_no());
                    }
                    receiveOrder(result.getBusiness_no(), true);
                } else if ("sale".equals(result.getType()) && "c2c_order_changed".equals(result.getMethod()) && result.getIs_merchant() == 0) {
                    notifyRefresh(result);
                    if (mMainFragment != null) {
                        userOrderRemind(result.getBusiness_no());
                    }
                    receiveUserOrder(result.getBusiness_no(), false);
                } else if ("c2c_order_changed".equals(result.getMethod()) && "sale".equals(result.getType()) && result.getIs_merchant() == 1) {
                    notifyRefresh(result);
                    if (mMainFragment != null) {
                        mearchantRemind(result.getBusiness_no());
                    }
                    receiveOrder(result.getBusiness_no(), true);
                }
            } else if (result.getStatus_new() == 3) {
                // Status 3 refreshes and counts like status 1; the ding plays only for merchant
                // buy orders and the short tone (message 5) only for user sale orders.
                if ("c2c_order_changed".equals(result.getMethod()) && "buy".equals(result.getType()) && result.getIs_merchant() == 1) {
                    mHandler.sendEmptyMessage(6);
                    notifyRefresh(result);
                    if (mMainFragment != null) {
                        mearchantRemind(result.getBusiness_no());
                    }
                    if (mBusinessNos.contains(result.getBusiness_no())) {
                        mBusinessNos.remove(result.getBusiness_no());
                    }
                } else if ("c2c_order_changed".equals(result.getMethod()) && "buy".equals(result.getType()) && result.getIs_merchant() == 0) {
                    notifyRefresh(result);
                    if (mMainFragment != null) {
                        userOrderRemind(result.getBusiness_no());
                    }
                    if (mBusinessNos.contains(result.getBusiness_no())) {
                        mBusinessNos.remove(result.getBusiness_no());
                    }
                    //卖出
                } else if ("c2c_order_changed".equals(result.getMethod()) && "sale".equals(result.getType()) && result.getIs_merchant() == 1) {
                    notifyRefresh(result);
                    if (mMainFragment != null) {
                        mearchantRemind(result.getBusiness_no());
                    }
                } else if ("c2c_order_changed".equals(result.getMethod()) && "sale".equals(result.getType()) && result.getIs_merchant() == 0) {
                    mHandler.sendEmptyMessage(5);
                    notifyRefresh(result);
                    if (mMainFragment != null) {
                        userOrderRemind(result.getBusiness_no());
                    }
                }
            } else if (result.getStatus_new() == 4) {
                // Statuses 4 and 7 drop the order from mBusinessNos and reset the matching side's
                // count, like status 0.
                if (mBusinessNos.contains(result.getBusiness_no())) {
                    mBusinessNos.remove(result.getBusiness_no());
                }
                notifyRefresh(result);
                userOrderRemindCancel(result.getIs_merchant() == 1 ? true : false);
            } else if (result.getStatus_new() == 6) {
                //已完成
                Message message = mHandler.obtainMessage();
                // Status 6 (finished) shows the finish reminder before refreshing and resetting
                // the count.
                message.what = 3;
                message.obj = getString(R.string.order_finish);
                mHandler.sendMessage(message);
                notifyRefresh(result);
                userOrderRemindCancel(result.getIs_merchant() == 1 ? true : false);
            } else if (result.getStatus_new() == 7) {
                if (mBusinessNos.contains(result.getBusiness_no())) {
                    mBusinessNos.remove(result.getBusiness_no());
                }

                notifyRefresh(result);
                userOrderRemindCancel(result.getIs_merchant() == 1 ? true : false);
            } else if (result.getStatus_new() == 12) {
                // Status 12 shows the merchant order dialog (message 16) with a ding; for
                // non-merchants it only refreshes.
                notifyRefresh(result);
                if (result.getIs_merchant() == 1) {
                    mHandler.sendEmptyMessage(6);
                    Message message = mHandler.obtainMessage();
                    message.what = 16;
                    message.obj = result;
                    mHandler.sendMessage(message);
                }
            } else if (result.getStatus_new() == 21) {
                // Status 21 plays the tone and raises the merchant count without checking
                // mMainFragment.
                mHandler.sendEmptyMessage(5);
                notifyRefresh(result);

                mearchantRemind(result.getBusiness_no());
            } else if (result.getStatus_new() == 31) {
                // Statuses 31 to 34 and 41 to 42 each show a reminder through message 3; appeal
                // results append the server's msg text to the label.
                mHandler.sendEmptyMessage(5);
                Message message = mHandler.obtainMessage();
                message.what = 3;
                message.obj = getString(R.string.reject_by_other_not_receive);
                mHandler.sendMessage(message);
                notifyRefresh(result);
                if (mMainFragment != null) {
                    userOrderRemind(result.getBusiness_no());
                }

            } else if (result.getStatus_new() == 32 || result.getStatus_new() == 34) {
                mHandler.sendEmptyMessage(5);
                //申诉超时
                Message message = mHandler.obtainMessage();
                message.what = 3;
                message.obj = getString(R.string.appeal_expired_tips);
                mHandler.sendMessage(message);
                notifyRefresh(result);
            } else if (result.getStatus_new() == 33) {
                //订单被申诉
                mHandler.sendEmptyMessage(5);
                Message message = mHandler.obtainMessage();
                message.what = 3;
                message.obj = getString(R.string.order_be_appeal_tip);
                mHandler.sendMessage(message);
                notifyRefresh(result);
                if (mMainFragment != null) {
                    mearchantRemind(result.getBusiness_no());
                }
            } else if (result.getStatus_new() == 41) {
                //申诉订单，进入审核流程
                Message message = mHandler.obtainMessage();
                message.what = 3;
                message.obj = getString(R.string.order_appeal_review);
                mHandler.sendMessage(message);
            } else if (result.getStatus_new() == 42) {
                //申诉结果
                Message message = mHandler.obtainMessage();
                message.what = 3;
                message.obj = getString(R.string.order_appeal_result_colon) + result.getMsg();
                mHandler.sendMessage(message);
                notifyRefresh(result);
            }

        } else if ("c2c_order_remind".equals(result.getMethod())) {
            //C2C 订单未处理（待付款/待确认）的定时提醒
            mHandler.sendEmptyMessage(5);
            // Periodic reminders for unhandled orders play the short tone and raise the merchant
            // count.
            notifyRefresh(result);
            if (mMainFragment != null) {
                mearchantRemind(result.getBusiness_no());
            }
        } else if ("mp_trade_changed".equals(result.getMethod())) {

            // Trade changes are re-posted as the bean itself from the main thread through message
            // 12.
            notifyRefresh(result);
            //订单状态改变刷新
            Message message = mHandler.obtainMessage();
            message.what = 12;
            message.obj = result;
            mHandler.sendMessage(message);
        } else if ("recharge_changed".equals(result.getMethod())) {
            // Recharge results show the success dialog, and when attach is a JSON object with a
            // non-empty pay_order, the payment dialog is shown as well.
            notifyRefresh(result);
            Message message = mHandler.obtainMessage();
            message.what = 13;
            message.obj = result;
            mHandler.sendMessage(message);
            //附加信息中带支付订单时弹出支付框
            if (!TextUtils.isEmpty(result.getAttach())) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getAttach());
                    // getString throws when pay_order is missing, and the catch below then skips
                    // the payment dialog.
                    final String pay_order = jsonObject.getString("pay_order");
                    if (!TextUtils.isEmpty(pay_order)) {
                        // StringDataCallBack.TYPE is cleared before the payment dialog is
                        // requested.
                        StringDataCallBack.TYPE = "";
                        Message message1 = mHandler.obtainMessage();
                        message1.what = 7;
                        message1.obj = pay_order;
                        mHandler.sendMessage(message1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("withdraw_changed".equals(result.getMethod())) {
            // Withdrawal results show the withdrawal success dialog through message 14.
            notifyRefresh(result);
            Message message = mHandler.obtainMessage();
            message.what = 14;
            message.obj = result;
            mHandler.sendMessage(message);
        }
    }

    private void machtSound(final String business_no) {
        if (!mBusinessNos.contains(business_no)) {
            mBusinessNos.add(business_no);
        }
        Handler startHandler = Bears.getHandler();
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //60秒后检查订单是否仍未处理
                soundMatchSuccessRemind(business_no);

            }
        }, 60000);

    }

    private void soundMatchSuccessRemind(String business_no) {
        if (mBusinessNos.contains(business_no)) {//压单存在
            boolean SettingOpenKeyElse = (boolean) SPUtil.get(Bears.getUserId() + Constants.OPEN_MATCH_SOUND, true);
            if (SettingOpenKeyElse) {
                mSoundPoolId = mSoundPool.load(this, R.raw.macthsuccess, 1);
            }

        }
    }

    /**
     * Synchronized because it is called from the socket thread; it adds one merchant order and
     * recomputes the total. Example: user 2 and merchant 1 become merchant 2 and total 4.
     */
    private synchronized void mearchantRemind(String businessNo) {
        Constants.mUnreadOrderMerchantCount += 1;
        Constants.mUnreadOrderAllCount = Constants.mUnreadOrderUserCount + Constants.mUnreadOrderMerchantCount;
        // After onDestroy the counts still change, but no refresh is sent.
        if (mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessage(10);
    }

    /**
     * 用户 压单提醒
     */
    private synchronized void userOrderRemind(String businessNo) {
        // Same as mearchantRemind for the user side; the refresh goes out as message 9.
        Constants.mUnreadOrderUserCount += 1;
        Constants.mUnreadOrderAllCount = Constants.mUnreadOrderUserCount + Constants.mUnreadOrderMerchantCount;
        if (mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessage(9);
    }

    /**
     * Sets one side's count to zero and recomputes the total. Example: user 1 and merchant 3 with
     * isMearchant true give merchant 0 and total 1.
     */
    private synchronized void userOrderRemindCancel(boolean isMearchant) {
        if (isMearchant) {

            if (Constants.mUnreadOrderMerchantCount > 0) {
                Constants.mUnreadOrderMerchantCount = 0;
            }
            Constants.mUnreadOrderAllCount = Constants.mUnreadOrderUserCount + Constants.mUnreadOrderMerchantCount;
            if (mHandler == null) {
                return;
            }
            mHandler.sendEmptyMessage(10);
        } else {
            if (Constants.mUnreadOrderUserCount > 0) {
                Constants.mUnreadOrderUserCount = 0;
            }
            Constants.mUnreadOrderAllCount = Constants.mUnreadOrderUserCount + Constants.mUnreadOrderMerchantCount;
            if (mHandler == null) {
                return;
            }
            mHandler.sendEmptyMessage(9);

        }

    }

    //缓存订单
    class TempOrderBean {
        /**
         * Snapshot of the three push fields that handler message 4 passes to OrderObserver.
         */
        private String method;
        private String business_no;
        private int status_new;

        public TempOrderBean(String method, String business_no, int status_new) {
            this.method = method;
            this.business_no = business_no;
            this.status_new = status_new;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getBusiness_no() {
            return business_no;
        }

        public void setBusiness_no(String business_no) {
            this.business_no = business_no;
        }

        public int getStatus_new() {
            return status_new;
        }

        public void setStatus_new(int status_new) {
            this.status_new = status_new;
        }
    }

    /**
     * Sends the badge update (11) and then the observer notification (4); both go to the same
     * handler, so they are handled in that order.
     */
    private synchronized void notifyRefresh(OrderPushBean result) {
        if (mHandler == null) {
            return;
        }
        Message message = mHandler.obtainMessage();
        message.what = 11;
        mHandler.sendMessage(message);

        TempOrderBean tempOrderBean = new TempOrderBean(result.getMethod(), result.getBusiness_no(), result.getStatus_new());
        Message message1 = mHandler.obtainMessage();
        message1.what = 4;
        message1.obj = tempOrderBean;
        if (mHandler == null) {
            return;
        }
        mHandler.sendMessage(message1);
    }

    /**
     * The reminder dialog reports its URL when dismissed, and only a non-empty URL opens
     * WebActivity.
     */
    @Override
    public void onClickDismissListener(String url) {
        if (!TextUtils.isEmpty(url)) {
            WebActivity.start(this, new WebAttachment("", null, url));
        }

    }

    /**
     * Stored for onLauncherFinish, onResume and the network receiver.
     */
    @Override
    public void onIsFirstStart(boolean isFirstStart) {
        this.isFirstStart = isFirstStart;
    }

    /**
     * Only the first call starts mMainFragment: after a logout it is pushed on top, otherwise
     * startWithPop replaces the current screen with it.
     */
    @Override
    public void onIsStartEd(boolean isStartEd) {
        if (!this.isStartEd) {
            if (Constants.LOGIN_OUT) {
                start(mMainFragment);
            } else {
                startWithPop(mMainFragment);
            }
        }
        this.isStartEd = isStartEd;
    }

    /**
     * An inactivity event asks the main fragment to show the gesture lock, using the context
     * carried by the event.
     */
    @Subscribe
    public void hasNoOpt(NoOptEvent hasActionEvent) {
        if (mMainFragment != null) {
            mMainFragment.startGesture(hasActionEvent.getContext());
        }
    }

    /**
     * In the foreground the IM SDK's chatting account is set to "all", in the background to
     * MSG_CHATTING_ACCOUNT_NONE; an active audio or video call screen is brought back on return.
     */
    @Override
    public void onAppStatusChanged(boolean isForeground) {
        if (isForeground) {
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
            if (AVChatProfile.getInstance().isAVChatting()) {
                AVChatProfile.getInstance().launchActivity();
            }
            // A screenshot record saved as JSON is turned into one tip message when the app
            // returns to the foreground.
            String record = (String) SPUtil.get(SPUtilKeys.SCREENSHOT_RECORD.name(), "");
            if (!TextUtils.isEmpty(record) && getUserInfo() != null) {
                ScreenShotBean bean = new Gson().fromJson(record, ScreenShotBean.class);
                if (bean == null) {
                    return;
                }
                // A record belonging to another uid is left untouched and not sent.
                if (!TextUtils.equals(bean.getUid(), getUserInfo().getUid())) {
                    return;
                }
                // The tip is marked with capture_notify in its remote extension and configured to
                // be stored and routed but to send no push and add no unread count.
                IMMessage message = MessageBuilder.createTipMessage(bean.getSessionId(), bean.getSessionType());
                message.setContent(bean.getContent());
                Map<String, Object> content = new HashMap<>();
                content.put("capture_notify", true);
                message.setRemoteExtension(content);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enablePush = false;
                config.enableUnreadCount = false;
                config.enableHistory = true;
                config.enableRoute = true;
                config.enablePersist = true;
                message.setConfig(config);
                // Kept in MessageFragment.mMessage before sending.
                MessageFragment.mMessage = message;
                NIMClient.getService(MsgService.class).sendMessage(message, false);
                // Clearing the record means each screenshot notice is sent only once.
                SPUtil.put(SPUtilKeys.SCREENSHOT_RECORD.name(), "");
            }
        } else {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        }
    }

    private String tempOrderNo;

    /**
     * Accepting a merchant order dialog plays the match sound and opens that order's detail.
     */
    @Override
    public void onConfirm(String businessNo) {
        mHandler.sendEmptyMessage(15);
        receiveOrder(businessNo, true);
    }

    /**
     * Answer to the deadline dialog: the pending state is cleared, and order-taking is turned back
     * on only when the merchant chose to stay open, since the deadline message already turned it
     * off.
     */
    @Override
    public void onConfirmAck(boolean isOpen) {
        //1.清空 是否继续接单判定
        mOrderDelay = false;
        mOrderDelayAck = "";
        if (isOpen) {
            setMerchantSwitch(1);
        }
    }

    /**
     * Does nothing while an OrderDetailFragment is on top; otherwise it calls
     * AppManager.finishToActivity with this class and, 500 ms later, shows the merchant order list
     * and optionally detail type 1.
     */
    private void receiveOrder(String businessNo, boolean isShowDetail) {
        if (getTopFragment() != null) {
            if (getTopFragment().getClass().equals(OrderDetailFragment.class)) {
                return;
            }
        }
        // Runs before the delayed step so the fragments are started on this activity.
        AppManager.getAppManager().finishToActivity(ExampleActivity.class);
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMainFragment.startOrderFirst();
                if (isShowDetail)
                    start(OrderDetailFragment.newInstance(1, businessNo), 1);
            }

        }, 500);
    }

    /**
     * User-side twin of receiveOrder: it opens the user order list and detail type 2.
     */
    private void receiveUserOrder(String businessNo, boolean isShowDetail) {
        if (getTopFragment() != null) {
            if (getTopFragment().getClass().equals(OrderDetailFragment.class)) {
                return;
            }
        }
        AppManager.getAppManager().finishToActivity(ExampleActivity.class);
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMainFragment.startUserOrderFirst();
                if (isShowDetail)
                    start(OrderDetailFragment.newInstance(2, businessNo), 1);
            }

        }, 500);
    }

    /**
     * Created in onCreate and released in releaseSoundPool from onDestroy.
     */
    private SoundPool mSoundPool;
    //需要压单用户的商户集合
    private List<String> mBusinessNos = new ArrayList<>();

    /**
     * Id returned by the most recent load; onLoadComplete plays this id, not the id it receives.
     */
    private int mSoundPoolId = 1;

    /**
     * Created on first use by handler message 18 and released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Plays whenever a load completes, at full volume on both channels, priority 1, no loop and
     * normal rate; the status is only logged.
     */
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        KLog.e("onLoadComplete:" + sampleId + "==" + status);
        soundPool.play(mSoundPoolId, 1, 1, 1, 0, 1);
    }

    /**
     * Time in milliseconds of the last successful ping or reconnect; a ping is sent only once 30
     * seconds have passed since it.
     */
    private long sendTime = 0;

    //定时任务
    Runnable heartBeatRunnable = new Runnable() {
        // Runs every 30 seconds on mHandler: it reconnects after a failure, otherwise pings when
        // due, and reschedules itself unless the handler is gone or no socket exists yet.
        @Override
        public void run() {
            KLog.e("socket", "bong bong bong");
            // After a failure the socket is rebuilt and sendTime reset, so the next run waits a
            // full interval before pinging.
            if (isFaile && userInfo != null && mHandler != null) {
                KLog.e("socket", "remove 111111");
                mHandler.removeCallbacks(heartBeatRunnable);
                KLog.e("socket", "start 11111");
                mWebSocket = null;
                new InitSocketThread().start();
                sendTime = System.currentTimeMillis();
                mHandler.postDelayed(this, HEART_BEAT_RATE);
                return;
            }
            boolean isSuccess = false;
            // Example: sendTime starts at 0, so the first run pings; after a reconnect at time T,
            // the run at T + 30 s passes because the test is greater than or equal.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {

                // With no socket yet, the loop stops without rescheduling; the next connect
                // schedules it again.
                if (mWebSocket == null) {
                    return;
                }

                // send returns false when the socket can no longer take messages, which is taken
                // as a dropped connection.
                isSuccess = mWebSocket.send("{ \"method\" : \"ping\" }");
                KLog.e("socket", "isSuccess: " + isSuccess);
                // Here the socket is cancelled and rebuilt, and the loop still reschedules below.
                if (!isSuccess) {//长连接已断开
                    if (mHandler == null) {
                        return;
                    }
                    mHandler.removeCallbacks(heartBeatRunnable);
                    mWebSocket.cancel();
                    mWebSocket = null;
                    KLog.e("socket", "start 33333");
                    new InitSocketThread().start();
                } else {
                    sendTime = System.currentTimeMillis();
                }
            }


            // Null after onDestroy, which ends the loop.
            if (mHandler == null) {
                return;
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }

    };

    /**
     * Set in onResume and onStop; onErrorBean ignores errors while it is false.
     */
    private boolean isVisible = true;
    private long mRunTime = 0;

    private void kickOut() {
        Intent intent = new Intent(this, ExampleActivity.class);
        intent.putExtra(EXTRA_KICK_OUT, true);
        startActivity(intent);
    }

    private static final String EXTRA_KICK_OUT = "kick_out";

    /**
     * 接收用户在其他地方登陆的状态
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                if (code == StatusCode.KICKOUT) {
                }
            }
        }
    };

    /**
     * Longest reconnect delay, 300 seconds.
     */
    private static final int mTime = 300 * 1000;
    /**
     * Number of rescue runs since the last successful open; onOpen resets it to 0, and the delay
     * grows with it.
     */
    private int mRescueCount = 0;
    /**
     * True from the start of connect until the socket opens, closes or fails.
     */
    private boolean isRescue = false;

    //    定时任务 mRescueSocketRunnable
    Runnable mRescueSocketRunnable = new Runnable() {
        // Retries the socket with a delay of mRescueCount seconds: the first run waits 1 s, the
        // fifth 5 s, and any run past 300 waits 300 s.
        @Override
        public void run() {
            mRescueCount++;
            KLog.e("rescue Count: " + mRescueCount);
            // Once connected or signed out, the count goes back to 0 and the loop ends without
            // rescheduling.
            if (isFaile && userInfo != null) {
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRescueSocketRunnable);
                    // A connect already in progress is not duplicated, and the count is stepped
                    // back so the delay does not grow for that run.
                    if (!isRescue) {
                        mWebSocket = null;
                        KLog.e("socket", "start 222222");
                        new InitSocketThread().start();
                    } else {
                        mRescueCount--;
                    }
                    //重连间隔随次数递增，超过300次后固定为300秒
                    long delay = mRescueCount * 1000;
                    if (mRescueCount > 300) {
                        delay = mTime;
                    }

                    mHandler.postDelayed(this, delay);
                    return;
                }
            } else {
                mRescueCount = 0;
            }

        }

    };

    @Override
    public void showFail(String infoString) {

    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void onChangeTag(Set<String> set) {

    }

    /**
     * Value of PUSH_PARAMS from the last intent received.
     */
    public String Receisiver;
    /**
     * Order number or page argument that goes with the PUSH_PARAMS choice in onNewIntent.
     */
    public String arg_va;

    /**
     * 释放声音资源
     */
    private void releaseSoundPool() {
        // Pauses, unloads the last sample and releases the pool, then sets the field to null.
        if (mSoundPool != null) {
            mSoundPool.autoPause();
            mSoundPool.unload(mSoundPoolId);
            mSoundPoolId = 1;
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    /**
     * Called by LogoutObserver on login and logout; both refresh USER_ID and request the full
     * config again, signed only when a user is stored.
     */
    @Override
    public void iLoginListener(boolean isLogined) {
        Constants.USER_ID = SPUtil.getUser() != null ? SPUtil.getUser().getUid() : "";
        //登录 调取配置文件接口
        getConfig();
        if (isLogined) {
            // Login: userInfo is updated first so the link replay, menu, attention list and
            // merchant switch calls below see the signed-in user.
            userInfo = SPUtil.getUser();
            // A link that arrived while signed out is handled now, once.
            if (isFromOther) {
                startOtherActivity();
                isFromOther = false;
            }
            if (mMainFragment != null) {
                mMainFragment.menuList(this);
            }
            getNoPublicList();
            // Passing true makes an open switch start the heartbeat 30 seconds after login.
            getMerchantSwitch(true);
        } else {
            //退出登录清空Obsevre 监听
            EventBus.getDefault().post("loginOut");
            // Logout: IM, caches, feature flags, socket, heartbeat and unread counts are cleared,
            // and the main fragment returns to tab 0 with zero badges.
            NimUIKitImpl.logout();
            DemoCache.clear();
            DropManager.getInstance().destroy();
            showFloat();
            OrderObserver.getInstance().clear();
            Constants.IS_SHOW_MAY_WALLET = false;
            Constants.GetisOpenAssets = false;
            Constants.GetisOpenArticle2 = false;
            Constants.FORCE_CHAT = false;
            // With userInfo null, connect, the heartbeat and the rescue loop all stop at their
            // userInfo checks.
            userInfo = null;
            if (mWebSocket != null) {
                mWebSocket.cancel();
                mWebSocket = null;
            }
            // Drops pending handler messages 0 to 2, including a queued heartbeat start, and the
            // socket heartbeat.
            if (mHandler != null) {
                mHandler.removeMessages(0);
                mHandler.removeMessages(1);
                mHandler.removeMessages(2);
                KLog.e("socket", "remove 222222");
                mHandler.removeCallbacks(heartBeatRunnable);
            }
            SPUtil.put("mEntity", null);
            Constants.mUnreadCount = 0;
            Constants.mUnreadOtherCount = 0;
            Constants.mUnreadOrderAllCount = 0;
            Constants.mUnreadOrderUserCount = 0;
            Constants.mUnreadOrderMerchantCount = 0;
            if (mMainFragment != null) {
                mMainFragment.mEntity = null;
                mMainFragment.init();
                mMainFragment.setIndex(0);
                mMainFragment.OnMessageNumberListener(0, 0);
            }
        }
    }

    //跳转登录页面
    @Subscribe
    public void toSign(ToSignBean toSignBean) {
        // Only type 0 opens the sign-in screen.
        if (toSignBean.getType() == 0) {
            //登录页面
            start(SignInDelegate.create());
        }
    }

    @Subscribe
    public void start2FollowAvtivity(P2PStartEnve p2PStartEnve) {

        // Type 1 opens the followed-account chat screen with no order number; any other type opens
        // the service details for the same attention id.
        if (p2PStartEnve.getType() == 1) {
            NoPublicActivity.startNoPublic(this, p2PStartEnve.getAttention_id(), "");
        } else {
            ServiceDetailsActivity.start(this, p2PStartEnve.getAttention_id());
        }
    }

    /**
     * Set by doOrder for user_verify pushes and cleared by handler case 8 after the dialog is set
     * up.
     */
    private String user_verify_type = "";

    /**
     * 点击个人资料设置类型
     *
     * @param updateApp
     */
    @Subscribe
    public void user_verify_type(String updateApp) {
        // Every String event on the default bus arrives here, including this class's own posts
        // such as "URL_Config_ServerList", "ARTICLE_HOME" and "loginOut", which fall through to
        // default.
        switch (updateApp) {
            // Needs Bears.mServerListBean from a successful getConfig to build the merchant_join
            // URL.
            case "merchant":
                //开启商家权限
                start(OpenBusinessFragment.newInstance(Bears.mServerListBean.getResult().getDescription_url() + "merchant_join"));
                break;
            case "authorize":
                //实名认证
                start(new RealnameFragment());
                break;
            // Refreshes the floating button; showFloat is also called when the merchant switch
            // changes.
            case "open_match_float":
                showFloat();
                break;
            case "updateApp":
                //检测更新
                checkVersionUpdate(false);
                break;
            case "updateView":
                //点击触发 是否更新。
                updateView(false);
                break;
            // A changed channel URL triggers a new full-config request.
            case "BaseChannelUrl":
                getConfig();
                break;
            default:
                break;

        }

    }

    /**
     * Looks up the tapped team member's profile by IM account, then opens the friend request
     * screen according to add_friend_type.
     */
    @Subscribe
    public void start2AddFriendAvtivity(TeamMember member) {
        // Unix seconds used as "t" and in the MD5 signature; a stored user must exist, because its
        // uid and token are read with no null check.
        long uid = System.currentTimeMillis() / 1000;

        SignInEntity.ResultBean user = SPUtil.getUser();
        OkGo.<String>post(CommonAPI.URL_GetUserInfo)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + uid), new boolean[0])
                .params("uid", user.getUid(), new boolean[0])
                .params("t", uid, new boolean[0])
                .params("im_accid", member.getAccount(), new boolean[0])
                .execute(new StringDataCallBack<SignInEntity>(this, this, SignInEntity.class) {
                    @Override
                    public void onSuccess(String message, String online_url, SignInEntity entity) {
                        SignInEntity.ResultBean result = entity.getResult();

                        // Type 1 opens the plain request screen; other types pass the type,
                        // question and answer.
                        if (result.getAdd_friend_type() == 1) {
                            VerificationActivity.start(ExampleActivity.this, member.getAccount());
                        } else {
                            VerificationActivity.start(ExampleActivity.this, member.getAccount(), result.getAdd_friend_type(), result.getAdd_friend_issue(), result.getAdd_friend_answer());
                        }
                    }
                });
    }


    /**
     * Sets one side's unread order count from the event, recomputes the total and refreshes the
     * badge; nothing changes while mMainFragment is null. Example: user 2 with merchant 3 gives a
     * total of 5.
     */
    @Subscribe
    public void refreshOrderRemindNumber(OrderRemindBean bean) {
        if (mMainFragment != null) {
            if ("user".equals(bean.getType())) {
                Constants.mUnreadOrderUserCount = bean.getNumber();
                Constants.mUnreadOrderAllCount = Constants.mUnreadOrderUserCount + Constants.mUnreadOrderMerchantCount;
            } else if ("mearchant".equals(bean.getType())) {
                Constants.mUnreadOrderMerchantCount = bean.getNumber();
                Constants.mUnreadOrderAllCount = Constants.mUnreadOrderUserCount + Constants.mUnreadOrderMerchantCount;
            }
            mMainFragment.OnMessageNumberListener(Constants.mUnreadCount, Constants.mUnreadOtherCount);
        }
    }

    /**
     * Opens any WebAttachment posted on the bus.
     */
    @Subscribe
    public void toWebActivity(WebAttachment webAttachment) {
        WebActivity.start(this, webAttachment);
    }

    /**
     * Undoes onCreate's registrations, closes the socket, releases audio, cancels the timer and
     * OkGo requests, and sets mHandler to null last so socket callbacks and delayed tasks that
     * check it stop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetWorkChangReceiver);
        EventBus.getDefault().unregister(this);
        EventBusActivityScope.getDefault(getParent()).unregister(this);
        LogoutObserver.getInstance().removeILogoutListener(this);
        ExampleObserver.getInstance().removeExampleObserverListener(this);
        AppStatusChangeObserver.getInstance().removeAppStatusChangeListener(this);
        ClickFloatObserver.mInstance().removeOnClickFloatListener(this);
        mRunTime = 0;
        if (mWebSocket != null) {
            mWebSocket.cancel();
            mWebSocket = null;
        }
        releaseSoundPool();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        SwitchonthelockFragment.OpenGesturesLogin = false;

        dialog = null;
        LoginGesturesFragment.OpenGestures = false;
        isRegister = false;
        // Cancels OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        // Records when the app was last open under LAST_OPEN_TIME.
        SPUtil.put(SPUtilKeys.LAST_OPEN_TIME.name(), System.currentTimeMillis());

        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        KLog.e("socket", "remove 333333");
        mHandler.removeCallbacks(heartBeatRunnable);
        // After this, getMerchantSwitch's login path, the heartbeat, connect and the rescue loop
        // find mHandler null and do not schedule more work.
        mHandler = null;
    }

    /**
     * Turns server error codes into guidance while the activity is visible: 46001 to 46004 prompt
     * the missing phone, real-name, payment method or trade password setup, and 41101 or 41103
     * refresh the merchant switch.
     */
    @Subscribe
    public void onErrorBean(ErrorBean error) {
        if (!isVisible) return;
        switch (error.getCode()) {
            case 46001:
                dialog(getString(R.string.no_mobile_auth));
                break;
            case 46002:
                dialog(getString(R.string.no_real_name_auth));
                break;
            case 46003:
                // A missing payment method gets a two-button dialog whose confirm button opens the
                // payment method manager.
                DefaultCommonDialog.Builder builder = new DefaultCommonDialog.Builder(this);
                builder.setMessage(getString(R.string.no_paymethod_add_please));
                builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        start(new C2CPayManagerFragment());
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case 46004:
                dialog(getString(R.string.trade_pwd_not_set));
                break;
            case 41103:
            case 41101:
                getMerchantSwitch(false);
                break;
            default:
                break;
        }
    }

    /**
     * The confirm button picks its target by comparing the displayed text with the same string
     * resources, so content both shows the message and selects the screen to open.
     */
    private void dialog(final String content) {
        final NotSetDialog dialog = new NotSetDialog(this);
        dialog.setTitleText(getString(R.string.delete_tip));
        dialog.setContent(content);
        dialog.show();
        dialog.setOnItemClickListener(new NotSetDialog.DialogEditNameListener() {
            @Override
            public void onSetDialogNumOneListener(View view) {
                if (view.getId() == R.id.btn_editdialog_ensure) {
                    if (getString(R.string.no_mobile_auth).equals(content)) {
                        PhoneValidationActivity.start(ExampleActivity.this);
                    } else if (getString(R.string.no_real_name_auth).equals(content)) {
                        start(new RealnameFragment());
                    } else if (getString(R.string.trade_pwd_not_set).equals(content)) {
                        TransactionPWDActivity.start(ExampleActivity.this);
                    }
                    dialog.dismiss();
                }
            }
        });
        // The dialog can be dismissed with back or by touching outside, without opening any
        // screen.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Scanner results are handled half a second later on the main thread through doResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(final SearchResultBean bean) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doResult(bean.getResult());
            }
        }, 500);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestartServer(ServerBean bean) {
        // Refetches the base config only when no channel URL is known; the network error toast is
        // shown in every case.
        if (TextUtils.isEmpty(CommonAPI.BaseChannelUrl)) {
            getBaseConfig();
        }
        ShowToast.showCenterShortToast(getResources().getString(R.string.net_error));
    }

    /**
     * Accepts a URL only when its host matches, ignoring case, the host of one of the four
     * configured bases; scheme, port and path are not compared, and an empty URL or host returns
     * false.
     */
    private boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Empty bases are skipped.
        String[] bases = {CommonAPI.BASE_URL_CONFIG, CommonAPI.BaseChannelUrl, CommonAPI.ARTICLE_HOME, CommonAPI.HELP_URL};
        for (String base : bases) {
            if (!TextUtils.isEmpty(base) && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain substring test with no URL parsing.
     */
    private static boolean isContain(String fullHttpUrl, String params) {
        return fullHttpUrl.contains(params);
    }

    /**
     * Handles a scanned or searched string: a URL with "code=" is a user card, a URL with an
     * action is routed, another URL is searched or opened, and anything else reopens the scanner.
     */
    private void doResult(String key) {
        String result = Uri.decode(key);
        if (Patterns.WEB_URL.matcher(result).matches() || URLUtil.isValidUrl(result)) {
            if (isContain(result, "code=")) {
                try {
                    // Takes everything after the first "code=", including any later parameters;
                    // for "...?code=abc&x=1" the value is "abc&x=1".
                    String value = result.substring(result.indexOf("code="), result.length());
                    String replace = value.replace("code=", "");
                    // The value is decrypted with AESUtils under a fixed key and must be JSON; any
                    // failure ends in the catch below, and nothing opens.
                    JSONObject jsonObject = new JSONObject(AESUtils.decrypt(replace, "YOUR_QR_AES_KEY"));
                    // The result is not used, but a missing "type" field throws, so such codes are
                    // rejected.
                    jsonObject.getString("type");
                    String username = jsonObject.getString("username");
                    // Signed-out users get no result from a user card code.
                    if (userInfo != null) {
                        long uid = System.currentTimeMillis() / 1000;
                        OkGo.<String>post(CommonAPI.URL_GetUserInfo)
                                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + uid), new boolean[0])
                                .params("uid", userInfo.getUid(), new boolean[0])
                                .params("t", uid, new boolean[0])
                                .params("show_username", username, new boolean[0])
                                .execute(new StringDataCallBack<SignInEntity>(this, this, SignInEntity.class) {
                                    @Override
                                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                                        super.onStart(request);
                                        mDialogProgress.show();
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        mDialogProgress.dismiss();
                                    }

                                    @Override
                                    public void onSuccess(String message, String online_url, SignInEntity entity) {
                                        // Opens the user profile with the im_accid from the raw
                                        // response and the parsed result; the progress dialog is
                                        // dismissed on success and on error.
                                        SignInEntity.ResultBean result = entity.getResult();
                                        String im_accid = DataHandler.getData2Obj(online_url).getString("im_accid");
                                        UserProfileActivity.start(ExampleActivity.this, im_accid, result);
                                        mDialogProgress.dismiss();
                                    }
                                });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Uri uri = Uri.parse(result);
                String action = uri.getQueryParameter("action");
                String float_webview = uri.getFragment();
                // Actions mirror startOtherActivity, except that transfers and payments open at
                // once and payments go through ExampleObserver.
                if (!TextUtils.isEmpty(action)) {
                    uri.getQueryParameter("attention_imid");
                    final String order_no = uri.getQueryParameter("order_no");
                    final String attention_id = uri.getQueryParameter("attention_id");
                    uri.getQueryParameter("protocol");
                    if ("mp_transfer_pick".equals(action)) {
                        NoPublicActivity.startNoPublic(this, attention_id, order_no);
                    } else if ("mp_pay".equals(action)) {
                        final String out_trade_type = uri.getQueryParameter("out_trade_type");
                        //显示支付弹窗
                        ExampleObserver.getInstance().notifyShowPayDialog(order_no, out_trade_type);
                    } else if ("scan_code".equals(action) && isTrustedUrl(result)) {//扫码登录
                        // Scan-login and need_sign codes are followed only for trusted hosts and
                        // need a signed-in user; signing uses millisecond "t" and the MD5 of uid,
                        // token and time, as with deep links.
                        if (getUserInfo() == null) {
                            start(SignInDelegate.create());
                            return;
                        }
                        long timestamp = System.currentTimeMillis();
                        String param = result + "&t=" + timestamp + "&uid=" + getUserInfo().getUid()
                                + "&sign=" + MD5.getStringMD5(getUserInfo().getUid() + getUserInfo().getAcctoken() + timestamp);
                        if (!TextUtils.isEmpty(float_webview)) {
                            if (float_webview.contains("float_webview")) {
                                LookDetaisActivity.start(ExampleActivity.this, param.replace("#float_webview", ""));
                                return;
                            }
                        }
                        EventBus.getDefault().post(new SearchBean(-1, param));
                    } else if ("need_sign".equals(action) && isTrustedUrl(result)) {
                        if (getUserInfo() == null) {
                            start(SignInDelegate.create());
                            return;
                        }
                        long timestamp = System.currentTimeMillis();
                        String param = result + "&t=" + timestamp + "&uid=" + getUserInfo().getUid()
                                + "&sign=" + MD5.getStringMD5(getUserInfo().getUid() + getUserInfo().getAcctoken() + timestamp);
                        if (!TextUtils.isEmpty(float_webview)) {
                            if (float_webview.contains("float_webview")) {
                                LookDetaisActivity.start(ExampleActivity.this, param.replace("#float_webview", ""));
                                return;
                            }
                        }
                        EventBus.getDefault().post(new SearchBean(-1, param));
                    }
                } else {
                    // A URL without an action opens in the floating page when marked with
                    // "float_webview", otherwise it is posted as a plain search.
                    if (!TextUtils.isEmpty(float_webview)) {
                        if (float_webview.contains("float_webview")) {
                            LookDetaisActivity.start(ExampleActivity.this, result.replace("#float_webview", ""));
                            return;
                        }
                    }
                    EventBus.getDefault().post(new SearchBean(result));
                }
            }
        } else {
            // Non-URL text reopens the scanner.
            start(new ZXingFragment());
        }
    }
    /**
     * Opens the payment dialog for a non-empty order number; out_trade_type is not passed to the
     * dialog.
     */
    private void showPay(String pay_order, String out_trade_type) {
        if (TextUtils.isEmpty(pay_order)) {
            return;
        }
        new DialogPay(this, pay_order, null).show();
    }

    //网络状态变更：恢复时重新拉取配置，断开时提示
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {
        /**
         * When the network comes back, the base config is refetched unless this is still the first
         * start; when it is lost, a TolkBean is posted and the network dialog is shown.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (NetworkUtils.isConnected()) {
                    if (!isFirstStart) {
                        getBaseConfig();
                    }
                } else {
                    EventBus.getDefault().post(new TolkBean(true, false));
                    mDialogNetword.show();
                }
            }
        }
    }
}
