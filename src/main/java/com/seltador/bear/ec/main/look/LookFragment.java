/*
 * Runs an in-app web browser for article pages and lets the user search, collect (favorite) the
 * current page on the server, and share it as a custom IM message to selected friends or teams.
 * WebView callbacks keep three fields current: mTitle from the page title, mUrl when loading
 * reaches 100 percent, and mImgUrl from an injected script that reports page images. Waifavo and
 * doForwardMessage read those fields, so they act on whatever page was last fully loaded. EventBus
 * and the LookLabelObersever listener are registered in onBindView and removed in onDestroyView,
 * which also destroys the WebView and nulls it. That is why every callback and delayed task
 * re-checks mWebView. Constants.isLookFragmentShow is kept in step with whether the WebView has
 * back history and whether the fragment is visible.
 */
package com.seltador.bear.ec.main.look;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.webviewinterface.MJavascriptInterface;
import com.seltador.bear.ec.main.base.BaseBottomItemDelegates;
import com.seltador.bear.ec.main.base.CollectManager;
import com.seltador.bear.ec.main.look.fragment.SearchActivity;
import com.seltador.bear.ec.utils.MyWetViewCommon;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.SearchBean;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.toast.ShowToast;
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

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Receives image URLs from the page through the JavaScript interface's image listener, and
 * receives LookLabelObersever finish callbacks through an empty onFinished.
 */
public class LookFragment extends BaseBottomItemDelegates implements LookLabelObersever.OnFinishedListener, MJavascriptInterface.OnLoadWebViewImgListener {

    /**
     * Both popups are rebuilt on every click and kept in fields so their item listeners can
     * dismiss them.
     */
    private PopupWindow menuView, menuMoreView;
    /**
     * mSearchUrl is set only by OnSearchBean; back() compares it with the current page to decide
     * between a full reset and a single step back.
     */
    private String mTitle, mImgUrl, mUrl, mSearchUrl;
    /**
     * Static, so it is readable without an instance. It becomes true on the first finished page
     * load and false when the view is destroyed.
     */
    public static boolean isReady = false;

    /**
     * Becomes null after onDestroyView, so later callbacks must check it before use.
     */
    @BindView(R.id.WebView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_bar)
    LinearLayout mLoadBar;
    @BindView(R.id.ll_home_bar)
    LinearLayout mHomeBar;
    /**
     * Its selected state mirrors whether the current mUrl is collected.
     */
    @BindView(R.id.iv_commect)
    ImageView iv_commect;
    @BindView(R.id.iv_shape)
    ImageView iv_shape;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    /**
     * Shown only while the WebView has back history.
     */
    @BindView(R.id.iv_back)
    AppCompatImageView back;
    @BindView(R.id.et_search)
    EditText mEtSearch;

    @Override
    public Object setLayout() {
        return R.layout.fragment_look;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setSwipeBackEnable(false);
        // initView configures the WebView and starts loading the home page before this fragment
        // subscribes to events. onDestroyView undoes both subscriptions.
        initView();
        EventBus.getDefault().register(this);
        LookLabelObersever.getInstance().addOnListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mWebView != null) {
            mWebView.onResume();
            if (mWebView.canGoBack()) {
                Constants.isLookFragmentShow = true;
            } else {
                Constants.isLookFragmentShow = false;
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        // Clears the flag while hidden, whatever the history holds, and pauses the WebView.
        super.onSupportInvisible();
        Constants.isLookFragmentShow = false;
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onFinish() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mWebView.getSettings().setJavaScriptEnabled(true);//支持js
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        mWebView.getSettings().setSupportZoom(true);//支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        String oriAgent = mWebView.getSettings().getUserAgentString();
        // Appends " ", Constants.MY_USER_AGENT, "/", the app version name and "(home)" to the
        // WebView's default agent, so pages can tell they are shown inside this screen.
        mWebView.getSettings().setUserAgentString(new StringBuilder(oriAgent)
                .append(" ").append(Constants.MY_USER_AGENT).append("/").append(AppUtils.getAppVersionName()).append("(home)").toString());
        // Asks parent views not to intercept touches, so scroll and zoom gestures stay with the
        // page.
        mWebView.requestDisallowInterceptTouchEvent(true);

        // The static debugging switch exists only from KitKat on, and it is enabled only when the
        // app is a debug build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
        }

        //定义JavaScript方法,与onPageFinished中注入的JS代码对应
        mWebView.addJavascriptInterface(new MJavascriptInterface(this), "login");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate problem is never
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // There are three outcomes. If needStartFloat accepts the URL, it goes to an
                // external app through ACTION_VIEW and a missing handler is ignored; true is
                // returned either way, so the WebView never loads it. Otherwise hasAction may
                // rewrite the URL: a different result is loaded instead and the original is
                // consumed, and an unchanged one falls through to default loading.
                if (MyWetViewCommon.needStartFloat(str, getContext())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(str);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        //无可打开该链接的应用时忽略
                    }
                    return true;
                } else {
                    String realUrl = MyWetViewCommon.hasAction(str, getContext());
                    if (!realUrl.equals(str)) {
                        webView.loadUrl(realUrl);
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(webView, realUrl);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                }
                if (mWebView != null) {
                    // Gathers the src of every img element into an array and passes it to
                    // window.login.getImage, the name registered with addJavascriptInterface
                    // above. The image URL reported back arrives in onLoadWebViewImgListener and
                    // becomes the icon used for sharing and collecting.
                    mWebView.loadUrl("javascript:(function(){ var objs = document.getElementsByTagName(\"img\"); var array=new Array();  for(var j=0;j<objs.length;j++){array[j]=objs[j].src; }  window.login.getImage(array);   })()");
                }
                if (tv_title != null) {
                    mTitle = view.getTitle();
                    tv_title.setText(mTitle);
                }
                // Set on every finished page; only onDestroyView resets it.
                isReady = true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each update shows the bar at the new value. At 100 or more it records the URL,
                // refreshes the collect icon, sets the back button and flag from the history, then
                // hides the bar. For example, progress 40 shows the bar at 40, and progress 100
                // sets mUrl, calls getWaiCollect and hides it.
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    mProgressBar.setProgress(newProgress);//设置进度值
                    if (newProgress >= 100) {
                        // An empty URL leaves mUrl at the previous page, so collecting or sharing
                        // still targets that page.
                        if (view != null && !TextUtils.isEmpty(view.getUrl())) {
                            mUrl = view.getUrl();
                            getWaiCollect();
                        }
                        if (mWebView != null) {
                            if (mWebView.canGoBack()) {
                                // The flag is updated only when the back view is still bound.
                                if (back != null) {
                                    back.setVisibility(View.VISIBLE);
                                    Constants.isLookFragmentShow = true;
                                }
                            } else {
                                if (back != null) {
                                    back.setVisibility(View.GONE);
                                    Constants.isLookFragmentShow = false;
                                }
                            }
                        }
                        mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Keeps the toolbar title and mTitle current before the page finishes;
                // onPageFinished sets them again.
                super.onReceivedTitle(view, title);
                if (tv_title != null) {
                    mTitle = view.getTitle();
                    tv_title.setText(mTitle);
                }
            }
        });
        mWebView.loadUrl(CommonAPI.ARTICLE_HOME);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Starts with the load bar and the flag set to true, even before any history exists; the
        // first complete load recomputes the flag.
        showLoadBar();
    }

    @Subscribe
    public void OnSearchBean(SearchBean bean) {
        if (mEtSearch != null) {
            if (bean.getType() == -1) {
                mEtSearch.setText(bean.getKeyword());
                String url = Bears.urlResolution(bean.getKeyword());
                // Stored even when empty, and an empty value never matches in back().
                mSearchUrl = url;
                if (TextUtils.isEmpty(url)) {
                    ShowToast.showShortToast(getString(R.string.input_search_content));
                } else {
                    if (mWebView != null) {
                        mWebView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ExampleObserver.getInstance().notifyStart(7);
                            }
                        }, 200);
                        mWebView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mWebView != null) {
                                    mWebView.loadUrl(url);
                                }
                            }
                        }, 500);
                    }
                }
                hideSoftInput();
            }
        }
    }

    @Subscribe
    public void onLoadRefresh(String tag) {
        if ("ARTICLE_HOME".equals(tag)) {
            if (mWebView != null) {
                boolean flag = false;
                WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                for (int i = 0; i < mWebBackForwardList.getSize(); i++) {
                    WebHistoryItem mWebHistoryItem = mWebBackForwardList.getItemAtIndex(i);
                    if (TextUtils.equals(CommonAPI.ARTICLE_HOME, mWebHistoryItem.getUrl()) ||
                            TextUtils.equals(CommonAPI.ARTICLE_HOME, mWebHistoryItem.getOriginalUrl()) ||
                            TextUtils.equals(CommonAPI.ARTICLE_HOME + "/", mWebHistoryItem.getUrl()) ||
                            TextUtils.equals(CommonAPI.ARTICLE_HOME + "/", mWebHistoryItem.getOriginalUrl())
                    ) {
                        flag = true;
                    }
                }
                if (flag) {
                    return;
                }
                mWebView.loadUrl(CommonAPI.ARTICLE_HOME);
            }
        } else if ("LOOK_HOME".equals(tag)) {
            if (mWebView == null) return;
            if (back != null) {
                back.setVisibility(View.GONE);
                Constants.isLookFragmentShow = false;
            }
            // Steps back while canGoBack reports history, then reloads after 2 seconds. The
            // delayed task re-checks mWebView because the view may be destroyed within that time.
            while (mWebView.canGoBack()) {
                mWebView.goBack();
            }
            Bears.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                }
            }, 2000);
            if (mEtSearch != null) {
                mEtSearch.setText("");
            }
        }
    }

    @Override
    public void onFinished() {

    }

    private void search() {
        if (mEtSearch != null) {
            // Resolves the trimmed field text to a URL. Unlike OnSearchBean, it loads at once with
            // no notification and leaves mSearchUrl unchanged, so back() treats the result as an
            // ordinary page.
            String url = Bears.urlResolution(mEtSearch.getText().toString().trim());
            if (TextUtils.isEmpty(url)) {
                ShowToast.showShortToast(getString(R.string.input_search_content));
            } else {
                if (mWebView != null) {
                    mWebView.loadUrl(url);
                }
            }
            hideSoftInput();
        }
    }

    public void collect() {
        // Opens the "default" collection folder only when checkUserLogin2Login returns true.
        if (checkUserLogin2Login()) {
            CollectionfolderActivity.start(getContext(), "default");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        ArrayList<String> accounts = data.getStringArrayListExtra("RESULT_DATA");
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        switch (requestCode) {
            case 20001:
                for (int index = 0; index < accounts.size(); index++) {
                    doForwardMessage(accounts.get(index), SessionTypeEnum.Team);
                }
                ShowToast.showShortToast(getString(R.string.text_shared_success));
                break;
            case 20002:
                for (int index = 0; index < accounts.size(); index++) {
                    doForwardMessage(accounts.get(index), SessionTypeEnum.P2P);
                }
                ShowToast.showShortToast(getString(R.string.text_shared_success));
                break;
            default:
                break;
        }
    }

    /**
     * 转发
     *
     * @param sessionId
     * @param sessionType
     */
    private void doForwardMessage(String sessionId, SessionTypeEnum sessionType) {
        WebAttachment mWebAttachment = new WebAttachment();
        mWebAttachment.setTitle(mTitle);
        mWebAttachment.setUrl(mUrl);
        mWebAttachment.setImage(mImgUrl);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionType, mWebAttachment.getTitle(), mWebAttachment);
        // send message to server and save to db
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    @OnClick(R.id.iv_shape)
    void shape() {
        // Ignores rapid repeat taps, so two popups cannot be stacked.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shape, null, false);
        // Created focusable, so a tap outside dismisses it.
        menuView = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuView.setOutsideTouchable(true);
        menuView.setTouchable(true);

        AppCompatTextView p2pView = (AppCompatTextView) layout.findViewById(R.id.p2p);
        AppCompatTextView teamView = (AppCompatTextView) layout.findViewById(R.id.team);
        p2pView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both choices allow multiple selection capped at 9, and each closes the popup
                // whether or not the login check passes.
                if (checkUserLogin2Login()) {
                    ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                    option.title = getString(R.string.select_transfer_person);
                    option.type = ContactSelectActivity.ContactSelectType.BUDDY;
                    option.multi = true;
                    option.maxSelectNum = 9;
                    NimUIKit.startContactSelector(getContext(), option, 20002);
                }
                menuView.dismiss();
            }
        });
        teamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkUserLogin2Login()) {
                    ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                    option.title = getString(R.string.select_transfer_team);
                    option.type = ContactSelectActivity.ContactSelectType.TEAM;
                    option.multi = true;
                    option.maxSelectNum = 9;
                    NimUIKit.startContactSelector(getContext(), option, 20001);
                }
                menuView.dismiss();
            }
        });

        // 设置好参数之后再show
        menuView.setBackgroundDrawable(new BitmapDrawable());
        // The offsets are pixels relative to the share icon, shifting the popup left and up.
        menuView.showAsDropDown(iv_shape, -80, -15);
    }

    @OnClick(R.id.iv_commect)
    void commect() {
        // Toggles collection of the current page on the server through Waifavo.
        Waifavo();
    }

    @OnClick(R.id.iv_more)
    void more() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_lookdetails_more, null, false);
        // The width is fixed at 150 dp converted to pixels; the height wraps the content.
        menuMoreView = new PopupWindow(layout, DisplayUtils.dp2px(150), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuMoreView.setOutsideTouchable(true);
        menuMoreView.setTouchable(true);
        TextView homeView = (TextView) layout.findViewById(R.id.dialog_fragment_lookdetails_home);
        TextView searchView = (TextView) layout.findViewById(R.id.dialog_fragment_lookdetails_search);
        TextView collectView = (TextView) layout.findViewById(R.id.dialog_fragment_lookdetails_collect);
        TextView refreshView = (TextView) layout.findViewById(R.id.dialog_fragment_lookdetails_refresh);
        // The refresh item is made visible explicitly, so this menu always offers a reload.
        refreshView.setVisibility(View.VISIBLE);
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home dismisses first, then resets to the start of history exactly as the
                // LOOK_HOME event does, clearing the search field.
                menuMoreView.dismiss();
                if (mWebView == null) return;
                if (back != null) {
                    back.setVisibility(View.GONE);
                    Constants.isLookFragmentShow = false;
                }
                while (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                Bears.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.reload();
                        }
                    }
                }, 2000);
                if (mEtSearch != null) {
                    mEtSearch.setText("");
                }
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkUserLogin2Login()) {
                    SearchActivity.start(getContext());
                }
                menuMoreView.dismiss();
            }
        });
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkUserLogin2Login()) {
                    CollectionfolderActivity.start(getContext(), "default");
                }
                menuMoreView.dismiss();
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView != null) {
                    mWebView.reload();
                }
                menuMoreView.dismiss();
            }
        });
        // The dismiss listener restores full brightness however the popup closes, which balances
        // the dimming applied just before it is shown.
        menuMoreView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        darkenBackground(0.5f);
        // 设置好参数之后再show
        menuMoreView.setBackgroundDrawable(new BitmapDrawable());
        menuMoreView.showAsDropDown(mIvMore, 0, 25);
    }

    /**
     * Sets the window alpha, adding FLAG_DIM_BEHIND for any value other than 1 and clearing it at
     * 1. For example, 0.5f halves the alpha and dims, and 1f restores both.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1f) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Checks collected state locally through CollectManager, with no network call. It does nothing
     * when no user info is present or the icon view is gone.
     */
    public void getWaiCollect() {
        if (getUserInfo() == null) {
            return;
        }
        if (iv_commect == null) {
            return;
        }
        boolean isCollect = CollectManager.isCollected(mUrl);
        iv_commect.setSelected(isCollect);
    }

    public void Waifavo() {
        if (checkUserLogin2Login()) {
            // Posts uid, type "2", url, title and icon. Status code 10002 with a "status" of "1"
            // means the page is now collected, and any other status means it was removed. The
            // local CollectManager is updated to match, so getWaiCollect agrees on later loads.
            OkGo.<String>post(CommonAPI.URL_USER_COLLECT).params("uid", userInfo.getUid())
                    .params("type", "2")
                    .params("url", mUrl)
                    .params("title", mTitle)
                    .params("icon", mImgUrl)
                    .execute(new StringDataCallBack<String>(getContext(), LookFragment.this, String.class) {
                        @Override
                        public void onSuccess(String s, String data, String status) {
                            String result = DataHandler.getData2Obj(data).getString("status");
                            if (DataHandler.getStatusCode(data) == 10002) {
                                // Returns before the toast if the view was destroyed while the
                                // request was in flight.
                                if (iv_commect == null) return;
                                iv_commect.setSelected("1".equals(result));
                                if ("1".equals(result)) {
                                    CollectManager.addCollect(mUrl);
                                } else {
                                    CollectManager.removeCollect(mUrl);
                                }
                                ShowToast.showShortToast("1".equals(result) ? getString(R.string.collect_success) : getString(R.string.collect_cancel));
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        if (ClickCheckUtil.isFastClick()) {
            return;
        }
        // If the page's original URL is the last search URL from OnSearchBean, it resets to the
        // start of history, reloads after 2 seconds and clears the field. Otherwise it steps back
        // one page and, if the original URL then equals home with or without a trailing slash,
        // reloads after 50 ms.
        if (!TextUtils.isEmpty(mSearchUrl) && mWebView != null && mSearchUrl.equals(mWebView.getOriginalUrl())) {
            if (back != null) {
                back.setVisibility(View.GONE);
                Constants.isLookFragmentShow = false;
            }
            while (mWebView.canGoBack()) {
                mWebView.goBack();
            }
            Bears.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                }
            }, 2000);
            if (mEtSearch != null) {
                mEtSearch.setText("");
            }
        } else {
            webGoBack();
            if (mWebView != null && (TextUtils.equals(CommonAPI.ARTICLE_HOME, mWebView.getOriginalUrl()) ||
                    TextUtils.equals(CommonAPI.ARTICLE_HOME + "/", mWebView.getOriginalUrl())
            )) {
                Bears.getHandler().postDelayed(() -> {
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                }, 50);
            }
        }
    }

    /**
     * A public hook for the host to forward key events, not an override. It handles only the back
     * key and is throttled by isFastClick. It steps back once and reloads after 50 ms when the
     * original URL equals home without a trailing slash.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ClickCheckUtil.isFastClick()) {
                return;
            }
            webGoBack();
            if (mWebView != null && TextUtils.equals(CommonAPI.ARTICLE_HOME, mWebView.getOriginalUrl())) {
                Bears.getHandler().postDelayed(() -> {
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                }, 50);
            }
        }
    }

    /**
     * Steps back one page only when history exists, so on the first page it does nothing.
     */
    private void webGoBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    /**
     * Swaps the two toolbars and sets the flag to match: home bar means false, load bar means
     * true. Only mHomeBar is null-checked.
     */
    private void showHomeBar() {
        if (mHomeBar == null) return;
        mHomeBar.setVisibility(View.VISIBLE);
        mLoadBar.setVisibility(View.GONE);
        Constants.isLookFragmentShow = false;
    }

    private void showLoadBar() {
        if (mHomeBar == null) return;
        mHomeBar.setVisibility(View.GONE);
        mLoadBar.setVisibility(View.VISIBLE);
        Constants.isLookFragmentShow = true;
    }

    @Override
    public int getMainView() {
        // Returns 0 for the base class's main-view hook.
        return 0;
    }

    @Override
    public void onLoadWebViewImgListener(String image) {
        mImgUrl = image;
    }

    @Override
    public void onDestroyView() {
        // Cleared before teardown so static readers stop treating the page as ready.
        isReady = false;
        super.onDestroyView();
        LookLabelObersever.getInstance().removeOnListener(this);
        // Unregistering is required because onBindView registered this fragment; otherwise the bus
        // would keep delivering to a dead view.
        EventBus.getDefault().unregister(this);
        if (null != mWebView) {
            mWebView.destroy();
            // Nulling the field makes every pending delayed task and late callback skip its
            // WebView work.
            mWebView = null;
        }
    }
}
