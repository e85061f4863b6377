// Stand-in for the IM UI kit's profile provider given to the IM SDK's options (the IM stand-in asks nothing of it).
package com.netease.nim.uikit.api.wrapper;

import android.content.Context;

public class NimUserInfoProvider {

    public NimUserInfoProvider(Context context) {
    }
}
