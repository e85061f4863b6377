/*
 * Registers one global contact event listener with the NIM UI kit, so init must run before contact
 * clicks are expected to be handled here. Item and avatar clicks open a team session for team
 * accounts (type 2) and the user profile for any other type. A click on the right-hand avatar
 * opens the session settings, and long clicks do nothing.
 */
package com.seltador.bear.ec.main.chat.contact;

import android.content.Context;

import com.seltador.bear.ec.main.chat.contact.activity.SessionSettingsActivity;
import com.seltador.bear.ec.main.chat.contact.activity.UserProfileActivity;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bears.util.storage.CommonUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;

public class ContactHelper {
    /**
     * 初始化
     */
    public static void init() {
        setContactEventListener();
    }

    /**
     * 设置联系人点击事件监听
     */
    private static void setContactEventListener() {
        NimUIKit.setContactEventListener(new ContactEventListener() {
            @Override
            public void onItemClick(Context context, int accountType, String account) {
                // 2: team account
                if (accountType == 2) {
                    // Item clicks start the team session through the kit itself, while avatar
                    // clicks go through SessionHelper.
                    NimUIKit.startTeamSession(context, account);
                } else {
                    UserProfileActivity.start(context, account, null);
                }
            }

            @Override
            public void onAvatarClick(Context context, int accountType, String account) {
                // 2: team account
                if (accountType == 2) {
                    SessionHelper.startTeamSession(context, account, null);
                } else {
                    UserProfileActivity.start(context, account, null);
                }
            }

            @Override
            public void onRightAvatarClick(Context context, String account) {
                // 防止二次点击
                if (!CommonUtils.isFastDoubleClick()) {
                    SessionSettingsActivity.start(context, account);
                }
            }

            @Override
            public void onItemLongClick(Context context, String account) {
            }
        });
    }
}
