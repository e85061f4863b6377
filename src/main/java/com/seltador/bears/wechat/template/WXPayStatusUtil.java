/*
 * Holds one static pay-status listener and forwards success and cancel to it; setting a new
 * listener replaces the old one.
 */
package com.seltador.bears.wechat.template;

public class WXPayStatusUtil {

    private static WXPayStatusInterface mWxPayStatusInterface;

    public WXPayStatusUtil() {
    }

    public static void setWxPayStatusInterface(WXPayStatusInterface mWxPayStatusInterface) {
        WXPayStatusUtil.mWxPayStatusInterface = mWxPayStatusInterface;
    }

    /**
     * Requires a listener set beforehand, since the call goes straight to the stored reference.
     */
    public static void onSuccess() {
        mWxPayStatusInterface.WxPaySuccess();
    }

    public static void onCancel(){
        mWxPayStatusInterface.WxPayCancel();
    }

}
