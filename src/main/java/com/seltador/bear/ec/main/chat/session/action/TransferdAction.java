/*
 * Adds a chat-panel action that opens the transfer screen for the conversation's account, passing
 * that account's avatar and display name, both looked up as a one-to-one (P2P) contact; taps
 * closer than a second apart are dropped.
 */
package com.seltador.bear.ec.main.chat.session.action;

import android.content.Intent;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.pay.TransferdActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class TransferdAction extends BaseAction {
    public static final String COIN_ID = "coinid";
    public static final String NUMBER = "number";
    public static final String REMARK = "remark";


    public TransferdAction() {
        super(R.mipmap.zhuanzhang_action_icon, R.string.zhuanzhang);
    }

    @Override
    public void onClick() {
        // ignore repeated clicks within one second
        if (Math.abs(time - System.currentTimeMillis()) > 1000) {
            // Stamped only when a tap is accepted, so taps at 0, 800 and 1200 ms open the screen
            // at 0 and 1200: the 800 ms tap is rejected and does not reset the stamp.
            time = System.currentTimeMillis();
            // Avatar and name always use the P2P session type, whatever getSessionType() returns.
            TransferdActivity.start2RedActivity(getContainer().activity, makeRequestCode(10),
                    getAccount(), UserInfoHelper.getUserAvatar(getAccount(), SessionTypeEnum.P2P), UserInfoHelper.getUserTitleName(getAccount(), SessionTypeEnum.P2P));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
