/*
 * Handles a bank-card payment account on one screen, either adding a new one or viewing an
 * existing one opened with `isDelete` set to "delete". In view mode the account can be deleted or
 * have its status switched between enabled and disabled. `newInstance` puts the mode and the
 * account into the arguments, which `onCreate` reads before `initView` fills and locks the form.
 * In create mode, `submit` runs `validInput`, which fills the shared name, account and bank fields
 * and the JSON `object`. Next comes the trade-password step: a verify dialog if a password exists,
 * otherwise the set-password dialog, then `postData`, then the verify dialog. The verified
 * password reaches `InputPayAccount` through `onInputPSWFinishListener`. Every request is signed
 * with an MD5 of the uid, the access token and a timestamp in seconds.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.c2c;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.dialog.DialogPay;
import com.seltador.bear.ec.dialog.DialogPayPSWVerify;
import com.seltador.bear.ec.main.assets.event.SecurityStatus;
import com.seltador.bear.ec.main.assets.setting.fragment.security.PhoneValidationActivity;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.dialog.DeleteDialog;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.BankBean;
import com.seltador.bears.entity.PayInfoEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.SoftHideKeyBoardUtil;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Acts as the verify dialog's listener, and as the soft-keyboard listener that shows or hides
 * `mLayoutSoft`.
 */
public class BankPayFragment extends BaseDelegate implements DialogPayPSWVerify.OnInputPSWFinishListener, SoftHideKeyBoardUtil.OnSoftKeyBoardChangeListener {
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.etRealName)
    AppCompatEditText etRealName;
    @BindView(R.id.etBank)
    AppCompatEditText etBank;
    @BindView(R.id.etZhihang)
    AppCompatEditText etZhihang;
    @BindView(R.id.etBankAccount)
    AppCompatEditText etBankAccount;
    @BindView(R.id.tv_finish)
    AppCompatTextView tv_finish;
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;

    @BindView(R.id.tvReport)
    AppCompatTextView tvReport;//交易记录
    @BindView(R.id.sureBtn)
    Button sureBtn;
    /**
     * Shown while the soft keyboard is up and hidden when it goes down. The callbacks null-check
     * it because they can arrive when no view is bound.
     */
    @BindView(R.id.fragment_layout_keyboard)
    View mLayoutSoft;

    /**
     * `validInput` fills these from the form, and `InputPayAccount` sends them. In view mode
     * `initView` sets `realName` from `bean`.
     */
    private String realName, account, bankName, zhihangName;
    private DialogPayPSWVerify dialogPayPSWVerify;
    /**
     * The string "delete" selects view mode; null, empty or any other value means create mode.
     */
    private String isDelete;
    private DialogPay dialogPay;
    private BankBean mBankBean;
    /**
     * The account being viewed; view-mode code reads it without a null check.
     */
    private PayInfoEntity.ResultBean.SubAccountListBean bean;
    /**
     * JSON holding `bank_name` and `bank_sub_name`, sent as `account_ext_info`; `validInput`
     * rebuilds it on every call.
     */
    private JSONObject object;

    /**
     * Stores `bean` and `isDelete` in the fragment arguments so `onCreate` can read them back.
     */
    public static BankPayFragment newInstance(String isDelete, PayInfoEntity.ResultBean.SubAccountListBean bean, int code) {
        Bundle bundle = new Bundle();
        BankPayFragment mBankPayFragment = new BankPayFragment();
        bundle.putSerializable("bean", bean);
        bundle.putString("isDelete", isDelete);
        mBankPayFragment.setArguments(bundle);
        return mBankPayFragment;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once here; `initView` and every signed request below read this value.
        userInfo = getUserInfo();
        if (getArguments() != null) {
            isDelete = getArguments().getString("isDelete");
            bean = (PayInfoEntity.ResultBean.SubAccountListBean) getArguments().getSerializable("bean");
        }
        // The bank list is fetched in the background, and `mBankBean` is set only when the request
        // succeeds.
        OkGo.post(CommonAPI.URL_BANK_LIST)
                .execute(new StringDataCallBack<BankBean>(getContext(), this, BankBean.class) {
                    @Override
                    public void onSuccess(String code, String msg, BankBean entity) {
                        super.onSuccess(code, msg, entity);
                        mBankBean = entity;
                    }
                });
    }


    @Override
    public Object setLayout() {
        return R.layout.fragment_bank;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        initView();
    }


    /**
     * For example: null gives true, "edit" gives true, and "delete" gives false (view mode).
     */
    private boolean isCreateMode() {
        return TextUtils.isEmpty(isDelete) || !isDelete.equals("delete");
    }


    @OnClick(R.id.ll_back)
    void ll_back() {
        // Hides the keyboard before popping so it does not stay open over the previous screen.
        hideSoftInput();
        pop();
    }

    /**
     * Asks for confirmation before deleting. The button is shown only in view mode, which
     * `initView` sets up.
     */
    @OnClick(R.id.tv_finish)
    void tv_finish() {
        DeleteDialog dialog = new DeleteDialog(getContext());
        dialog.setTitleText(getString(R.string.delete_tip));
        dialog.setContent(getString(R.string.confirm_deletion));
        dialog.setStatus(getString(R.string.del));
        dialog.show();
        dialog.setOnItemClickListener(new DeleteDialog.DialogEditNameListener() {
            @Override
            public void onSetDialogNumOneListener(View view) {
                // Cancel only closes the dialog. Confirm starts the delete request and closes at
                // once, without waiting for the response. Any other id is ignored.
                if (view.getId() == R.id.btn_cancel) {
                    dialog.dismiss();
                } else if (view.getId() == R.id.btn_editdialog_ensure) {
                    DeletePayAccount();
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void initView() {
        tv_title.setText(R.string.bank_card_manage);
        iv_help.setVisibility(View.GONE);
        //查看
        if (userInfo != null && !isCreateMode()) {
            tv_finish.setText(R.string.del);
            tv_finish.setVisibility(View.VISIBLE);
            //显示交易记录
            tvReport.setVisibility(View.VISIBLE);
            etBank.setText(bean.getAccount_ext_info().getBank_name());
            etZhihang.setText(bean.getAccount_ext_info().getBank_sub_name());
            etBankAccount.setText(bean.getAccount_no());
            // Status "1" (active) offers deactivation and "0" offers enabling. Any other value
            // leaves the button as the layout defines it.
            switch (bean.getStatus()){
                case "1":
                    sureBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    sureBtn.setText(R.string.deactivate_this_account);
                    break;
                case "0":
                    sureBtn.setBackgroundColor(getResources().getColor(R.color.color_grey_666666));
                    sureBtn.setText(R.string.enable_this_account);
                    break;
            }
            realName = bean.getAccount_name();
            etRealName.setText(realName);
            etRealName.setEnabled(false);
            etBank.setEnabled(false);
            etZhihang.setEnabled(false);
            etBankAccount.setEnabled(false);
        }
        etRealName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key code 66 is Enter. On key-down it moves focus from name to bank and consumes
                // the event; key-up and other keys pass through.
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etBank.setFocusable(true);
                    etBank.setFocusableInTouchMode(true);
                    etBank.requestFocus();
                    return true;
                }
                return false;
            }
        });
        etBank.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etZhihang.setFocusable(true);
                    etZhihang.setFocusableInTouchMode(true);
                    etZhihang.requestFocus();
                    return true;
                }
                return false;
            }
        });
        // Enter is swallowed in the account field, so it never moves focus or inserts a line.
        etBankAccount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });
    }


    private void InputPayAccount(String trade_passwd) {
        // `t` is in whole seconds. The sign is the MD5 of uid, token and `t` joined as text; for
        // example, uid "7", token "ab" and t 1000 hash the string "7ab1000".
        long t = System.currentTimeMillis() / 1000;
        // Relies on `validInput` having just run, since it sends the name, account and JSON that
        // `validInput` builds.
        OkGo.post(CommonAPI.URL_SetPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("account_name", realName)
                .params("pay_account_type", "bank")
                .params("account_no", account)
                .params("account_ext_info", object.toString())
                .params("trade_passwd", trade_passwd)
                .execute(new StringDataCallBack<PayInfoEntity>(getActivity(), this, PayInfoEntity.class) {
                    @Override
                    public void onSuccess(String code, String msg, PayInfoEntity data) {
                        super.onSuccess(code, msg, data);
                        // On success it clears the stored `first_buy` flag and posts the new
                        // account data on the EventBus for subscribers. It then closes this
                        // screen.
                        SPUtil.put("first_buy", false);
                        hideSoftInput();
                        ShowToast.showShortToast(getString(R.string.account_add_success));
                        EventBus.getDefault().post(data);
                        pop();
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    private void DeletePayAccount() {
        long t = System.currentTimeMillis() / 1000;
        // Deletes the account by its `pay_account_id`, then shows a toast and closes the screen
        // when the server reports success.
        OkGo.post(CommonAPI.URL_DelPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("pay_account_id", bean.getPay_account_id())
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String data) {
                        hideSoftInput();
                        ShowToast.showShortToast(getString(R.string.account_del_success));
                        pop();
                    }
                });
    }

    private void postData(String trade_passwd) {
        long t = System.currentTimeMillis() / 1000;
        // Sets the first trade password. On success, `userInfo` is marked as having one and saved,
        // and a SecurityStatus event is posted. The verify dialog then opens so the user enters
        // the new password to finish adding the account.
        OkGo.post(CommonAPI.URL_SetTradePasswd)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("trade_passwd", trade_passwd)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String data) {
                        ShowToast.showShortToast(code);
                        userInfo.setIs_trade_passwd("1");
                        SPUtil.putUser(getContext(), userInfo);
                        EventBus.getDefault().post(new SecurityStatus(1, getString(R.string.tsetup)));
                        dialogPay.dismiss();
                        //验证交易密码
                        if (dialogPayPSWVerify == null) {
                            dialogPayPSWVerify = new DialogPayPSWVerify(getContext(), BankPayFragment.this);
                        }
                        dialogPayPSWVerify.show();
                        hideSoftInput();
                    }
                });
    }

    /**
     * `status` is "0" to disable or "1" to enable. The same value is stored back into `bean` on
     * success, so the next tap on `submit` offers the opposite action.
     */
    private void UploadStatus(final String status) {
        long t = System.currentTimeMillis() / 1000;
        OkGo.post(CommonAPI.URL_SetPayAccountStatus)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("pay_account_id", bean.getPay_account_id())
                .params("status", status)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String data) {
                        // An empty PayInfoEntity is posted before the view check, so listeners
                        // hear of the change even if this screen's views are gone.
                        EventBus.getDefault().post(new PayInfoEntity());
                        // The response can arrive after the view is unbound, and then `sureBtn` is
                        // null; the code returns early before touching the UI.
                        if (sureBtn == null) return;
                        bean.setStatus(status);
                        switch (status){
                            case "1":
                                sureBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                sureBtn.setText(R.string.deactivate_this_account);
                                break;
                            case "0":
                                sureBtn.setBackgroundColor(getResources().getColor(R.color.color_grey_666666));
                                sureBtn.setText(R.string.enable_this_account);
                                break;
                        }
                        ShowToast.showShortToast(getString(R.string.user_info_update_success));
                    }
                });
    }

    @OnClick(R.id.sureBtn)
    void submit() {
        // In view mode the button asks to flip the status: "1" confirms stopping and sends "0",
        // "0" confirms enabling and sends "1". Other statuses do nothing.
        if (!isCreateMode()) {
            final DeleteDialog dialog = new DeleteDialog(getContext());
            switch (bean.getStatus()){
                case "1":
                    dialog.setTitleText(getString(R.string.delete_tip));
                    dialog.setContent(getString(R.string.confirm_stop));
                    dialog.setStatus(getString(R.string.disable));
                    dialog.show();
                    dialog.setOnItemClickListener(new DeleteDialog.DialogEditNameListener() {
                        @Override
                        public void onSetDialogNumOneListener(View view) {
                            if (view.getId() == R.id.btn_cancel) {
                                dialog.dismiss();
                            } else if (view.getId() == R.id.btn_editdialog_ensure) {
                                UploadStatus("0");
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    break;
                case "0":
                    dialog.setTitleText(getString(R.string.delete_tip));
                    dialog.setContent(getString(R.string.enable_account_confirm));
                    dialog.setStatus(getString(R.string.enable));
                    dialog.show();
                    dialog.setOnItemClickListener(new DeleteDialog.DialogEditNameListener() {
                        @Override
                        public void onSetDialogNumOneListener(View view) {
                            if (view.getId() == R.id.btn_cancel) {
                                dialog.dismiss();
                            } else if (view.getId() == R.id.btn_editdialog_ensure) {
                                UploadStatus("1");
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    break;
            }

            // View mode stops here and never reaches form validation.
            return;
        }

        if (validInput()) {
            // If a trade password already exists ("1"), the verify dialog asks for it, and the
            // entered value arrives in `onInputPSWFinishListener`.
            if (getUserInfo().getIs_trade_passwd().equals("1")) {
                if (dialogPayPSWVerify == null) {
                    dialogPayPSWVerify = new DialogPayPSWVerify(getContext(), this);
                }
                dialogPayPSWVerify.show();
            } else {
                // The set-password dialog is created once and reused; its callback passes the new
                // password to `postData`.
                if (dialogPay == null) {
                    dialogPay = new DialogPay(getContext(), null, new DialogPay.OnPayDialogListener() {
                        @Override
                        public void onSetPayPSWListener(String content) {
                            postData(content);
                        }
                    });
                }
                // Without a verified phone ("0"), a password cannot be set, so the user is sent to
                // phone validation and no dialog is shown.
                if (getUserInfo().getIs_mobile_verify().equals("0")) {
                    ShowToast.showShortToast(getString(R.string.cannot_set_pwd_with_no_phone));
                    PhoneValidationActivity.start(getContext());
                } else {
                    dialogPay.show();
                    dialogPay.setDialogPaySetPSWShowState(View.VISIBLE);
                    dialogPay.setDialogPayPSWShowState(View.GONE);
                    dialogPay.setmTvTitle(getString(R.string.set_tran_pwd));
                }
            }
        }
    }

    private boolean validInput() {
        // The fields and object are rebuilt on every call, even when a check fails.
        realName = etRealName.getText().toString().trim();
        account = etBankAccount.getText().toString().trim();
        bankName = etBank.getText().toString().trim();
        zhihangName = etZhihang.getText().toString().trim();

        try {
            object = new JSONObject();
            object.put("bank_name", bankName);
            object.put("bank_sub_name", zhihangName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fields are checked in a fixed order: name, account, bank, branch. Only the first empty
        // one is reported. For example, with both name and bank blank, only the name toast
        // appears.
        if (TextUtils.isEmpty(realName)) {
            ShowToast.showShortToast(getString(R.string.input_real_name));
            return false;
        } else if (TextUtils.isEmpty(account)) {
            ShowToast.showShortToast(getString(R.string.input_account2));
            return false;
        } else if (TextUtils.isEmpty(bankName)) {
            ShowToast.showShortToast(getString(R.string.input_card_bank));
            return false;
        } else if (TextUtils.isEmpty(zhihangName)) {
            ShowToast.showShortToast(getString(R.string.input_card_bank_branch));
            return false;
        }
        return true;
    }


    @Override
    public void onInputPSWFinishListener(String psw) {
        // The dialog is closed before the add request starts, and the entered password is passed
        // to that request unchanged.
        dialogPayPSWVerify.dismiss();
        InputPayAccount(psw);
    }


    @Override
    public void keyBoardShow(int h) {
        if (mLayoutSoft != null) mLayoutSoft.setVisibility(View.VISIBLE);
    }

    @Override
    public void keyBoardHide(int h) {
        if (mLayoutSoft != null) mLayoutSoft.setVisibility(View.GONE);
    }
}
