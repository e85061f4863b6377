/*
 * Maps WeChat payment responses onto three abstract hooks that a subclass fills in. Requests are
 * ignored, and a response of any other type returns before any hook runs.
 */
package com.seltador.bears.wechat;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Receives the result of a WeChat payment and turns it into success, failure or cancel.
 */
public abstract class BaseWXPayEntityActivity extends BaseWXActivity {

    protected abstract void onPaySuccess();

    protected abstract void onPayFail();

    protected abstract void onPayCancel();

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // Only ERR_OK counts as success and only a user cancel as cancel; every other error code
        // goes to onPayFail.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                onPaySuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                onPayCancel();
                break;
            default:
                onPayFail();
                break;
        }
    }
}
