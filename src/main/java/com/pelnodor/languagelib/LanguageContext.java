/*
 * Holds one app-wide Context in a lazily created singleton; getContext returns whatever
 * initContext last stored, or null before any call.
 */
package com.pelnodor.languagelib;

import android.content.Context;

public class LanguageContext {

    private Context mContext;

    private static LanguageContext instance;

    private LanguageContext() {
    }

    public static LanguageContext getInstance() {
        if (instance == null) {
            // Locks on MultiLanguageUtil.class, the same lock MultiLanguageUtil.init uses.
            synchronized (MultiLanguageUtil.class) {
                if (instance == null) {
                    instance = new LanguageContext();
                }
            }
        }
        return instance;
    }

    public void initContext(Context context) {
        mContext = context;
    }

    public Context getContext(){
        return mContext;
    }

}
