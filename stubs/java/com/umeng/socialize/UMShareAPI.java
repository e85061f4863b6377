// Stand-in for the social share SDK's entry point (no share app can be had, so no result is awaited).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;
    private Context context;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // shares finish inside ShareAction; no other app hands a result back
    }

    public void release() {
        context = null;
    }
}
