/*
 * Builds the NetEase IM SDK options the app uses at startup, and shows a floating overlay preview
 * for an incoming message. getSDKOptions first sets up status bar notifications: it loads
 * defaults, merges them into the saved user preferences and writes the result back. It then fills
 * in storage, read-receipt, thumbnail and async-init settings, applies any private server settings
 * from PrivatizationConfig, and attaches the push and NOS token scene configs. The notifier
 * customization decrypts text messages with a per-message password before they reach a
 * notification. The overlay keeps its state in static fields, so initWindowManager must run before
 * createFloatView, which adds a view with them.
 */
package com.seltador.bear.ec.main.chat;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bears.app.Bears;
import com.seltador.bears.entity.CardAttachment;
import com.seltador.bears.entity.RedBagAttachment;
import com.seltador.bears.entity.StickerAttachment;
import com.seltador.bears.entity.TransferAttachment;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.storage.SPUtil;
import com.netease.nim.uikit.PWDPreferences;
import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.utils.CheckisPermission;
import com.netease.nim.uikit.utils.SecretUtils.AESUtils;
import com.netease.nimlib.sdk.NosTokenSceneConfig;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

/**
 * IM SDK的一些配置选项
 */
public class NimSDKOptionConfig {

    /**
     * Key for the custom NOS token scene that createNosTokenScene appends with an expire time of
     * 4.
     */
    public static final String TEST_NOS_SCENE_KEY = "test_nos_scene_key";
    private static boolean showWm = true;
    /**
     * Overlay state shared by the static methods: initWindowManager sets wm and params, and
     * createFloatView sets view. Each stays null until its setter runs.
     */
    private static View view;
    private static WindowManager.LayoutParams params;
    private static WindowManager wm;

    /**
     * Each call builds a new SDKOptions object. Calling it also has side effects: the merged
     * notification config is written to UserPreferences, and the default config is cached in
     * DemoCache.
     */
    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // Sets options.statusBarNotificationConfig, which is why it needs the options object
        // rather than returning a value.
        initStatusBarNotificationConfig(options);

        // 配置保存图片，文件，log等数据的目录
        // 如果第三方APP需要缓存清理功能，
        // 清理这个目录下面个子目录的内容即可。
        options.sdkStorageRootPath = getAppCacheDir(context) + "/nim";

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "DATABASE_ENCRYPT_KEY";

        // 关闭精简IM模式
        options.reducedIM = false;

        // 不检查 Manifest 配置
        options.checkManifestConfig = false;

        // 配置是否启动群消息已读功能
        options.enableTeamMsgAck = true;

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小，表示向服务器请求缩略图文件的大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(DemoCache.getContext());

        // 通知栏显示文字内容重写
        options.messageNotifierCustomization = messageNotifierCustomization;

        // 开启点对点消息已读回执
        options.sessionReadAck = true;

        //支持:是否开启gif图缩略功能。请慎重考虑是否开启，若开启，会导致未专门处理gif图的页面看起来像一张例图，而不是连续播放的gif
        options.animatedImageThumbnailEnabled = true;
        //把 SDK 的初始化放到子线程中异步初始化，以提升 APP 的启动速度
        options.asyncInitSDK = true;

        // 撤回的消息是否计入未读数
        options.shouldConsiderRevokedMessageUnreadCount = true;

        //私有化设置服务器IP 端口
        configServerAddress(options);

        // The push config carries per-vendor app ids, keys and certificate names for mixed push
        // delivery.
        options.mixPushConfig = buildMixPushConfig();
        options.mNosTokenSceneConfig = createNosTokenScene();

        return options;
    }

    /**
     * Uses expire time 1 for the default IM scene, 2 for the default profile scene and 4 for the
     * custom scene keyed by TEST_NOS_SCENE_KEY.
     */
    private static NosTokenSceneConfig createNosTokenScene() {
        NosTokenSceneConfig sceneConfig = new NosTokenSceneConfig();
        sceneConfig.updateDefaultIMSceneExpireTime(1);
        sceneConfig.updateDefaultProfileSceneExpireTime(2);
        sceneConfig.appendCustomScene(TEST_NOS_SCENE_KEY, 4);
        return sceneConfig;
    }

    /**
     * Builds the app's default notification settings and caches them in DemoCache before
     * returning. The caller may then swap in the user's saved config, but DemoCache keeps this
     * default object.
     */
    private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        // 通知栏颜色
        config.notificationColor = DemoCache.getContext().getResources().getColor(R.color.color_blue_3a9efb);
        // The sound URI hard-codes the package name and the raw resource msg, so renaming either
        // breaks the reference.
        String s = "android.resource://com.seltador.bear.ec/raw/msg";
        config.notificationSound = s;
        config.notificationFolded = true;
        // Color.rgb with these arguments is opaque green, 0xFF00FF00, used for the notification
        // LED.
        int rgb = Color.rgb(0x00, 0xff, 0x00);
        config.ledARGB = rgb;
        // The LED blinks on for 1000 ms and off for 1500 ms.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = true;
        // 保存到DemoCache
        DemoCache.setNotificationConfig(config);
        return config;
    }

    /**
     * Prefers the canonical path of the external cache directory. It falls back to a package-named
     * folder under external storage when that directory is null or canonicalisation fails. The
     * result is not checked for existence, and getSDKOptions appends "/nim" to it.
     */
    static String getAppCacheDir(Context context) {
        String storageRootPath = null;
        try {
            // SD卡应用扩展存储区(APP卸载后，该目录下被清除，用户也可以在设置界面中手动清除)，请根据APP对数据缓存的重要性及生命周期来决定是否采用此缓存目录.
            // 该存储区在API 19以上不需要写权限，即可配置 <uses-permission
            // android:name="android.permission.WRITE_EXTERNAL_STORAGE"
            // android:maxSdkVersion="18" />
            if (context.getExternalCacheDir() != null) {
                // getCanonicalPath resolves the path and can throw IOException. The exception is
                // caught below, so storageRootPath stays null and the fallback branch is taken.
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 取不到扩展缓存目录时，使用外部存储下以包名命名的目录
        if (TextUtils.isEmpty(storageRootPath)) {
            // Uses DemoCache's context, not the argument, so DemoCache must be initialised.
            // Example: "/storage/emulated/0/com.seltador.bear.ec".
            storageRootPath = Environment.getExternalStorageDirectory()
                    + "/" + DemoCache.getContext().getPackageName();
        }

        return storageRootPath;
    }

    //设置新消息显示内容
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        // Only text messages get content, and only when the user's config does not hide it. Every
        // other type, a hidden config, or a decryption failure returns null.
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            // Reads the config that initStatusBarNotificationConfig persisted through
            // UserPreferences.setStatusConfig.
            StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
            String content=null;
            if (message.getMsgType() == MsgTypeEnum.text) {
                if (message.getMsgType() == MsgTypeEnum.text) {
                    if (!config.hideContent) {
                        String pwd;
                        try {
                            // The lookup key is the message uuid, so each message can map to its
                            // own stored password. PWDPreferences.getPassWord() is passed as the
                            // second argument.
                            pwd = (String) SPUtil.get(message.getUuid(), PWDPreferences.getPassWord());
                            // The stored password goes through AESUtils.paramDecrypt before it is
                            // used as the key to decrypt the message body.
                            content = AESUtils.decrypt(message.getContent(), AESUtils.paramDecrypt(pwd));
                            return content;
                        } catch (Exception e) {
                            // On any exception content is still null, so the method falls through
                            // and returns null.
                            e.printStackTrace();
                        }
                    }
                }
            }
            return content;
        }
        // 自定义消息撤回通知文案
        @Override
        public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
            // 消息撤回通知文案
            return MessageRevokeTip.getRevokeTipContent(item, revokeAccount);
        }

        @Override
        public String makeTicker(String currentSessionName, IMMessage message) {
            // Returns null for every message, whatever the session name.
            return null;
        }
    };

    /**
     * 初始化私有化上传下载 配置
     */
    private static void configServerAddress(SDKOptions options) {
        // Each value is applied only when PrivatizationConfig supplies one. An empty app key or
        // null addresses leave the SDK's defaults in place. As shown, both getters return null, so
        // nothing is overridden.
        String appKey = PrivatizationConfig.getAppKey();
        if (!TextUtils.isEmpty(appKey)) {
            options.appKey = appKey;
        }
        ServerAddresses serverAddresses = PrivatizationConfig.getServerAddresses();
        if (serverAddresses != null) {
            options.serverConfig = serverAddresses;
        }
    }

    private static MixPushConfig buildMixPushConfig() {
        MixPushConfig config = new MixPushConfig();
        // 小米推送
        config.xmAppId = "##push_xiaomi_appid##";
        config.xmAppKey = "##push_xiaomi_appkey##";
        config.xmCertificateName = "thbpayMiPush";
        // 华为推送
        config.hwCertificateName = "thbpayHuaWeiPush";
        // 魅族推送
        config.mzAppId = "##push_meizu_appid##";
        config.mzAppKey = "##push_meizu_appkey##";
        config.mzCertificateName = "thbpayMeiZuPush";
        // FCM 推送
        config.fcmCertificateName = "thbpayFCMPush";
        config.vivoCertificateName = "thbpayVivoPush";
        return config;
    }
    /**
     * Merges the defaults into the user's saved config. The user keeps their own choices, such as
     * sound and hideContent, but always takes the current entrance, folding and color. If nothing
     * was saved, the defaults are used whole. The merged config is then persisted and set on
     * options.
     */
    private static void initStatusBarNotificationConfig(SDKOptions options) {
        // load 用户的 StatusBarNotificationConfig 设置项
        StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
        StatusBarNotificationConfig userConfig = UserPreferences.getStatusConfig();
        if (userConfig != null) {
            // The entrance comes from the freshly built defaults, so a stale click target saved in
            // preferences is never reused.
            userConfig.notificationEntrance = config.notificationEntrance; // 替换通知点击处理
            userConfig.notificationFolded = config.notificationFolded;
            userConfig.notificationColor = config.notificationColor;
            config = userConfig;
        }
        // 持久化用户的StatusBarNotificationConfig设置项
        UserPreferences.setStatusConfig(config);
        options.statusBarNotificationConfig = config;
    }

    /**
     * Prepares the layout for the message overlay. API 26 and above must use
     * TYPE_APPLICATION_OVERLAY; older versions use TYPE_SYSTEM_ERROR.
     */
    public static void initWindowManager() {
        wm = ((WindowManager) Bears.getApplication().getSystemService(Context.WINDOW_SERVICE));
        params = new WindowManager.LayoutParams();
        int version = Build.VERSION.SDK_INT;
        if (version >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        params.format = PixelFormat.TRANSPARENT;
        //浮动窗口不拦截窗口外的触摸事件，布局占满屏幕
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Width is the display width minus 40 px, for example 1080 gives 1040. Height is fixed at
        // 400 px, and the window is anchored to the top by gravity.
        params.width = wm.getDefaultDisplay().getWidth() - 40;
        params.height = 400;
        params.gravity = Gravity.TOP;
    }

    /**
     * On API 23 and above it returns silently without the overlay permission. It depends on wm and
     * params from initWindowManager; if that never ran, wm is null and addView throws.
     */
    private static void createFloatView(final IMMessage message) {

        if (Build.VERSION.SDK_INT >= 23) {
            if (!CheckisPermission.isPermission(Bears.getApplication(), Manifest.permission.SYSTEM_ALERT_WINDOW)) return;
        }
        view = LayoutInflater.from(Bears.getApplication()).inflate(R.layout.float_notify, null);
        // The view is attached before its text and avatar are filled in, so those updates appear
        // on the view that is already shown.
        wm.addView(view, params);

        TextView tv = (TextView) view.findViewById(R.id.float_notify_text);
        HeadImageView iv = (HeadImageView) view.findViewById(R.id.float_notify_header);
        // The avatar is loaded from the sender's account, whatever the session type.
        iv.loadBuddyAvatar(message.getFromAccount());

        switch (message.getMsgType()) {
            case text:
                // When hideContent is set, the stored content is shown as is. Otherwise it is
                // decrypted as in makeNotifyContent, and a failure leaves the text unset.
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                if (message.getMsgType() == MsgTypeEnum.text) {
                    if (config.hideContent) {
                        tv.setText(message.getFromNick() + ":" + message.getContent());
                    } else {
                        String pwd;
                        try {
                            pwd = (String) SPUtil.get(message.getUuid(), PWDPreferences.getPassWord());
                            String content = AESUtils.decrypt(message.getContent(), AESUtils.paramDecrypt(pwd));

                            tv.setText(message.getFromNick() + ":" + content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
            case image:
                tv.setText(message.getFromNick() + ":" + Bears.getApplication().getString(R.string.pic_bracket));
                break;
            case video:
                tv.setText(message.getFromNick() + ":" + Bears.getApplication().getString(R.string.video_bracket));
                break;
            case audio:
                tv.setText(message.getFromNick() + ":" + Bears.getApplication().getString(R.string.voice_msg_bracket));
                break;
            case location:
                tv.setText(message.getFromNick() + ":" + Bears.getApplication().getString(R.string.location_bracket));
                break;
            case file:
                tv.setText(message.getFromNick() + ":" + Bears.getApplication().getString(R.string.file_bracket));
                break;
            case robot:
                tv.setText(message.getFromNick() + ":" + Bears.getApplication().getString(R.string.robot_msg_bracket));
                break;
            // Custom messages are labelled by attachment class, checked in this order. Any other
            // attachment, including null, gets the unknown label.
            default:
                MsgAttachment msgAttachment = message.getAttachment();
                if (msgAttachment instanceof WebAttachment) {
                    tv.setText(message.getFromNick() + ":" + Bears.getApplication().getString(R.string.link_bracket));
                } else if (msgAttachment instanceof StickerAttachment) {
                    tv.setText(message.getFromNick() + ":" + Bears.getApplication().getString(R.string.chartlet_bracket));
                } else if (msgAttachment instanceof CardAttachment) {
                    tv.setText(message.getFromNick() + ":" + Bears.getApplication().getString(R.string.cards_bracket));
                } else if (msgAttachment instanceof TransferAttachment) {
                    tv.setText(message.getFromNick() + ":" + Bears.getApplication().getString(R.string.transfer_bracket));
                } else if (msgAttachment instanceof RedBagAttachment) {
                    tv.setText(message.getFromNick() + ":" + Bears.getApplication().getString(R.string.team_rp_bracket));
                } else {
                    tv.setText(message.getFromNick() + ":" + Bears.getApplication().getString(R.string.unknow_bracket));
                }
                break;
        }

        // 点击浮动窗口时打开对应的会话
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Any session type other than P2P is opened as a team session.
                if (message.getSessionType() == SessionTypeEnum.P2P) {
                    SessionHelper.startP2PSession(Bears.getApplication(), message.getSessionId());

                } else {

                    SessionHelper.startTeamSession(Bears.getApplication(), message.getSessionId());
                }
            }

        });


    }

}
