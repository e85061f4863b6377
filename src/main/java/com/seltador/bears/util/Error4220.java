/*
 * Handles an expired login: clears the saved account and token, signs out locally, tells
 * LogoutObserver listeners the user is logged out, logs out of the NIM service, then shows the
 * server's message.
 */
package com.seltador.bears.util;

import com.seltador.bears.R;
import com.seltador.bears.observer.LogoutObserver;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.toast.ShowToast;
import com.pelnodor.languagelib.LanguageContext;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class Error4220 {
    public static void error4002(Response<String> response) {
        Preferences.saveUserAccount("");
        Preferences.saveUserToken("");
        SPUtil.loginOut();
        LogoutObserver.getInstance().notifyLoginChangeState(false);
        //解决首页token的无效问题
        NIMClient.getService(AuthService.class).logout();
        // If msg is missing, getMsg gives an empty string, so only the suffix shows.
        ShowToast.showShortToast(DataHandler.getMsg(response)
                + LanguageContext.getInstance().getContext().getString(R.string.login_again));
    }
}
