/*
 * Relays tag sets from LiuDaoTagsHelper to one registered listener. While none is registered,
 * changes are simply dropped and not replayed later.
 */
package com.seltador.bear.ec.main.base.push;

import java.util.Set;

public class PushChangeTagHelper {
    private static IPushChangeTagListener mIPushChangeTagListener;

    public static void setPushChangeTagListener(IPushChangeTagListener mIPushChangeTagListener) {
        PushChangeTagHelper.mIPushChangeTagListener = mIPushChangeTagListener;
    }

    /**
     * Package-private, so only code in this package can trigger it; the listener receives the very
     * set passed in, not a snapshot.
     */
    static void changeTag(Set<String> mixTags) {
        if (mIPushChangeTagListener != null)
            mIPushChangeTagListener.onChangeTag(mixTags);
    }
}
