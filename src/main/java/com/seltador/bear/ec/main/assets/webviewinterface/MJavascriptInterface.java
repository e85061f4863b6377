/*
 * Bridges page scripts in a WebView to native code. Script calls reach the two annotated methods,
 * which forward either a chosen image URL or a finish request to the listener passed to the
 * constructor. Nothing is forwarded while that listener is null.
 */
package com.seltador.bear.ec.main.assets.webviewinterface;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

public class MJavascriptInterface {

    private OnLoadWebViewImgListener mOnLoadWebViewImgListener;

    public MJavascriptInterface(OnLoadWebViewImgListener onLoadWebViewImgListener) {
        this.mOnLoadWebViewImgListener = onLoadWebViewImgListener;
    }

    /**
     * Callable from page JavaScript; a null array or a null listener makes it do nothing.
     */
    @JavascriptInterface
    public void getImage(String[] imgUrl) {
        if (imgUrl != null) {
            if (mOnLoadWebViewImgListener != null) {
                String bgUrl = "";
                // The last non-empty entry shorter than 152 characters wins, so for ["", "a.png",
                // "b.png"] the result is "b.png". If no entry qualifies, the listener gets an
                // empty string.
                for (int i = 0; i < imgUrl.length; i++) {
                    if (!TextUtils.isEmpty(imgUrl[i]) && imgUrl[i].length() < 152) {
                        bgUrl = imgUrl[i];
                    }
                }
                mOnLoadWebViewImgListener.onLoadWebViewImgListener(bgUrl);
            }
        }
    }

    @JavascriptInterface
    public void appFinish() {
        if (mOnLoadWebViewImgListener != null) {
            mOnLoadWebViewImgListener.onFinish();
        }
    }

    /**
     * Implemented by the screen hosting the WebView; both callbacks may arrive off the UI thread.
     */
    public interface OnLoadWebViewImgListener {
        void onLoadWebViewImgListener(String url);

        void onFinish();
    }
}
