/*
 * Lets the user add a payment account whose form uses the "account_name" or "account_no" editor,
 * or manage one that already exists, within the C2C payment settings. In create mode (status 0) it
 * checks the name and number fields and asks for the trade password. If the user has no trade
 * password yet, it first sets one through postData and then shows the verify dialog. After that,
 * InputPayAccount posts the account. In edit mode (the bean factory) the fields are read-only, and
 * the user can enable or disable the account, toggle its buy and sell switches, or delete it. The
 * pay type list is shared through AccountTypeManager under the "set" and "viewList" keys. Each
 * request is signed with MD5 of uid, access token and a Unix time in seconds.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.c2c;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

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
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the trade-password listener, so DialogPayPSWVerify calls onInputPSWFinishListener
 * when entry is done, and that call starts the account submission.
 */
public class PaymentOtherFragment extends BaseDelegate implements DialogPayPSWVerify.OnInputPSWFinishListener {


    /**
     * Returns 0; the screen's layout resource comes from setLayout.
     */
    @Override
    public int getMainView() {
        return 0;
    }

    TextView payTeypeOtherInfo;

    /**
     * A new popup is built on every tv_add call; this field keeps the latest one so the item click
     * handler can dismiss it.
     */
    private PopupWindow menuView;
    /**
     * Created on the first tv_add call and reused after that; only its data is replaced each time.
     */
    private PayTypeAdapter typeAdapter;
    /**
     * Pay types listed in the tv_add menu; replaced from the "set" cache, the "viewList" cache or
     * the getV2List response.
     */
    private List<PayTypeV2Entity.ResultBean.PayTypeListBean> listTypes;

    /**
     * Code of the pay type being added, sent as pay_account_type. In edit mode it becomes null,
     * because Bundle.getString returns null for the "type" key the edit factory never puts.
     */
    private String payType = "";
    private String payName = "";
    /**
     * 0 means create mode; the bean factory always stores 1, which gives edit mode.
     */
    private int payStatus = 0;
    /**
     * Existing account shown in edit mode; null in create mode. Edit-mode paths dereference it
     * without checks.
     */
    private PayInfoEntity.ResultBean.SubAccountListBean bean;


    AppCompatTextView tv_title;
    EditText payTypeNameEt;
    AppCompatTextView tv_add;
    Switch switchBuy;
    Switch switchSale;
    LinearLayout scroll;
    EditText payTypeCountEt;
    EditText payTypeNickEt;
    Button cancelBtn, sureBtn;
    TextView payTypeName, payTypeCount, payTypeNick, mTvTips;
    /**
     * Trimmed field values written by validInput and read later by InputPayAccount, so validInput
     * must succeed before submission.
     */
    private String payTypeNameStr, payTypeCountStr, payTypeNickStr;
    private DialogPayPSWVerify dialogPayPSWVerify;
    private DialogPay dialogPay;

    /**
     * Bank names appended from the URL_BANK_LIST response requested in initView.
     */
    private List<String> bankList = new ArrayList<>();
    /**
     * Parsed from the bank.json asset in initData; stays empty if the asset cannot be read.
     */
    private ArrayList<BankNameBean> bankNameList = new ArrayList<>();

    /**
     * Create-mode factory: type is the pay type code that gets submitted, name is the label used
     * in the title, and status 0 selects create mode.
     */
    public static PaymentOtherFragment newInstance(String type, int status,int from, String name) {

        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("name", name);
        args.putInt("status", status);
        args.putInt("from", from);
        PaymentOtherFragment fragment = new PaymentOtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Edit-mode factory: forces status 1 and passes the account as a Serializable. No "type" is
     * stored, so lookups fall back to the bean's pay_account_type.
     */
    public static PaymentOtherFragment newInstance(PayInfoEntity.ResultBean.SubAccountListBean bean,int from, String name) {

        Bundle args = new Bundle();
        args.putInt("status", 1);
        args.putString("name", name);
        args.putSerializable("bean", bean);
        args.putInt("from", from);
        PaymentOtherFragment fragment = new PaymentOtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    {
        // Instance initializer; it runs before any lifecycle callback, so listTypes is a non-null
        // empty list even if neither the cache nor the request fills it.
        listTypes = new ArrayList<PayTypeV2Entity.ResultBean.PayTypeListBean>();
    }

    /**
     * Uses the cached "set" list when one exists and otherwise requests it. The raw List cast is
     * unchecked.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (AccountTypeManager.getMapType().get("set") != null)
            listTypes = (List) AccountTypeManager.getMapType().get("set");
        else
            getV2List();
    }
    private boolean isCreateMode(){
        return payStatus == 0;
    }
    /**
     * Only requests when checkUserLogin2Login returns true. Worked sign example: uid "42", token
     * "abc" and t 100 give MD5("42abc100").
     */
    private void getV2List() {
        if (checkUserLogin2Login()) {
            final long time = System.currentTimeMillis() / 1000;
            OkGo.<PayTypeV2Entity>post(CommonAPI.URL_WALLET_GET_PAY_TYPE_LIST_V2)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                    .params("uid", userInfo.getUid())
                    .params("t", time)
                    .params("type", "set")
                    .params("desc",2)
                    .execute(new StringDataCallBack(getActivity(), this, PayTypeV2Entity.class) {
                        @Override
                        public void onSuccess(String code, String msg, Object o) {
                            super.onSuccess(code, msg, o);
                            PayTypeV2Entity listBean = (PayTypeV2Entity) o;
                            if (listBean.getResult() != null) {
                                // Stores the list both in the field and in the shared cache, so
                                // later screens find it under "set" and skip this request.
                                listTypes = listBean.getResult().getPay_type_list();
                                AccountTypeManager.getMapType().put("set", listBean.getResult().getPay_type_list());
                            }
                        }
                    }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
        }
    }

    /**
     * Loads userInfo here, before any request needs its uid and token, then reads the factory
     * arguments.
     */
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
        return R.layout.fragment_payment_other;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // Picks up a "set" list cached since onLazyInitView ran. initView may then replace it with
        // "viewList".
        if (AccountTypeManager.getMapType().get("set") != null)
            listTypes = (List) AccountTypeManager.getMapType().get("set");

        initView();
        initData();
    }

    /**
     * Reads bank.json with fastjson into BankNameBean entries. An IOException is only printed.
     */
    private void initData() {
        try {
            String json = ConvertUtils.toString(getActivity().getAssets().open("bank.json"));
            bankNameList.addAll(JSON.parseArray(json, BankNameBean.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        payTypeNameEt.setFocusable(true);
        // Shows the soft keyboard whenever the name field gains focus.
        payTypeNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (payTypeNameEt != null) InputMethodUtils.showInputMethod(payTypeNameEt);
                }
            }
        });
        // When "viewList" is cached it takes precedence over "set" for the menu, so the menu and
        // getPayTypeInfo read the same list.
        if (AccountTypeManager.getMapType().get("viewList") != null)
            listTypes = (List) AccountTypeManager.getMapType().get("viewList");
        // Create mode shows "Add" plus the name and hides the delete button; edit mode fills
        // read-only fields from bean.
        if (isCreateMode()) {
            tv_title.setText(getString(R.string.add) + payName);
            cancelBtn.setVisibility(View.GONE);
        } else {
            tv_title.setText(payName);
            sureBtn.setText(R.string.deactivate_this_account);
            tv_add.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            payTypeNameEt.setEnabled(false);//编辑不可改
            payTypeCountEt.setEnabled(false);//编辑不可改
            payTypeNickEt.setEnabled(false);//编辑不可改
            payTypeNameEt.setText(bean.getAccount_name());
            payTypeCountEt.setText(bean.getAccount_no());
            payTypeNickEt.setText(bean.getAccount_nick());
            // Status "0" (disabled) shows a gray "enable" button and locks both switches; "1"
            // shows a "deactivate" button. Any other value keeps the text set above.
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
            }

            // An empty status_buy or status_sale counts as on; for example "" or "1" gives
            // checked, and "0" gives unchecked.
            switchBuy.setChecked(TextUtils.isEmpty(bean.getStatus_buy()) || bean.getStatus_buy().equals("1") ? true : false);
            switchSale.setChecked(TextUtils.isEmpty(bean.getStatus_sale()) || bean.getStatus_sale().equals("1") ? true : false);
        }
        // Type metadata for this screen; null when "viewList" is not cached, in which case no tips
        // are shown and no fields are hidden.
        PayTypeV2Entity.ResultBean.PayTypeListBean item = getPayTypeInfo();
        if(item != null) {
            if(!TextUtils.isEmpty(item.getDesc())){
                mTvTips.setText(item.getDesc());
                mTvTips.setVisibility(View.VISIBLE);
            }

            // For the "account_no" editor, the name and nick rows are hidden while empty. In
            // create mode they start empty, so only the account number row stays visible.
            // "account_name" keeps every row.
            switch (item.getProp().getEditor()) {
                case "account_name":
                    break;
                case "account_no":
                    if (TextUtils.isEmpty(payTypeNameEt.getText().toString())) {
                        payTypeNameEt.setVisibility(View.GONE);
                        payTypeName.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(payTypeNickEt.getText().toString())) {
                        payTypeNickEt.setVisibility(View.GONE);
                        payTypeNick.setVisibility(View.GONE);
                    }
                    break;

            }
        }
        // Requests the bank list each time initView runs and appends each returned name to
        // bankList.
        OkGo.<BankBean>post(CommonAPI.URL_BANK_LIST).execute(new StringDataCallBack<BankBean>(getContext(), this, BankBean.class) {
            @Override
            public void onSuccess(String code, String msg, BankBean result) {
                super.onSuccess(code, msg, result);
                BankBean.ResultBean resultBean = result.getResult();
                // Skips the loop when the list is null or empty; the result object itself is used
                // without a null check.
                if (resultBean.getBankList() != null && resultBean.getBankList().size() > 0) {
                    for (BankBean.ResultBean.BankListBean item : resultBean.getBankList()) {
                        bankList.add(item.getName());

                    }
                }
            }
        });
    }

    /**
     * Returns null unless a "viewList" list is cached. The loop walks that same cached
     * list. An item matches on payType in create mode, or on the
     * bean's pay_account_type in edit mode, where payType is null because the edit factory never
     * sets "type".
     */
    private PayTypeV2Entity.ResultBean.PayTypeListBean getPayTypeInfo() {
        List<PayTypeV2Entity.ResultBean.PayTypeListBean> list = (List) AccountTypeManager.getMapType().get("viewList");
        if (list != null)
            for (PayTypeV2Entity.ResultBean.PayTypeListBean item : list) {
                if (!TextUtils.isEmpty(payType) && payType.equals(item.getCode())) {
                    return item;
                } else if (bean != null && bean.getPay_account_type().equals(item.getCode())) {
                    return item;
                }
            }
        return null;
    }

    /**
     * The real name is required unless the editor is "account_no" or no type info is cached. The
     * account number is always required. A blank nick takes the name: name "abc" with nick "  "
     * gives nick "abc". Under "account_no" with no name, the nick ends up "".
     */
    private boolean validInput() {
        payTypeNameStr = payTypeNameEt.getText().toString().trim();
        payTypeCountStr = payTypeCountEt.getText().toString().trim();
        payTypeNickStr = payTypeNickEt.getText().toString().trim();

        PayTypeV2Entity.ResultBean.PayTypeListBean payTypeInfo = getPayTypeInfo();
        if(payTypeInfo != null){
            switch (payTypeInfo.getProp().getEditor()) {
                case "account_no":
                    break;
                default:
                    if(TextUtils.isEmpty(payTypeNameStr)){
                        ShowToast.showShortToast(getString(R.string.input_real_name));
                        return false;
                    }
                    break;
            }
        }
        if(TextUtils.isEmpty(payTypeCountStr)){
            ShowToast.showShortToast(getString(R.string.input_account2));
            return false;
        }

        if (TextUtils.isEmpty(payTypeNickStr)) {
            payTypeNickStr = payTypeNameStr;
        }
        return true;
    }

    /**
     * Hides the keyboard before popping, so it does not stay open over the previous screen.
     */
    void ll_back() {
        hideSoftInput();
        pop();
    }

    /**
     * Runs only when the login check passes. It marks the current payType as checked, then shows
     * the type menu anchored under tv_add.
     */
    void tv_add() {
        if (checkUserLogin2Login()) {
            // Clears every check first, then marks only the first entry whose code matches
            // payType.
            for (int i = 0; i < listTypes.size(); i++) {
                listTypes.get(i).setCheck(false);
            }
            for (int i = 0; i < listTypes.size(); i++) {
                if (listTypes.get(i).getCode().equals(payType)) {
                    listTypes.get(i).setCheck(true);
                    break;
                }
            }
            View menuDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_menu, null, false);
            // The popup is focusable, so it takes touches and key events while it is shown.
            menuView = new PopupWindow(menuDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            /*点击PopItem外面的时候关闭*/
            menuView.setOutsideTouchable(true);
            /*点击PopItem本身的时候不关闭*/
            menuView.setTouchable(true);
            RecyclerView rv = (RecyclerView) menuDialogView.findViewById(R.id.pay_menu_rv);
            rv.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter gets its context once, when it is first created; later calls just swap
            // in the current listTypes.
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
                    // Choosing the type already being added does nothing beyond closing the menu.
                    if (listTypes.get(position).getCode().equals(payType)) return;

                    // Routes by editor type. "qrcode", "bank" and "h5" open their own screens, and
                    // "account_no"/"account_name" open a new instance of this class in create
                    // mode. startWithPop replaces this screen; unknown editors do nothing.
                    switch (listTypes.get(position).getProp().getEditor()) {
                        case "qrcode":
                            startWithPop(PaymentQRCodeFragment.newInstance(listTypes.get(position).getCode(), 0,listTypes.get(position).getNick()));
                            break;
                        case "bank":
                            startWithPop(PaymentBankFragment.newInstance(listTypes.get(position).getCode(), 0,C2CPayManagerFragment.FROM_BUY,listTypes.get(position).getNick()));
                            break;
                        case "account_no":
                        case "account_name":
                            startWithPop(PaymentOtherFragment.newInstance(listTypes.get(position).getCode(), 0,C2CPayManagerFragment.FROM_BUY,listTypes.get(position).getNick()));
                            break;
                        case "h5":
                            startWithPop(PaymentH5Fragment.newInstance(listTypes.get(position).getProp().getEditor_url()));
                            break;
                        default:
                            break;
                    }
                    // The check marks move to the chosen entry after navigation, so the shared
                    // list remembers the selection.
                    for (int i = 0; i < listTypes.size(); i++) {
                        listTypes.get(i).setCheck(false);
                    }
                    listTypes.get(position).setCheck(true);
                }
            });
            // A background drawable is set because older platform versions need one before outside
            // touches dismiss a PopupWindow.
            menuView.setBackgroundDrawable(new BitmapDrawable());
            // Shows the popup offset 80 px left and 15 px up from the bottom-left of tv_add.
            menuView.showAsDropDown(tv_add, -80, -15);
        }
    }

    /**
     * In edit mode this confirms a status toggle; in create mode it validates input and then asks
     * for or sets the trade password.
     */
    void submit() {
        // The switch states are read at click time and captured for the dialog listeners, so
        // changes made while the dialog is open are ignored.
        final String buyStatus = switchBuy.isChecked() ? "1" : "0";
        final String saleStatus = switchSale.isChecked() ? "1" : "0";
        if(!isCreateMode()){//更新状态
            final DeleteDialog dialog = new DeleteDialog(getContext());
            // A disabled account ("0") asks to enable and uploads "1"; an active one ("1") asks to
            // disable and uploads "0". Other status values open no dialog.
            switch (bean.getStatus()) {
                case "0":
                    dialog.setTitleText(getString(R.string.delete_tip));
                    dialog.setContent(getString(R.string.enable_account_confirm));
                    dialog.setStatus(getString(R.string.sure));
                    dialog.show();

                    dialog.setOnItemClickListener(new DeleteDialog.DialogEditNameListener() {
                        @SuppressLint("IntentReset")
                        @Override
                        public void onSetDialogNumOneListener(View view) {
                            int id = view.getId();

                            if (id == R.id.btn_cancel) {
                                dialog.dismiss();
                            } else if (id == R.id.btn_editdialog_ensure) {
                                UploadStatus("1",buyStatus,saleStatus);
                                dialog.dismiss();
                            }
                        }

                    });

                    // The dialog can be dismissed with back or by touching outside it, and then
                    // nothing is uploaded.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    break;
                case "1":
                    dialog.setTitleText(getString(R.string.delete_tip));
                    dialog.setContent(getString(R.string.disable_account_confirm));
                    dialog.setStatus(getString(R.string.sure));
                    dialog.show();

                    dialog.setOnItemClickListener(new DeleteDialog.DialogEditNameListener() {
                        @SuppressLint("IntentReset")
                        @Override
                        public void onSetDialogNumOneListener(View view) {
                            int id = view.getId();

                            if (id == R.id.btn_cancel) {
                                dialog.dismiss();
                            } else if (id == R.id.btn_editdialog_ensure) {
                                UploadStatus("0",buyStatus,saleStatus);
                                dialog.dismiss();
                            }
                        }

                    });

                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    break;
            }

        }else if (validInput()) {
            // With a trade password already set ("1"), the verify dialog opens. Its result arrives
            // in onInputPSWFinishListener. The dialog instance is reused across taps.
            if (getUserInfo().getIs_trade_passwd().equals("1")) {//已设置过交易密码
                if (dialogPayPSWVerify == null) {
                    dialogPayPSWVerify = new DialogPayPSWVerify(getContext(), PaymentOtherFragment.this);
                }
                dialogPayPSWVerify.show();
            } else {
                // With no trade password, a set-password dialog is built once, and the password
                // entered in it goes to postData.
                if (dialogPay == null) {
                    dialogPay = new DialogPay(getContext(), null, new DialogPay.OnPayDialogListener() {
                        @Override
                        public void onSetPayPSWListener(String psw) {
                            postData(psw);
                        }
                    });
                }
                // Users whose mobile is not verified ("0") cannot set a password; they are sent to
                // phone validation instead.
                if ("0".equals(getUserInfo().getIs_mobile_verify())) {
                    ShowToast.showShortToast(getString(R.string.cannot_set_pwd_with_no_phone));
                    PhoneValidationActivity.start(getContext());
                } else {
                    // Switches the dialog to its "set password" view, hiding the plain
                    // password-entry view.
                    dialogPay.show();
                    dialogPay.setDialogPaySetPSWShowState(View.VISIBLE);
                    dialogPay.setDialogPayPSWShowState(View.GONE);
                    dialogPay.setmTvTitle(getString(R.string.set_tran_pwd));
                }
            }
        }
    }

    /**
     * Sends the fields saved by validInput together with the trade password. The buy and sell
     * switch states go in a separate HttpParams merged into the request.
     */
    private void InputPayAccount(final String trade_passwd) {

        final long time = System.currentTimeMillis() / 1000;
        HttpParams params = new HttpParams();
        params.put("status_buy", switchBuy.isChecked() ? "1" : "0");
        params.put("status_sale", switchSale.isChecked() ? "1" : "0");
        OkGo.<PayInfoEntity>post(CommonAPI.URL_SetPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("account_name", payTypeNameStr)
                .params("pay_account_type", payType)
                .params("account_no", payTypeCountStr)
                .params("account_nick", payTypeNickStr)
                .params("trade_passwd", trade_passwd)
                .params(params)
                .execute(new StringDataCallBack<PayInfoEntity>(getActivity(), this,PayInfoEntity.class) {
                    @Override
                    public void onSuccess(String code, String msg, PayInfoEntity entity) {
                        super.onSuccess(code, msg, entity);
                        // On success it sets the "first_buy" preference to false, posts the
                        // returned entity on EventBus and closes the screen.
                        SPUtil.put("first_buy", false);
                        hideSoftInput();
                        ShowToast.showShortToast(getString(R.string.account_add_success));
                        EventBus.getDefault().post(entity);
                        pop();
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Sets a new trade password. On success it marks the cached user as having one, saves it,
     * broadcasts a SecurityStatus event, and opens the verify dialog so the user can go on to
     * submit the account.
     */
    private void postData(final String psw) {
        final long time = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_SetTradePasswd)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("trade_passwd", psw)
                .execute(new StringDataCallBack(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String code, String msg, Object o) {
                        ShowToast.showShortToast(code);
                        userInfo.setIs_trade_passwd("1");
                        SPUtil.putUser(getContext(), userInfo);
                        EventBus.getDefault().post(new SecurityStatus(1, getString(R.string.tsetup)));
                        dialogPay.dismiss();
                        if(dialogPayPSWVerify == null){
                            dialogPayPSWVerify = new DialogPayPSWVerify(getContext(), PaymentOtherFragment.this);
                            }
                        dialogPayPSWVerify.show();
                        hideSoftInput();
                    }
                });
    }

    /**
     * isPressed is true only for touch input, so setChecked calls made in initView do not trigger
     * uploads. In edit mode it resends the account's current status with both switch values.
     */
    void changeBuySaleStatus(Switch switchView, boolean isChecked){
        if(switchView.isPressed()){
            if(!isCreateMode()){
                String buyStatus = switchBuy.isChecked() ? "1" : "0";
                String saleStatus = switchSale.isChecked() ? "1" : "0";
                UploadStatus(bean.getStatus(),buyStatus,saleStatus);
            }
        }
    }

    /**
     * Confirms deletion of the current bean; only the ensure button deletes it.
     */
    void cancel() {
        final DeleteDialog dialog = new DeleteDialog(getContext());
        dialog.setTitleText(getString(R.string.delete_tip));
        dialog.setContent(getString(R.string.confirm_deletion));
        dialog.setStatus(getString(R.string.del));
        dialog.show();

        dialog.setOnItemClickListener(new DeleteDialog.DialogEditNameListener() {
            @SuppressLint("IntentReset")
            @Override
            public void onSetDialogNumOneListener(View view) {
                int id = view.getId();

                if (id == R.id.btn_cancel) {
                    dialog.dismiss();
                } else if (id == R.id.btn_editdialog_ensure) {
                    DeletePayAccount();
                    dialog.dismiss();
                }
            }

        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Closes the verify dialog and submits the account with the entered password.
     */
    @Override
    public void onInputPSWFinishListener(String psw) {
        dialogPayPSWVerify.dismiss();
        InputPayAccount(psw);
    }

    /**
     * status is always sent; a buy or sell flag is sent only when non-empty. On success an empty
     * PayInfoEntity is posted on EventBus.
     */
    private void UploadStatus(final String status,final String statusBuy, final String statusSale) {
        final long time = System.currentTimeMillis() / 1000;
        HttpParams params = new HttpParams();
        params.put("status", status);
        if(!TextUtils.isEmpty(statusBuy))
        params.put("status_buy", statusBuy);
        if(!TextUtils.isEmpty(statusSale))
        params.put("status_sale", statusSale);
        OkGo.<String>post(CommonAPI.URL_SetPayAccountStatus)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("pay_account_id", bean.getPay_account_id())
                .params(params)
                .execute(new StringDataCallBack(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String code, String msg, Object o) {
                        EventBus.getDefault().post(new PayInfoEntity());
                        // When sureBtn is null, the method returns after the event and leaves bean
                        // and the views untouched.
                        if(sureBtn == null){
                            return;
                        }
                        bean.setStatus(status);
                        bean.setStatus_buy(statusBuy);
                        bean.setStatus_sale(statusSale);
                        // The switches stay editable only while the account is active ("1"), which
                        // matches initView's rule.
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
                        }

                        ShowToast.showShortToast(getString(R.string.user_info_update_success));
                    }
                });
    }

    /**
     * Deletes the account by pay_account_id, then hides the keyboard and pops the screen on
     * success.
     */
    private void DeletePayAccount() {
        final long time = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_DelPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("pay_account_id", bean.getPay_account_id())
                .execute(new StringDataCallBack(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String code, String msg, Object o) {
                        hideSoftInput();
                        ShowToast.showShortToast(getString(R.string.account_del_success));
                        pop();
                    }
                });
    }

    /**
     * Any activity result closes this screen, whatever the request or result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        hideSoftInput();
        pop();
    }
}
