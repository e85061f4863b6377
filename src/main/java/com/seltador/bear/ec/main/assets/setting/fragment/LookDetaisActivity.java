/*
 * Shows a web page in a WebView and lets a signed-in user collect it, forward it as a custom chat
 * message to buddies or teams, search, or jump home. The start methods put the url, and optionally
 * a from-search flag and a search type, into the Intent; onCreate and onNewIntent read them back,
 * and initView configures the WebView and loads the url. WebView callbacks keep url and mTitle
 * current as pages finish and titles arrive, and the image listener sets mImgUrl; those three
 * fields feed both the collect request and the forwarded message. Picker and search results return
 * through onActivityResult, and a string EventBus event can close the screen.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.webviewinterface.MJavascriptInterface;
import com.seltador.bear.ec.main.base.CollectManager;
import com.seltador.bear.ec.main.base.CommonDialog;
import com.seltador.bear.ec.main.look.CollectionfolderActivity;
import com.seltador.bear.ec.main.look.fragment.SearchActivity;
import com.seltador.bear.ec.utils.MyWetViewCommon;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.hanks.htextview.base.DisplayUtils;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

public class LookDetaisActivity extends BaseActivity implements MJavascriptInterface.OnLoadWebViewImgListener {

    @BindView(R.id.web_lookdetails)
    WebView web_lookdetails;
    @BindView(R.id.fragment_lookdetails_more)
    ImageView mIvMore;
    @BindView(R.id.iv_commect)
    ImageView iv_commect;
    @BindView(R.id.iv_shape)
    ImageView iv_shape;

    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Share popup, rebuilt on every tap of the share icon and kept here so its item handlers can
     * dismiss it.
     */
    private PopupWindow menuView;
    /**
     * Starts as the Intent extra but is overwritten in onPageFinished, so it holds the page
     * actually shown after redirects or in-page navigation.
     */
    private String url;
    private boolean isFinish = false;
    /**
     * Read once in onCreate; when null, the collect and share icons are not made visible and
     * getWaiCollect does nothing.
     */
    SignInEntity.ResultBean userInfo;
    private String mTitle;
    private String mImgUrl;
    private boolean isFromSearch = false;
    /**
     * Defaults to -2 when the extra is absent; in the home menu item, -1 posts LOOK_HOME, 2 posts
     * LOOK_HOME2 and any other value just finishes.
     */
    private int mSearchType = -2;
    private String id_2;

    /**
     * Request code for the search screen started with startForResult; onActivityResult loads the
     * returned word when this code comes back.
     */
    private static final int SEARCH_REQUEST = 324;

    /**
     * Plain entry point: from_search is then read as false and type as -2.
     */
    public static void start(Context context,String url) {
        Intent intent = new Intent(context,LookDetaisActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    public static void start(Context context,String url, boolean isFromSearch, int type) {
        Intent intent = new Intent(context,LookDetaisActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("from_search",isFromSearch);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar plus the fullscreen-layout and light-status-bar flags let the
        // page draw under the status bar with dark icons.
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.translucentStatusBar(this, true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.fragment_lookdetails);
        ButterKnife.bind(this);
        // Needed for backToHomeEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        this.url = getIntent().getStringExtra("url");
        isFromSearch = getIntent().getBooleanExtra("from_search",false);
        mSearchType = getIntent().getIntExtra("type",-2);

        userInfo = SPUtil.getUser();
        // Runs after url is read because initView loads it at once.
        initView();
        // Collect and share icons are shown only when there is both a url and a stored user;
        // otherwise they stay as the layout sets them.
        if (!(url == null||userInfo == null)){
            iv_commect.setVisibility(View.VISIBLE);
            iv_shape.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the existing WebView for a new request instead of building a second screen,
        // replacing the search flag and type as well.
        url = intent.getStringExtra("url");
        isFromSearch = intent.getBooleanExtra("from_search",false);
        mSearchType = intent.getIntExtra("type",-2);
        if (web_lookdetails != null){
            web_lookdetails.loadUrl(url);
        }
    }

    /**
     * Called from every onPageFinished so the collect icon reflects the local CollectManager state
     * for the newly loaded page.
     */
    public void getWaiCollect(String url){
        if (userInfo == null){
            return;
        }
        if (iv_commect != null){
            iv_commect.setSelected(CollectManager.isCollected(url));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and searches stop here, so the extras below are only read from a
        // successful result.
        if (resultCode != Activity.RESULT_OK) return;
        ArrayList<String> selects = data.getStringArrayListExtra("RESULT_DATA");
        if (selects != null && !selects.isEmpty()) {
            // 11111 and 11112 are the codes passed to the buddy and team pickers in shape(); each
            // selected account gets its own message, so three picked buddies send three P2P
            // messages.
            if (requestCode == 11111) {
                for (int i = 0; i < selects.size(); i++) {
                    doForwardMessage(selects.get(i), SessionTypeEnum.P2P);
                }
            } else if (requestCode == 11112) {
                for (int i = 0; i < selects.size(); i++) {
                    doForwardMessage(selects.get(i), SessionTypeEnum.Team);
                }
            }
        }

        // Checked independently of the picker branch above; the typed word is turned into a url by
        // Bears.urlResolution, and an empty result shows a prompt to enter search content.
        if (SEARCH_REQUEST == requestCode){
            String word = data.getStringExtra("data_word");
            if (!TextUtils.isEmpty(word)){
                String url = Bears.urlResolution(word);
                if (!TextUtils.isEmpty(url)){
                    if (web_lookdetails != null){
                        web_lookdetails.loadUrl(url);
                    }
                }else {
                    ShowToast.showShortToast(getString(R.string.input_search_content));
                }
            }
        }
    }

    /**
     * Uses the url, title and image as they stand when the picker returns, so they describe the
     * last page the WebView reported; the title also serves as the message's text.
     */
    private void doForwardMessage(String account, SessionTypeEnum sessionType) {
        WebAttachment attachment = new WebAttachment();
        attachment.setTitle(mTitle);
        attachment.setUrl(url);
        attachment.setImage(mImgUrl);
        IMMessage message = MessageBuilder.createCustomMessage(account, sessionType, attachment.getTitle(), attachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false);

    }

    //转发
    @OnClick(R.id.iv_shape)
    void shape() {
        // Focusable popup sized to its content; together with the background set below, touches
        // outside close it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_shape, null, false);
        menuView = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        menuView.setOutsideTouchable(true);
        menuView.setTouchable(true);

        AppCompatTextView p2p = (AppCompatTextView) contentView.findViewById(R.id.p2p);
        AppCompatTextView team = (AppCompatTextView) contentView.findViewById(R.id.team);

        p2p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker only for a logged-in user, but the popup is dismissed in both
                // cases; at most nine buddies can be chosen.
                if(checkUserLogin2Login()){
                    ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                    option.title = getString(R.string.select_transfer_person);
                    option.type = ContactSelectActivity.ContactSelectType.BUDDY;
                    option.multi = true;
                    option.maxSelectNum = 9;
                    // 11111 routes the chosen accounts to P2P forwarding in onActivityResult.
                    NimUIKit.startContactSelector(LookDetaisActivity.this, option, 11111);
                }
                menuView.dismiss();
            }
        });
        team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkUserLogin2Login()) {
                    ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                    option.title = getString(R.string.select_transfer_team);
                    option.type = ContactSelectActivity.ContactSelectType.TEAM;
                    option.multi = true;
                    option.maxSelectNum = 9;
                    // 11112 routes the chosen accounts to team forwarding in onActivityResult.
                    NimUIKit.startContactSelector(LookDetaisActivity.this, option, 11112);
                }
                menuView.dismiss();
            }
        });

        // A PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android versions.
        menuView.setBackgroundDrawable(new BitmapDrawable());
        // Offsets are pixels: 80 to the left of and 15 above the icon's bottom-left corner.
        menuView.showAsDropDown(iv_shape, -80, -15);
    }

    //收藏
    @OnClick(R.id.iv_commect)
    void commect() {
        // Each tap sends one collect request; the server's reply decides whether the page ends up
        // collected or removed.
        Waifavo();
    }

    //更多
    @OnClick(R.id.fragment_lookdetails_more)
    void more() {
        // Width is 150dp converted to pixels so the menu keeps its size across screen densities.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_fragment_lookdetails_more, null, false);
        menuMoreView = new PopupWindow(contentView, DisplayUtils.dp2px(150f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuMoreView.setOutsideTouchable(true);
        menuMoreView.setTouchable(true);

        TextView homeTv = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_home);
        TextView searchTv = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_search);
        TextView collectTv = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_collect);
        TextView closeTv = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_close);
        TextView refreshTv = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_refresh);

        closeTv.setVisibility(View.VISIBLE);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing asks for confirmation first; only the confirm callback dismisses the
                // menu and finishes.
                CommonDialog dialog = new CommonDialog(LookDetaisActivity.this, new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        menuMoreView.dismiss();
                        finish();
                    }
                });
                dialog.show();
                dialog.setmTvTitle(getResources().getString(R.string.is_close));
            }
        });
        homeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuMoreView.dismiss();
                // This activity subscribes to both posted strings in backToHomeEvent, so every
                // branch here ends with the screen finishing; the event also reaches any other
                // subscriber listening for it.
                if (isFromSearch){
                    if (-1 == mSearchType){
                        EventBus.getDefault().post("LOOK_HOME");
                    }else if (2 == mSearchType){
                        EventBus.getDefault().post("LOOK_HOME2");
                    }else {
                        finish();
                    }
                }else {
                    finish();
                    // Outside the search flow the screen finishes and observers are notified with
                    // 4.
                    ExampleObserver.getInstance().notifyStart(4);
                }
            }
        });
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkUserLogin2Login()){
                    // From the search flow the search screen is opened for a result, so the chosen
                    // word loads back into this WebView; otherwise it is started on its own.
                    if (isFromSearch){
                        SearchActivity.startForResult(LookDetaisActivity.this,mSearchType,SEARCH_REQUEST);
                    }else {
                        SearchActivity.start(LookDetaisActivity.this,mSearchType);
                    }
                }
                menuMoreView.dismiss();
            }
        });
        collectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkUserLogin2Login()){
                    // Passes this class name as a plain string identifying where the folder screen
                    // was opened from.
                    CollectionfolderActivity.start(LookDetaisActivity.this,"LookDetaisActivity");
                }
                menuMoreView.dismiss();
            }
        });
        refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (web_lookdetails != null){
                    web_lookdetails.reload();
                }
                menuMoreView.dismiss();
            }
        });
        // Restores full window opacity whenever the menu closes, whether by an item or an outside
        // touch.
        menuMoreView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        // Dims the window to half opacity while the menu is showing.
        darkenBackground(0.5f);
        menuMoreView.setBackgroundDrawable(new BitmapDrawable());
        menuMoreView.showAsDropDown(mIvMore, +80, 15);
    }

    /**
     * Kept as a field so each menu item handler and the close confirmation can dismiss the same
     * popup.
     */
    private PopupWindow menuMoreView;

    /**
     * Boxed Float is unboxed for the == comparison, so it compares by value: 0.5f sets alpha 0.5
     * and adds FLAG_DIM_BEHIND, and 1f restores alpha and clears the flag.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }


    /**
     * Posts the current page with type "2", the user id, title and image; the reply's status then
     * drives the icon, the local CollectManager set and a toast.
     */
    public void Waifavo() {
        //收藏
        if (checkUserLogin2Login()){
            OkGo.<String>post(CommonAPI.URL_USER_COLLECT)
                    .params("uid",userInfo.getUid())
                    .params("type","2")
                    .params("url",url)
                    .params("title",mTitle)
                    .params("icon",mImgUrl)
                    .execute(new StringDataCallBack<String>(this,this,String.class) {
                        @Override
                        public void onSuccess(String t, String Response, String Msg) {
                            // Only a reply whose status code is 10002 is applied; status "1" means
                            // collected and any other value means removed, and CollectManager is
                            // updated to match so later getWaiCollect calls agree.
                            String status = DataHandler.getData2Obj(Response).getString("status");
                            int statusCode = DataHandler.getStatusCode(Response);
                            if (statusCode == 10002 && iv_commect != null){
                                iv_commect.setSelected("1".equals(status));
                                if ("1".equals(status)){
                                    CollectManager.addCollect(url);
                                }else {
                                    CollectManager.removeCollect(url);
                                }
                                ShowToast.showShortToast("1".equals(status)?
                                        getString(R.string.collect_success) : getString(R.string.collect_cancel));
                            }
                        }
                    });
        }
    }

    //返回
    @OnClick(R.id.ll_back)
    void back() {
        // Steps back through the web history first and leaves the screen only when there is no
        // earlier page.
        if (web_lookdetails != null && web_lookdetails.canGoBack()) {
            web_lookdetails.goBack();
        } else {
            finish();
        }
    }


        /**
         * Must run after the views are bound and url is set, since it loads url directly.
         */
        public void initView(){
            //webview默认是不支持js的所以我们要设置它支持js
            web_lookdetails.getSettings().setJavaScriptEnabled(true);

            web_lookdetails.getSettings().setLoadWithOverviewMode(true);
            //开启文件访问权限
            web_lookdetails.getSettings().setAllowFileAccess(true);
            //开启DOM storage API 功能
            web_lookdetails.getSettings().setDomStorageEnabled(true);
            //设置UserAgent
            String userAgent = web_lookdetails.getSettings().getUserAgentString();
            // Appends the app marker, its version name and "(float)" to the default agent, giving
            // "<default agent> <MY_USER_AGENT>/<version>(float)".
            web_lookdetails.getSettings().setUserAgentString(userAgent + " " + Constants.MY_USER_AGENT + "/" + AppUtils.getAppVersionName() +"(float)");
            //MJavascriptInterface是和H5的JS交互类，login是网页中使用的接口名
            web_lookdetails.addJavascriptInterface(new MJavascriptInterface(this), "login");


            web_lookdetails.canGoBack();
            web_lookdetails.canGoForward();
            web_lookdetails.loadUrl(url);

            // Asks parent views not to take over touch events so the WebView keeps its own
            // scrolling.
            web_lookdetails.requestDisallowInterceptTouchEvent(true);

            web_lookdetails.setWebViewClient(new WebViewClient() {
                //证书有误时不继续加载
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }

                //需要外部打开的链接交给系统处理，其余链接在当前webView中加载
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links that needStartFloat rejects stay in the app; hasAction may rewrite
                    // them, and a rewritten address is loaded explicitly and the original
                    // navigation is consumed.
                    if (!MyWetViewCommon.needStartFloat(url, LookDetaisActivity.this)) {
                        String finalUrl = MyWetViewCommon.hasAction(url, LookDetaisActivity.this);

                        if (!finalUrl.equals(url)) {
                            view.loadUrl(finalUrl);
                            return true;
                        }
                        // Defers to the default WebViewClient, which lets the WebView load the
                        // address itself.
                        return super.shouldOverrideUrlLoading(view, finalUrl);
                    }

                    // Other links go to the system as ACTION_VIEW; if no app can open them the
                    // exception is dropped, and returning true still keeps the WebView from
                    // loading them.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                //页面加载完毕后把页面中的图片地址传给login接口
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Records the finished page in the activity field; the parameter shadows it,
                    // hence the qualified name.
                    LookDetaisActivity.this.url = url;
                    getWaiCollect(url);
                    if (web_lookdetails != null){
                        // The script gathers the src of every img element in document order into
                        // one array and hands it to window.login.getImage.
                        web_lookdetails.loadUrl("javascript:(function(){ var objs = document.getElementsByTagName(\"img\"); var array=new Array();  for(var j=0;j<objs.length;j++){array[j]=objs[j].src; }  window.login.getImage(array);   })()");
                    }
                }
            });
            //显示网页标题
            web_lookdetails.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Titles can arrive after the view reference is gone; the title is then
                    // dropped without updating mTitle.
                    if (tv_title == null){
                        return;
                    }
                    tv_title.setText(title);
                    // Kept for the collect request and the forwarded message.
                    mTitle = title;
                }
            });
        }

    @Override
    public void showFail(String message) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onLoadWebViewImgListener(String imgUrl) {
        // Stored for the collect request's icon and the forwarded attachment's image.
        mImgUrl = imgUrl;
    }

    @Override
    public void onDestroy() {
        //注销
        EventBus.getDefault().unregister(this);
        // Unregistering before teardown stops string events from reaching a dying screen.
        super.onDestroy();
        if (web_lookdetails != null) {
            web_lookdetails.stopLoading();
            // Nulling the reference makes the later null checks in onNewIntent, the refresh item
            // and onPageFinished skip the destroyed view.
            web_lookdetails.destroy();
            web_lookdetails = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates web history while there is any; otherwise back finishes the screen and
        // still falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_lookdetails.canGoBack()) {  //表示按返回键 时的操作
            web_lookdetails.goBack();   //后退
            return true;    //已处理
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void backToHomeEvent(String type){
        // Any other string posted on the bus is ignored here.
        if ("LOOK_HOME".equals(type) || "LOOK_HOME2".equals(type)){
            finish();
        }
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }
}
