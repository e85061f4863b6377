/*
 * Input-panel action that opens the red-bag screen for the current account, at most once per
 * second; it takes no action on activity results.
 */
package com.seltador.bear.ec.main.chat.session.action;

import android.content.Intent;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.team.activity.red.RedBagActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class RedAction extends BaseAction {

    public RedAction() {
        super(R.mipmap.icon_fahonbao, R.string.red_bag);
    }

    @Override
    public void onClick() {
        // Example: a second tap 500 ms after the first gives 500, which is not above 1000, so it
        // is ignored.
        if (Math.abs(time - System.currentTimeMillis()) > 1000L) {
            time = System.currentTimeMillis();
            RedBagActivity.start(getContainer().activity, getAccount());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
