// Stand-in for the IM UI kit's implementation behind NimUIKit.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.NimUIKit;

public final class NimUIKitImpl {

    private NimUIKitImpl() {
    }

    public static void logout() {
        NimUIKit.logout();
    }
}
