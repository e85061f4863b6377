/*
 * Holds process-wide settings and codes shared across the app: mutable public static fields act as
 * global flags, counters and session values that any class can read or overwrite, while final ints
 * and strings serve as request codes, status values and lookup keys. Nothing here saves the
 * mutable fields, so they return to these defaults whenever the process restarts.
 */
package com.seltador.bears.util;

import com.seltador.bears.util.storage.SPUtil;

public class Constants {

    /**
     * Runs as a javascript: URL in a web view: it gathers the src of every img element into an
     * array and passes it to window.login.getImage, so the page must have an object named login
     * with that method, or the call throws inside the page.
     */
    public static final String WEB_IMG_GET_JS = "javascript:(function(){ var objs = document.getElementsByTagName(\"img\"); var array=new Array();  for(var j=0;j<objs.length;j++){array[j]=objs[j].src; }  window.login.getImage(array);   })()";

    //是否强制显示小额随机钱包
    public static boolean IS_SHOW_MAY_WALLET = false;
    public static int ASSETS_INDEX = 1;
    public static boolean GetisOpenArticle2 = false;
    public static boolean GetisOpenAssets = false;
    /**
     * Read once, when the class is first loaded: the stored user's uid, or an empty string if no
     * user is stored; later logins or logouts do not change it unless code assigns this field.
     */
    public static String USER_ID = SPUtil.getUser() != null ?  SPUtil.getUser().getUid() : "";
    /**
     * 全部的
     */
    public static int mUnreadOrderAllCount = 0;
    /**
     * 用户订单的
     */
    public static int mUnreadOrderUserCount = 0;
    /**
     * 商家订单的
     */
    public static int mUnreadOrderMerchantCount = 0;
    //点对点
    public static int mUnreadCount = 0;
    /**
     * 其他位置的
     */
    public static int mUnreadOtherCount = 0;
    public static boolean SERVICE_CHAT = false;

    public static boolean TEMP_CHAT = false;
    /**
     * Kept as a string, so compare it with equals rather than against an int.
     */
    public static String MERCHANT_LEVEL_ID = "0";

    public static boolean FORCE_CHAT = false;

    public static boolean LOGIN_OUT = false;

    public static boolean IS_TEAM_CHAT = false;
    public static boolean IS_CONTANT_NOPUBLIC = false;

    public static String CURRENT_SESSION_ID = "";

    public static boolean isLookFragmentShow = false;

    public static String PAY_ORDER_NO = "";
    public static String OPEN_MATCH_FLOAT = "open_match_float";
    public static String OPEN_MATCH_SOUND = "open_match_sound";
    public static boolean CANCEL_BUSINESS = false;

    public static String CURRENT_ACTIVITY_PAGE_NAME = "";

    public static String COLLECT_DATA = "collect_data";
    public static boolean P2P_IS_CREAT = false;
    public static String MY_USER_AGENT = "thbpay-browser";
    public static boolean C2C_USER_MIND = false;
    public static boolean IS_AIT=false;

    public static final String USER_TYPE = "user";
    /**
     * Any match must use these exact strings, including the spelling of mearchant.
     */
    public static final String MEARCHANT_TYPE = "mearchant";

    public static boolean IS_REMOTE = false;

    /**
     * These start at 0 and an empty string until other code records an unread item.
     */
    public static int UN_READ_COUNT = 0;
    public static String UN_READ_UUID = "";
    public static int UN_READ_POSITION = 0;

    /**
     * The only flag here that starts out true.
     */
    public static boolean CAPTURE_NOTIFY = true;

    public static boolean DIALOG_IS_SHOWING = false;

    public static  boolean IS_CHATTING= false;


    //解决手势密码锁免密设置
    public static final String isOpenMerchant = "isOpenMerchant";
    /**
     * The stored value is SwitchontheLockCode, not the field name, so a lookup by the literal
     * field name will not match.
     */
    public static final String SwitchontheLock="SwitchontheLockCode";
    public static final String isSwitchonthelock="isSwitchonthelock";
    public static final String AssetsLock="AssetsLock";
    public static final String mSwitchlock="mSwitchlock";//用户点击的位置
    public static final String LoginType="LoginType";
    public static final String orderDelayAck="orderDelayAck";//设置秒到账设置
    public static final String isOpenAssets="isOpenAssets";//设置证法支付状态
    public static final String IS_TO_REAL_NAME = "is_2_real_name";
    public static final String IS_TO_PHONE = "is_2_phone";
    /**
     * No initializer: both stay null until assigned, so callers must null-check before use.
     */
    public static String referral_merchant;
    public static String referral_merchant_desc;
    /**
     * 设置手势密码
     */
    public static final int SET_GESTURES = 1;
    /**
     * 手势密码验证
     */
    public static final int VALIDATION_GESTURES = 2;
    /**
     * 更新手势密码
     */
    public static final int UPDATE_GESTURES = 3;
    /**
     * 启动应用
     */
    public static final int START_SELF_APP = 4;
    /**
     * 进入充值模块
     */
    public static final int START_ASSETS = 5;
    /**
     * 启动信息填充页面
     */
    public static final int START_SET_USERINFO = 6;
    /**
     * 商家账户中心查看入口
     */
    public static final int START_LOOK = 7;
    /**
     * 商家账户中心查看入口
     */
    public static final int START_LOOK2 = 8;
    /**
     * 进入开通商家页面
     */
    public static final int START_OPEN_BUSINESS = 3;

    /**
     * 进入提现界面
     */
    public static final int START_WITHDRAW = 9;
    /**
     * 进入主界面
     */
    public static final int START_MAIN = 10;



    //用于判断启动页面对应的状态值
    /**
     * 银币充值
     */
    public static final int START_MAIN_ASSETS = 1;

    //退出登录的状态值
    /**
     * 普通退出
     */
    public static final int LOGIN_COMMON = 0;
    /**
     * 快捷登录退出
     */
    public static final int LOGIN_PHONE_SHORTCUT = 1;
    /**
     * 手势密码退出
     */
    public static final int LOGIN_GESTURES = 4;
    /**
     * Logout codes are not consecutive (0, 1, 4, 6), so do not treat them as an index or a range.
     */
    public static final int LOGIN_CLOSE = 6;

    /**
     * 商家状态值
     */
    //等待审核
    public static final int WAITING_AUDIT = 0;
    //认证成功
    public static final int CERTIFICATION_SUCCESS = 1;
    //审核失败
    public static final int CERTIFICATION_FAILURE = 2;

    /**
     * 关闭手势密码状态
     */
    public static final int ASSETS_CLOSE = 5;


    //商家账号禁用提示样式
    public static final int ClOSE_MERCHANTTYPE= 1000;
    /**
     * Pairs with ClOSE_MERCHANTTYPE as 1000 and 1001, well outside the range of the other codes
     * here.
     */
    public static final int OPEN_MERCHANTTYPE= 1001;
    //完成商家首次信息填充状态值
    public static final int START_FINISH = -1;
    //交易后跳转安全中心
    public static final int SECURITY_CENTER_TRADE = 102;
    //动态verify 跳转安全中心
    public static final int SECURITY_CENTER_LOGIN_VALIDATION = 103;
    //关闭登录的动态校验或者关闭登录密码
    public static final int SECURITY_CENTER_CLOSE_LOGIN_VALIDATION = 104;
    //实名认证审核
    public static final int REAL_NAME_AUDIT = 108;
    //手势密码开启手势密码跳验证页面
    public static final int SECURITY_GESTURES_VALIDATION = 107;

}
