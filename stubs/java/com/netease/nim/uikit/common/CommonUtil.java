// Stand-in for the IM UI kit's common helper: reads the pin ("top") tag of a friend.
package com.netease.nim.uikit.common;

import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.Map;

public class CommonUtil {
    /** The "top" value in the friend's extension (1 pinned), 0 when there is none. */
    public static int isTagFromFriend(Friend friend) {
        if (friend == null) {
            return 0;
        }
        Map<String, Object> extension = friend.getExtension();
        Object top = extension == null ? null : extension.get("top");
        return top instanceof Number ? ((Number) top).intValue() : 0;
    }
}
