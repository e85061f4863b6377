/*
 * Lets the user add an Alipay payout account or manage an existing one, depending on the arguments
 * passed to newInstance. In create mode the form is validated, the user proves or first sets a
 * trade password through a dialog, and InputPayAccount posts the account with the QR code path
 * returned by an earlier UploadQRcode call. In edit mode the fields are read-only, and the button
 * and switches post status changes through UploadStatus, which also patches the local bean. Every
 * request signs the MD5 of uid, access token and a seconds timestamp, and successes are announced
 * over EventBus so other screens can refresh.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.c2c;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.dialog.DialogPay;
import com.seltador.bear.ec.dialog.DialogPayPSWVerify;
import com.seltador.bear.ec.main.assets.event.SecurityStatus;
import com.seltador.bear.ec.main.assets.setting.fragment.security.PhoneValidationActivity;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.dialog.DeleteDialog;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.PayInfoEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.glide.GlideEngine;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

/**
 * Acts as the password-verify listener, so onInputPSWFinishListener is the single point where a
 * verified trade password leads to the account being submitted.
 */
public class AliPayFragment extends BaseDelegate implements DialogPayPSWVerify.OnInputPSWFinishListener {
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;
    @BindView(R.id.tv_finish)
    AppCompatTextView tv_finish;
    @BindView(R.id.tv_report)
    AppCompatTextView tvReport;
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.mSureBtn)
    Button sureBtn;
    @BindView(R.id.mLayout)
    LinearLayout mLayout;
    @BindView(R.id.tv_qrcode_title)
    AppCompatTextView tvQrTitle;
    @BindView(R.id.addQrCode)
    AppCompatImageView addQrCode;

    @BindView(R.id.et_name)
    AppCompatEditText etRealName;
    @BindView(R.id.et_nick_name)
    AppCompatEditText etNickName;
    @BindView(R.id.et_account)
    AppCompatEditText etAliNum;
    @BindView(R.id.et_remark)
    AppCompatEditText etRemark;
    @BindView(R.id.switch_buy)
    Switch switchBuy;
    @BindView(R.id.switch_sale)
    Switch switchSale;


    /**
     * Account shown in edit mode; it is only read when isCreateMode() is false, and UploadStatus
     * keeps its status fields in step with the server.
     */
    private PayInfoEntity.ResultBean.SubAccountListBean bean;
    /**
     * Selects the mode: only the exact value "delete" turns on edit mode; null, empty or anything
     * else means create.
     */
    private String isDelete;
    /**
     * Entry origin, defaulting to FROM_BUY; together with the "first_buy" preference it decides
     * whether mLayout is hidden.
     */
    private int mType;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Both dialogs are created lazily on first need and then reused across submits.
     */
    private DialogPay dialogPay;
    private DialogPayPSWVerify dialogPayPSWVerify;

    /**
     * Packs the arguments that onCreate reads back; the bean must be non-null when isDelete is
     * "delete", since edit mode dereferences it without checks.
     */
    public static AliPayFragment newInstance(String isDelete, PayInfoEntity.ResultBean.SubAccountListBean bean, int type) {
        AliPayFragment fragment = new AliPayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putString("isDelete", isDelete);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the user once; request signing and the trade-password flag update in postData
        // both use this cached copy.
        userInfo = getUserInfo();
        if (getArguments() != null) {
            isDelete = getArguments().getString("isDelete");
            bean = (PayInfoEntity.ResultBean.SubAccountListBean) getArguments().getSerializable("bean");
            // A missing "type" key falls back to FROM_BUY, which affects the first-buy layout rule
            // in initView.
            int type = getArguments().getInt("type", C2CPayManagerFragment.FROM_BUY);
            mType = type;
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_aipay;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        initView();
    }

    private boolean isCreateMode() {
        // Example: isDelete "delete" gives false (edit mode); null, "" or "edit" all give true
        // (create mode).
        return TextUtils.isEmpty(isDelete) || !isDelete.equals("delete");
    }

    @OnClick(R.id.iv_ll_back)
    void ll_back() {
        hideSoftInput();
        pop();
    }

    @OnClick(R.id.tv_finish)
    void tv_finish() {
        // Confirms before deleting; only the ensure button calls DeletePayAccount, while cancel,
        // back or an outside touch just close the dialog.
        DeleteDialog dialog = new DeleteDialog(getContext());
        dialog.setTitleText(getString(R.string.delete_tip));
        dialog.setContent(getString(R.string.confirm_deletion));
        dialog.setStatus(getString(R.string.del));
        dialog.show();
        dialog.setOnItemClickListener(new DeleteDialog.DialogEditNameListener() {
            @Override
            public void onSetDialogNumOneListener(View view) {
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
        tv_title.setText(R.string.alipay_manage);
        iv_help.setVisibility(View.GONE);
        // The preference defaults to true, so until an account has been saved once
        // (InputPayAccount sets it false), the buy path hides mLayout.
        if ((Boolean) SPUtil.get("first_buy", true) && mType == C2CPayManagerFragment.FROM_BUY) {
            mLayout.setVisibility(View.GONE);
        }
        if (userInfo != null) {
            // Edit mode fills the form from the bean and then locks every input, so only the
            // status button and the buy/sale switches can change anything.
            if (!isCreateMode()) {
                tv_finish.setText(R.string.delete_tip);
                tv_finish.setVisibility(View.VISIBLE);
                tvReport.setVisibility(View.VISIBLE);
                etAliNum.setText(bean.getAccount_no());
                etRemark.setText(bean.getRemark());
                Glide.with(this).load(bean.getAccount_qrcode()).into(addQrCode);

                // "0" means disabled: the button offers to enable and the switches are locked; "1"
                // offers to deactivate. Any other value leaves the layout defaults untouched.
                switch (bean.getStatus()) {
                    case "0":
                        sureBtn.setBackgroundColor(getResources().getColor(R.color.color_grey_666666));
                        sureBtn.setText(R.string.enable_this_account);
                        switchBuy.setEnabled(false);
                        switchSale.setEnabled(false);
                        break;
                    case "1":
                        sureBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        sureBtn.setText(R.string.deactivate_this_account);
                        break;
                }
                // 不能修改
                realName = bean.getAccount_name();
                etRealName.setText(realName);
                etNickName.setText(bean.getAccount_nick());

                etRealName.setEnabled(false);
                etNickName.setEnabled(false);
                etAliNum.setEnabled(false);
                etRemark.setEnabled(false);

                addQrCode.setEnabled(false);
                tvQrTitle.setEnabled(false);

                // An empty status_buy or status_sale counts as on, so only an explicit value other
                // than "1" shows the switch off. This setChecked does not send a request, because
                // changeBuySaleStatus ignores changes that are not pressed.
                boolean isBuyOn = TextUtils.isEmpty(bean.getStatus_buy()) || bean.getStatus_buy().equals("1");
                switchBuy.setChecked(isBuyOn);
                boolean isSaleOn = TextUtils.isEmpty(bean.getStatus_sale()) || bean.getStatus_sale().equals("1");
                switchSale.setChecked(isSaleOn);
            }
        }
        // Enter moves focus from name to account to remark; each handler acts on ACTION_DOWN only,
        // so the matching key-up does not move focus a second time.
        etRealName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // 如果用户按下的是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 将底下的EditView设为可以获得焦点。
                    etAliNum.setFocusable(true);
                    etAliNum.setFocusableInTouchMode(true);
                    // 然后获得焦点
                    etAliNum.requestFocus();
                    return true;
                }
                return false;
            }
        });
        etAliNum.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etRemark.setFocusable(true);
                    etRemark.setFocusableInTouchMode(true);
                    etRemark.requestFocus();
                    return true;
                }
                return false;
            }
        });
        etRemark.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Consuming Enter on the last field keeps it from inserting a line break or
                    // moving focus elsewhere.
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Values captured by validInput and UploadQRcode, then read by InputPayAccount when the
     * verified password arrives.
     */
    private String aliNum;
    private String realName;
    private String remark;
    private String account_qrcode_path;
    private String account_qrcode_url;

    /**
     * Sends the account collected by validInput plus the current switch states as "1"/"0". The QR
     * path is whatever the last successful UploadQRcode stored. The sign is MD5 of uid + acctoken
     * + t, with t in seconds, e.g. uid 12, token "ab", t 1700000000 hashes "12ab1700000000".
     */
    private void InputPayAccount(String trade_passwd) {
        long t = System.currentTimeMillis() / 1000;
        HttpParams params = new HttpParams();
        String isBuy = switchBuy.isChecked() ? "1" : "0";
        params.put("status_buy", isBuy);
        String isSale = switchSale.isChecked() ? "1" : "0";
        params.put("status_sale", isSale);
        OkGo.<String>post(CommonAPI.URL_SetPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("account_name", realName)
                .params("pay_account_type", "alipay")
                .params("account_no", aliNum)
                .params("account_qrcode_path", account_qrcode_path)
                .params("remark", remark)
                .params("trade_passwd", trade_passwd)
                .params("account_nick", etNickName.getText().toString())
                .params(params)
                .execute(new StringDataCallBack<PayInfoEntity>(getActivity(), this, PayInfoEntity.class) {
                    @Override
                    public void onSuccess(String msg, String data, PayInfoEntity bean) {
                        super.onSuccess(msg, data, bean);
                        // Clearing first_buy means later FROM_BUY visits show mLayout, and posting
                        // the returned entity lets listeners reload the account list before this
                        // page closes.
                        SPUtil.put("first_buy", false);
                        hideSoftInput();
                        ShowToast.showShortToast(getString(R.string.account_add_success));
                        EventBus.getDefault().post(bean);
                        pop();
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Deletes the account behind bean, so it is only meaningful in edit mode where bean is set; on
     * success it toasts and closes the page.
     */
    private void DeletePayAccount() {
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_DelPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("pay_account_id", bean.getPay_account_id())
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String msg, String data, String bean) {
                        ShowToast.showShortToast(getString(R.string.account_del_success));
                        pop();
                    }
                });
    }

    /**
     * Uploads the cropped image and keeps two results: the URL, which is displayed, and the path,
     * which InputPayAccount sends as account_qrcode_path.
     */
    private void UploadQRcode(String filePath) {
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        // Percent format with two decimals, so a progress fraction of 0.5 toasts as about "50.00%"
        // (exact symbols depend on locale).
        numberFormat.setMinimumFractionDigits(2);
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_UploadQRcode)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("file", new File(filePath))
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String msg, String data, String bean) {
                        // An empty data payload leaves both stored values and the preview
                        // unchanged.
                        if (TextUtils.isEmpty(data)) return;
                        account_qrcode_url = DataHandler.getData2Obj(data).getString("account_qrcode_url");
                        account_qrcode_path = DataHandler.getData2Obj(data).getString("account_qrcode_path");
                        GlideLoad.loadImage(getContext(), account_qrcode_url, addQrCode);
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        ShowToast.showShortToast(numberFormat.format(progress.fraction));
                    }
                });
    }

    /**
     * Status is always sent, while buy and sale flags are added only when non-empty, so callers
     * can pass empty strings to leave them as they are on the server.
     */
    private void UploadStatus(final String status, final String statusBuy, final String statusSale) {
        long t = System.currentTimeMillis() / 1000;
        HttpParams params = new HttpParams();
        params.put("status", status);
        if (!TextUtils.isEmpty(statusBuy)) {
            params.put("status_buy", statusBuy);
        }
        if (!TextUtils.isEmpty(statusSale)) {
            params.put("status_sale", statusSale);
        }
        OkGo.<String>post(CommonAPI.URL_SetPayAccountStatus)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("pay_account_id", bean.getPay_account_id())
                .params(params)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String msg, String data, String bean) {
                        // The refresh event is posted before the view check, so listeners update
                        // even when this page's views are already gone.
                        EventBus.getDefault().post(new PayInfoEntity());
                        // A null button means the views are unbound; the remaining steps touch
                        // views and are skipped.
                        if (sureBtn == null) return;
                        // Updating the local bean makes the next button press or switch toggle
                        // start from the new state instead of the value the page opened with.
                        AliPayFragment.this.bean.setStatus(status);
                        AliPayFragment.this.bean.setStatus_buy(statusBuy);
                        AliPayFragment.this.bean.setStatus_sale(statusSale);
                        // Matches initView: the switches are usable only while the account is
                        // enabled ("1").
                        switchBuy.setEnabled(status.equals("1"));
                        switchSale.setEnabled(status.equals("1"));
                        switch (status) {
                            case "0":
                                sureBtn.setBackgroundColor(getResources().getColor(R.color.color_grey_666666));
                                sureBtn.setText(R.string.enable_this_account);
                                break;
                            case "1":
                                sureBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                sureBtn.setText(R.string.deactivate_this_account);
                                break;
                        }
                        ShowToast.showShortToast(getString(R.string.user_info_update_success));
                    }
                });
    }

    /**
     * Sends a status change as soon as a switch is toggled in edit mode; in create mode the
     * switches are only read at submit time.
     */
    @OnCheckedChanged({R.id.switch_buy, R.id.switch_sale})
    void changeBuySaleStatus(Switch sw, boolean isChecked) {
        // isPressed filters out programmatic changes such as initView's setChecked, so only a user
        // tap sends a request.
        if (!sw.isPressed()) return;
        if (isCreateMode()) return;
        String statusBuy = switchBuy.isChecked() ? "1" : "0";
        String statusSale = switchSale.isChecked() ? "1" : "0";
        // Keeps the current account status and sends the latest values of both switches, not just
        // the one that changed.
        UploadStatus(bean.getStatus(), statusBuy, statusSale);
    }

    @OnClick(R.id.mSureBtn)
    void submit() {
        // Captured before the dialog opens, so the status request carries the switch states at the
        // moment of the press.
        final String statusBuy = switchBuy.isChecked() ? "1" : "0";
        final String statusSale = switchSale.isChecked() ? "1" : "0";
        if (!isCreateMode()) {
            final DeleteDialog dialog = new DeleteDialog(getContext());
            // The confirm dialog requests the opposite state: "0" sends "1", "1" sends "0". Any
            // other status shows no dialog.
            switch (bean.getStatus()) {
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
                                UploadStatus("1", statusBuy, statusSale);
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    break;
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
                                UploadStatus("0", statusBuy, statusSale);
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    break;
            }
        } else {
            if (validInput()) {

                // 如果用户已经存在有效的交易密码：
                if (getUserInfo().getIs_trade_passwd().equals("1")) {

                    if (dialogPayPSWVerify == null) {
                        dialogPayPSWVerify = new DialogPayPSWVerify(getContext(), this);
                    }
                    dialogPayPSWVerify.show();
                } else {

                    if (dialogPay == null) {
                        // After the new password is saved, postData opens the verify dialog, so
                        // the user still confirms it before the account is posted.
                        dialogPay = new DialogPay(getContext(), null, new DialogPay.OnPayDialogListener() {
                            @Override
                            public void onSetPayPSWListener(String psw) {
                                postData(psw);
                            }
                        });
                    }

                    // 判断当前用户有没有绑定手机，没有就不让设置交易密码。
                    if ("0".equals(getUserInfo().getIs_mobile_verify())) {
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
    }


    /**
     * Saves a first trade password, then chains into the verify dialog, whose callback leads to
     * InputPayAccount; the password is never used directly to save the account.
     */
    private void postData(String tradePasswd) {
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_SetTradePasswd)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("trade_passwd", tradePasswd)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String msg, String data, String bean) {
                        ShowToast.showShortToast(msg);
                        // Marks the cached and stored user as having a password and posts
                        // SecurityStatus so other screens can reflect it.
                        userInfo.setIs_trade_passwd("1");
                        SPUtil.putUser(getContext(), userInfo);
                        EventBus.getDefault().post(new SecurityStatus(1, getString(R.string.tsetup)));

                        dialogPay.dismiss();
                        if (dialogPayPSWVerify == null) {
                            dialogPayPSWVerify = new DialogPayPSWVerify(getContext(), AliPayFragment.this);
                        }
                        dialogPayPSWVerify.show();
                        hideSoftInput();
                    }
                });
    }

    /**
     * Trims and stores name, account and remark as a side effect, then stops at the first failed
     * check with a toast. The nickname is checked untrimmed, so a value of only spaces passes. The
     * name must also pass CommonUtils.isChinese.
     */
    private boolean validInput() {
        realName = etRealName.getText().toString().trim();
        aliNum = etAliNum.getText().toString().trim();
        remark = etRemark.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ShowToast.showShortToast(getString(R.string.input_real_name));
            return false;
        } else if (TextUtils.isEmpty(aliNum)) {
            ShowToast.showShortToast(getString(R.string.input_account2));
            return false;
        } else if (TextUtils.isEmpty(etNickName.getText().toString())) {
            ShowToast.showShortToast(getString(R.string.input_receiving_nick));
            return false;
        } else if (!CommonUtils.isChinese(realName)) {
            ShowToast.showShortToast(getString(R.string.input_chinese_name));
            return false;
        }
        return true;
    }

    /**
     * Opens the picker directly when getCameraPermission returns true, or on devices where
     * isMoreThanM() is false. Otherwise this method opens nothing, and extentsCameraPermission
     * opens the picker once checkPermissions reports the camera permission.
     */
    @OnClick({R.id.tv_qrcode_title, R.id.addQrCode})
    void setHead() {
        if (getCameraPermission()) {
            camera();
        } else {
            if (!isMoreThanM()) {
                camera();
            }
        }
    }

    @Override
    public void extentsCameraPermission() {
        super.extentsCameraPermission();
        if (checkPermissions(mCamearPermission)) {
            camera();
        }

    }

    /**
     * Single image from gallery or camera, cropped to a square and compressed, with the result
     * delivered to onActivityResult under CHOOSE_REQUEST.
     */
    private void camera() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(0)
                .enableCrop(true)
                .imageSpanCount(4)
                .withAspectRatio(1, 1)
                .isCamera(true)
                .imageFormat(".PNG")
                .sizeMultiplier(0.5f)
                .compress(true)
                .compressQuality(80)
                .synOrAsy(true)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .cutOutQuality(80)
                .minimumCompressSize(100)
                .minimumCompressSize(10)// 小于10kb的图片不压缩
                .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so earlier QR values stay.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // With single selection and direct return only the first entry matters; the
                    // compressed path is used because compression is on, and an empty path skips
                    // the upload.
                    String path = selectList.get(0).getCompressPath();
                    if (!TextUtils.isEmpty(path)) {
                        UploadQRcode(path);
                    }
                    break;
            }
        }
    }

    @Override
    public void onInputPSWFinishListener(String tradePasswd) {
        // The dialog is closed first; the etNickName check skips the request once the views have
        // been unbound, since InputPayAccount reads the views.
        dialogPayPSWVerify.dismiss();
        if (etNickName != null) {
            InputPayAccount(tradePasswd);
        }
    }

    @Override
    public int getMainView() {
        // Returns 0; the layout for this page comes from setLayout.
        return 0;
    }
}
