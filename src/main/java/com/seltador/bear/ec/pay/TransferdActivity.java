/*
 * Runs a screen that transfers an amount of a chosen coin to another account, identified by
 * to_accid. On create it reads the recipient from the launch intent and fetches the user's assets.
 * The first coin becomes the default, and the full list fills the coin selector. It also wires an
 * amount field whose filter and watcher normalise decimal input. Submitting opens either a
 * trade-password dialog or a direct-pay confirmation, and both end in send, which signs and posts
 * the transfer. Server error codes arrive through EventBus and open dialogs leading to setup
 * screens.
 */
package com.seltador.bear.ec.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.dialog.DialogDirectPay;
import com.seltador.bear.ec.dialog.DialogPayPSWVerify;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.C2CPayManagerFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.PhoneValidationActivity;
import com.seltador.bear.ec.main.assets.setting.fragment.security.RealnameFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.TransactionPWDActivity;
import com.seltador.bear.ec.main.chat.activity.WebActivity;
import com.seltador.bear.ec.pay.bean.TransferSendBean;
import com.seltador.bear.ec.utils.dialog.NotSetDialog;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.callback.ErrorBean;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.DefaultCommonDialog;
import com.seltador.bears.dialog.DialogPaySelectStep;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.UserInfoEntity;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.InputMethodUtils;
import com.seltador.bears.util.SoftHideKeyBoardUtil;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as listener for the coin selector, ExampleObserver and the keyboard helper. The EventBus
 * and observer registrations made in onCreate are undone in onDestroy.
 */
public class TransferdActivity extends BaseActivity implements CallViewHelper,
        DialogPaySelectStep.OnSelectListener,
        ExampleObserver.OnMatchStateListener,
        SoftHideKeyBoardUtil.OnSoftKeyBoardChangeListener {
    /**
     * Intent extra keys, together with TO_ACCID, shared between start2RedActivity, which writes
     * them, and onCreate, which reads them.
     */
    private static final String AVATAR = "avatar";
    private static final String NICAKNAME = "nickName";
    private DialogPaySelectStep mDialogPaySelectStep;
    private DialogPayPSWVerify mDialogPayPSWVerify;
    private LinearLayout mDialog;
    private static final String TO_ACCID = "to_accid";
    private EditText mEtNumber;
    private EditText mEtRemark;
    private ImageView mIvBackBtn;
    private TextView mTvSubmitBtn;
    private ImageView mIvHead;
    private TextView mTvNickname;
    /**
     * Recipient id sent as the to_accid parameter; it is null if the activity was started without
     * that extra.
     */
    private String mto_accid;
    private String mavatar;
    private String mnickName;
    private LinearLayout mLayoutBi;
    private TextView mTvBiType;
    /**
     * Set only by keyBoardShow and keyBoardHide; every hideKeyboard call except the one in
     * getPayType is guarded by it.
     */
    private boolean isKeyboardShow = false;
    private View mSoftLayout;
    /**
     * Runs before text is committed to the amount field. It fixes leading dots and caps the
     * fraction at 10 digits, while the watcher below handles the total length and leading zeros.
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A dot typed into an empty field becomes "0.", so the amount never starts with a bare
            // dot.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            // The same applies to a dot inserted at the very front of existing text: typing "."
            // before "5" yields "0.5".
            if (dest.length() > 0 && source.equals(".") && dstart == 0) {
                return "0.";
            }

            String _s = dest.toString();
            String[] strings = _s.split("\\.");

            // Edits before an existing dot touch only the integer part, which this filter does not
            // limit; the 25-character cap in the watcher covers it.
            if (_s.contains(".") && dstart < _s.indexOf(".")) {
                return source;
            }

            // Once the fraction holds 10 digits, further input at or after the dot is dropped;
            // with "1.1234567890", typing "1" at the end returns "" and nothing is added.
            // Returning "" replaces only the incoming text, so deleting digits still works. "12."
            // splits into a single part, so a new fraction is always allowed.
            if (strings.length > 1 && strings[1].length() == 10) {
                return "";
            }

            // Null keeps the typed text unchanged.
            return null;
        }
    };
    /**
     * Coin used for the transfer. It is set from the first asset in getPayType and from the
     * selector, and it is left out of the request while empty.
     */
    private String mcoin_id;
    /**
     * Request code for TransactionPWDActivity, matched in onActivityResult.
     */
    private int REQUEST_CODE_PWD = 0x7532;

    /**
     * Stores recipient id, avatar and nickname under the keys read in onCreate, and starts this
     * screen for result with the caller's request code.
     */
    public static void start2RedActivity(Activity activity,int requestCode, String mto_accid, String avatar, String nickName) {
        Intent intent = new Intent(activity, TransferdActivity.class);
        intent.putExtra(TO_ACCID, mto_accid);
        intent.putExtra(AVATAR, avatar);
        intent.putExtra(NICAKNAME, nickName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        // Registers this activity for keyBoardShow and keyBoardHide, which keep isKeyboardShow
        // current.
        SoftHideKeyBoardUtil.assistActivity(this, this);
        mto_accid = getIntent().getStringExtra(TO_ACCID);
        mavatar = getIntent().getStringExtra(AVATAR);
        mnickName = getIntent().getStringExtra(NICAKNAME);
        mSoftLayout = findViewById(R.id.soft_layout);
        mDialogPaySelectStep = (DialogPaySelectStep) findViewById(R.id.dialog_pay_first_step);
        mEtNumber = (EditText) findViewById(R.id.activity_red_number);
        mIvBackBtn = (ImageView) findViewById(R.id.activity_red_back_btn);
        mTvSubmitBtn = (TextView) findViewById(R.id.activity_red_submit);
        mIvHead = (ImageView) findViewById(R.id.activity_red_head);
        mTvNickname = (TextView) findViewById(R.id.activity_red_nickname);
        mLayoutBi = (LinearLayout) findViewById(R.id.activity_red_select_type);
        mTvBiType = (TextView) findViewById(R.id.activity_red_select_type_text);
        mEtRemark = (EditText) findViewById(R.id.activity_red_remark);
        mDialog = (LinearLayout) findViewById(R.id.activity_red_dialog);
        mEtNumber.setFilters(new InputFilter[]{lengthFilter});
        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp2 = s.toString();
                // Text past 25 characters is cut. The method returns because the delete calls this
                // watcher again, and that pass runs the leading-character checks on the shortened
                // text.
                if (s.length() > 25) {
                    s.delete(25, s.length());
                    return;
                }
                // A leading dot, or a zero followed by a digit, loses its first character. Each
                // delete re-enters the watcher, so "0007" becomes "007", then "07", then "7".
                // "0.5" is kept because "0." matches none of these prefixes.
                if (temp2.startsWith(".")) {
                    s.delete(0, 1);
                } else if (temp2.startsWith("00")) {
                    s.delete(0, 1);
                } else if (temp2.startsWith("01")) {
                    s.delete(0, 1);
                } else if (temp2.startsWith("02")) {
                    s.delete(0, 1);
                } else if (temp2.startsWith("03")) {
                    s.delete(0, 1);
                } else if (temp2.startsWith("04")) {
                    s.delete(0, 1);
                } else if (temp2.startsWith("05")) {
                    s.delete(0, 1);
                } else if (temp2.startsWith("06")) {
                    s.delete(0, 1);
                } else if (temp2.startsWith("07")) {
                    s.delete(0, 1);
                } else if (temp2.startsWith("08")) {
                    s.delete(0, 1);
                } else if (temp2.startsWith("09")) {
                    s.delete(0, 1);
                }
            }
        });
        GlideLoad.loadCircleImage(TransferdActivity.this, mavatar, mIvHead);
        mTvNickname.setText(mnickName);
        // The asset request is asynchronous; until it succeeds, mcoin_id stays null and the
        // selector has no data.
        getPayType();
        mDialogPaySelectStep.setmOnSelectListener(this);

        mIvBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // mDialog is the backdrop behind the selector; a tap on it hides both.
        mDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogPaySelectStep.setVisibility(View.GONE);
                mDialog.setVisibility(View.GONE);
            }
        });
        mTvSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops repeated taps that ClickCheckUtil reports as too fast.
                if (ClickCheckUtil.isFastClick()) {
                    return;
                }
                if (isKeyboardShow) {
                    hideKeyboard(TransferdActivity.this);
                }
                // Only emptiness is checked here; the filter and watcher already shape the number.
                if (TextUtils.isEmpty(mEtNumber.getText().toString())) {
                    ShowToast.showShortToast(getString(R.string.input_amount));
                    return;
                }
                // An Is_trade_passwd of "1" leads to the password dialog, whose entry is passed to
                // send. Any other value shows DialogDirectPay, whose confirm calls send with a
                // fixed string as trade_passwd.
                if ("1".equals(SPUtil.getUser().getIs_trade_passwd())) {
                    showPWDConfirm();
                    InputMethodUtils.showInputMethod(mEtNumber);
                } else {
                    new DialogDirectPay(TransferdActivity.this, new DialogDirectPay.OnPayListener() {
                        @Override
                        public void onPayListener() {
                            send("123123");
                        }
                    }).show();
                }
            }
        });
        mLayoutBi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.setVisibility(View.VISIBLE);
                mDialogPaySelectStep.setVisibility(View.VISIBLE);
            }
        });
        // Needed for onErrorBean to receive ErrorBean events and for the observer callbacks below.
        EventBus.getDefault().register(this);
        ExampleObserver.getInstance().addExampleObserverListener(this);
    }

    /**
     * The dialog is built once and reused, so its listener always sends with the entered password
     * and then dismisses. onActivityResult also reopens it after password setup.
     */
    private void showPWDConfirm() {
        if (mDialogPayPSWVerify == null) {
            mDialogPayPSWVerify = new DialogPayPSWVerify(this, new DialogPayPSWVerify.OnInputPSWFinishListener() {
                @Override
                public void onInputPSWFinishListener(String psw) {
                    send(psw);
                    mDialogPayPSWVerify.dismiss();
                }
            });
        }
        mDialogPayPSWVerify.isCanceledOnTouchOutside();
        mDialogPayPSWVerify.show();
    }

    /**
     * Builds the transfer request from the amount, recipient, coin and optional remark, and posts
     * it.
     */
    private void send(String pwd) {
        if (isKeyboardShow) {
            hideKeyboard(TransferdActivity.this);
        }
        SignInEntity.ResultBean user = SPUtil.getUser();
        String uid = user.getUid();
        // Time is in seconds, and the same l goes into both the signature and t, so they always
        // agree. With uid "7", acctoken "ab" and l 1000, the MD5 input is "7ab1000".
        long l = System.currentTimeMillis() / 1000;
        String acctoken = user.getAcctoken();
        String sign = MD5.getStringMD5(uid + acctoken + l);
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", sign);
        params.put("uid", uid);
        params.put("t", "" + l);
        params.put("to_accid", mto_accid);
        params.put("_api_ver", "2");
        params.put("amount", mEtNumber.getText().toString());
        params.put("trade_passwd", pwd);
        if (!TextUtils.isEmpty(mcoin_id)) {
            params.put("coin_id", mcoin_id);
        }
        // The remark is sent as title only when it is not blank after trimming.
        if (!TextUtils.isEmpty(mEtRemark.getText().toString().trim())) {
            params.put("title", mEtRemark.getText().toString().trim());
        }
        OkGo.<String>post(CommonAPI.URL_Transfer_sendTo)
                .params(params)
                .execute(new StringDataCallBack<TransferSendBean>(TransferdActivity.this, this, TransferSendBean.class) {
                    @Override
                    public void onSuccess(String errcode, String errmsg, TransferSendBean entity) {
                        super.onSuccess(errcode, errmsg, entity);
                        // A non-empty open_url opens in WebActivity. Then a toast is shown and the
                        // screen closes, whether or not a URL came back.
                        if (entity != null) {
                            if (!TextUtils.isEmpty(entity.getResult().getOpen_url())) {
                                WebActivity.start(TransferdActivity.this, new WebAttachment("", null, entity.getResult().getOpen_url()));
                            }
                        }
                        ShowToast.showCenterLongToast(getString(R.string.transfering_be_patient));
                        finish();
                    }


                    @Override
                    public void onRecharge() {
                        super.onRecharge();
                        if (mDialogPayPSWVerify != null && mDialogPayPSWVerify.isShowing()) {
                            mDialogPayPSWVerify.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mEtRemark.requestFocus();
                    }
                });
    }

    /**
     * Loads the user's coins with the same uid, acctoken and seconds signature used by send.
     */
    private void getPayType() {
        hideKeyboard(this);
        SignInEntity.ResultBean user = SPUtil.getUser();
        String uid = user.getUid();
        long l = System.currentTimeMillis() / 1000;
        String acctoken = user.getAcctoken();
        String sign = MD5.getStringMD5(uid + acctoken + l);
        OkGo.<String>post(CommonAPI.URL_AssetsInfo)
                .params("sign", sign)
                .params("uid", uid)
                .params("t", l)
                .execute(new StringDataCallBack<UserInfoEntity>(TransferdActivity.this, this, UserInfoEntity.class) {
                    @Override
                    public void onSuccess(String errcode, String errmsg, UserInfoEntity entity) {
                        super.onSuccess(errcode, errmsg, entity);
                        // Acts only on a non-empty list. The selector gets every entry, while the
                        // first one sets the label, mcoin_id and the static COIN_ID and COIN_NAME
                        // on StringDataCallBack.
                        if (entity != null && entity.getResult().getData().size() > 0) {
                            if (mDialogPaySelectStep == null) {
                                return;
                            }
                            mTvBiType.setText(entity.getResult().getData().get(0).getCoin_name());
                            mDialogPaySelectStep.setData(entity.getResult().getData());
                            mcoin_id = entity.getResult().getData().get(0).getCoin_id();
                            StringDataCallBack.COIN_ID = entity.getResult().getData().get(0).getCoin_id();
                            StringDataCallBack.COIN_NAME = entity.getResult().getData().get(0).getCoin_name();
                            // The remark field becomes focusable only once the coins have loaded.
                            if (mEtRemark != null) {
                                mEtRemark.setFocusable(true);
                                mEtRemark.setFocusableInTouchMode(true);
                            }
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isKeyboardShow) {
            hideKeyboard(this);
        }
        ExampleObserver.getInstance().removeExampleObserverListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressedSupport() {
        if (isKeyboardShow) {
            hideKeyboard(this);
        }
        finish();
    }

    @Override
    public void onMatchStateListener(int count) {

    }

    @Override
    public void onShowPayDialog(String uid, String nickName) {

    }

    @Override
    public void onSelectListener(String selectValue, String coin_image, String coin_id) {
        mDialogPaySelectStep.setVisibility(View.GONE);
        mDialog.setVisibility(View.GONE);
        mTvBiType.setText(selectValue);
        mcoin_id = coin_id;
        StringDataCallBack.COIN_ID = coin_id;
        StringDataCallBack.COIN_NAME = selectValue;
    }

    @Override
    public void onMainLoadedListener() {

    }

    @Override
    public void onStart2Other(int will) {
        // Only a value of 1 closes the screen; other values are ignored.
        if (will == 1) {
            finish();
        }
    }

    /**
     * 错误码处理
     *
     * @param bean
     */
    @Subscribe
    public void onErrorBean(ErrorBean bean) {
        // Codes 46001, 46002 and 46004 show a NotSetDialog with a matching message. 46003 offers a
        // two-button dialog whose confirm opens C2CPayManagerFragment. Any other code is ignored.
        switch (bean.getCode()) {
            case 46001:
                dialog(getString(R.string.no_mobile_auth));
                break;
            case 46002:
                dialog(getString(R.string.no_real_name_auth));
                break;
            case 46003:
                final DefaultCommonDialog.Builder builder = new DefaultCommonDialog.Builder(TransferdActivity.this);
                builder.setMessage(getString(R.string.no_paymethod_add_please));
                builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        start(new C2CPayManagerFragment());
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case 46004:
                dialog(getString(R.string.trade_pwd_not_set));
                break;
            default:
                break;
        }
    }

    /**
     * The message text also selects where the confirm button leads: it is compared against the
     * same string resources that onErrorBean passed in, so those strings must stay identical.
     */
    private void dialog(final String shuag) {
        final NotSetDialog dialog = new NotSetDialog(TransferdActivity.this);
        dialog.setTitleText(getString(R.string.delete_tip));
        dialog.setContent(shuag);
        dialog.show();
        dialog.setOnItemClickListener(new NotSetDialog.DialogEditNameListener() {
            @Override
            public void onSetDialogNumOneListener(View view) {
                dialog.dismiss();
                // The dialog is always dismissed first; only the ensure button goes on to
                // navigate.
                if (view.getId() == R.id.btn_editdialog_ensure) {
                    if (getString(R.string.no_mobile_auth).equals(shuag)) {
                        PhoneValidationActivity.start(TransferdActivity.this);
                    } else if (getString(R.string.no_real_name_auth).equals(shuag)) {
                        start(new RealnameFragment());
                    } else if (getString(R.string.trade_pwd_not_set).equals(shuag)) {
                        // Started for result so that onActivityResult can reopen the password
                        // dialog once a password is set.
                        TransactionPWDActivity.startForResult(TransferdActivity.this, REQUEST_CODE_PWD);
                    }
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }


    @Override
    public void finish() {
        super.finish();
        if (isKeyboardShow) {
            hideKeyboard(this);
        }
    }

    @Override
    public void keyBoardHide(int height) {
        isKeyboardShow = false;
        if (mSoftLayout != null) {
            mSoftLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void keyBoardShow(int height) {
        isKeyboardShow = true;
        if (mSoftLayout != null) {
            mSoftLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFail(String fail) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PWD) {
            showPWDConfirm();
        }
    }

}
