/*
 * Shows one of two agreement pages in a single WebView, chosen by two tab texts. onBindView wires
 * the back button to pop() and both tabs to show, then opens the user agreement. show recolours
 * the tabs and loads the matching address into that same WebView, and onDestroyView releases it.
 */
package com.seltador.bear.ec.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.util.CommonAPI;

/**
 * Shows the user agreement (URL_Register_Protocol) or the privacy policy (URL_Privacy_Protocol),
 * one at a time, switched by the two tabs at the top.
 */
public class ProtocolFragment extends BearsDelegates {

    private WebView mWebView;
    private TextView mTvUser;
    private TextView mTvPrivacy;

    @Override
    public Object setLayout() {
        return R.layout.fragment_protocol;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        mWebView = rootView.findViewById(R.id.protocol_web);
        // With a WebViewClient set, links tapped inside the page load in this WebView instead of
        // being handed to a browser app.
        mWebView.setWebViewClient(new WebViewClient());
        mTvUser = rootView.findViewById(R.id.protocol_user);
        mTvPrivacy = rootView.findViewById(R.id.protocol_privacy);
        rootView.findViewById(R.id.protocol_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        mTvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(false);
            }
        });
        mTvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(true);
            }
        });
        // Opens on the user agreement tab, so that tab starts black and the privacy tab grey.
        show(false);
    }

    private void show(boolean privacy) {
        mTvUser.setTextColor(privacy ? Color.GRAY : Color.BLACK);
        mTvPrivacy.setTextColor(privacy ? Color.BLACK : Color.GRAY);
        // Each tap reloads the address, even when that tab is already shown.
        mWebView.loadUrl(privacy ? CommonAPI.URL_Privacy_Protocol : CommonAPI.URL_Register_Protocol);
    }

    @Override
    public void onDestroyView() {
        // The null check lets this run when the view was never bound or was already destroyed. The
        // field is cleared so the destroyed WebView is never used again.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
