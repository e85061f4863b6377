/*
 * Shows one category's web page in a ScrollWebview. setFrgmentEntity must be called before the
 * lazy init so that mBean is set. onLazyInitView then configures the view, loads the category URL
 * and hooks up progress and navigation. Links the page opens go to LookDetaisActivity instead of
 * this view, and the back key walks the web history before leaving.
 */
package com.seltador.bear.ec.main.look;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.fragment.LookDetaisActivity;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.look.entity.CategoryEntity;
import com.seltador.bear.ec.utils.view.ScrollWebview;

public class SportsFragment extends BaseDelegate {

    ScrollWebview web_sports;

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_sports;
    }

    TextView tv_progress;

    @Override
    public boolean onBackPressedSupport() {
        if (web_sports.canGoBack()) {
            web_sports.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Swipe-back is turned off for this screen.
        setSwipeBackEnable(false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // If setFrgmentEntity was not called first, mBean is still null and nothing is loaded.
        if (mBean != null)
            initView();
    }


    private CategoryEntity.ResultBean mBean;

    public void setFrgmentEntity(CategoryEntity.ResultBean bean) {
        // After any call, mBean is non-null; a null argument leaves a new, empty ResultBean in
        // place.
        mBean = new CategoryEntity.ResultBean();
        if (bean != null)
            mBean = bean;

    }

    private void initView() {
        WebSettings webSettings = web_sports.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        if (web_sports.canGoBack()) {

        }
        if (web_sports.canGoForward()) {

        }
        web_sports.loadUrl(mBean.getCategory_url());
        // Asks the parent views not to intercept touches, so scroll gestures reach the web page.
        web_sports.requestDisallowInterceptTouchEvent(true);
        web_sports.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling stops the page load on any certificate error.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page starts opens LookDetaisActivity with that URL.
                // Returning true keeps this view on the first page.
                LookDetaisActivity.start(getContext(), url);
                return true;
            }
        });
        //设置Web视图
        web_sports.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Skipped once the fragment has no activity, so tv_progress is not touched after
                // detachment. Below 100 it shows, for example, "42%"; at 100 it shows "100%" and
                // then hides.
                if (getActivity() != null) {
                    if (newProgress < 100) {
                        tv_progress.setText(newProgress + "%");
                    } else {
                        tv_progress.setText(newProgress + "%");
                        tv_progress.setVisibility(View.GONE);

                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
