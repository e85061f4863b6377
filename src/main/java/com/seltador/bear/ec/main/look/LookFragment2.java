/*
 * Hosts an in-app WebView that opens on the article home page and lets the user search, bookmark
 * the current page, and forward it to contacts or teams as a custom IM message. Page callbacks
 * fill three shared fields (title, URL, first image reported by JavaScript). Sharing and
 * bookmarking both read those fields. Navigation state is mirrored into the global
 * Constants.isLookFragmentShow flag whenever visibility, history or the bottom bars change.
 * onBindView registers this fragment with EventBus and LookLabelObersever, and onDestroyView
 * undoes both before destroying the WebView.
 */
package com.seltador.bear.ec.main.look;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LookFragment2 extends BaseBottomItemDelegates implements LookLabelObersever.OnFinishedListener, MJavascriptInterface.OnLoadWebViewImgListener {

    /**
     * Share popup; a new instance is built on every share tap, and both of its items dismiss it
     * after acting.
     */
    private PopupWindow menuView;

    /**
     * More-actions popup; its dismiss listener restores full window brightness, so every path that
     * closes it undims the screen.
     */
    private PopupWindow menuMoreView;

    /**
     * mTitle comes from onReceivedTitle, mUrl from onProgressChanged at 100 percent, and mImgUrl
     * from the JavaScript image callback. All three stay null until those callbacks fire, and each
     * later page overwrites them.
     */
    private String mTitle, mUrl, mImgUrl;

    @Override
    public Object setLayout() {
        return R.layout.fragment_look;
    }

    /**
     * initView runs before the registrations, so the home page load and all listeners exist before
     * any EventBus search or refresh event can reach this fragment.
     */
    @Override
    public void onBindView(Bundle saveInstanceState, View rootView) {
        setSwipeBackEnable(false);
        initView();
        EventBus.getDefault().register(this);
        LookLabelObersever.getInstance().addOnListener(this);
    }


    /**
     * Resumes the WebView and re-derives the global flag from history: it is true only when the
     * web page has somewhere to go back to.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (null != mWebView) {
            mWebView.onResume();
            if (mWebView.canGoBack()) {
                Constants.isLookFragmentShow = true;
            } else {
                Constants.isLookFragmentShow = false;
            }
        }
    }

    /**
     * Clears the global flag while hidden, so a hidden fragment never reports web back-history,
     * and pauses the WebView.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Constants.isLookFragmentShow = false;
        if (null != mWebView) {
            mWebView.onPause();
        }
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    /**
     * Unregisters first, then destroys the WebView and nulls the field. The delayed reload
     * runnable and the other null checks then see null and skip, instead of touching a destroyed
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LookLabelObersever.getInstance().removeOnListener(this);
        EventBus.getDefault().unregister(this);
        if (null != mWebView) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Always returns 0.
     */
    @Override
    public int getMainView() {
        return 0;
    }

    //组件
    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.pb_look)
    ProgressBar mProgressBar;

    @BindView(R.id.load_bar)
    RelativeLayout mLoadBar;

    @BindView(R.id.bottom_barNf)
    LinearLayout mHomeBar;

    @BindView(R.id.et_look)
    EditText mEtSearch;

    @BindView(R.id.iv_more_look)
    ImageView mIvMore;


    @BindView(R.id.back)
    AppCompatImageView back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_shape)
    ImageView iv_shape;

    @BindView(R.id.iv_commect)
    ImageView iv_commect;


    /**
     * Configures the WebView and its two clients, loads the article home page, wires the IME
     * search action, and ends by showing the load bar.
     */
    @SuppressLint("AddJavascriptInterface")
    private void initView() {
        android.webkit.WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 设置此属性，可任意比例缩放
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // 设置是否支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // 设置内置的缩放控件
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        //访问文件是否可用
        mWebView.getSettings().setAllowFileAccess(true);
        //是否允许HTML的存储
        mWebView.getSettings().setDomStorageEnabled(true);
        // 在默认UA后追加客户端标识
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + Constants.MY_USER_AGENT);
        // Asks the parent not to intercept touches, so zoom and scroll gestures go to the page.
        mWebView.requestDisallowInterceptTouchEvent(true);

        // Remote debugging of web contents is turned on only when the app is built debuggable; the
        // API exists from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(
                    (mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // Exposed to pages as window.login. This fragment is passed in as the listener, which is
        // how onLoadWebViewImgListener receives the image URL.
        mWebView.addJavascriptInterface(new MJavascriptInterface(LookFragment2.this), "login");

        // 设置WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            // Any certificate error cancels the load; no page with an SSL error is shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时停止加载
                handler.cancel();
            }

            // Links the helper says need an outside app are handed to the system. Other links go
            // through hasAction, which may rewrite them.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!MyWetViewCommon.needStartFloat(url, getContext())) {//是否启动三方app
                    final String myUrl = MyWetViewCommon.hasAction(url, getContext());//获取处理后的url
                    // When the URL was rewritten, loads the new one and returns true, so the
                    // WebView does not also load the original.
                    if (!myUrl.equals(url)) {//url 有变化时加载新的url
                        view.loadUrl(myUrl);
                        return true;
                    } else {//加载原来的url
                        return super.shouldOverrideUrlLoading(view, myUrl);
                    }
                } else {//启动三方app
                    // Opens the link with ACTION_VIEW. If no activity can handle it, the exception
                    // is swallowed and true is still returned, so the WebView does not try to load
                    // that URL either.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                    }

                    return true;
                }
            }

            // Hides the progress bar, then runs a script that collects every img src on the page
            // into an array and passes it to the login interface.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != mProgressBar)
                    mProgressBar.setVisibility(View.GONE);
                if (null != mWebView) {
                    // 收集页面图片地址并交给 JS 接口
                    mWebView.loadUrl("javascript:(function(){ " +
                            "var objs = document.getElementsByTagName(\"img\"); " +
                            "var array=new Array();  " +
                            "for(var j=0;j<objs.length;j++){" +
                            "array[j]=objs[j].src; " +
                            "}  " +
                            "window.login.getImage(array); " +
                            "  })()");
                }
            }
        });

        // 设置WebChromeClient
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Shows the progress bar on every update. When loading is complete it records the page
            // URL, refreshes the bookmark icon, and sets the back arrow and global flag from
            // canGoBack.
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {

                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);

                    // Progress can report 100 more than once per page, so this block may repeat;
                    // each pass writes the same state again.
                    if (newProgress >= 100) {
                        if (view != null && !TextUtils.isEmpty(view.getUrl())) {
                            // The URL is stored only when non-empty, so a blank getUrl keeps the
                            // previous page's URL and bookmark state.
                            mUrl = view.getUrl();
                            getWaiCollect();
                        }

                        if (mWebView != null) {
                            if (mWebView.canGoBack()) {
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
                        // The progress bar is hidden here as well as in onPageFinished, whichever
                        // fires first.
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

            }

            // Keeps the title both on screen and in mTitle; if the view is already unbound, mTitle
            // is not updated either.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (null == tv_title) {
                    return;
                }
                tv_title.setText(title);
                mTitle = title;
            }
        });
        // Initial page; the more-menu home item and the ARTICLE_HOME event return here.
        mWebView.loadUrl(CommonAPI.ARTICLE_HOME);


        //搜索
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; other editor actions fall
                // through with false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        showLoadBar();
    }

    /**
     * Trims the typed text and turns it into a URL with Bears.urlResolution. An empty result shows
     * a hint toast instead of loading. The soft keyboard is hidden in both cases.
     */
    private void search() {
        if (null != mEtSearch) {
            String searchArgs = mEtSearch.getText().toString().trim();
            String iptUrl = Bears.urlResolution(searchArgs);
            if (TextUtils.isEmpty(iptUrl)) {
                ShowToast.showShortToast(getString(R.string.input_search_content));
            } else {
                if (null != mWebView)
                    mWebView.loadUrl(iptUrl);
            }
            hideSoftInput();
        }
    }

    /**
     * Receives searches posted on EventBus; only type 2 is handled, the same type the more menu
     * passes to SearchActivity.start. The keyword is put in the box and then sent through search,
     * so it gets the same URL resolution.
     */
    @Subscribe
    public void OnSearchBean(SearchBean mSearchBean) {

        if (null == mEtSearch || mSearchBean.getType() != 2) {
            return;
        }
        ExampleObserver.getInstance().notifyStart(8);
        mEtSearch.setText(mSearchBean.getKeyword());
        search();
    }


    /**
     * String events from EventBus: ARTICLE_HOME reloads the home URL directly, and LOOK_HOME2
     * rewinds history the same way as the more-menu home item.
     */
    @Subscribe
    public void onLoadRefresh(String event) {
        if ("ARTICLE_HOME".equals(event)) {
            if (null != mWebView) {
                mWebView.loadUrl(CommonAPI.ARTICLE_HOME);
            }
        } else if ("LOOK_HOME2".equals(event)) {
            if (null == mWebView) {
                return;
            }
            if (null != back) {
                back.setVisibility(View.GONE);
                Constants.isLookFragmentShow = false;
            }

            // Steps back one history entry at a time until canGoBack turns false.
            while (mWebView.canGoBack()) {
                mWebView.goBack();
            }
            // Reloads 2000 ms later; the runnable checks for null because the view may have been
            // destroyed within that delay.
            Bears.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mWebView) {
                        mWebView.reload();
                    }
                }
            }, 2000);
            // Clears the search box so the old keyword does not stay after returning home.
            if (null != mEtSearch) {
                mEtSearch.setText("");
            }
        }
    }


    /**
     * Opens the default collection folder, but only after the login check passes; otherwise it
     * returns early.
     */
    public void collect() {
        boolean isLogin = checkUserLogin2Login();
        if (!isLogin) {
            return;
        }
        CollectionfolderActivity.start(getContext(), "default");
    }


    /**
     * Handles results from the contact selector started by the share popup: 30001 comes from team
     * selection and 30002 from buddy selection. Cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        //多选提交
        ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
        // Each selected id gets its own message, and a single success toast follows the whole
        // batch; an empty or missing list sends nothing.
        if (selected != null && !selected.isEmpty()) {
            switch (requestCode) {
                case 30001: {
                    for (int i = 0; i < selected.size(); i++) {
                        doForwardMessage(selected.get(i), SessionTypeEnum.Team);
                    }
                    ShowToast.showShortToast(getString(R.string.text_shared_success));
                }
                break;
                case 30002: {
                    for (int i = 0; i < selected.size(); i++) {
                        doForwardMessage(selected.get(i), SessionTypeEnum.P2P);
                    }
                    ShowToast.showShortToast(getString(R.string.text_shared_success));
                }
                break;
            }

        }
    }

    /**
     * Builds a WebAttachment from whatever title, URL and image the last page reported, and uses
     * the title as the message content. Each call sends one custom message to one contact or team.
     */
    private void doForwardMessage(String contactId, SessionTypeEnum sessionTypeEnum) {
        WebAttachment mWebAttachment = new WebAttachment();
        mWebAttachment.setTitle(mTitle);
        mWebAttachment.setUrl(mUrl);
        mWebAttachment.setImage(mImgUrl);
        IMMessage textMessage = MessageBuilder.createCustomMessage(contactId, sessionTypeEnum, mWebAttachment.getTitle(), mWebAttachment);
        NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
    }

    /**
     * A fast double tap is ignored. Otherwise it builds a focusable popup with buddy and team
     * items. Each item, after a login check, opens a multi-select contact picker capped at 9
     * entries, whose result returns to onActivityResult.
     */
    @OnClick(R.id.iv_shape)
    void shape() {
        //防止暴力点击
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_shape, null, false);
        menuView = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        menuView.setOutsideTouchable(true);
        menuView.setTouchable(true);

        AppCompatTextView p2p = contentView.findViewById(R.id.p2p);
        AppCompatTextView team = contentView.findViewById(R.id.team);

        p2p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUserLogin2Login()) {
                    // 启动
                    ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                    option.title = getString(R.string.select_transfer_person);
                    option.type = ContactSelectActivity.ContactSelectType.BUDDY;
                    option.multi = true;
                    option.maxSelectNum = 9;
                    NimUIKit.startContactSelector(getContext(), option, 30002);

                }
                menuView.dismiss();
            }
        });

        team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUserLogin2Login()) {
                    // 启动
                    ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                    option.title = getString(R.string.select_transfer_team);
                    option.type = ContactSelectActivity.ContactSelectType.TEAM;
                    option.multi = true;
                    option.maxSelectNum = 9;
                    NimUIKit.startContactSelector(getContext(), option, 30001);
                }
                menuView.dismiss();
            }
        });

        // A non-null background lets outside touches dismiss the popup on older Android versions.
        menuView.setBackgroundDrawable(new BitmapDrawable());
        // Anchored under the share icon, shifted 80 px left and 15 px up.
        menuView.showAsDropDown(iv_shape, -80, -15);
    }

    /**
     * Toggles the bookmark for the current page.
     */
    @OnClick(R.id.iv_commect)
    void commect() {
        Waifavo();
    }


    /**
     * Builds a 150 dp wide more-actions menu with home, search, collect and refresh items, and
     * dims the window while the menu is open.
     */
    @OnClick(R.id.iv_more_look)
    void more() {
        //防止暴力点击
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_fragment_lookdetails_more, null, false);
        menuMoreView = new PopupWindow(contentView,
                DisplayUtils.dp2px(150), LinearLayout.LayoutParams.WRAP_CONTENT, true);

        menuMoreView.setOutsideTouchable(true);
        menuMoreView.setTouchable(true);

        TextView dialog_fragment_lookdetails_home = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_home);
        TextView dialog_fragment_lookdetails_search = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_search);
        TextView dialog_fragment_lookdetails_collect = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_collect);
        TextView dialog_fragment_lookdetails_refresh = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_refresh);
        // The refresh item is forced visible.
        dialog_fragment_lookdetails_refresh.setVisibility(View.VISIBLE);

        // Dismisses the menu first, then hides the back arrow, rewinds all history, reloads 2000
        // ms later and clears the search box. This is the same sequence as the LOOK_HOME2 event.
        dialog_fragment_lookdetails_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuMoreView.dismiss();
                if (null == mWebView) {
                    return;
                }
                if (null != back) {
                    back.setVisibility(View.GONE);
                    Constants.isLookFragmentShow = false;
                }

                while (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                Bears.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mWebView) {
                            mWebView.reload();
                        }
                    }
                }, 2000);

                if (null != mEtSearch) {
                    mEtSearch.setText("");
                }
            }
        });
        // Opens the search screen with type 2, which OnSearchBean accepts when its result comes
        // back over EventBus.
        dialog_fragment_lookdetails_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUserLogin2Login()) {
                    SearchActivity.start(getContext(), 2);
                }
                menuMoreView.dismiss();
            }
        });

        dialog_fragment_lookdetails_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUserLogin2Login()) {
                    CollectionfolderActivity.start(getContext(), "default");
                }
                menuMoreView.dismiss();
            }
        });
        // Reloads the current page in place, keeping its history.
        dialog_fragment_lookdetails_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null) {
                    mWebView.reload();
                }
                menuMoreView.dismiss();
            }
        });

        //恢复屏幕亮度
        menuMoreView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Undims on every kind of dismissal: item clicks, outside touches and back.
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        //改变屏幕亮度
        darkenBackground(0.5f);
        // Dimming is applied before the popup is shown; 0.5 halves the window alpha.
        menuMoreView.setBackgroundDrawable(new BitmapDrawable());
        menuMoreView.showAsDropDown(mIvMore, 0, 25);
    }

    //改变窗口的背景色，屏幕背景变暗
    private void darkenBackground(Float bgcolor) {
        // Sets the window alpha to the given value, adds FLAG_DIM_BEHIND for any value other than
        // 1, and clears it at exactly 1. The boxed Float is unboxed for the comparison.
        WindowManager.LayoutParams lp = getActivity()
                .getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1f) {
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Does nothing without user info. Otherwise it marks the bookmark icon selected when the local
     * CollectManager cache holds mUrl, with no network request.
     */
    public void getWaiCollect() {
        if (getUserInfo() == null) {
            return;
        }
        if (null != iv_commect) {
            iv_commect.setSelected(CollectManager.isCollected(mUrl));
        }

    }

    /**
     * After the login check, posts the user id, type 2 and the page's URL, title and image to the
     * collect endpoint. The response decides the new state.
     */
    public void Waifavo() {
        if (checkUserLogin2Login()) {
            OkGo.<String>post(CommonAPI.URL_USER_COLLECT)
                    .params("uid", userInfo.getUid())
                    .params("type", "2")
                    .params("url", mUrl)
                    .params("title", mTitle)
                    .params("icon", mImgUrl)
                    .execute(new StringDataCallBack<String>(getContext(), LookFragment2.this, String.class) {
                        @Override
                        public void onSuccess(String mData, String mInfo, String id) {
                            // Status "1" means the page is now collected and any other value means
                            // it was removed. The icon, the local cache and the toast follow it
                            // only when the status code is 10002 and the icon is still bound.
                            String status = DataHandler.getData2Obj(mInfo).getString("status");

                            int code = DataHandler.getStatusCode(mInfo);
                            if (code == 10002 && null != iv_commect) {
                                iv_commect.setSelected("1".equals(status));
                                if ("1".equals(status)) {
                                    CollectManager.addCollect(mUrl);
                                } else {
                                    CollectManager.removeCollect(mUrl);
                                }
                                ShowToast.showShortToast("1".equals(status) ? getString(R.string.collect_success) : getString(R.string.collect_cancel));
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.back)
    void back() {
        webGoBack();
    }

    /**
     * Only the back key is handled. The method returns nothing, so a caller cannot tell whether a
     * history step happened.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webGoBack();
        }
    }


    @Override
    public void onFinish() {

    }

    /**
     * Steps back one page; it does nothing when there is no history or the view is gone.
     */
    private void webGoBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }


    /**
     * Shows the home bar, hides the load bar and clears the global flag. mLoadBar is used without
     * its own null check, relying on the mHomeBar check.
     */
    private void showHomeBar() {
        if (mHomeBar == null) {
            return;
        }
        mHomeBar.setVisibility(View.VISIBLE);
        mLoadBar.setVisibility(View.GONE);
        Constants.isLookFragmentShow = false;
    }

    /**
     * The reverse of showHomeBar: it shows the load bar and sets the global flag. initView calls
     * it last.
     */
    private void showLoadBar() {
        if (mHomeBar == null) {
            return;
        }
        mHomeBar.setVisibility(View.GONE);
        mLoadBar.setVisibility(View.VISIBLE);
        Constants.isLookFragmentShow = true;
    }

    /**
     * Listener callback from LookLabelObersever, left empty.
     */
    @Override
    public void onFinished() {
    }

    /**
     * Called through the JavaScript interface. Each call overwrites the stored image URL, so the
     * last one reported is what sharing and bookmarking send.
     */
    @Override
    public void onLoadWebViewImgListener(String url) {
        mImgUrl = url;
    }
}
