// Stand-in for the IM UI kit's user profile provider, over the IM SDK's user service.
package com.netease.nim.uikit.api.model.user;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Collections;
import java.util.List;

public class UserInfoProvider {

    /** The cached profile; one not cached yet is fetched and, once it has come, returned. */
    public UserInfo getUserInfo(String account) {
        UserService service = NIMClient.getService(UserService.class);
        NimUserInfo user = service.getUserInfo(account);
        if (user == null && account != null && !account.isEmpty()) {
            service.fetchUserInfo(Collections.singletonList(account));
            user = service.getUserInfo(account);
        }
        return user;
    }

    public void getUserInfoAsync(String account, final SimpleCallback<NimUserInfo> callback) {
        getUserInfoAsync(Collections.singletonList(account), new SimpleCallback<List<NimUserInfo>>() {
            @Override
            public void onResult(boolean success, List<NimUserInfo> result, int code) {
                boolean found = success && result != null && !result.isEmpty();
                callback.onResult(found, found ? result.get(0) : null, code);
            }
        });
    }

    public void getUserInfoAsync(List<String> accounts, final SimpleCallback<List<NimUserInfo>> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(
                new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        callback.onResult(code == ResponseCode.RES_SUCCESS, result, code);
                    }
                });
    }
}
