/*
 * Callback receiving the WeChat user's profile string after sign-in completes.
 */
package com.seltador.bears.wechat.callbacks;

public interface IWeChatSignInCallback {
    void onSignInSuccess(String userInfo);
}
