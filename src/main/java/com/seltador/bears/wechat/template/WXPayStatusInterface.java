/*
 * Listener for WeChat pay outcomes, called through WXPayStatusUtil on success or cancel.
 */
package com.seltador.bears.wechat.template;

public interface WXPayStatusInterface {

    /**
     * 支付成功
     */
    void WxPaySuccess();

    /**
     * 支付取消
     */
    void WxPayCancel();

}
