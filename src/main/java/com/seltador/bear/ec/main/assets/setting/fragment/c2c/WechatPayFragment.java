/*
 * Manages a single WeChat payment receiving account in one of two modes, chosen by isCreateMode()
 * from the "isDelete" argument. In create mode the user fills in the name, account number,
 * nickname and remark, and picks and uploads a QR code image. submit() then checks the input and
 * requires a trade password, first setting one through DialogPay and postData if needed, before
 * InputPayAccount posts the account. In edit mode initView fills read-only fields from bean, and
 * the fragment offers enable/disable, buy/sell toggles and deletion. validInput must run before
 * InputPayAccount, and the QR upload must finish first, because both store the values
 * InputPayAccount sends in fields.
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
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

/**
 * Registered as the listener of DialogPayPSWVerify, so the trade password typed there comes back
 * through onInputPSWFinishListener and drives account creation.
 */
public class WechatPayFragment extends BaseDelegate implements DialogPayPSWVerify.OnInputPSWFinishListener {


    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;

    /**
     * Made visible only in edit mode by initView.
     */
    @BindView(R.id.tv_report)
    AppCompatTextView tvReport;

    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;

    @BindView(R.id.tv_finish)
    AppCompatTextView tv_finish;

    /**
     * Read and trimmed by validInput, and disabled in edit mode so the stored account name cannot
     * be changed.
     */
    @BindView(R.id.et_account_name)
    AppCompatEditText etRealName;

    @OnClick(R.id.ll_back)
    void ll_back() {
        // The keyboard is hidden before popping so it does not stay open over the previous screen.
        hideSoftInput();
        pop();
    }

    /**
     * Asks for confirmation before deleting; initView makes this view visible only in edit mode,
     * where bean supplies the account id.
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
            public void onSetDialogNumOneListener(View btn) {
                // Cancel only closes the dialog; only the ensure button triggers DeletePayAccount.
                if (btn.getId() == R.id.btn_cancel) {
                    dialog.dismiss();
                } else if (btn.getId() == R.id.btn_editdialog_ensure) {
                    DeletePayAccount();
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Called from onBindView, so every bound view is ready here.
     */
    private void initView() {
        tv_title.setText(R.string.wx_manage);
        iv_help.setVisibility(View.GONE);
        // "first_buy" defaults to true and is set to false only after an account is added in
        // InputPayAccount, so the help panel is hidden only on the first visit from the buy flow.
        boolean isFirstBuy = (boolean) SPUtil.get("first_buy", true);
        if (isFirstBuy && mType == C2CPayManagerFragment.FROM_BUY) {
            mLayout.setVisibility(View.GONE);
        }
        // Edit mode: fills every field from bean and locks the inputs, so only the status, the
        // switches and deletion can change the account.
        if (userInfo != null && !isCreateMode()) {
            tv_finish.setText(R.string.del);
            tv_finish.setVisibility(View.VISIBLE);
            tvReport.setVisibility(View.VISIBLE);
            etAliNum.setText(bean.getAccount_no());
            etRemark.setText(bean.getRemark());
            Glide.with(this).load(bean.getAccount_qrcode()).into(addQrCode);

            // "0" means disabled: grey button offering to enable, and the buy/sell switches
            // locked; "1" offers to deactivate; any other value keeps the layout defaults.
            String status = bean.getStatus();
            switch (status) {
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
                default:
                    break;
            }
            realName = bean.getAccount_name();
            etRealName.setText(realName);
            etNickName.setText(bean.getAccount_nick());
            etRealName.setEnabled(false);
            etNickName.setEnabled(false);
            etAliNum.setEnabled(false);
            etRemark.setEnabled(false);
            addQrCode.setEnabled(false);
            tvQrTitle.setEnabled(false);
            // An empty status counts as on, so "" or "1" checks the switch and "0" leaves it off;
            // isPressed() in changeBuySaleStatus keeps these calls from sending a request.
            switchBuy.setChecked(TextUtils.isEmpty(bean.getStatus_buy()) || bean.getStatus_buy().equals("1"));
            switchSale.setChecked(TextUtils.isEmpty(bean.getStatus_sale()) || bean.getStatus_sale().equals("1"));
        }

        // Enter on key-down moves focus to the account number field, and returning true consumes
        // the key so the field does not get a line break.
        etRealName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    etAliNum.setFocusable(true);
                    etAliNum.setFocusableInTouchMode(true);
                    etAliNum.requestFocus();
                    return true;
                }
                return false;
            }
        });
        etAliNum.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    etRemark.setFocusable(true);
                    etRemark.setFocusableInTouchMode(true);
                    etRemark.requestFocus();
                    return true;
                }
                return false;
            }
        });
        // The remark is the last field, so Enter is consumed there without moving focus.
        etRemark.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Reached only from onInputPSWFinishListener; it relies on realName, aliNum, remark and
     * mNickName set by validInput and on account_qrcode_path set by a finished QR upload.
     */
    private void InputPayAccount(String payPsw) {
        // The timestamp is in whole seconds, for example 12345678 ms gives t = 12345; it is sent
        // as "t" and also hashed into the sign.
        long timestamp = System.currentTimeMillis() / 1000;
        HttpParams params = new HttpParams();
        // The switch states are converted to "1"/"0" and merged through params(params) alongside
        // the fixed fields.
        params.put("status_buy", switchBuy.isChecked() ? "1" : "0");
        params.put("status_sale", switchSale.isChecked() ? "1" : "0");
        OkGo.<PayInfoEntity>post(CommonAPI.URL_SetPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                .params("uid", userInfo.getUid())
                .params("t", timestamp)
                .params("account_name", realName)
                .params("pay_account_type", "wechat")
                .params("account_no", aliNum)
                .params("account_qrcode_path", account_qrcode_path)
                .params("remark", remark)
                .params("trade_passwd", payPsw)
                .params("account_nick", mNickName)
                .params(params)
                .execute(new StringDataCallBack<PayInfoEntity>(getActivity(), this, PayInfoEntity.class) {
                    @Override
                    public void onSuccess(String message, String body, PayInfoEntity model) {
                        // On success the first-buy flag is cleared, the returned entity is posted
                        // on EventBus so subscribers can refresh, and the screen closes.
                        super.onSuccess(message, body, model);
                        hideSoftInput();
                        SPUtil.put("first_buy", false);
                        ShowToast.showShortToast(getString(R.string.account_add_success));
                        EventBus.getDefault().post(model);
                        pop();
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Uses the pay_account_id of the bean passed to newInstance, so it can only work in edit mode,
     * where bean is set.
     */
    private void DeletePayAccount() {
        long timestamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_DelPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                .params("uid", userInfo.getUid())
                .params("t", timestamp)
                .params("pay_account_id", bean.getPay_account_id())
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String message, String from, String body) {
                        ShowToast.showShortToast(getString(R.string.account_del_success));
                        pop();
                    }
                });
    }

    /**
     * 上传二维码
     */
    private void UploadQRcode(String file) {

        // Progress is shown as a percentage with at least two decimals, so a fraction of 0.5 is
        // shown as 50.00% (exact form depends on locale), one toast per progress callback.
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        long timestamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_UploadQRcode)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                .params("uid", userInfo.getUid())
                .params("t", timestamp)
                .params("file", new File(file))
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String message, String body, String data) {
                        // The response data holds two values: the URL, used only to show the
                        // image, and the path, kept for InputPayAccount to send as
                        // account_qrcode_path.
                        account_qrcode_url = DataHandler.getData2Obj(body).getString("account_qrcode_url");
                        account_qrcode_path = DataHandler.getData2Obj(body).getString("account_qrcode_path");

                        // The response can arrive after the fragment is detached, when
                        // getContext() returns null, so the image is loaded only while attached.
                        if (getContext() != null)
                            Glide.with(getContext()).load(account_qrcode_url).into(addQrCode);
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        ShowToast.showShortToast(numberFormat.format(progress.fraction));
                    }
                });
    }

    /**
     * Always sends status; buy and sell flags are sent only when non-empty, so a missing value is
     * left off rather than sent as "".
     */
    private void UploadStatus(String status, String statusBuy, String statusSale) {
        long timestamp = System.currentTimeMillis() / 1000;
        HttpParams params = new HttpParams();
        params.put("status", status);
        if (!TextUtils.isEmpty(statusBuy))
            params.put("status_buy", statusBuy);
        if (!TextUtils.isEmpty(statusSale))
            params.put("status_sale", statusSale);

        OkGo.<String>post(CommonAPI.URL_SetPayAccountStatus)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                .params("uid", userInfo.getUid())
                .params("t", timestamp)
                .params("pay_account_id", bean.getPay_account_id())
                .params(params)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String message, String from, String body) {
                        // An empty PayInfoEntity is posted so EventBus subscribers know the
                        // account list changed.
                        EventBus.getDefault().post(new PayInfoEntity());
                        hideSoftInput();
                        // If the views are no longer bound, the method stops before touching bean
                        // or the UI.
                        if (sureBtn == null) return;
                        // Updating bean keeps later submit() and switch calls working on the new
                        // status without reloading.
                        bean.setStatus(status);
                        bean.setStatus_buy(statusBuy);
                        bean.setStatus_sale(statusSale);
                        // The switches can be used only while the account is enabled, matching the
                        // lock applied in initView for status "0".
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
                            default:
                                break;
                        }
                        ShowToast.showShortToast(getString(R.string.user_info_update_success));

                    }
                });
    }

    /**
     * isPressed() ignores programmatic changes such as setChecked in initView, and create mode has
     * no account to update, so only a user tap in edit mode sends a request. The current status is
     * resent unchanged with both switch values.
     */
    @OnCheckedChanged({R.id.switch_buy, R.id.switch_sale})
    void changeBuySaleStatus(Switch switchBtn, boolean isOpen) {
        if (!switchBtn.isPressed()) return;
        if (isCreateMode()) return;
        String statusBuy = switchBuy.isChecked() ? "1" : "0";
        String statusSale = switchSale.isChecked() ? "1" : "0";
        UploadStatus(bean.getStatus(), statusBuy, statusSale);
    }

    @OnClick(R.id.sureBtn2)
    void submit() {

        // The switch values are captured when the button is tapped, and the dialog callbacks below
        // send these, not the values at confirmation time.
        String statusBuy = switchBuy.isChecked() ? "1" : "0";
        String statusSale = switchSale.isChecked() ? "1" : "0";


        // Edit mode flips the status after confirmation: an account at "0" is sent "1", one at "1"
        // is sent "0"; any other status shows no dialog.
        if (!isCreateMode()) {
            DeleteDialog dialog = new DeleteDialog(getContext());
            switch (bean.getStatus()) {
                case "0":
                    dialog.setTitleText(getString(R.string.delete_tip));
                    dialog.setContent(getString(R.string.enable_account_confirm));
                    dialog.setStatus(getString(R.string.enable));
                    dialog.show();
                    dialog.setOnItemClickListener(new DeleteDialog.DialogEditNameListener() {
                        @Override
                        public void onSetDialogNumOneListener(View btn) {
                            if (btn.getId() == R.id.btn_cancel) {
                                dialog.dismiss();
                            } else if (btn.getId() == R.id.btn_editdialog_ensure) {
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
                        public void onSetDialogNumOneListener(View btn) {
                            if (btn.getId() == R.id.btn_cancel) {
                                dialog.dismiss();
                            } else if (btn.getId() == R.id.btn_editdialog_ensure) {
                                UploadStatus("0", statusBuy, statusSale);
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    break;
                default:
                    break;
            }
        } else if (validInput()) {

            // A value of "1" means a trade password already exists, so the user only enters it;
            // the verify dialog is created once and reused.
            if (getUserInfo().getIs_trade_passwd().equals("1")) {
                if (dialogPayPSWVerify == null)
                    dialogPayPSWVerify = new DialogPayPSWVerify(getContext(), this);
                dialogPayPSWVerify.show();
            } else {
                // Without a trade password one must be set first; DialogPay returns it to
                // postData, which then opens the verify dialog to continue.
                if (dialogPay == null) {
                    dialogPay = new DialogPay(getContext(), null, new DialogPay.OnPayDialogListener() {
                        @Override
                        public void onSetPayPSWListener(String tPSW) {
                            postData(tPSW);
                        }
                    });
                }

                // Setting a trade password needs a verified phone; "0" sends the user to phone
                // validation instead of showing the dialog.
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

    /**
     * Only the exact action "delete" selects edit mode; null, "" or any other action, such as
     * "add", means create mode.
     */
    private boolean isCreateMode() {
        return TextUtils.isEmpty(isDelete) || !isDelete.equals("delete");
    }


    /**
     * Sets the trade password. On success it marks the user as having one, saves the user and
     * posts SecurityStatus, then opens the verify dialog so the same flow goes on to
     * InputPayAccount.
     */
    private void postData(final String psw) {
        long timestamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_SetTradePasswd)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                .params("uid", userInfo.getUid())
                .params("t", timestamp)
                .params("trade_passwd", psw)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String message, String from, String body) {
                        ShowToast.showShortToast(message);
                        userInfo.setIs_trade_passwd("1");
                        SPUtil.putUser(getContext(), userInfo);
                        EventBus.getDefault().post(new SecurityStatus(1, getString(R.string.tsetup)));
                        dialogPay.dismiss();
                        if (dialogPayPSWVerify == null)
                            dialogPayPSWVerify = new DialogPayPSWVerify(getContext(), WechatPayFragment.this);
                        dialogPayPSWVerify.show();
                        hideSoftInput();
                    }
                });
    }

    /**
     * As a side effect, stores the trimmed field values for InputPayAccount. Checks run in order,
     * and the first failure shows its toast and returns false. The remark may be empty, and the
     * name must also pass CommonUtils.isChinese.
     */
    private boolean validInput() {
        realName = etRealName.getText().toString().trim();
        aliNum = etAliNum.getText().toString().trim();
        remark = etRemark.getText().toString().trim();
        mNickName = etNickName.getText().toString().trim();


        if (TextUtils.isEmpty(realName)) {
            ShowToast.showShortToast(getString(R.string.input_real_name));
            return false;
        }

        if (TextUtils.isEmpty(aliNum)) {
            ShowToast.showShortToast(getString(R.string.input_account2));
            return false;
        }
        if (TextUtils.isEmpty(mNickName)) {
            ShowToast.showShortToast(getString(R.string.input_receiving_nick));
            return false;
        }


        if (!CommonUtils.isChinese(realName)) {
            ShowToast.showShortToast(getString(R.string.input_chinese_name));
            return false;
        }

        return true;
    }

    /**
     * Holds the last picker result, which is replaced in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Opens the picker when getCameraPermission() succeeds. If it fails, the picker still opens
     * when isMoreThanM() returns false; otherwise opening waits for extentsCameraPermission.
     */
    @OnClick(R.id.add_qr_code)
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
        // Runs after the permission flow, and opens the picker only if mCamearPermission is now
        // granted.
        if (checkPermissions(mCamearPermission)) {
            camera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST result is handled; cancelled or other requests do
        // nothing.
        switch (resultCode) {
            // 结果回调
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择，取压缩后的路径上传
                        selectList = PictureSelector.obtainMultipleResult(data);
                        // The picker is in single-selection mode, so the first item is the chosen
                        // image; an empty compressed path skips the upload.
                        String path = selectList.get(0).getCompressPath();
                        if (!TextUtils.isEmpty(path)) {
                            UploadQRcode(path);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    /**
     * Opens a single-image picker with camera access, a 1:1 crop, and compression of images of 200
     * KB or more. The result comes back through CHOOSE_REQUEST in onActivityResult.
     */
    private void camera() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .enableCrop(true)// 图片裁切
                .imageSpanCount(4)// 每行显示个数 int
                .withAspectRatio(1, 1)// 裁剪比例 1:1
                .isCamera(true)
                .imageFormat(".PNG")// 压缩后的图片格式
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .compress(true)//是否压缩
                .compressQuality(80)// 生成图片质量 0~100
                .synOrAsy(true)//同步true或异步false 压缩
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isSingleDirectReturn(true)//单选模式下是否直接返回
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .cutOutQuality(80)// 裁剪输出质量
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)//压缩图片保存地址
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @BindView(R.id.add_qr_code)
    AppCompatImageView addQrCode;
    @BindView(R.id.tv_qr_title)
    AppCompatTextView tvQrTitle;
    @BindView(R.id.ll_help_mes)
    LinearLayout mLayout;

    @BindView(R.id.et_nick_name)
    AppCompatEditText etNickName;
    @BindView(R.id.et_account_no)
    AppCompatEditText etAliNum;
    @BindView(R.id.et_contact)
    AppCompatEditText etRemark;

    /**
     * action "delete" opens edit mode for bean; mType is compared with
     * C2CPayManagerFragment.FROM_BUY in initView.
     */
    public static WechatPayFragment newInstance(String action, PayInfoEntity.ResultBean.SubAccountListBean bean, int mType) {
        WechatPayFragment fragment = new WechatPayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putString("isDelete", action);
        bundle.putInt("type", mType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int mType;
    private PayInfoEntity.ResultBean.SubAccountListBean bean;
    private DialogPayPSWVerify dialogPayPSWVerify;
    private DialogPay dialogPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userInfo is taken once here and supplies uid and acctoken for every signed request.
        userInfo = getUserInfo();
        if (getArguments() != null) {
            isDelete = getArguments().getString("isDelete");
            bean = (PayInfoEntity.ResultBean.SubAccountListBean) getArguments().getSerializable("bean");
            // When "type" is absent, mType falls back to FROM_BUY.
            mType = getArguments().getInt("type", C2CPayManagerFragment.FROM_BUY);
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_wechat;
    }

    @Override
    public int getMainView() {
        return 0;
    }


    @BindView(R.id.sureBtn2)
    Button sureBtn;
    @BindView(R.id.switch_buy)
    Switch switchBuy;
    @BindView(R.id.switch_sale)
    Switch switchSale;
    private String account_qrcode_url;
    /**
     * Set only by a finished QR upload and sent by InputPayAccount.
     */
    private String account_qrcode_path;
    private String aliNum;
    private String mNickName;
    private String realName;
    private String remark;
    /**
     * Holds the action from newInstance, which isCreateMode() reads.
     */
    private String isDelete;


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

        // Views are bound by this point, so initView can fill and lock them.
        initView();
    }

    @Override
    public void onInputPSWFinishListener(String psw) {
        // The verify dialog is closed before the account request is sent with the entered
        // password.
        dialogPayPSWVerify.dismiss();
        InputPayAccount(psw);
    }
}
