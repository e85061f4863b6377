package com.daldarel.nayou.example.event;

import android.webkit.JavascriptInterface;

import com.seltador.bears.app.Bears;
import com.seltador.bears.util.toast.ShowToast;

/**
 * The web event registered as "test": a page calls test.execute(params); the app shows the params
 * and hands them back.
 */
public class TestEvent {

    @JavascriptInterface
    public String execute(final String params) {
        Bears.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ShowToast.showShortToast(params);
            }
        });
        return params;
    }
}
