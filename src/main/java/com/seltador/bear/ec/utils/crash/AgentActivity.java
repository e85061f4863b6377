/*
 * Shows a web page in a WebView and lets the user collect it, forward it as a chat message, or
 * drive it from a popup menu. The URL comes from the "url" extra, or from the cached server list
 * when the extra is empty. Page callbacks fill the shared state: mTitle comes from the received
 * title, and mImgUrl comes from images reported by injected JavaScript. Waifavo() and
 * doForwardMessage() read that state, together with currentUrl(), to build the collect request and
 * the forwarded attachment. Views must be bound before initVew() runs. The EventBus registration
 * made in onCreate is undone in onDestroy.
 */
package com.seltador.bear.ec.utils.crash;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.webviewinterface.MJavascriptInterface;
import com.seltador.bear.ec.main.base.CollectManager;
import com.seltador.bear.ec.main.base.CommonDialog;
import com.seltador.bear.ec.main.look.CollectionfolderActivity;
import com.seltador.bear.ec.main.look.fragment.SearchActivity;
import com.seltador.bear.ec.utils.MyWetViewCommon;
import com.seltador.bears.AppManager;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.StatusBarView;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.FloatBean;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.hanks.htextview.base.DisplayUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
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

/**
 * Implements the image listener so the JavaScript bridge created in initVew can report a page
 * image URL back to this screen.
 */
public class AgentActivity extends BaseActivity implements MJavascriptInterface.OnLoadWebViewImgListener {

    @BindView(R.id.web_agent)
    WebView web_agent;
    @BindView(R.id.iv_commect)
    AppCompatImageView iv_collect;
    @BindView(R.id.iv_shape)
    AppCompatImageView iv_shape;
    @BindView(R.id.view_status_bar)
    StatusBarView mStatusBarView;
    @BindView(R.id.look_title_more)
    ImageView mIvMore;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * URL requested by the caller, used whenever the WebView has no URL of its own yet.
     */
    private String agent_url;
    /**
     * Set from WebChromeClient.onReceivedTitle and reused as the collect title and the forwarded
     * message text.
     */
    private String mTitle;
    /**
     * Set by onLoadWebViewImgListener and sent as the icon when collecting or forwarding.
     */
    private String mImgUrl;
    private PopupWindow menuMoreView;
    private PopupWindow menuView;
    /**
     * Copied from the last FloatBean event; when false, the task is moved to the back.
     */
    private boolean isClieked = false;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity Context.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, AgentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The order matters: the layout must be set before ButterKnife.bind, and binding must finish
     * before initVew touches the views. agent_url must be read before initDate loads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.translucentStatusBar(this, true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_agent);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            agent_url = getIntent().getStringExtra("url");
        }
        initVew();
        initDate();
        showFloat();
        // Paired with the unregister call in onDestroy; without it onClickFloat never receives
        // FloatBean events.
        EventBus.getDefault().register(this);
    }


    /**
     * An existing instance receiving a new URL reloads only when that URL is non-empty.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            agent_url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(agent_url)) {
                initDate();
            }
        }
    }

    /**
     * findActivity guards against adding the same activity twice when onResume runs repeatedly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppManager.getAppManager().findActivity(this)) {
            AppManager.getAppManager().addActivity(this);
        }
    }

    /**
     * The activity is tracked by AppManager only while it is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * The back control walks the web history first and finishes the activity only on the first
     * page.
     */
    @OnClick(R.id.ll_back)
    void back() {
        if (web_agent.canGoBack()) {
            web_agent.goBack();
        } else {
            finish();
        }
    }

    /**
     * Builds a fresh 150dp-wide popup on every tap; each option dismisses it after acting.
     */
    @OnClick(R.id.look_title_more)
    void more() {
        // 用来加载布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_fragment_lookdetails_more, null,
                false);
        // 参数1：设置用来显示的布局对象。参数2和3：指定PopuwWwindow的宽和高
        menuMoreView = new PopupWindow(view, DisplayUtils.dp2px(150), WindowManager.LayoutParams.WRAP_CONTENT, true);
        menuMoreView.setOutsideTouchable(true);
        menuMoreView.setTouchable(true);
        TextView homeView = (TextView) view.findViewById(R.id.dialog_fragment_lookdetails_home);
        TextView searchView = (TextView) view.findViewById(R.id.dialog_fragment_lookdetails_search);
        TextView collectView = (TextView) view.findViewById(R.id.dialog_fragment_lookdetails_collect);
        TextView closeView = (TextView) view.findViewById(R.id.dialog_fragment_lookdetails_close);
        TextView refreshView = (TextView) view.findViewById(R.id.dialog_fragment_lookdetails_refresh);
        closeView.setVisibility(View.VISIBLE);
        // "Home" keeps calling goBack until no history remains, returning to the first loaded page
        // without reloading it.
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuMoreView.dismiss();
                //返回第一页
                while(web_agent.canGoBack()){
                    web_agent.goBack();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity closes only after the user confirms in the dialog; cancelling
                // leaves the menu open.
                CommonDialog mCommonDialog = new CommonDialog(AgentActivity.this, new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        menuMoreView.dismiss();
                        finish();
                    }
                });
                mCommonDialog.show();
                mCommonDialog.setmTvTitle(getResources().getString(R.string.is_close));
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search and collection folder open only when the login check passes, but the menu
                // is dismissed either way.
                if (checkUserLogin2Login()) {
                    SearchActivity.start(AgentActivity.this, "agent");
                }
                menuMoreView.dismiss();
            }
        });
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUserLogin2Login()) {
                    CollectionfolderActivity.start(AgentActivity.this, AgentActivity.class.getSimpleName());
                }
                menuMoreView.dismiss();
            }
        });
        // 刷新
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (web_agent != null) {
                    web_agent.reload();
                }
                menuMoreView.dismiss();
            }
        });
        // 设置好参数之后再show
        menuMoreView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        // The window is dimmed to half alpha before the popup is shown.
        darkenBackground(.5f);
        menuMoreView.setBackgroundDrawable(new BitmapDrawable());
        // The popup is dropped below the more icon, offset 80 px right and 15 px down.
        menuMoreView.showAsDropDown(mIvMore, 80, 15);
    }

    /**
     * 加减背景暗处理
     */
    private void darkenBackground(Float bgcolor) {
        // Alpha 1 clears FLAG_DIM_BEHIND and any other value sets it. For example, 0.5 dims the
        // window behind the popup and 1 undoes it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (lp.alpha == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Share popup with two targets: buddies (request 20012) and teams (request 20011). Each allows
     * up to 9 selections, and the result returns to onActivityResult.
     */
    @OnClick(R.id.iv_shape)
    void shape() {
        // 用来加载布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shape, null,
                false);
        // 参数1：设置用来显示的布局对象。参数2和3：指定PopuwWwindow的宽和高
        menuView = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuView.setOutsideTouchable(true);
        menuView.setTouchable(true);
        AppCompatTextView p2pView = (AppCompatTextView) view.findViewById(R.id.p2p);
        AppCompatTextView teamView = (AppCompatTextView) view.findViewById(R.id.team);
        p2pView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUserLogin2Login()) {
                    ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                    option.title = getString(R.string.select_transfer_person);
                    option.type = ContactSelectActivity.ContactSelectType.BUDDY;
                    option.multi = true;
                    option.maxSelectNum = 9;
                    NimUIKit.startContactSelector(AgentActivity.this, option, 20012);
                }
                menuView.dismiss();
            }
        });
        teamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUserLogin2Login()) {
                    ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                    option.title = getString(R.string.select_transfer_team);
                    option.type = ContactSelectActivity.ContactSelectType.TEAM;
                    option.multi = true;
                    option.maxSelectNum = 9;
                    NimUIKit.startContactSelector(AgentActivity.this, option, 20011);
                }
                menuView.dismiss();
            }
        });
        menuView.setBackgroundDrawable(new BitmapDrawable());
        menuView.showAsDropDown(iv_shape, -80, -15);
    }


    /**
     * Wraps the current title, URL and image in a WebAttachment and sends it to one session. The
     * title doubles as the message's text content.
     */
    private void doForwardMessage(String sessionId, SessionTypeEnum sessionTypeEnum) {

        WebAttachment webAttachment = new WebAttachment();
        webAttachment.setTitle(mTitle);
        webAttachment.setUrl(currentUrl());
        webAttachment.setImage(mImgUrl);

        IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, webAttachment.getTitle(), webAttachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }


    /**
     * The request code picks the session type. For example, 3 IDs returned for 20011 send 3 team
     * messages, one per ID. Any other code, or an empty list, sends nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            final ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");

            if (selected != null && !selected.isEmpty()) {
                switch (requestCode) {
                    case 20011:
                        for (int i = 0; i < selected.size(); ++i) {
                            doForwardMessage(selected.get(i), SessionTypeEnum.Team);
                        }
                        break;
                    case 20012:
                        for (int i = 0; i < selected.size(); ++i) {
                            doForwardMessage(selected.get(i), SessionTypeEnum.P2P);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Logged-in users toggle the collect state. Otherwise a "collect" flag is saved to preferences
     * and the screen closes.
     */
    @OnClick(R.id.iv_commect)
    void collect() {
        if (checkUserLogin2Login()) {
            Waifavo();
        } else {
            SPUtil.put("collect", true);
            finish();
        }
    }

    /**
     * Prefers the URL the WebView is showing, so links followed inside the page are what gets
     * collected or shared. Before the first load getUrl is empty, so agent_url is returned.
     */
    private String currentUrl() {
        String url = web_agent != null ? web_agent.getUrl() : null;
        return TextUtils.isEmpty(url) ? agent_url : url;
    }

    /**
     * Posts a collect request of type 2 for the current page. The server's "status" decides the
     * result: "1" marks the page collected, and any other value marks it uncollected.
     */
    public void Waifavo() {
        // The URL is captured before the request so the response updates the page that was sent,
        // even if the user navigates meanwhile.
        final String pageUrl = currentUrl();
        PostRequest<String> mRequest = OkGo.<String>post(CommonAPI.URL_USER_COLLECT);
        mRequest.params("uid", getUserInfo().getUid(), new boolean[0])
                .params("type", "2", new boolean[0])
                .params("url", pageUrl, new boolean[0])
                .params("title", mTitle, new boolean[0])
                .params("icon", mImgUrl, new boolean[0])
                .execute(new StringDataCallBack<String>(this, AgentActivity.this, String.class) {
                    @Override
                    public void onSuccess(String result, String data, String message) {
                        // Returns early if the response arrives after the views were unbound.
                        if (iv_collect == null) {
                            return;
                        }
                        String status = DataHandler.getData2Obj(data).getString("status");
                        if (iv_collect != null) {
                            iv_collect.setSelected("1".equals(status));
                        }
                        // Keeps the local CollectManager cache in step with the server so
                        // getWaiCollect can set the icon without a request.
                        if ("1".equals(status)) {
                            CollectManager.addCollect(pageUrl);
                        } else {
                            CollectManager.removeCollect(pageUrl);
                        }

                        ShowToast.showShortToast("1".equals(status) ? getString(R.string.collect_success) : getString(R.string.collect_cancel));
                    }
                });
    }

    /**
     * Required callbacks with nothing to do on this screen.
     */
    @Override
    public void showFail(String error) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Loads agent_url, falling back to the cached article navigation URL when it is empty.
     */
    public void initDate() {
        // Returns early if the view is not bound, so onNewIntent can call this safely at any time.
        if (web_agent == null) {
            // 极端情况会空
            return;
        }

        if (TextUtils.isEmpty(agent_url)) {
            // 再去尝试获取本地缓存
            if (Bears.mServerListBean != null) {
                // 尝试从本地缓存获取
                agent_url = Bears.mServerListBean.getResult().getArticle_nav();
            }
        }
        web_agent.loadUrl(agent_url);// 加载url
    }

    /**
     * Configures the WebView once: JavaScript, file access, DOM storage, a custom user agent,
     * cache-first loading, the JS bridge and both clients.
     */
    public void initVew() {
        iv_shape.setVisibility(View.VISIBLE);
        mIvMore.setVisibility(View.VISIBLE);

        // 设置是否支持加载js
        web_agent.getSettings().setJavaScriptEnabled(true);
        // 以概览模式加载页面
        web_agent.getSettings().setLoadWithOverviewMode(true);
        // 设置是否支持访问文件
        web_agent.getSettings().setAllowFileAccess(true);
        // 设置是否支持本地存储缓存
        web_agent.getSettings().setDomStorageEnabled(true);

        // Appends the app marker to the default user agent so pages can detect they run inside the
        // app.
        String ua = web_agent.getSettings().getUserAgentString();//获取UA
        web_agent.getSettings().setUserAgentString(ua + Constants.MY_USER_AGENT);
        // Cached copies are served when available, even if expired; the network is used only on a
        // cache miss.
        web_agent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 将缓存打开

        web_agent.canGoBack();
        web_agent.canGoForward();
        // Registered as "login", which is the name the script injected in onPageFinished calls as
        // window.login.
        web_agent.addJavascriptInterface(new MJavascriptInterface(AgentActivity.this), "login");
        //解决上下滑动卡顿的问题
        web_agent.requestDisallowInterceptTouchEvent(true);
        web_agent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Loading stops on any certificate error.
                handler.cancel(); // 证书无效时不继续加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //不能在WebView内加载的url交给其他应用打开，捕获异常以防没有应用能打开时崩溃
                boolean isOk = MyWetViewCommon.myShould(url, AgentActivity.this);
                if (isOk) {// 放行
                    return super.shouldOverrideUrlLoading(view, url);
                } else {// 打开其他应用
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    // 这里返回true只是为了消化掉这个事件,否则会报ERR_UNKNOWN_URL_SCHEME的Bug,
                    return true;
                }
            }

            // After each page load, the collect icon is refreshed for the new URL and the page's
            // image sources are collected.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getWaiCollect();
                if (web_agent != null) {
                    // Gathers the src of every img element into an array and passes it to the
                    // registered bridge.
                    web_agent.loadUrl("javascript:(function(){ var objs = document.getElementsByTagName(\"img\"); " + "var array=new Array();  for(var j=0;j<objs.length;j++){array[j]=objs[j].src; } " + " window.login.getImage(array);   })()");
                }
            }
        });
        // The page title updates both the header text and mTitle.
        web_agent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitle = title;
                mTvTitle.setText(mTitle);
            }
        });
    }

    /**
     * Only a logged-in user gets the icon updated, and only from the local CollectManager cache.
     */
    public void getWaiCollect() {

        if (getUserInfo() == null) {
            return;
        }

        if (iv_collect != null) {
            iv_collect.setSelected(CollectManager.isCollected(currentUrl()));
        }
    }

    /**
     * The hardware back key mirrors back(): it steps through web history before leaving the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && web_agent.canGoBack()) {  //表示按返回键 时的操作
            web_agent.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Events are ignored while a dialog is showing. An unclicked bean sends the whole task to the
     * background before the floating view is shown again.
     */
    @Subscribe
    public void onClickFloat(FloatBean mBean) {
        if (Constants.DIALOG_IS_SHOWING) {
            return;
        }
        isClieked = mBean.isClicked();
        if (!isClieked) {
            moveTaskToBack(true);
        }
        showFloat();
    }

    /**
     * The EventBus unregister matches onCreate's register. The floating view is removed and its
     * field cleared so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mFloatingManage != null) {
            mFloatingManage.remove();
            mFloatingManage = null;
        }
    }

    /**
     * Stores the latest reported image URL, so a later report replaces an earlier one.
     */
    @Override
    public void onLoadWebViewImgListener(String url) {
        mImgUrl = url;
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }
}
