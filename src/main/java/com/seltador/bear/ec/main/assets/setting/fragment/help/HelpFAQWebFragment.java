/*
 * Shows a web page under a given title. newInstance stores url and title in the arguments Bundle.
 * initView runs from onLazyInitView and needs the fields that HelpFAQWebFragment_ViewBinding fills
 * in; it reads the arguments back, sets the title and loads the page.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.help;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;

public class HelpFAQWebFragment extends BaseDelegate {

    private String url;
    private String title;

    WebView web_faq;
    ImageView iv_help;
    TextView tv_title;

    /**
     * Create the fragment through this method, because initView reads getArguments(), which is
     * null for a fragment built with the plain constructor.
     */
    public static HelpFAQWebFragment newInstance(String url, String title) {
        HelpFAQWebFragment fragment = new HelpFAQWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.acitivity_helps;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

    }

    public void initView() {

        iv_help.setVisibility(View.GONE);
        url = getArguments().getString("url");
        title = getArguments().getString("title");
        tv_title.setText(title);
        // With a null url the web view stays empty, but the title is still set.
        if (url != null) {
            // JavaScript and DOM storage are enabled for pages that need them, and overview mode
            // zooms the page out to fit the view's width.
            web_faq.getSettings().setJavaScriptEnabled(true);
            web_faq.getSettings().setLoadWithOverviewMode(true);
            web_faq.getSettings().setAllowFileAccess(true);
            web_faq.getSettings().setDomStorageEnabled(true);
            web_faq.canGoBack();
            web_faq.canGoForward();
            web_faq.loadUrl(url);
            // Asks parent views not to intercept touch events, so scroll gestures reach the web
            // view.
            web_faq.requestDisallowInterceptTouchEvent(true);
        }
    }
}
