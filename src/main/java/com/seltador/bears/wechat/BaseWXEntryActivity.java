/*
 * Base activity for the WeChat login callback. onResp reads the authorization code from the auth
 * response and builds the access-token request URL. getAuth requests the token and openid, then
 * getUserInfo fetches the profile, which reaches the subclass through onSignInSuccess as raw JSON
 * text.
 */
package com.seltador.bears.wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltador.bears.callback.StringDataCallBack;
import com.lzy.okgo.OkGo;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public abstract class BaseWXEntryActivity extends BaseWXActivity {

    @Override
    public void onReq(BaseReq baseReq) {

    }

    //微信授权回调
    @Override
    public void onResp(BaseResp baseResp) {

        // Treats the response as an auth response; its code is what the token request exchanges.
        String code = ((SendAuth.Resp) baseResp).code;
        String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" +
                BearsWeChat.APP_ID + "&secret=" + BearsWeChat.APP_SECRET +
                "&code=" + code + "&grant_type=authorization_code";

    }

    @Deprecated
    private void getAuth(String accessTokenUrl) {
        //微信登录第三次请求:获得access_token
        OkGo.<String>get(accessTokenUrl).execute(new StringDataCallBack<String>(this,null,String.class){
            @Override
            public void onSuccess(String url, String response, String text) {
                // The token response supplies access_token and openid, both needed by the profile
                // request, which is asked for with lang zh_CN.
                JSONObject token = JSON.parseObject(response);

                String accessToken = token.getString("access_token");
                String openId = token.getString("openid");

                String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?" +
                        "access_token=" + accessToken +
                        "&openid=" + openId +
                        "&lang=" + "zh_CN";
                KLog.d("userInfoUrl",userInfoUrl);
                getUserInfo(userInfoUrl);
            }
        });
    }

    private void getUserInfo(String userInfoUrl) {
        //第四次请求:获得用户信息
        OkGo.<String>get(userInfoUrl).execute(new StringDataCallBack<String>(this,null,String.class){
            @Override
            public void onSuccess(String url, String response, String text) {
                // Passes the response body as is, leaving parsing to onSignInSuccess.
                onSignInSuccess(response);
            }
        });
    }

    protected abstract void onSignInSuccess(String userInfo);
}
