/*
 * Shows the help web page at CommonAPI.HELP_URL in a WebView below a title bar, with the help icon
 * and finish text hidden; the back row pops this page. JavaScript and DOM storage are turned on,
 * and an MJavascriptInterface is exposed to the page as login, with this fragment as its listener.
 * If the page's certificate fails, it is not shown, because the SSL error handler cancels the
 * load.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.webviewinterface.MJavascriptInterface;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.util.CommonAPI;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 描述：用户帮助页面
 */

@SuppressWarnings("ALL")
public class HelpFragment extends BaseDelegate implements MJavascriptInterface.OnLoadWebViewImgListener {
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;
    @BindView(R.id.tv_finish)
    AppCompatTextView tv_finish;
    @BindView(R.id.help_activity_webview)
    WebView mWebView;


    @Override
    public Object setLayout() {
        return R.layout.activity_help;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        initView();
    }

    /**
     * HelpFragment_ViewBinding connects this method to clicks on the ll_back row.
     */
    @OnClick(R.id.ll_back)
    void ll_back() {
        pop();
    }

    /**
     * Called from onBindView, so the views are already bound when the WebView is set up and the
     * load starts.
     */
    private void initView() {
        tv_title.setText(R.string.help);
        iv_help.setVisibility(View.GONE);
        tv_finish.setVisibility(View.GONE);
        //设置可以执行JavaScript语句
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Overview mode zooms out so the page's full width fits the WebView when it first loads.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Asks the WebView's parent views not to intercept touch events, so gestures go to the
        // page.
        mWebView.requestDisallowInterceptTouchEvent(true);
        // Scripts in the loaded page reach the bridge as window.login, and the bridge's callbacks
        // return to this fragment through OnLoadWebViewImgListener.
        mWebView.addJavascriptInterface(new MJavascriptInterface(this), "login");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel stops the load instead of proceeding, so a page with a failed certificate
                // is not displayed.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Loading starts last, after the settings, bridge and clients are in place, so the first
        // page already uses them.
        mWebView.loadUrl(CommonAPI.HELP_URL);

    }

    void flower() {
    }

    @Override
    public void onLoadWebViewImgListener(String imgUrl) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
