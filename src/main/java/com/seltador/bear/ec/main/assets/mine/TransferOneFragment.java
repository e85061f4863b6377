/*
 * Collects the account of a transfer recipient, asks the server to look it up, and on a match
 * replaces itself with the amount step. A click on next runs validInput, which fills account_num,
 * and getData then posts that account as "username" with type 3 and a signature built from uid,
 * access token and a seconds timestamp. On status 10003 the response's user fields go to
 * TransferTwoFragment.newInstance, and startWithPop removes this screen from the stack, so backing
 * out of the next step skips it. The server message is toasted for every response, whatever its
 * status.
 */
package com.seltador.bear.ec.main.assets.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.view.ClearEditText;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;

public class TransferOneFragment extends BaseDelegate {
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;
    @BindView(R.id.ll_back)
    ConstraintLayout ll_back;
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.account)
    ClearEditText account;
     /**
      * Written by validInput just before getData reads it, so it always holds the trimmed text of
      * the latest attempt.
      */
     private String account_num;

    @Override
    public Object setLayout() {
        return R.layout.fragment_transfer_one;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // userInfo is inherited; getData reads its uid and access token, so it has to be set here
        // before any click can reach the request.
        userInfo = getUserInfo();
        initView();
    }

    private void initView() {
        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.transfer2);
    }

    /**
     * Bound to R.id.back, not to the ll_back container. The keyboard is hidden before pop so it
     * does not stay open over the previous screen.
     */
    @OnClick(R.id.back)
    void ll_back() {
        hideSoftInput();
        pop();
    }


    /**
     * Trimming first means input of only spaces counts as empty, so it shows a toast and sends no
     * request.
     */
    private boolean validInput() {
        account_num = account.getText().toString().trim();
        if (TextUtils.isEmpty(account_num)) {
            ShowToast.showShortToast(getString(R.string.input_transfer_out_account));
            return false;
        }
        return true;
    }

    private void getData(String name) {
        // Seconds rather than milliseconds, and the same value goes into both the signature and
        // "t", so the two always match; for example 12345678 ms becomes 12345.
        long time = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_Transfer)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("type", 3)
                .params("username", name)
                .execute(new StringDataCallBack<String>(getContext(),this,String.class) {

                    @Override
                    public void onSuccess(String msg, String result, String isRepeat) {

                        int status = DataHandler.getStatusCode(result);
                        if (status == 10003) {
                            // The value read from "avatar_url" is kept in user_account and becomes
                            // the fourth argument of newInstance, which stores it as avatar_url.
                            String user_id = DataHandler.getData2Obj(result).getString("user_id");
                            String user_account = DataHandler.getData2Obj(result).getString("avatar_url");
                            String username = DataHandler.getData2Obj(result).getString("username");
                            String realname = DataHandler.getData2Obj(result).getString("real_name");
                            hideSoftInput();
                            startWithPop(TransferTwoFragment.newInstance(user_id,realname,username,user_account));
                        }
                        // This also runs after a successful lookup, so the message appears
                        // alongside the navigation.
                        ShowToast.showShortToast(msg);
                    }
                });
    }

    @OnClick(R.id.next)
    void next() {
        if (validInput()) {
            getData(account_num);
        }
    }
}
