/*
 * Shows a web page in a WebView, with a toolbar for going back, adding the page to favourites,
 * forwarding it as a chat message, and a "more" menu. The starting URL comes from the arguments
 * bundle, and onPageFinished replaces it with each loaded page's URL, so favouriting and
 * forwarding act on the last finished page. The page title and an image URL reported from injected
 * JavaScript are kept in the same way. Popup menus open contact pickers, a search screen or the
 * favourites list, and their results come back through onActivityResult. The EventBus string
 * events "LOOK_HOME" and "LOOK_HOME2" close this fragment, which registers with the bus in
 * onCreate and unregisters in onDestroy.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.c2c;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.webviewinterface.MJavascriptInterface;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.base.CollectManager;
import com.seltador.bear.ec.main.base.CommonDialog;
import com.seltador.bear.ec.main.look.CollectionfolderActivity;
import com.seltador.bear.ec.main.look.fragment.SearchActivity;
import com.seltador.bear.ec.utils.MyWetViewCommon;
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

public class PaymentH5Fragment extends BaseDelegate implements MJavascriptInterface.OnLoadWebViewImgListener {


    /**
     * The binding class assigns these views. They are null before binding and after unbind, which
     * is why the later callbacks check them for null.
     */
    WebView web_lookdetails;
    ImageView mIvMore;
    ImageView iv_commect;
    ImageView iv_shape;
    TextView tv_title;

    /**
     * Starts as the "url" argument and is overwritten on every finished page. It is sent as the
     * favourite's url and as the forwarded attachment's url.
     */
    private String url;
    private String mTitle;
    /**
     * Set by onLoadWebViewImgListener and stays null until the page reports an image. It is used
     * as the favourite icon and the attachment image.
     */
    private String mImgUrl;
    private String id_2;
    private PopupWindow menuView;
    private PopupWindow menuMoreView;
    SignInEntity.ResultBean userInfo;

    /**
     * With the defaults (false and -2), the home entry pops and notifies the observer, and the
     * search entry starts a plain search without expecting a result.
     */
    private boolean ispop = false;
    private boolean isFromSearch = false;
    private int mSearchType = -2;
    /**
     * Request code for the search screen, matched in onActivityResult separately from the
     * contact-picker codes.
     */
    private static final int SEARCH_REQUEST = 324;

    /**
     * Stores the URL under "url", the key onCreate reads back.
     */
    public static PaymentH5Fragment newInstance(String url) {
        PaymentH5Fragment fragment = new PaymentH5Fragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent, draws the layout underneath it, and asks for dark
        // status bar icons through the light-status-bar flag.
        StatusBarCompat.translucentStatusBar(getProxyActivity()); //设置全透明状态栏
        StatusBarCompat.translucentStatusBar(getProxyActivity(), true);//设置全透明状态栏
        getProxyActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Needed for backToHomeEvent to receive events. It is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        if (url != null && userInfo != null) {
            iv_commect.setVisibility(View.VISIBLE);
            iv_shape.setVisibility(View.VISIBLE);
        }
        // Null when no user is stored. getWaiCollect then does nothing.
        userInfo = SPUtil.getUser();


    }


    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

        // Runs after the views are bound, because initView configures web_lookdetails directly.
        initView();

    }


    /**
     * Sets the favourite icon from the local CollectManager record for the given URL, without a
     * network call. It is skipped when no user is stored or the icon is unbound.
     */
    public void getWaiCollect(String waiJumpUrl) {

        if (userInfo == null) {
            return;
        }

        if (iv_commect != null) {
            iv_commect.setSelected(CollectManager.isCollected(waiJumpUrl));
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or search returns early, so data is read only on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The contact picker returns the chosen ids under "RESULT_DATA". Codes 11111 (friends) and
        // 11112 (teams) match those set in shape(). Each id gets its own message, so picking three
        // friends sends three P2P messages.
        ArrayList<String> selects = data.getStringArrayListExtra("RESULT_DATA");
        if (selects != null && !selects.isEmpty()) {
            switch (requestCode) {
                case 11111:
                    for (String account : selects) {
                        doForwardMessage(account, SessionTypeEnum.P2P);
                    }
                    break;
                case 11112:
                    for (String teamId : selects) {
                        doForwardMessage(teamId, SessionTypeEnum.Team);
                    }
                    break;
            }
        }
        // The search result is checked after the switch. Its "data_word" goes through
        // Bears.urlResolution. An empty resolved value shows a toast asking for search content;
        // otherwise the result is loaded in the WebView.
        if (SEARCH_REQUEST == requestCode) {
            String url = data.getStringExtra("data_word");
            if (!TextUtils.isEmpty(url)) {
                url = Bears.urlResolution(url);
                if (TextUtils.isEmpty(url)) {
                    ShowToast.showShortToast(getString(R.string.input_search_content));
                } else {
                    if (web_lookdetails != null) {
                        web_lookdetails.loadUrl(url);
                    }
                }
            }
        }
    }

    /**
     * Wraps the current title, URL and image in a WebAttachment. The attachment title also serves
     * as the message text, so a null title gives a message with no text.
     */
    private void doForwardMessage(String account, SessionTypeEnum typeEnum) {
        WebAttachment attachment = new WebAttachment();
        attachment.setTitle(mTitle);
        attachment.setUrl(url);
        attachment.setImage(mImgUrl);
        IMMessage message = MessageBuilder.createCustomMessage(account, typeEnum, attachment.getTitle(), attachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * 设置展示在PopupWindow的View
     */
    void shape() {
        // A new popup is built on every tap. The constructor's true makes it focusable, and
        // together with outside-touchable it closes when the user taps elsewhere.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shape, null, false);
        menuView = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        menuView.setOutsideTouchable(true);
        menuView.setTouchable(true);

        final TextView p2p = (AppCompatTextView) contentView.findViewById(R.id.p2p);
        final TextView team = (AppCompatTextView) contentView.findViewById(R.id.team);

        // Each option opens the picker only when checkUserLogin2Login returns true, with at most 9
        // selections. The popup is dismissed either way.
        p2p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUserLogin2Login()) {
                    ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                    option.title = getString(R.string.select_transfer_person);
                    option.type = ContactSelectActivity.ContactSelectType.BUDDY;
                    option.multi = true;
                    option.maxSelectNum = 9;
                    NimUIKit.startContactSelector(getActivity(), option, 11111);
                }
                menuView.dismiss();
            }
        });

        team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUserLogin2Login()) {
                    ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                    option.title = getString(R.string.select_transfer_team);
                    option.type = ContactSelectActivity.ContactSelectType.TEAM;
                    option.multi = true;
                    option.maxSelectNum = 9;
                    NimUIKit.startContactSelector(getActivity(), option, 11112);
                }
                menuView.dismiss();
            }
        });


        //热区的点击事件
        menuView.setBackgroundDrawable(new BitmapDrawable());
        // Drops the menu below iv_shape, shifted 80 px left and 15 px up.
        menuView.showAsDropDown(iv_shape, -80, -15);
    }

    /**
     * 收藏或取消收藏当前页面
     */
    void commect() {
        Waifavo();
    }

    /**
     * 设置展示在PopupWindow的View
     */
    void more() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_lookdetails_more, null, false);
        // Width is a fixed 150 dp converted to pixels; height wraps the content.
        menuMoreView = new PopupWindow(contentView, DisplayUtils.dp2px(150), WindowManager.LayoutParams.WRAP_CONTENT, true);
        menuMoreView.setOutsideTouchable(true);
        menuMoreView.setTouchable(true);

        final TextView home = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_home);
        final TextView search = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_search);
        final TextView colleci = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_collect);
        final TextView close = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_close);
        final TextView refresh = (TextView) contentView.findViewById(R.id.dialog_fragment_lookdetails_refresh);

        close.setVisibility(View.VISIBLE);
        // Close asks for confirmation first. Only the confirm callback dismisses the menu and pops
        // the fragment.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog commonDialog = new CommonDialog(getActivity(), new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        menuMoreView.dismiss();
                        pop();
                    }
                });
                commonDialog.show();
                // The title is set after show().
                commonDialog.setmTvTitle(getResources().getString(R.string.is_close));
            }
        });

        // When isFromSearch is set, type -1 posts "LOOK_HOME" and type 2 posts "LOOK_HOME2".
        // backToHomeEvent in this fragment, and in any other subscribed instance, pops on either
        // event; other types just pop. Otherwise the fragment pops and the observer is notified
        // with 4.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuMoreView.dismiss();
                if (isFromSearch) {
                    if (-1 == mSearchType) {
                        EventBus.getDefault().post("LOOK_HOME");
                    } else if (2 == mSearchType) {
                        EventBus.getDefault().post("LOOK_HOME2");
                    } else {
                        pop();
                    }
                } else {
                    pop();
                    ExampleObserver.getInstance().notifyStart(4);
                }

            }
        });

        //跳转到搜索页面
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only in the isFromSearch case is the search started for a result, and that
                // result arrives as SEARCH_REQUEST in onActivityResult.
                if (checkUserLogin2Login()) {
                    if (isFromSearch) {
                        SearchActivity.startForResult(getActivity(), mSearchType, SEARCH_REQUEST);
                    } else {
                        SearchActivity.start(getActivity(), mSearchType);
                    }
                }
                menuMoreView.dismiss();
            }
        });

        colleci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUserLogin2Login()) {
                    CollectionfolderActivity.start(getActivity(), "LookDetaisActivity");
                }
                menuMoreView.dismiss();
            }
        });


        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (web_lookdetails != null) {
                    web_lookdetails.reload();
                }
                menuMoreView.dismiss();
            }
        });
        // Restoring full alpha in the dismiss listener covers every way the menu closes, matching
        // the 0.5 dim applied just before it is shown.
        menuMoreView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        darkenBackground(0.5f);

        menuMoreView.setBackgroundDrawable(new BitmapDrawable());
        // Drops the menu below mIvMore, shifted 80 px right and 15 px down.
        menuMoreView.showAsDropDown(mIvMore, 80, 15);
    }

    /**
     * 实现背景变暗效果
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
     * Only runs after checkUserLogin2Login passes. It posts uid, type "2", the current url, title
     * and icon. The response's status decides the new state rather than the icon's current state.
     */
    public void Waifavo() {
        if (checkUserLogin2Login()) {
            userInfo = SPUtil.getUser();
            OkGo.<String>post(CommonAPI.URL_USER_COLLECT)
                    .params("uid", userInfo.getUid())
                    .params("type", "2")
                    .params("url", url)
                    .params("title", mTitle)
                    .params("icon", mImgUrl)
                    .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                        @Override
                        public void onSuccess(String status2, String msg, String TAG) {
                            // A status of "1" means the page is now a favourite; any other value
                            // means it was removed. Responses with a status code other than 10002
                            // change nothing.
                            String status = DataHandler.getData2Obj(msg).getString("status");
                            int code = DataHandler.getStatusCode(msg);
                            if (code == 10002) {
                                // The response can arrive after the views are unbound. Returning
                                // here also skips the CollectManager update and the toast.
                                if (iv_commect == null) {
                                    return;
                                }
                                iv_commect.setSelected("1".equals(status));
                                if ("1".equals(status)) {
                                    CollectManager.addCollect(url);
                                } else {
                                    CollectManager.removeCollect(url);
                                }
                                ShowToast.showShortToast("1".equals(status) ? getString(R.string.collect_success) : getString(R.string.collect_cancel));
                            }
                        }
                    });
        }
    }

    /**
     * 返回功能
     */
    void back() {
        // Steps back through the WebView history first and pops the fragment only when there is no
        // history left.
        if (web_lookdetails != null && web_lookdetails.canGoBack()) {
            web_lookdetails.goBack();
        } else {
            pop();
        }
    }


    public void initView() {
        // JavaScript must be on for the page itself and for the "login" interface below.
        web_lookdetails.getSettings().setJavaScriptEnabled(true);
        web_lookdetails.getSettings().setLoadWithOverviewMode(true);
        web_lookdetails.getSettings().setAllowFileAccess(true);//设置可以访问文件
        web_lookdetails.getSettings().setDomStorageEnabled(true);
        String ua = web_lookdetails.getSettings().getUserAgentString();
        // The default user agent gets " <MY_USER_AGENT>/<app version name>(float)" appended.
        web_lookdetails.getSettings().setUserAgentString(ua + " " + Constants.MY_USER_AGENT + "/" + (AppUtils.getAppVersionName()) + "(float)");
        // Exposes MJavascriptInterface to pages as window.login, which the script injected in
        // onPageFinished calls.
        web_lookdetails.addJavascriptInterface(new MJavascriptInterface(this), "login");

        web_lookdetails.canGoBack();
        web_lookdetails.canGoForward();
        web_lookdetails.loadUrl(url);
        web_lookdetails.requestDisallowInterceptTouchEvent(true);
        web_lookdetails.setWebViewClient(new WebViewClient() {


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so pages with certificate errors are not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //根据url scheme的不同来做处理
                if (MyWetViewCommon.needStartFloat(url, getActivity())) {//需要启动浮动
                    Intent actionView = new Intent();
                    actionView.setAction("android.intent.action.VIEW");
                    actionView.setData(Uri.parse(url));
                    try {
                        startActivity(actionView);
                    } catch (Exception e) {
                    }
                    return true;
                }
                // hasAction may rewrite the URL. A changed result is loaded in place of the
                // original; an unchanged one falls through to default handling.
                String afeterHasActionurl = MyWetViewCommon.hasAction(url, getActivity());
                //代表不是启动activity具有action的url
                if (!afeterHasActionurl.equals(url)) {
                    view.loadUrl(afeterHasActionurl);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, afeterHasActionurl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Records the URL of the page actually shown after redirects, then refreshes the
                // favourite icon for it.
                PaymentH5Fragment.this.url = url;
                getWaiCollect(url);
                if (web_lookdetails != null) {
                    //调用JS
                    web_lookdetails.loadUrl("javascript:(function(){ var objs = document.getElementsByTagName(\"img\"); var array=new Array();  for(var j=0;j<objs.length;j++){array[j]=objs[j].src; }  window.login.getImage(array);   })()");
                }
            }
        });


        web_lookdetails.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (tv_title == null) {
                    return;
                }
                tv_title.setText(title);
                mTitle = title;

            }
        });

    }

    @Override
    public void onLoadWebViewImgListener(String imgUrl) {
        mImgUrl = imgUrl;
    }


    @Override
    public Object setLayout() {
        return R.layout.fragment_lookdetails;
    }


    @Override
    public int getMainView() {
        return 0;
    }


    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }


    @Override
    public void showFail(String msg) {

    }


    @Override
    public void onFinish() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The unbind in super.onDestroyView clears web_lookdetails, so it is destroyed first.
        if (web_lookdetails != null) {
            // Stops any pending load before the WebView is destroyed.
            web_lookdetails.stopLoading();
            web_lookdetails.destroy();
        }
        super.onDestroyView();
    }


    @Subscribe
    public void backToHomeEvent(String event) {
        if (event.equals("LOOK_HOME") || event.equals("LOOK_HOME2")) {
            pop();
        }
    }
}
