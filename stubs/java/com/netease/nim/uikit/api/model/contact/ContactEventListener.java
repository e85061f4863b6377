// Stand-in for the IM UI kit's contact click listener: how the kit's screens pass taps on contacts and avatars to the app.
package com.netease.nim.uikit.api.model.contact;

import android.content.Context;

public interface ContactEventListener {
    /** accountType 1: a user, 2: a team. */
    void onItemClick(Context context, int accountType, String account);

    void onItemLongClick(Context context, String account);

    void onAvatarClick(Context context, int accountType, String account);

    /** The settings avatar at the right of a chat screen's title bar. */
    void onRightAvatarClick(Context context, String account);
}
