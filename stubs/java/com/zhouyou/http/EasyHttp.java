// Stand-in for the EasyHttp library: keeps the application context it is initialised with.
package com.zhouyou.http;

import android.app.Application;

public final class EasyHttp {

    private static Application context;

    private EasyHttp() {
    }

    public static void init(Application app) {
        context = app;
    }
}
