// Stand-in for the IM UI kit's text of a withdrawn message's tip.
package com.netease.nim.uikit.api.wrapper;

import android.text.TextUtils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageRevokeTip {

    /** "You withdrew a message", or "<name> withdrew a message" with the name as the session shows it. */
    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        String account = TextUtils.isEmpty(revokeAccount) ? item.getFromAccount() : revokeAccount;
        if (TextUtils.equals(account, NimUIKit.getAccount())) {
            return NimUIKit.getContext().getString(R.string.nim_kit_revoke_by_me);
        }
        String name = item.getSessionType() == SessionTypeEnum.Team
                ? TeamHelper.getTeamMemberDisplayName(item.getSessionId(), account)
                : UserInfoHelper.getUserDisplayName(account);
        return NimUIKit.getContext().getString(R.string.nim_kit_revoke_by_other, name);
    }
}
