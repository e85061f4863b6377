/*
 * Handles WeChat pay results: each outcome shows a centered toast and closes the activity with no
 * transition animation; success and cancel also notify the listener held by WXPayStatusUtil.
 */
package com.seltador.bears.wechat.template;

import com.seltador.bears.R;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.wechat.BaseWXPayEntityActivity;

public class WXPayEntryTemplate extends BaseWXPayEntityActivity {

    @Override
    protected void onPaySuccess() {

        ShowToast.showCenterShortToast(getString(R.string.text_pay_success));

        //回调
        WXPayStatusUtil.onSuccess();

        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPayFail() {

        // Failure is not passed to the listener; WXPayStatusInterface has no failure method.
        ShowToast.showCenterShortToast(getString(R.string.text_pay_fail));

        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPayCancel() {

        ShowToast.showCenterShortToast(getString(R.string.text_pay_cancel));

        WXPayStatusUtil.onCancel();

        finish();
        overridePendingTransition(0, 0);
    }
}
