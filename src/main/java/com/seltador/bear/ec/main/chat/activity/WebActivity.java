/*
 * Shows one web page in a WebView, with its title and address taken from a WebAttachment. start()
 * packs both values into the intent. onCreate() reads them back, turns on JavaScript and DOM
 * storage, extends the user agent, and exposes script objects only when the address's host matches
 * the host of CommonAPI.BASE_URL_CONFIG, then loads the page. Back steps through the page history
 * before it closes the screen, and the WebView is destroyed along with the activity. A page can
 * close the screen through MJavascriptInterface, which calls onFinish().
 */
package com.seltador.bear.ec.main.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.webviewinterface.MJavascriptInterface;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.app.ConfigType;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;

import java.util.Map;

/**
 * 打开链接消息或支付页：在 WebView 中加载 WebAttachment 的地址，带上应用的 UserAgent 和网页可调用的事件
 */
public class WebActivity extends BaseActivity implements MJavascriptInterface.OnLoadWebViewImgListener {

    /**
     * Intent keys that start() and onCreate() share. Changing the key on one side only loses the
     * title or the address.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private WebView mWebView;
    private TextView mTvTitle;

    public static void start(Context context, WebAttachment webAttachment) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, webAttachment.getTitle());
        intent.putExtra(EXTRA_URL, webAttachment.getUrl());
        // Android needs the new-task flag when the starting context is not an activity, such as
        // the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s4_activity_web);
        mTvTitle = findViewById(R.id.s4_web_title);
        mWebView = findViewById(R.id.s4_web_view);
        findViewById(R.id.s4_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        mTvTitle.setText(title);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // The configured string is appended to the WebView's default agent after a space. An empty
        // or missing value leaves the default agent as it is.
        String userAgent = (String) Bears.getConfiguration(ConfigType.WEB_VIEW_USER_AGENT.name());
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent);
        }
        // "login" is the name the app's pages call MJavascriptInterface by; the events given to
        // Bears go in under their own names. Only a page on the app's own server gets them.
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Only the host is compared, not the scheme or port. A null address counts as not the
        // app's own page, so it gets no script objects.
        boolean ownPage = url != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(CommonAPI.BASE_URL_CONFIG).getHost());
        if (ownPage) {
            mWebView.addJavascriptInterface(new MJavascriptInterface(this), "login");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> events = (Map<String, Object>) Bears.getConfiguration(ConfigType.WEB_EVENT.name());
        if (ownPage && events != null) {
            for (Map.Entry<String, Object> event : events.entrySet()) {
                // Each map key becomes the global name the page uses, and its value is the object
                // whose exposed methods the page may call.
                mWebView.addJavascriptInterface(event.getValue(), event.getKey());
            }
        }
        final boolean hasTitle = !TextUtils.isEmpty(title);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of going on, so a page with a bad
                // certificate is not shown.
                handler.cancel();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The attachment's title wins over the page's.
                if (!hasTitle) {
                    mTvTitle.setText(pageTitle);
                }
            }
        });
        // Loaded only after both clients are set, so the first page's title and any certificate
        // error reach them.
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // canGoBack() walks the page history first. Back closes the activity only when there is no
        // earlier page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Destroyed before super.onDestroy(), so the WebView and the script objects it holds
            // are released with the activity.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadWebViewImgListener(String url) {
    }

    @Override
    public void onFinish() {
        // Runs when the page calls through MJavascriptInterface and closes this screen.
        finish();
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void showFail(String msg) {
    }
}
