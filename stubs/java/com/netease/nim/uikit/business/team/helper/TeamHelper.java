// Stand-in for the IM UI kit's team helper: how a team member is named.
package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;

public class TeamHelper {

    /** "我" for the current account, else the member's name without that rule. */
    public static String getTeamMemberDisplayName(String tid, String account) {
        if (TextUtils.equals(account, NimUIKit.getAccount())) {
            return NimUIKit.getContext().getString(R.string.nim_kit2_me);
        }
        return getDisplayNameWithoutMe(tid, account);
    }

    /** The member's name in the team, which is the user's display name. */
    public static String getDisplayNameWithoutMe(String tid, String account) {
        return NimUIKit.getTeamNickName(tid, account);
    }
}
