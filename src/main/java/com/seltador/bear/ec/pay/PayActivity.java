/*
 * Shows a web page for payment: the URL passed to start2PayActivity is loaded into a WebView with
 * JavaScript, DOM storage and file access enabled. Certificate errors cancel the load instead of
 * proceeding.
 */
package com.seltador.bear.ec.pay;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltador.bear.ec.R;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 支付界面
 */

public class PayActivity extends SupportActivity {

    public static final String URL_MY = "url_my";
    private String mOrderNo;
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Holds the page URL from the URL_MY extra; it is loaded at the end of onCreate.
        mOrderNo = getIntent().getStringExtra(URL_MY);
        webView = (WebView) findViewById(R.id.activity_pay_webview);

        // JavaScript and DOM storage let the loaded page run its own scripts and keep web storage.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Asks parent views not to intercept the WebView's touch events.
        webView.requestDisallowInterceptTouchEvent(true);
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 证书错误时拒绝加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // The URL is loaded only after both clients are set, so their callbacks apply from the
        // first page.
        webView.loadUrl(mOrderNo);
    }
    /**
     * The url is passed unchanged as the URL_MY extra.
     */
    public static void start2PayActivity(Context context, String url) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(URL_MY, url);
        context.startActivity(intent);
    }
}
