/*
 * Central table of constants for the app: external-storage cache folders, preference and request
 * keys, document keys and server endpoint URLs. Every endpoint is built by appending a relative
 * path to BASE_URL while the class initialises, and static initialisers run top to bottom.
 * BASE_URL must therefore stay above the URL constants, and CACHE_FILE above the cache folders.
 * Loading the class also reads external storage and two SPUtil entries. The non-final statics
 * (isJump, isErr, page and the server fields) are mutable state shared by all code that touches
 * them.
 */
package com.seltador.bears.util;

import android.os.Environment;

import com.seltador.bears.util.storage.SPUtil;

/**
 * Holds only static members, so no instance is ever needed to read a value.
 */
public class CommonAPI {
    /**
     * Resolved once, when CommonAPI first loads, as the external storage root plus "/liudao/". It
     * ends with a separator, so subfolder names are appended directly, and a later change of
     * storage root is not picked up.
     */
    public static final String CACHE_FILE = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/liudao/";

    /**
     * Non-final and process-wide, like isErr below: a write from any class is seen by every later
     * reader.
     */
    public static boolean isJump = true;
    //上传旧接口  使用
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_CHECK = 1;

    public static final String CHANNEL_NAME = "thbpay_android_impay";

    public static final String[] TIANQI = new String[]{"DuoYun", "Qing", "Yin", "XiaoYun"};
    /**
     * Starts at 1 and keeps whatever value was last written until the process restarts, since
     * nothing here resets it.
     */
    public static int page = 1;

    public static final String SET_FRIEND_TYPE = "type";

    public static final String KEY_ACCESS_TOKEN = "token";

    public static final String APP_FLAG = "appFlag";
    public static boolean isErr = true;

    /**
     * The open and close values are the strings "1" and "0", not ints, so callers must compare
     * them with equals rather than ==.
     */
    public static final String SET_FRIEND_TYPE_OPEN = "1";

    public static final String SET_FRIEND_TYPE_CLOSE = "0";

    /**
     * accesstoken，用来获取用户名下的订单的唯一值
     */
    public final static String CACHE_ACCTOKEN = "accesstoken";

    public final static String CACHE_USER = "cacheUser";

    /**
     * The CACHE_PAY_* values that follow (viewList, buy, sale, recharge, withdraw, match, set) are
     * all distinct, so any of them can serve as a lookup key without colliding with another.
     */
    public final static String CACHE_PAY_TYPE = "viewList";

    public final static String CACHE_PAY_BUY_TYPE = "buy";

    public final static String CACHE_PAY_SALE_TYPE = "sale";

    public final static String CACHE_PAY_RECHARGE_TYPE = "recharge";

    public final static String CACHE_PAY_WITHDRAW_TYPE = "withdraw";

    public final static String CACHE_PAY_MATCH_TYPE = "match";

    public final static String CACHE_PAY_SET_TYPE = "set";

    /***************************************************************************
     * 视频存储存
     */
    public final static String CAHCE_VIDEO_FILE = CACHE_FILE + "video/cache/";

    /***************************************************************************
     * 图片缓存文件夹
     */
    public final static String CAHCE_IMAGE_FILE = CACHE_FILE + "image/";

    /**
     * Resolves to CACHE_FILE followed by "image/head/", for example "<external
     * root>/liudao/image/head/". It only works because CAHCE_IMAGE_FILE is initialised above it.
     */
    public final static String CACHE_HEAD_FILE = CAHCE_IMAGE_FILE + "head/";

    /**
     * Holds the same path string as CAHCE_IMAGE_FILE, built through the qualified name
     * CommonAPI.CACHE_FILE, so either field yields CACHE_FILE + "image/".
     */
    public static final String CACHE_IMAGE_FILE = CommonAPI.CACHE_FILE + "image/";

    public final static String MY_PATH = "path";

    public final static String MY_URL = "url";

    public final static String My_NAME = "name";

    public final static int MINIMUM_COMPRESS_SIZE = 10;//10K  压缩临界值

    /**
     * 输入帮助文档 appkey
     **/
    public final static String action_app_help = "app_help";

    /**
     * 交易中心-资产中心帮助文档 appkey
     **/
    public final static String action_asset_help = "asset_help";

    /**
     * 用户举报文档 appkey
     **/
    public final static String action_report_attention = "report_attention";

    public final static String action_report_friend = "report_friend";

    public final static String action_report_group = "report_group";

    /**
     * 用户中心用户注册文档 appkey
     **/
    public final static String desc_reg_agreement = "reg_agreement";

    /**
     * 用户中心隐私协议 appkey
     **/
    public final static String desc_reg_privacy = "reg_privacy";

    /**
     * 成为商户文档 appkey
     **/
    public final static String desc_merchant_join = "merchant_join";

    /**
     * 了解费率文档 appkey
     **/
    public final static String desc_merchant_rate = "merchant_rate";

    /**
     * 成为代理文档 appkey
     **/
    public final static String desc_merchant_agent = "merchant_agent";

    /**
     * Non-final default server root, ending in "/" so that the relative paths below join without
     * an extra separator. Each URL constant copies the combined string during class
     * initialisation, so reassigning BASE_URL afterwards changes none of them.
     */
    public static String BASE_URL = "https://cfg.payservice.example/";

    /**
     * Read once at class load from SPUtil under the key "main_api_url", with BASE_URL passed as
     * the default argument. No URL constant in this class uses it; they all concatenate BASE_URL
     * directly.
     */
    public static String BASE_URL_CONFIG = (String) SPUtil.get("main_api_url", BASE_URL);

    /**
     * HELP_URL, ARTICLE_HOME, NOTIFY_SERVER, IMG_URL and UPLOAD_URL all start as empty strings.
     * Code that reads one before it is assigned gets "", and appending a path to "" yields only
     * the bare path.
     */
    public static String HELP_URL = "";

    public static String ARTICLE_HOME = "";

    public static String NOTIFY_SERVER = "";

    public static String IMG_URL = "";

    public static String UPLOAD_URL = "";

    /**
     * Read once at class load from SPUtil under "channel_api_url" with "" as the default, so,
     * unlike BASE_URL_CONFIG, it has no built-in server as a fallback.
     */
    public static String BaseChannelUrl = (String) SPUtil.get("channel_api_url", "");

    /**
     * BASE_URL is not final, so these concatenations are not compile-time constants. They are
     * evaluated when CommonAPI initialises, not inlined into callers, and this group uses .aspx
     * pages under Apis/ instead of the api/ routes.
     */
    public static final String URL_WxPay = BASE_URL + "Apis/WxPay.aspx";
    public static final String URL_TbPay = BASE_URL + "Apis/TbPay.aspx";
    public static final String URL_Share = BASE_URL + "Apis/Share.aspx";

    /**
     * Each URL constant is BASE_URL plus a relative path. With BASE_URL ending in "/", this one
     * becomes "<BASE_URL>api/config/userConfig".
     */
    public static final String URL_User_Config = BASE_URL + "api/config/userConfig";
    //根据注册的邀请码，获取用户在系统中的ID
    public static final String URL_INVITECODE = BASE_URL + "api/account/inputInviteCode";


    //此目录URL用于获取整个应用各模块及功能
    public static final String URL_MENULIST = BASE_URL + "api/config/menuList";

    /**
     * The api/user/ group, from login through avatar upload and QR code. A different server has to
     * be in BASE_URL before CommonAPI loads to affect any of these.
     */
    public static final String URL_LOGIN = BASE_URL + "api/user/login"; //登录
    public static final String URL_LOGIN_REGIN = BASE_URL + "api/user/register"; //注册
    public static final String URL_User = BASE_URL + "api/user/index"; //用户信息
    public static final String URL_GetUserInfo = BASE_URL + "api/user/getUserInfo"; //获得用户完整资料信息
    public static final String URL_ChangPassword = BASE_URL + "api/user/changePassword"; //修改密码
    public static final String URL_ResetPassword = BASE_URL + "api/user/resetPassword"; //重置密码
    public static final String URL_LogOut = BASE_URL + "api/user/logout"; //登出
    public static final String URL_Update_Avatar = BASE_URL + "api/user/uploadAvatar"; //上传头像
    public static final String URL_GetUserQrcode = BASE_URL + "api/user/getUserQrcode"; //获取用户二维码
    public static final String URL_User_Feedback = BASE_URL + "api/config/feedback";
    /**
     * Builds the same string as URL_SENDPHONEVCODE further down, both ending in
     * api_trade/userSecure/sendPhoneVcode. URL_Send_Phone_Code uses the api/user/ route instead.
     */
    public static final String URL_SendPhoneVcode = BASE_URL + "api_trade/userSecure/sendPhoneVcode";
    public static final String URL_AddRiendsSet = BASE_URL + "api_trade/userSecure/addFriendSet";
    public static final String URL_GroupChatSet = BASE_URL + "api_im/chatset/groupChatSet";
    /**
     * Non-final, unlike its neighbours, so other code can reassign it at run time. Until then it
     * holds BASE_URL + "api/config/updateMsg".
     */
    public static String URL_Update_App = BASE_URL + "api/config/updateMsg"; //版本更新


    /**
     * Both protocol URLs are non-final and share the gateway/app/explain/type/ prefix, differing
     * only in the last segment: userAgreement or privacy.
     */
    public static String URL_Register_Protocol = BASE_URL + "gateway/app/explain/type/userAgreement";
    public static String URL_Privacy_Protocol = BASE_URL + "gateway/app/explain/type/privacy";

    //发送验证码
    public static final String URL_Send_Phone_Code = BASE_URL + "api/user/sendPhoneVcode";//发送验证码

    public static final String URL_IM_GetKey = BASE_URL + "api_im/config/getCryptKey";


    /**
     * The three transfer routes share api_im/transfer/ and differ only in the final segment:
     * detail, receive or sendTo.
     */
    public static final String URL_Transfer_Details = BASE_URL + "api_im/transfer/detail";//转账详情
    public static final String URL_Transfer_Receive = BASE_URL + "api_im/transfer/receive";//确认收款
    public static final String URL_Transfer_sendTo = BASE_URL + "api_im/transfer/sendTo";


    public static final String URL_IM_Attention = BASE_URL + "api_im/attention/attentionAct"; //关注功能
    public static final String URL_IM_Official_Attention_list = BASE_URL + "api_im/attention/getOfficialAttentionList";

    /**
     * URL_IM_GetAttention requests api_im/attention/getRelationList, a path name that differs from
     * the constant name, so search by path when tracing a server call.
     */
    public static final String URL_IM_GetAttention = BASE_URL + "api_im/attention/getRelationList"; //获取关注列表
    public static final String URL_IM_Get_Office_Service = BASE_URL + "api_im/service/getOfficialServiceList"; //获取官方平台下的客服

    public static final String URL_IM_GetService = BASE_URL + "api_im/service/getService"; //获取客服
    public static final String URL_IM_GetService_State = BASE_URL + "/api_im/service/getServiceStatus"; //获取客服状态

    public static final String URL_IM_GetAttentionInfo = BASE_URL + "api_im/attention/getAttentionInfo";//获取关注信息


    public static final String URL_IM_SearchAttention = BASE_URL + "/api_im/attention/searchAttention";//搜索聊天 群
    public static final String URL_IM_SearchFriend = BASE_URL + "/api_im/user/searchFriend";//搜索好友

    /**
     * The api_trade/assets/ prefix is shared with URL_Transfer, URL_ASSETS and URL_KLine.
     */
    public static final String URL_AssetsInfo = BASE_URL + "api_trade/assets/assetsInfo";//资产中心
    public static final String URL_Transfer = BASE_URL + "api_trade/assets/transfer";//转账，提币 限额等


    /**
     * The chat red-packet pick lives under api_im/attention/, separate from the api_im/redcoupon/
     * routes further down.
     */
    public static final String URL_RedCoupon_Pick = BASE_URL + "api_im/attention/redCouponPick";//领取聊天里的红包

    public static final String URL_Set_Money_Balance = BASE_URL + "api_trade/c2c_merchant/setMoneyBalance";//商户管理-设置商户账周转金
    public static final String URL_Dashboard = BASE_URL + "api_trade/c2c_merchant/dashboard";//双商报表-用户报表
    public static final String URL_GetLevelReport = BASE_URL + "/api_trade/c2c_merchant/getSubordinateReport";//双商报表-下级用户报表

    public static final String URL_LevelConfig = BASE_URL + "api_trade/c2c/levelConfig";//广告中心-广告发布配置信息
    public static final String URL_Buy = BASE_URL + "api_trade/c2c/buy";//广告中心-我要买币
    public static final String URL_Sell = BASE_URL + "api_trade/c2c/sale";//广告中心-我要卖币

    public static final String URL_GetPayAccount = BASE_URL + "api_trade/account/getPayAccount";//我的-获取付款账号

    public static final String URL_GetPayAccountNew = BASE_URL + "api_trade/account/getList";//我的-获取付款账号(新)


    /**
     * Both order lists are under api_trade/c2c/: getCustomOrderList and getWorkingOrderList.
     */
    public static final String URL_GetOrder = BASE_URL + "api_trade/c2c/getCustomOrderList";//交易记录-获取订单
    public static final String URL_GetCurrentOrder = BASE_URL + "api_trade/c2c/getWorkingOrderList";//交易记录-获取订单

    /**
     * The merchant lists mix prefixes: the all-orders list is under api_trade/c2c/, but the
     * working list is under api_trade/c2cMerchant/.
     */
    public static final String URL_GetMerchantOrder = BASE_URL + "api_trade/c2c/getMerchantOrder";//商户-交易记录-全部
    public static final String URL_GetMerchantCurrentOrder = BASE_URL + "api_trade/c2cMerchant/getWorkingOrderList";//交易记录-获取订单


    public static final String URL_GetOrderDetail = BASE_URL + "api_trade/c2c/getOrderDetail";//获取订单详情
    public static final String URL_Remind = BASE_URL + "api_trade/c2c/remind";//订单-提醒
    public static final String URL_Appeal = BASE_URL + "api_trade/c2c/appeal";//订单-申请
    public static final String URL_Add_Prove = BASE_URL + "api_trade/c2c/addProve";//订单-添加凭证
    public static final String URL_Get_Appeal_List = BASE_URL + "api_trade/c2c/getProveList";//订单-获取凭证
    public static final String URL_CancelOrder = BASE_URL + "api_trade/c2c/cancelOrder";//订单-取消
    /**
     * URL_ConfirmOrder targets c2cMerchant/matchAck and URL_ConfirmOrder_ACK targets
     * c2cMerchant/setWorkManualOnlineAck; they are two separate endpoints despite the shared name.
     */
    public static final String URL_ConfirmOrder = BASE_URL + "api_trade/c2cMerchant/matchAck";//订单-确认接单 匹配
    public static final String URL_ConfirmOrder_ACK = BASE_URL + "api_trade/c2cMerchant/setWorkManualOnlineAck";//订单-确认接单新接口
    public static final String URL_Report = BASE_URL + "api_trade/c2c/report";//订单-举报

    public static final String URL_ConfirmPay = BASE_URL + "api_trade/c2c/confirmPay";//订单-我已转账
    public static final String URL_ConfirmReceivedMoney = BASE_URL + "api_trade/c2c/receivedMoney";//订单-确认收款

    //商户管理
    public static final String URL_MERCHANTSWICH = BASE_URL + "api_trade/c2cMerchant/setWorkSwitch";//切换商户开关
    /**
     * Switch, heartbeat and switch-status routes all sit under api_trade/c2cMerchant/, while the
     * order-remark route uses api_trade/c2c/.
     */
    public static final String URL_MERCHANTSWICH_ACK = BASE_URL + "api_trade/c2cMerchant/setWorkNetOnlineHeartbeat";//商户在线心跳
    public static final String URL_GET_MERCHANTSWICH = BASE_URL + "api_trade/c2cMerchant/getWorkSwitch";//获取商户状态
    public static final String URL_UPDATE_ORDER_REMARKS = BASE_URL + "api_trade/c2c/setOrderRemark";//设置订单备注

    //币币交易
    public static final String URL_GetUserCoinBase = BASE_URL + "api_trade/b2b/getUserCoinBase";//获取币币交易-用户资产基本信息
    /**
     * The coin-to-coin routes all sit under api_trade/b2b/, from the coin list through order
     * deletion.
     */
    public static final String URL_GetCoinList = BASE_URL + "api_trade/b2b/getCoinList";//获取币币交易-币种列表
    /**
     * URL_Buy_B and URL_Sale_B reuse the buy and sale segments of URL_Buy and URL_Sell, but under
     * b2b instead of c2c.
     */
    public static final String URL_Buy_B = BASE_URL + "api_trade/b2b/buy";//获取币币交易-我要买币
    public static final String URL_Sale_B = BASE_URL + "api_trade/b2b/sale";//获取币币交易-我要卖币
    public static final String URL_NowOrder = BASE_URL + "api_trade/b2b/nowOrder";//获取币币交易-当前委托订单列表
    public static final String URL_OldOrder = BASE_URL + "api_trade/b2b/oldOrder";//获取币币交易-历史订单
    public static final String URL_DeleteOrder = BASE_URL + "api_trade/b2b/b2bDelOrder";//币币交易-删除订单

    public static final String URL_KLine = BASE_URL + "api_trade/assets/kLine";//K线配置信息


    //支付宝 微信 获取账号接口
    public static final String URL_SetPayAccount = BASE_URL + "api_trade/account/setPayAccount";//设置支付账户
    public static final String URL_DelPayAccount = BASE_URL + "api_trade/account/delPayAccount";//删除支付账户
    public static final String URL_SetPayAccountStatus = BASE_URL + "api_trade/account/setPayAccountStatus";//设置支付账号状态
    public static final String URL_UploadQRcode = BASE_URL + "api_trade/account/uploadQRcode";//上传二维码到服务器
    public static final String URL_MobileAuthorize = BASE_URL + "api_trade/userSecure/mobileAuthorize";//认证用户手机
    public static final String URL_RemoveMobile = BASE_URL + "api_trade/userSecure/removeMobile";//清除用户手机
    public static final String URL_SetTradePasswd = BASE_URL + "api_trade/userSecure/setTradePasswd";//设置交易密码 认证
    public static final String URL_GetLevel = BASE_URL + "api_trade/config/getLevel";//获取用户等级
    public static final String URL_MerchantAuthorize = BASE_URL + "api_trade/userSecure/merchantAuthorize";//商户认证
    public static final String URL_GetMerchantAuthorize = BASE_URL + "api_trade/userSecure/getMerchantAuthorize";//商户升级获取数据
    /**
     * Targets the same merchantUpgrade path as URL_Merchant_Upgrad below.
     */
    public static final String URL_GetMerchantAuthorize_Update = BASE_URL + "/api_trade/userSecure/merchantUpgrade";//商户升级
    public static final String URL_Merchant_leave = BASE_URL + "api_trade/userSecure/merchantLeave";//商户退出
    public static final String URL_Merchant_Upgrad = BASE_URL + "api_trade/userSecure/merchantUpgrade";//商户升级
    /**
     * Setting and checking the gesture password use api/userSecure/, while URL_RemoveGesturePasswd
     * uses api_trade/userSecure/.
     */
    public static final String URL_GesturePasswd = BASE_URL + "api/userSecure/setGesturePasswd";//设置手势密码接口-不是修改
    public static final String URL_RemoveGesturePasswd = BASE_URL + "api_trade/userSecure/removeGesturePasswd";//删除手势密码接口
    public static final String URL_USER_Authorize = BASE_URL + "api_trade/userSecure/userAuthorize";//实名认证
    public static final String URL_getAuthorizeInfo = BASE_URL + "api_trade/userSecure/getAuthorizeInfo";//实名认证查看
    /**
     * Identical string to URL_SendPhoneVcode, so either constant reaches the same endpoint.
     */
    public static final String URL_SENDPHONEVCODE = BASE_URL + "api_trade/userSecure/sendPhoneVcode";//发送验证码
    public static final String URL_ChangeTradePasswd = BASE_URL + "api_trade/userSecure/changeTradePasswd";//修改密码
    public static final String URL_Check_ChangeTradePasswd = BASE_URL + "api/userSecure/checkGesturePasswd";//校验手势密码

    /**
     * The article routes are under api/article/. The removal path uses an underscore segment,
     * favo_remove, rather than camel case.
     */
    public static final String URL_USERlabel = BASE_URL + "api/article/userLabel"; //获取用户所有品类相关信息
    public static final String URL_Category = BASE_URL + "api/article/category"; //品类
    public static final String URL_Favo = BASE_URL + "api/article/favo"; //新增收藏
    public static final String URL_Favoremove = BASE_URL + "api/article/favo_remove"; //删除收藏
    public static final String URL_CONFIG = BASE_URL + "api/config/index"; //公共
    public static final String URL_ASSETS = BASE_URL + "api_trade/assets/help"; //交易中心 资产中心接口
    public static final String URL_USER_COLLECT = BASE_URL + "api/article/userCollect"; //用户收藏列表
    public static final String URL_KEYSEARCH = BASE_URL + "api/article/keySearch";//根据关键字搜索
    public static final String URL_CATEGORY_MORE = BASE_URL + "api/article/lists";//品类更多


    //现金流接口
    public static final String URL_Get_Payment_Details = BASE_URL + "api_trade/mp_trade/getPaymentDetail";//获取现金流详情
    /**
     * The cash-flow routes are under api_trade/mp_trade/, except URL_Transfer_Pick, which is under
     * api_im/attention/.
     */
    public static final String URL_Payment = BASE_URL + "api_trade/mp_trade/payment";//现金流申请转账
    public static final String URL_Transfer_Pick = BASE_URL + "api_im/attention/transferPick";//领取现金流转账
    public static final String URL_Money_Recommend = BASE_URL + "api_trade/mp_trade/getMoneyRecommend";//金额推荐

    //用户钱包相关
    public static final String URL_Config_ImWallet = BASE_URL + "api/config/imWallet";//用户钱包相关配置信息
    /**
     * The wallet routes are under api/wallet/, except URL_BANK_LIST, which uses api_trade/config/.
     */
    public static final String URL_WALLET_RECHARGE = BASE_URL + "api/wallet/recharge";//用户钱包充值
    public static final String URL_WALLET_WITHDRAW = BASE_URL + "api/wallet/withdraw";//用户钱包提现
    public static final String URL_WALLET_WITHDRAW_INFO = BASE_URL + "api/wallet/walletInfo";//提现信息
    public static final String URL_WALLET_GET_PAY_TYPE_LIST = BASE_URL + "api/wallet/getPayTypeList";//获取支付方式列表
    /**
     * The V2 list sits beside the original getPayTypeList route, and each constant names its own
     * path.
     */
    public static final String URL_WALLET_GET_PAY_TYPE_LIST_V2 = BASE_URL + "api/wallet/getPayTypeListV2";//获取支付方式列表
    public static final String URL_WALLET_GET_WALLET_LIST = BASE_URL + "api/wallet/getWalletList";//获取钱包列表
    public static final String URL_BANK_LIST = BASE_URL + "api_trade/config/bankList";//绑定的银行卡列表

    //红包
    public static final String URL_CREATE_TO_TEAM = BASE_URL + "api_im/redcoupon/createToTeam";//创建红包
    /**
     * The red-packet create, pick, detail and picked-user routes share api_im/redcoupon/. The two
     * session-option routes after them use api_im/friendSession/.
     */
    public static final String URL_PICK_FROM_TEAM = BASE_URL + "api_im/redcoupon/pickFromTeam";//领取
    public static final String URL_GET_DATAIL = BASE_URL + "api_im/redcoupon/getDetail";//详情
    public static final String URL_GET_PICKE_USER_LIST = BASE_URL + "api_im/redcoupon/getPickedUserList";//领取记录
    public static final String URL_GET_FRIEND_SESSION_OPTION = BASE_URL + "api_im/friendSession/getOptionStr";//获取session_id的选项
    public static final String URL_SET_FRIEND_SESSION_OPTION = BASE_URL + "api_im/friendSession/setClientOptionField";//设置session_id的选项


    /**
     * Request parameter names are compile-time constants and are inlined into callers.
     * PARAM_USER_PASSWORD, for example, sends the field as "passwd", and PARAM_USER_USERACCOUNT as
     * "username".
     */
    public static final String REG_TYPE = "reg_type"; //注册取参

    public static final String PARAM_USER_USERACCOUNT = "username"; //用户名取参常量


    public static final String PARAM_USER_GESTURES_PASSWORD = "gestures_passwd"; //手势密码

    public static final String PARAM_USER_PASSWORD = "passwd"; //密码取参常量

    /**
     * Lists six upload endpoints as the full strings computed above. It must stay below them,
     * because a static initialiser that refers to a later field by its simple name does not
     * compile.
     */
    public static final String[] LIST_URL_UPLOAD = new String[]{
            URL_SetPayAccount, URL_UploadQRcode, URL_USER_Authorize, URL_Appeal, URL_Add_Prove, URL_Update_Avatar
    };

    /**
     * A compile-time constant 0 that the compiler inlines into any class reading it, so changing
     * it requires recompiling those classes.
     */
    public static final int isEnd = 0;


}
