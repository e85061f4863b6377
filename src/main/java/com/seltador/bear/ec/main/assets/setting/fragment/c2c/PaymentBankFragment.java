/*
 * Lets the user add a bank-card payment account, or view an existing one to enable or deactivate
 * it, switch its buy and sell flags, or delete it. The two factories fill the fragment arguments,
 * and onCreate turns them into payStatus, where 0 selects create mode and drives the branches in
 * initView, changeBuySaleStatus, submit and InputPayAccount. Creating goes submit, then
 * validInput, then the trade-password verify dialog (or first setting a password through DialogPay
 * and postData), then onInputPSWFinishListener, then InputPayAccount, which posts the form,
 * broadcasts the reply on EventBus and pops the fragment. Bank names come from a bundled bank.json
 * matched against six-digit card prefixes and from a server list shown in a popup. The
 * payment-type list for the switcher menu is shared through AccountTypeManager's map under the key
 * "set".
 */
package com.seltador.bear.ec.main.assets.setting.fragment.c2c;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.database.BankNameBean;
import com.seltador.bear.ec.dialog.DialogPay;
import com.seltador.bear.ec.dialog.DialogPayPSWVerify;
import com.seltador.bear.ec.main.assets.event.SecurityStatus;
import com.seltador.bear.ec.main.assets.setting.adapter.PayTypeAdapter;
import com.seltador.bear.ec.main.assets.setting.fragment.security.PhoneValidationActivity;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.dialog.DeleteDialog;
import com.seltador.bears.app.AccountTypeManager;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.BankBean;
import com.seltador.bears.entity.PayInfoEntity;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.InputMethodUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentBankFragment extends BaseDelegate implements DialogPayPSWVerify.OnInputPSWFinishListener {

    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.tv_add)
    AppCompatTextView tv_add;
    @BindView(R.id.et_pay_type_name)
    EditText payTypeNameEt;
    @BindView(R.id.tv_pay_type_name)
    TextView payTypeName;
    @BindView(R.id.et_pay_type_count)
    EditText payTypeCountEt;
    @BindView(R.id.tv_pay_type_count)
    TextView payTypeCount;
    @BindView(R.id.et_pay_type_nick)
    EditText payTypeNickEt;
    @BindView(R.id.tv_pay_type_nick)
    TextView payTypeNick;
    @BindView(R.id.et_pay_type_bank_child)
    EditText payTypeBankChildEt;
    @BindView(R.id.tv_pay_type_bank_child)
    TextView payTypeBankChild;
    @BindView(R.id.et_pay_type_bank_code)
    EditText payTypeBankSwiftCodeEt;
    @BindView(R.id.et_pay_type_bank_codeifsc)
    EditText payTypeBankIfscCodeEt;
    @BindView(R.id.et_pay_type_bank)
    EditText payTypeBankEt;
    @BindView(R.id.pay_type_bank)
    TextView payTypeBank;
    @BindView(R.id.tv_pay_type_bank)
    TextView payTypeBankInfo;
    @BindView(R.id.ll_pay_bank)
    LinearLayout payLlBank;
    @BindView(R.id.cancel)
    Button cancelBtn;
    @BindView(R.id.sure)
    Button sureBtn;
    @BindView(R.id.s_switch_buy)
    Switch switchBuy;
    @BindView(R.id.s_switch_sale)
    Switch switchSale;
    @BindView(R.id.m_sv)
    LinearLayout scroll;
    @BindView(R.id.tv_tip)
    TextView mTvTips;

    /**
     * Code of the payment type being created, sent as pay_account_type and matched against menu
     * and tip entries; the edit-mode factory stores no "type", so Bundle.getString in onCreate
     * turns it into null, which is why the tip lookup tests it with TextUtils.isEmpty.
     */
    private String payType = "";
    private String payName = "";
    /**
     * 0 means create mode; the edit-mode factory always stores 1.
     */
    private int payStatus = 0;
    /**
     * Set-password dialog, built on first need in submit and reused on later taps; postData
     * dismisses it once the password is saved.
     */
    private DialogPay dialogPay;
    /**
     * Trimmed form values captured by validInput and read later by InputPayAccount, so they hold
     * whatever the last successful validation saw.
     */
    private String payTypeNameStr, payTypeCountStr, payTypeBankStr, payTypeBankChildStr, payTypeBankSCStr, payTypeBankICStr;
    /**
     * Built lazily either in submit or after postData sets a password; this fragment is its finish
     * listener, so a completed entry lands in onInputPSWFinishListener.
     */
    private DialogPayPSWVerify dialogPayPSWVerify;
    private PayTypeAdapter typeAdapter;
    /**
     * Shared by the bank-list popup and the type menu; it holds only the popup created most
     * recently, which the item listeners dismiss.
     */
    private PopupWindow menuView;

    /**
     * Existing account shown in edit mode; null in create mode because the create factory never
     * stores "bean".
     */
    private PayInfoEntity.ResultBean.SubAccountListBean bean;

    /**
     * Filled together with bankCodeList from the bank-list reply, so index i in one matches index
     * i in the other; the bank popup relies on that pairing.
     */
    private List<String> bankList = new ArrayList<>();
    private List<String> bankCodeList = new ArrayList<>();
    /**
     * Parsed from bank.json by initData; if the asset fails to load it stays empty and the
     * six-digit lookup returns early.
     */
    private ArrayList<BankNameBean> bankNameList = new ArrayList<>();

    /**
     * Builds create-mode arguments; passing a status of 0, as the type menu does, makes onCreate
     * choose create mode.
     */
    public static PaymentBankFragment newInstance(String type, int status, int from, String name) {
        PaymentBankFragment paymentBankFragment = new PaymentBankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("status", status);
        bundle.putString("name", name);
        bundle.putInt("from", from);
        paymentBankFragment.setArguments(bundle);
        return paymentBankFragment;
    }

    /**
     * Builds edit-mode arguments: status is fixed at 1 and the account travels as a Serializable,
     * with no type code.
     */
    public static PaymentBankFragment newInstance(PayInfoEntity.ResultBean.SubAccountListBean bean, int from, String name) {
        PaymentBankFragment paymentBankFragment = new PaymentBankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        bundle.putString("name", name);
        bundle.putSerializable("bean", bean);
        bundle.putInt("from", from);
        paymentBankFragment.setArguments(bundle);
        return paymentBankFragment;
    }

    /**
     * Payment types for the switcher menu, taken from the "set" cache or from getV2List.
     */
    private List<PayTypeV2Entity.ResultBean.PayTypeListBean> listTypes = new ArrayList<>();

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (AccountTypeManager.getMapType().get("set") != null) {
            listTypes = (List<PayTypeV2Entity.ResultBean.PayTypeListBean>) AccountTypeManager.getMapType().get("set");
        } else {
            getV2List();
        }
    }

    private boolean isCreateMode() {
        return payStatus == 0;
    }


    /**
     * Fetches the type list only for a logged-in user. The sign is the MD5 of uid, access token
     * and t concatenated, where t is whole seconds, e.g. 12,345 ms gives t = 12.
     */
    private void getV2List() {
        if (checkUserLogin2Login()) {
            long t = System.currentTimeMillis() / 1000;
            OkGo.<PayTypeV2Entity>post(CommonAPI.URL_WALLET_GET_PAY_TYPE_LIST_V2)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                    .params("uid", userInfo.getUid())
                    .params("t", t)
                    .params("type", "set")
                    .params("desc", 2)
                    .execute(new StringDataCallBack<PayTypeV2Entity>(getActivity(), this, PayTypeV2Entity.class) {
                        @Override
                        public void onSuccess(String code, String message, PayTypeV2Entity data) {
                            super.onSuccess(code, message, data);
                            // Both the field and the shared cache are updated only when a result
                            // is present, so later screens can skip this request.
                            if (data.getResult() != null) {
                                listTypes = data.getResult().getPay_type_list();
                                AccountTypeManager.getMapType().put("set", data.getResult().getPay_type_list());
                            }
                        }
                    }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = getUserInfo();
        if (getArguments() != null) {
            payType = getArguments().getString("type");
            payStatus = getArguments().getInt("status");
            payName = getArguments().getString("name");
            bean = (PayInfoEntity.ResultBean.SubAccountListBean) getArguments().getSerializable("bean");
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_payment_bank;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        if (AccountTypeManager.getMapType().get("set") != null) {
            listTypes = (List<PayTypeV2Entity.ResultBean.PayTypeListBean>) AccountTypeManager.getMapType().get("set");
        }
        initView();
        initData();
    }

    /**
     * Reads the whole asset into one string and parses it as a JSON array of BankNameBean; an
     * IOException is only logged and leaves bankNameList empty.
     */
    private void initData() {
        try {
            InputStream inputStream = getActivity().getAssets().open("bank.json");
            String context = ConvertUtils.toString(inputStream);
            bankNameList.addAll(JSON.parseArray(context, BankNameBean.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the form for create mode (editable, bank guessed from the card number) or edit mode
     * (read-only, filled from bean), then shows a type tip and starts the bank-list request.
     */
    private void initView() {
        if (isCreateMode()) {
            // Opens the soft keyboard whenever the name field gains focus; the null check covers a
            // listener firing after the view is unbound.
            payTypeNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && payTypeNameEt != null) {
                        InputMethodUtils.showInputMethod(payTypeNameEt);
                    }
                }
            });
            // Title is the "add" text followed by the payment type's display name.
            tv_title.setText(getString(R.string.add) + payName);
            payLlBank.setVisibility(View.VISIBLE);
            payTypeCount.setText(R.string.bank_card_num);
            payTypeCountEt.setHint(R.string.input_bank_card_num);
            payTypeCountEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Guess the bank from the first six digits of the card number
                    if (s.length() == 6) {
                        if (bankNameList.size() == 0) {
                            return;
                        }
                        for (BankNameBean item : bankNameList) {
                            List<BankNameBean.PatternsBean> patternsList = item.getPatterns();
                            for (BankNameBean.PatternsBean patternsBean : patternsList) {
                                List<String> startKeys = patternsBean.getStartKeys();
                                for (String key : startKeys) {
                                    if (s.toString().equals(key)) {
                                        payTypeBankInfo.setText(item.getBankName());
                                        break;
                                    }
                                }
                            }

                        }
                    }
                    // Clearing the number restores the placeholder, which validInput treats as no
                    // bank chosen.
                    if (s.length() == 0) {
                        payTypeBankInfo.setText(R.string.please_select);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Deleting makes sense only for an existing account, so the cancel button is hidden
            // here.
            cancelBtn.setVisibility(View.GONE);
        } else {
            // Edit mode: the button becomes an enable/deactivate toggle and every text field is
            // locked.
            tv_title.setText(payName);
            sureBtn.setText(R.string.deactivate_this_account);
            tv_add.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            payTypeNameEt.setEnabled(false);
            payTypeCountEt.setEnabled(false);
            payTypeNickEt.setEnabled(false);
            payTypeBankChildEt.setEnabled(false);
            payTypeBankSwiftCodeEt.setEnabled(false);
            payTypeBankIfscCodeEt.setEnabled(false);
            // Status "0" is a deactivated account: the button offers enabling and the buy/sell
            // switches are locked until UploadStatus reports "1".
            switch (bean.getStatus()) {
                case "0":
                    sureBtn.setBackgroundResource(R.drawable.gray_circle);
                    sureBtn.setText(R.string.enable_this_account);
                    switchBuy.setEnabled(false);
                    switchSale.setEnabled(false);
                    break;
                case "1":
                    sureBtn.setBackgroundResource(R.drawable.login_circle);
                    sureBtn.setText(R.string.deactivate_this_account);
                    break;
                default:
                    break;
            }
            payTypeCount.setText(R.string.bank_card_num);
            // The bank picker is hidden and the plain bank field shown, so validInput reads the
            // bank from payTypeBankEt in edit mode.
            payTypeBankInfo.setVisibility(View.GONE);
            payLlBank.setVisibility(View.VISIBLE);
            payTypeBankEt.setVisibility(View.VISIBLE);

            //公共部分赋值
            payTypeNameEt.setText(bean.getAccount_name());
            payTypeCountEt.setText(bean.getAccount_no());
            payTypeNickEt.setText(bean.getAccount_nick());
            payTypeBankEt.setText(bean.getAccount_ext_info().getBank_name());
            payTypeBankChildEt.setText(bean.getAccount_ext_info().getBank_sub_name());
            // Empty SWIFT and IFSC codes show a placeholder string instead of a blank field.
            if (!TextUtils.isEmpty(bean.getAccount_ext_info().getSwift_code())) {
                payTypeBankSwiftCodeEt.setText(bean.getAccount_ext_info().getSwift_code());
            } else {
                payTypeBankSwiftCodeEt.setText(getString(R.string.empty));
            }

            if (!TextUtils.isEmpty(bean.getAccount_ext_info().getIfsc_code())) {
                payTypeBankIfscCodeEt.setText(bean.getAccount_ext_info().getIfsc_code());
            } else {
                payTypeBankIfscCodeEt.setText(getString(R.string.empty));
            }
            // A switch is on when its flag is missing or "1"; e.g. status_buy "0" leaves the buy
            // switch off and a null flag turns it on.
            switchBuy.setChecked(TextUtils.isEmpty(bean.getStatus_buy()) || bean.getStatus_buy().equals("1"));
            switchSale.setChecked(TextUtils.isEmpty(bean.getStatus_sale()) || bean.getStatus_sale().equals("1"));
        }

        // Shows the description of the matching type from the "viewList" cache: by payType in
        // create mode, otherwise by the account's pay_account_type; it stops at the first match
        // with a non-empty description.
        if (AccountTypeManager.getMapType().get("viewList") != null) {
            List<PayTypeV2Entity.ResultBean.PayTypeListBean> viewListBeans = (List<PayTypeV2Entity.ResultBean.PayTypeListBean>) AccountTypeManager.getMapType().get("viewList");
            for (PayTypeV2Entity.ResultBean.PayTypeListBean item : viewListBeans) {
                if (!TextUtils.isEmpty(payType) && payType.equals(item.getCode())) {
                    if (!TextUtils.isEmpty(item.getDesc())) {
                        mTvTips.setText(item.getDesc());
                        mTvTips.setVisibility(View.VISIBLE);
                        break;
                    }
                } else if (bean != null && bean.getPay_account_type().equals(item.getCode()) && !TextUtils.isEmpty(item.getDesc())) {
                    mTvTips.setText(item.getDesc());
                    mTvTips.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        // Unsigned request for the bank list; each entry's trimmed name and its code are appended
        // at the same index so the popup can look up the code of a picked name.
        OkGo.<BankBean>post(CommonAPI.URL_BANK_LIST)
                .execute(new StringDataCallBack<BankBean>(getContext(), this, BankBean.class) {
                    @Override
                    public void onSuccess(String code, String message, BankBean data) {
                        super.onSuccess(code, message, data);
                        BankBean.ResultBean resultBean = data.getResult();
                        if (resultBean.getBankList() != null && resultBean.getBankList().size() > 0) {
                            for (BankBean.ResultBean.BankListBean bankListBean : resultBean.getBankList()) {
                                bankList.add(bankListBean.getName().trim());
                                bankCodeList.add(bankListBean.getBankCode());
                            }
                        }
                    }
                });
    }

    /**
     * Captures the trimmed fields and checks, in order, name, number, nickname, bank and branch;
     * the first empty one shows its toast and returns false. SWIFT and IFSC stay optional.
     */
    private boolean validInput() {
        payTypeNameStr = payTypeNameEt.getText().toString().trim();
        payTypeCountStr = payTypeCountEt.getText().toString().trim();
        payTypeBankChildStr = payTypeBankChildEt.getText().toString().trim();
        payTypeBankSCStr = payTypeBankSwiftCodeEt.getText().toString().trim();
        payTypeBankICStr = payTypeBankIfscCodeEt.getText().toString().trim();
        // The bank comes from the picker text while the picker is visible, otherwise from the
        // typed field, which the popup reveals when a picked bank has no code.
        if (payTypeBankInfo.getVisibility() == View.VISIBLE) {
            payTypeBankStr = payTypeBankInfo.getText().toString().trim();
        } else {
            payTypeBankStr = payTypeBankEt.getText().toString().trim();
        }
        if (TextUtils.isEmpty(payTypeNameStr)) {
            ShowToast.showShortToast(getString(R.string.input_real_name));
            return false;
        }
        if (TextUtils.isEmpty(payTypeCountStr)) {
            ShowToast.showShortToast(getString(R.string.input_account2));
            return false;
        }
        if (TextUtils.isEmpty(payTypeNickEt.getText().toString())) {
            ShowToast.showShortToast(getString(R.string.input_receiving_nick));
            return false;
        }
        // The picker still showing the placeholder counts as no bank, as does an empty value.
        if (payTypeBankStr.contains(getString(R.string.please_select)) || TextUtils.isEmpty(payTypeBankStr)) {
            ShowToast.showShortToast(getString(R.string.select_card_bank));
            return false;
        }
        if (TextUtils.isEmpty(payTypeBankChildStr)) {
            ShowToast.showShortToast(getString(R.string.select_card_bank_branch));
            return false;
        }

        if (TextUtils.isEmpty(payTypeBankSCStr))
            payTypeBankSCStr = "";
        if (TextUtils.isEmpty(payTypeBankICStr))
            payTypeBankICStr = "";
        return true;
    }

    /**
     * Asks for confirmation first; only the ensure button calls DeletePayAccount, while cancel,
     * back or an outside touch just close the dialog.
     */
    @OnClick(R.id.cancel)
    void cancel() {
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

    /**
     * Handles both switches. The isPressed check drops changes made in code, such as setChecked in
     * initView, so only a user's touch sends a request. Create mode sends nothing, since the flags
     * go out with InputPayAccount.
     */
    @OnCheckedChanged({R.id.s_switch_buy,
            R.id.s_switch_sale})
    void changeBuySaleStatus(Switch s, boolean isChecked) {
        if (!s.isPressed()) {
            return;
        }
        if (isCreateMode()) return;
        // Keeps the account status as it is and sends the current state of both switches, not just
        // the one touched.
        UploadStatus(bean.getStatus(), switchBuy.isChecked() ? "1" : "0", switchSale.isChecked() ? "1" : "0");
    }

    /**
     * In edit mode flips the account status after confirmation; in create mode validates the form
     * and then asks for, or first sets, the trade password.
     */
    @OnClick(R.id.sure)
    void submit() {
        // Read at tap time, so the confirmation later sends the switch states as they were when
        // the button was pressed.
        String statusBuy = switchBuy.isChecked() ? "1" : "0";
        String statusSale = switchSale.isChecked() ? "1" : "0";

        if (!isCreateMode()) {
            DeleteDialog dialog = new DeleteDialog(getContext());
            // Status "0" confirms and sends "1"; "1" confirms and sends "0"; any other status
            // shows nothing.
            switch (bean.getStatus()) {
                case "0":
                    dialog.setTitleText(getString(R.string.delete_tip));
                    dialog.setContent(getString(R.string.enable_account_confirm));
                    dialog.setStatus(getString(R.string.sure));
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
                    dialog.setContent(getString(R.string.disable_account_confirm));
                    dialog.setStatus(getString(R.string.sure));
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
                default:
                    break;
            }
            return;
        }
        if (!validInput())
            return;
        // "1" means the user already has a trade password, so only the verify dialog is needed;
        // its completion reaches onInputPSWFinishListener.
        if (getUserInfo().getIs_trade_passwd().equals("1")) {
            if (dialogPayPSWVerify == null) {
                dialogPayPSWVerify = new DialogPayPSWVerify(getContext(), this);
            }
            dialogPayPSWVerify.show();
        } else {
            // Without a trade password the user sets one through DialogPay, whose callback hands
            // it to postData, which then opens the verify dialog.
            if (dialogPay == null) {
                dialogPay = new DialogPay(getContext(), null, new DialogPay.OnPayDialogListener() {
                    @Override
                    public void onSetPayPSWListener(String pswOne) {
                        postData(pswOne);
                    }
                });
            }
            // A user whose mobile number is not verified is sent to phone validation instead, and
            // the dialog is not shown.
            if ("0".equals(getUserInfo().getIs_mobile_verify())) {
                ShowToast.showShortToast(getString(R.string.cannot_set_pwd_with_no_phone));
                PhoneValidationActivity.start(getContext());
                return;
            }
            dialogPay.show();
            dialogPay.setDialogPaySetPSWShowState(0);
            dialogPay.setDialogPayPSWShowState(View.GONE);
            dialogPay.setmTvTitle(getString(R.string.set_tran_pwd));
        }
    }


    //开通或关闭银行账号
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
                    public void onSuccess(String code, String message, String data) {
                        EventBus.getDefault().post(new PayInfoEntity());
                        if (sureBtn == null)
                            return;
                        bean.setStatus(status);
                        bean.setStatus_buy(statusBuy);
                        bean.setStatus_sale(statusSale);
                        // Buy and sell switches can be changed only while the account is active
                        // ("1").
                        switchBuy.setEnabled(status.equals("1"));
                        switchSale.setEnabled(status.equals("1"));
                        switch (status) {
                            case "0":
                                sureBtn.setBackgroundResource(R.drawable.gray_circle);
                                sureBtn.setText(R.string.enable_this_account);
                                break;
                            case "1":
                                sureBtn.setBackgroundResource(R.drawable.login_circle);
                                sureBtn.setText(R.string.deactivate_this_account);
                                break;
                            default:
                                break;
                        }
                        ShowToast.showShortToast(getString(R.string.user_info_update_success));
                    }
                });
    }

    //删除银行账号
    private void DeletePayAccount() {
        // Signed with the same uid, token and seconds scheme; on success hides the keyboard, shows
        // a toast and closes this fragment.
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_DelPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("pay_account_id", bean.getPay_account_id())
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        hideSoftInput();
                        ShowToast.showShortToast(getString(R.string.account_del_success));
                        pop();
                    }
                });
    }

    //创建银行账号信息
    private void InputPayAccount(String payPw) {
        // payPw is the password from the verify dialog. In create mode the bank details go as a
        // JSON string such as {"bank_name":"A","bank_sub_name":"B"}, with swift_code and ifsc_code
        // added only when filled; otherwise account_ext_info is sent empty.
        long t = System.currentTimeMillis() / 1000;
        boolean flag = isCreateMode();
        JSONObject subAccountListBean = new JSONObject();
        if (flag) {
            try {
                subAccountListBean.put("bank_name", payTypeBankStr);
                subAccountListBean.put("bank_sub_name", payTypeBankChildStr);
                if (!TextUtils.isEmpty(payTypeBankSCStr))
                    subAccountListBean.put("swift_code", payTypeBankSCStr);
                if (!TextUtils.isEmpty(payTypeBankICStr))
                    subAccountListBean.put("ifsc_code", payTypeBankICStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HttpParams params = new HttpParams();
        // Buy and sell flags come from the switches as "1" or "0", merged into the request with
        // the signed fields.
        params.put("status_buy", switchBuy.isChecked() ? "1" : "0");
        params.put("status_sale", switchSale.isChecked() ? "1" : "0");
        OkGo.<PayInfoEntity>post(CommonAPI.URL_SetPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("account_name", payTypeNameStr)
                .params("pay_account_type", payType)
                .params("account_no", payTypeCountStr)
                .params("account_nick", payTypeNickEt.getText().toString())
                .params("account_ext_info", flag ? subAccountListBean.toString() : "")
                .params("trade_passwd", payPw)
                .params(params)
                .execute(new StringDataCallBack<PayInfoEntity>(getActivity(), this, PayInfoEntity.class) {
                    @Override
                    public void onSuccess(String code, String message, PayInfoEntity data) {
                        // On success clears the stored "first_buy" flag, posts the returned entity
                        // on EventBus and pops back.
                        super.onSuccess(code, message, data);
                        SPUtil.put("first_buy", false);
                        hideSoftInput();
                        ShowToast.showShortToast(getString(R.string.account_add_success));
                        EventBus.getDefault().post(data);
                        pop();
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Saves a new trade password. On success the cached user is marked as having one and saved, a
     * SecurityStatus event is posted, and the verify dialog opens so the same password is entered
     * again before InputPayAccount runs.
     */
    private void postData(String payPw) {
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_SetTradePasswd)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("trade_passwd", payPw)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        ShowToast.showShortToast(code);
                        userInfo.setIs_trade_passwd("1");
                        SPUtil.putUser(getContext(), userInfo);
                        EventBus.getDefault().post(new SecurityStatus(1, getString(R.string.tsetup)));
                        dialogPay.dismiss();
                        if (dialogPayPSWVerify == null) {
                            dialogPayPSWVerify = new DialogPayPSWVerify(getContext(), PaymentBankFragment.this);
                        }
                        dialogPayPSWVerify.show();
                        hideSoftInput();
                    }
                });
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        hideSoftInput();
        pop();
    }

    /**
     * Opens a full-width popup listing bankList over the form and flips the arrow icon up while it
     * is open. Picking an entry whose code is empty switches to typing the bank name by hand;
     * otherwise the picked name fills the picker text.
     */
    @OnClick({R.id.tv_pay_type_bank})
    public void onViewClicked() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_bank, null, false);
        menuView = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuView.setOutsideTouchable(true);
        menuView.setTouchable(true);
        ListView lv = (ListView) view.findViewById(R.id.list_bank);
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.item_pay_bank, R.id.item_bank_name, bankList);
        lv.setAdapter(arrayAdapter);
        final Drawable up = getActivity().getResources().getDrawable(R.drawable.icon_more_up);
        final Drawable down = getActivity().getResources().getDrawable(R.drawable.icon_more_down);
        payTypeBankInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuView.dismiss();
                darkenBackground(1f);
                payTypeBankInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
                // Indexes bankCodeList with the list position, which holds because both lists were
                // filled in one loop.
                if (TextUtils.isEmpty(bankCodeList.get(position))) {
                    payTypeBankEt.setVisibility(View.VISIBLE);
                    payTypeBankInfo.setVisibility(View.GONE);
                } else {
                    payTypeBankInfo.setText(bankList.get(position));
                }
            }
        });
        // Any dismissal, including an outside touch, restores the window alpha that was lowered
        // below.
        menuView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        darkenBackground(0.5f);
        menuView.setBackgroundDrawable(new BitmapDrawable());
        menuView.showAtLocation(scroll, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the activity window alpha: exactly 1f clears FLAG_DIM_BEHIND, any other value adds it;
     * it does nothing once the fragment is detached.
     */
    private void darkenBackground(Float bgcolor) {
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1f) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Shows the payment-type menu with the current type checked. Picking the same type only closes
     * the menu; another type opens the editor named by its prop.editor and replaces this fragment,
     * and an unknown editor opens nothing but still moves the check mark.
     */
    @OnClick(R.id.tv_add)
    void tv_add() {
        if (!checkUserLogin2Login()) return;
        // All check marks are cleared first so that at most one item, the first whose code equals
        // payType, ends up checked.
        for (int i = 0; i < listTypes.size(); i++) {
            listTypes.get(i).setCheck(false);
        }
        for (int i = 0; i < listTypes.size(); i++) {
            if (listTypes.get(i).getCode().equals(payType)) {
                listTypes.get(i).setCheck(true);
                break;
            }
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_menu, null, false);
        menuView = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuView.setOutsideTouchable(true);
        menuView.setTouchable(true);

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.pay_menu_rv);
        rv.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        if (typeAdapter == null) {
            typeAdapter = new PayTypeAdapter();
            typeAdapter.setContext(getActivity());
        }
        rv.setAdapter(typeAdapter);
        typeAdapter.setNewData(listTypes);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                menuView.dismiss();
                hideSoftInput();
                if (listTypes.get(position).getCode().equals(payType)) {
                    return;
                }
                switch (listTypes.get(position).getProp().getEditor()) {
                    case "qrcode":
                        startWithPop(PaymentQRCodeFragment.newInstance(listTypes.get(position).getCode(), 0, listTypes.get(position).getNick()));
                        break;
                    case "bank":
                        // A bank type opens a new instance of this fragment in create mode for
                        // that type's code.
                        startWithPop(PaymentBankFragment.newInstance(listTypes.get(position).getCode(), 0, C2CPayManagerFragment.FROM_BUY, listTypes.get(position).getNick()));
                        break;
                    case "account_name":
                        startWithPop(PaymentOtherFragment.newInstance(listTypes.get(position).getCode(), 0, C2CPayManagerFragment.FROM_BUY, listTypes.get(position).getNick()));
                        break;
                    case "account_no":
                        startWithPop(PaymentOtherFragment.newInstance(listTypes.get(position).getCode(), 0, C2CPayManagerFragment.FROM_BUY, listTypes.get(position).getNick()));
                        break;
                    case "h5":
                        startWithPop(PaymentH5Fragment.newInstance(listTypes.get(position).getProp().getEditor_url()));
                        break;
                    default:
                        break;
                }
                for (int i = 0; i < listTypes.size(); i++) {
                    listTypes.get(i).setCheck(false);
                }
                listTypes.get(position).setCheck(true);
            }
        });
        menuView.setBackgroundDrawable(new BitmapDrawable());
        // The menu drops below tv_add, shifted 80 px left and 15 px up.
        menuView.showAsDropDown(tv_add, -80, -15);
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onInputPSWFinishListener(String psw) {
        dialogPayPSWVerify.dismiss();
        InputPayAccount(psw);
    }
}
