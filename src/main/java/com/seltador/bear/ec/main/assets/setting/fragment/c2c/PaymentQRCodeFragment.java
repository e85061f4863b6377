/*
 * Screen for adding or managing one QR-code payment receiving account, in one of two modes chosen
 * by the "status" argument. In create mode (0) the user fills in name, account number and
 * nickname, then picks and uploads a QR image, which stores a server path. Submitting goes through
 * trade-password verification, or first through setting a trade password, before InputPayAccount
 * sends the account. In edit mode (1) a serializable account bean fills read-only fields, and the
 * buttons toggle the enabled status, the buy/sale flags or delete the account. Every request
 * except the bank-list fetch is signed with an MD5 of uid, access token and the current Unix
 * seconds.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.c2c;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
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
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.InputMethodUtils;
import com.seltador.bears.util.glide.GlideEngine;
import com.seltador.bears.util.image.GlideLoad;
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
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaymentQRCodeFragment extends BaseDelegate implements DialogPayPSWVerify.OnInputPSWFinishListener {


    @BindView(R.id.scroll)
    LinearLayout scroll;
    @BindView(R.id.payTypeName)
    TextView payTypeName;
    @BindView(R.id.payTypeNameEt)
    EditText payTypeNameEt;
    @BindView(R.id.payTypeCount)
    TextView payTypeCount;
    @BindView(R.id.payTypeCountEt)
    EditText payTypeCountEt;
    @BindView(R.id.payTypeNick)
    TextView payTypeNick;
    @BindView(R.id.payTypeNickEt)
    EditText payTypeNickEt;
    @BindView(R.id.payTypeInfo)
    TextView payTypeInfo;
    @BindView(R.id.switch_buy)
    Switch switchBuy;
    @BindView(R.id.switch_sale)
    Switch switchSale;
    @BindView(R.id.payTotalTitle)
    TextView payTotalTitle;
    @BindView(R.id.payTotalEdit)
    TextView payTotalEdit;
    @BindView(R.id.payTotalInfo)
    LinearLayout payTotalInfo;
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.pay_rl_qrcode)
    RelativeLayout payRlQrcode;
    @BindView(R.id.pay_qrcode)
    ImageView payQrcode;
    /**
     * Hint over the QR image; hidden in edit mode and after an upload succeeds.
     */
    @BindView(R.id.pay_qrcode_add)
    TextView payQrcodeAdd;
    /**
     * 加号
     */
    @BindView(R.id.tv_add)
    AppCompatTextView tv_add;
    @BindView(R.id.sureBtn)
    Button sureBtn;
    @BindView(R.id.cancelBtn)
    Button cancelBtn;
    @BindView(R.id.iv_pay_type_img)
    ImageView mIvPayTypeImg;
    @BindView(R.id.tv_pay_type_name)
    TextView mTvPayTypeName;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * 菜单显示
     */
    private PopupWindow menuView;
    /**
     * 选择支付方式依赖的适配器
     */
    private PayTypeAdapter typeAdapter;
    /**
     * 支付方式列表（下啦框）
     */
    private List<PayTypeV2Entity.ResultBean.PayTypeListBean> listTypes = new ArrayList<>();
    /**
     * Replaced in onCreate whenever arguments exist; the edit-mode factory stores no "type", and
     * Bundle.getString returns null for a missing key, so edit mode runs with payType null.
     */
    private String payType = "alipay";
    private String payName = "";

    /**
     * 0添加，1编辑
     */
    private int payStatus = 0;
    /**
     * 编辑 页面
     */
    private PayInfoEntity.ResultBean.SubAccountListBean bean;
    private List<String> bankList = new ArrayList<>();
    private ArrayList<BankNameBean> bankNameList = new ArrayList<>();
    /**
     * Server-side path of the uploaded QR image, set only by a successful UploadQRcode; validInput
     * refuses to submit while it is empty, and InputPayAccount sends it.
     */
    private String account_qrcode_path;
    /**
     * Only used to display the uploaded image; the server receives the path, not this URL.
     */
    private String account_qrcode_url;
    /**
     * Captured in validInput and read later by InputPayAccount, so validation must run before any
     * add request.
     */
    private String payTypeNameStr;
    private String payTypeCountStr;
    /**
     * Created lazily on the first submit that needs a new trade password and reused afterwards.
     */
    private DialogPay dialogPay;
    /**
     * Shared by submit and postData; whichever runs first creates it, with this fragment as the
     * listener that receives the entered password.
     */
    private DialogPayPSWVerify dialogPayPSWVerify;
    private boolean isFirstFocus = false;

    /**
     * Create-mode factory; the keys "type", "status" and "name" are the ones onCreate reads back.
     */
    public static PaymentQRCodeFragment newInstance(String type, int status, String name) {
        PaymentQRCodeFragment fragment = new PaymentQRCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("status", status);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Edit-mode factory: status is fixed to 1 and the account bean travels as a Serializable, with
     * no pay type key.
     */
    public static PaymentQRCodeFragment newInstance(PayInfoEntity.ResultBean.SubAccountListBean bean, String name) {
        PaymentQRCodeFragment fragment = new PaymentQRCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        bundle.putSerializable("bean", bean);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userInfo supplies uid and token for every signed request below; submit calls
        // getUserInfo() again for fresher password and phone flags.
        userInfo = getUserInfo();
        if (getArguments() != null) {
            payType = getArguments().getString("type");
            payStatus = getArguments().getInt("status");
            payName = getArguments().getString("name");
            // Null in create mode because the create factory stores no "bean".
            bean = (PayInfoEntity.ResultBean.SubAccountListBean) getArguments().getSerializable("bean");
        }

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Pay types are cached in AccountTypeManager's shared map under "set"; only when absent is
        // the list fetched, and getV2List writes it back for later screens.
        if (AccountTypeManager.getMapType().get("set") != null) {
            listTypes = (List) AccountTypeManager.getMapType().get("set");
        } else {
            getV2List();
        }
    }

    @Override

    public Object setLayout() {
        return R.layout.fragment_payment_qrcode;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {

        // initView runs before initData, so the bank JSON is read after the views and requests are
        // set up.
        initView();
        initData();
    }

    /**
     * Status 0 means adding a new account; any other value is treated as editing.
     */
    private boolean isCreateMode() {
        return payStatus == 0;
    }

    /**
     * 获取支付方式列表
     */
    private void getV2List() {
        // Returns silently when checkUserLogin2Login fails, leaving listTypes as it was.
        if (!checkUserLogin2Login()) {
            return;
        }
        // Integer division truncates milliseconds to whole seconds, e.g. 1234567 ms gives t =
        // 1234; the same t goes into both the signature and the "t" parameter.
        long t = System.currentTimeMillis() / 1000L;
        PostRequest request = OkGo.post(CommonAPI.URL_WALLET_GET_PAY_TYPE_LIST_V2)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("type", "set")
                .params("desc", 2);
        request.execute(new StringDataCallBack<PayTypeV2Entity>(getActivity(), this, PayTypeV2Entity.class) {
            @Override
            public void onSuccess(String showMsg, String data, PayTypeV2Entity entity) {
                super.onSuccess(showMsg, data, entity);
                // With a null result neither listTypes nor the cache is filled, so the next lazy
                // init fetches again.
                if (entity.getResult() != null) {
                    listTypes = entity.getResult().getPay_type_list();
                    // Stores the same list object that listTypes now points to, so check flags set
                    // later in tv_add show up in the cached entries.
                    AccountTypeManager.getMapType().put("set", entity.getResult().getPay_type_list());
                }
            }
        }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Reads the bundled bank.json asset and appends its parsed entries to bankNameList; an
     * IOException is only printed, leaving the list as it was.
     */
    private void initData() {
        try {

            //获取assets资源管理器
            AssetManager assetManager = getActivity().getAssets();
            //通过管理器打开文件并读取
            InputStream open = assetManager.open("bank.json");
            String json = ConvertUtils.toString(open);
            bankNameList.addAll(JSON.parseArray(json, BankNameBean.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        // Account label is the payment name followed by the account string resource.
        payTypeCount.setText(payName + getString(R.string.account));
        // Create mode shows the blank form and QR area and hides the totals section and the delete
        // button.
        if (isCreateMode()) {
            tv_title.setText(getString(R.string.add) + payName);
            payTypeInfo.setVisibility(View.VISIBLE);
            payRlQrcode.setVisibility(View.VISIBLE);
            payTypeCountEt.setHint(String.format(getString(R.string.input_xxx_account), payName));
            payTotalTitle.setVisibility(View.GONE);
            payTotalInfo.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        } else {
            tv_title.setText(payName);
            sureBtn.setText(R.string.deactivate_this_account);
            tv_add.setVisibility(View.GONE);
            payQrcodeAdd.setVisibility(View.GONE);
            payTotalTitle.setVisibility(View.VISIBLE);
            payTotalInfo.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
            payTypeNameEt.setEnabled(false);
            payTypeCountEt.setEnabled(false);
            payTypeNickEt.setEnabled(false);
            payQrcode.setEnabled(false);
            payTypeNameEt.setText(bean.getAccount_name());
            payTypeCountEt.setText(bean.getAccount_no());
            payTypeNickEt.setText(bean.getAccount_nick());
            // "1" is an active account and "0" a disabled one; any other value leaves the button
            // with the deactivate text set just above and its default background.
            switch (bean.getStatus()) {
                case "1":
                    sureBtn.setBackgroundResource(R.drawable.login_circle);
                    sureBtn.setText(R.string.deactivate_this_account);
                    break;
                case "0":
                    sureBtn.setBackgroundResource(R.drawable.gray_circle);
                    sureBtn.setText(R.string.enable_this_account);
                    // Buy and sale switches stay locked while the account is disabled, matching
                    // UploadStatus, which enables them only for status "1".
                    switchBuy.setEnabled(false);
                    switchSale.setEnabled(false);
                    break;
            }
            // Empty or "1" counts as on: status_buy "" checks the switch, "0" unchecks it. These
            // setChecked calls also fire changeBuySaleStatus, which ignores them because the
            // switch is not pressed.
            switchBuy.setChecked(TextUtils.isEmpty(bean.getStatus_buy()) || bean.getStatus_buy().equals("1"));
            switchSale.setChecked(TextUtils.isEmpty(bean.getStatus_sale()) || bean.getStatus_sale().equals("1"));
            payRlQrcode.setVisibility(View.VISIBLE);
            payTypeInfo.setVisibility(View.VISIBLE);
            // Loads the stored QR image URL from the bean into the image view.
            Glide.with(this)
                    .load(bean.getAccount_qrcode())
                    .into(payQrcode);
        }

        // Looks up the "viewList" cache for the entry matching this screen: by payType in create
        // mode, or by the bean's pay_account_type in edit mode, where payType is null and the
        // first test fails. The loop only breaks when that entry has a description, so an entry
        // without one lets scanning continue.
        if (AccountTypeManager.getMapType().get("viewList") != null) {
            for (PayTypeV2Entity.ResultBean.PayTypeListBean bean : (List<PayTypeV2Entity.ResultBean.PayTypeListBean>) (List) AccountTypeManager.getMapType().get("viewList")) {
                if (!TextUtils.isEmpty(payType) && payType.equals(bean.getCode())) {
                    //显示数据
                    GlideLoad.loadImage(getContext(), bean.getIcon_url(), mIvPayTypeImg);
                    mTvPayTypeName.setText(bean.getNick());
                    if (!TextUtils.isEmpty(bean.getDesc())) {
                        payTypeInfo.setText(bean.getDesc());
                        break;
                    }
                } else if (this.bean != null && this.bean.getPay_account_type().equals(bean.getCode())) {
                    //显示数据
                    GlideLoad.loadImage(getContext(), bean.getIcon_url(), mIvPayTypeImg);
                    mTvPayTypeName.setText(bean.getNick());
                    if (!TextUtils.isEmpty(bean.getDesc())) {
                        payTypeInfo.setText(bean.getDesc());
                        break;
                    }
                }
            }
        }

        // Unsigned request; each bank name in a non-empty result is appended to bankList.
        OkGo.post(CommonAPI.URL_BANK_LIST)
                .execute(new StringDataCallBack<BankBean>(getContext(), this, BankBean.class) {
                    @Override
                    public void onSuccess(String msg, String data, BankBean bankBen) {
                        super.onSuccess(msg, data, bankBen);
                        BankBean.ResultBean bean = bankBen.getResult();
                        if (bean.getBankList() != null && bean.getBankList().size() > 0) {
                            for (BankBean.ResultBean.BankListBean bean1 : bean.getBankList()) {
                                bankList.add(bean1.getName());
                            }
                        }
                    }
                });
        // Opening the keyboard on focus; the null check covers a callback arriving after the bound
        // view field was cleared.
        payTypeNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (payTypeNameEt != null) {
                        InputMethodUtils.showInputMethod(payTypeNameEt);
                    }

                }
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure with its own toast: name, account,
     * nickname, then the uploaded QR path. Name and account are trimmed and kept in fields for
     * InputPayAccount.
     */
    private boolean validInput() {
        payTypeNameStr = payTypeNameEt.getText().toString().trim();
        payTypeCountStr = payTypeCountEt.getText().toString().trim();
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
        if (TextUtils.isEmpty(account_qrcode_path)) {
            ShowToast.showShortToast(getString(R.string.add_qrcode));
            return false;
        }
        return true;
    }

    /**
     * Only reachable in edit mode, since create mode hides cancelBtn; confirming in the dialog
     * deletes the account on the server.
     */
    @OnClick(R.id.cancelBtn)
    void cancel() {
        final DeleteDialog dialog = new DeleteDialog(getContext());
        dialog.setTitleText(getString(R.string.delete_tip));
        dialog.setContent(getString(R.string.confirm_deletion));
        dialog.setStatus(getString(R.string.del));
        dialog.show();
        dialog.setOnItemClickListener(new DeleteDialog.DialogEditNameListener() {
            @Override
            public void onSetDialogNumOneListener(View v) {
                if (v.getId() == R.id.btn_cancel) {
                    dialog.dismiss();
                }
                //确定
                else if (v.getId() == R.id.btn_editdialog_ensure) {
                    // The request is sent before the dialog closes; DeletePayAccount pops this
                    // screen when it succeeds.
                    DeletePayAccount();
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * One handler serves both switches, and each change sends both flags together.
     */
    @OnCheckedChanged({R.id.switch_buy, R.id.switch_sale,})
    void changeBuySaleStatus(final Switch switchView, final boolean isChecked) {
        // Only a user's press counts; programmatic setChecked calls such as those in initView are
        // dropped, so they send no request.
        if (!switchView.isPressed()) {
            return;
        }

        // In create mode the switch states stay local and are sent later with InputPayAccount.
        if (isCreateMode()) {
            return;
        }
        // Reads both switches' current state, so toggling buy also re-sends the unchanged sale
        // flag.
        final String statusBuy =
                switchBuy.isChecked() ? "1" : "0";
        final String statusSale =
                switchSale.isChecked() ? "1" : "0";

        // Keeps the account's current enabled status and only changes the buy/sale flags.
        UploadStatus(bean.getStatus(), statusBuy, statusSale);

    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        hideSoftInput();
        pop();
    }

    /**
     * Opens a drop-down of pay types to switch to another account kind; the "+" button is hidden
     * in edit mode.
     */
    @OnClick(R.id.tv_add)
    void tv_add() {

        if (!checkUserLogin2Login()) {
            return;
        }
        // Clears all check flags, then marks the entry whose code equals payType. In edit mode
        // payType is null, so nothing is marked.
        for (int i = 0; i < listTypes.size(); i++) {
            listTypes.get(i).setCheck(false);
        }
        for (int i = 0; i < listTypes.size(); i++) {
            if (listTypes.get(i).getCode().equals(payType)) {
                listTypes.get(i).setCheck(true);
                break;
            }
        }
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_menu, null, false);
        // The last argument makes the popup focusable, so it takes touches and dismisses on
        // outside taps.
        menuView = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); // 创建alipopupWindo
        // popwindow点击外面也能取消。
        menuView.setOutsideTouchable(true);
        //  popwindow的触摸点击不能被取消。
        menuView.setTouchable(true);
        RecyclerView payMenuRv = (RecyclerView) mView.findViewById(R.id.pay_menu_rv);
        payMenuRv.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));//添加分割线
        payMenuRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is kept across openings and only gets fresh data each time.
        if (typeAdapter == null) {
            typeAdapter = new PayTypeAdapter();
            typeAdapter.setContext(getActivity());
        }
        payMenuRv.setAdapter(typeAdapter);
        typeAdapter.setNewData(listTypes);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                menuView.dismiss();
                hideSoftInput();
                // Choosing the type already shown just closes the menu.
                if (listTypes.get(position).getCode().equals(payType)) {
                    return;
                }
                // The type's editor kind picks the screen: "qrcode" opens a fresh create-mode
                // instance of this fragment, "bank" and the two account kinds open their own
                // forms, and "h5" opens the type's editor URL. startWithPop is used so this screen
                // does not stay behind the new one.
                switch (listTypes.get(position).getProp().getEditor()) {

                    case "qrcode":
                        startWithPop(PaymentQRCodeFragment.newInstance(listTypes.get(position).getCode(),
                                0, listTypes.get(position).getNick()));
                        break;
                    case "bank":
                        startWithPop(PaymentBankFragment.newInstance(listTypes.get(position).getCode(),
                                0, C2CPayManagerFragment.FROM_BUY, listTypes.get(position).getNick()));
                        break;
                    case "account_name":
                    case "account_no":
                        startWithPop(PaymentOtherFragment.newInstance(listTypes.get(position).getCode(),
                                0, C2CPayManagerFragment.FROM_BUY, listTypes.get(position).getNick()));
                        break;
                    case "h5":

                        startWithPop(PaymentH5Fragment.newInstance(listTypes.get(position).getProp().getEditor_url()));
                        break;
                }


                // Check flags move to the chosen entry even when its editor kind matches no case
                // and nothing opens.
                for (int i = 0; i < listTypes.size(); i++) {
                    listTypes.get(i).setCheck(false);
                }
                listTypes.get(position).setCheck(true);
            }
        });
        //防止虚拟软键盘被弹出菜单遮住
        menuView.setBackgroundDrawable(new BitmapDrawable());
        // Anchored under the "+" button, shifted 80 px left and 15 px up.
        menuView.showAsDropDown(tv_add, -80, -15);
    }

    /**
     * The picker opens at once when camera permission is held. Otherwise isMoreThanM decides: if
     * it is true, the method returns here, and extentsCameraPermission opens the picker once
     * checkPermissions passes.
     */
    @OnClick(R.id.pay_qrcode)
    void setQrcode() {

        if (getCameraPermission()) {
            camera();
        } else {
            if (isMoreThanM()) {
                return;
            } else {
                camera();
            }

        }
    }

    /**
     * Edit mode uses this button to toggle the account's enabled status after a confirm dialog.
     * Create mode validates the form, then either verifies an existing trade password or starts
     * setting one.
     */
    @OnClick(R.id.sureBtn)
    void submit() {


        // Switch states are captured at click time and sent with the status change, so buy/sale
        // flags are kept when the account is enabled or disabled.
        final String statusBuy = switchBuy.isChecked() ? "1" : "0";
        final String statusSale = switchSale.isChecked() ? "1" : "0";

        if (!isCreateMode()) {
            final DeleteDialog dialog = new DeleteDialog(getContext());
            // The request asks for the opposite of the current status: an active "1" sends "0", a
            // disabled "0" sends "1". Any other status shows no dialog.
            switch (bean.getStatus()) {
                case "1":
                    dialog.setTitleText(getString(R.string.delete_tip));
                    dialog.setContent(getString(R.string.disable_account_confirm));
                    dialog.setStatus(getString(R.string.sure));
                    dialog.show();
                    dialog.setOnItemClickListener(new DeleteDialog.DialogEditNameListener() {
                        @Override
                        public void onSetDialogNumOneListener(View v) {
                            if (v.getId() == R.id.btn_cancel) {
                                dialog.dismiss();
                            }
                            //确定
                            else if (v.getId() == R.id.btn_editdialog_ensure) {
                                UploadStatus("0", statusBuy, statusSale);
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
                    dialog.setStatus(getString(R.string.sure));
                    dialog.show();
                    dialog.setOnItemClickListener(new DeleteDialog.DialogEditNameListener() {
                        @Override
                        public void onSetDialogNumOneListener(View v) {
                            if (v.getId() == R.id.btn_cancel) {
                                dialog.dismiss();
                            }
                            //确定
                            else if (v.getId() == R.id.btn_editdialog_ensure) {

                                UploadStatus("1", statusBuy, statusSale);
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    break;
            }

            return;
        }

        if (validInput()) {
            //这个要在有了支付密码之后不予提示
            if (getUserInfo().getIs_trade_passwd().equals("1")) {

                if (dialogPayPSWVerify == null) {
                    dialogPayPSWVerify = new DialogPayPSWVerify(getContext(), this);
                }
                dialogPayPSWVerify.show();
                return;
            }

            // The set-password dialog hands the new password to postData, which sets it on the
            // server and then asks for it again through the verify dialog.
            if (dialogPay == null) {
                dialogPay = new DialogPay(getContext(), null, new DialogPay.OnPayDialogListener() {
                    @Override
                    public void onSetPayPSWListener(String pwd) {
                        postData(pwd);
                    }
                });
            }
            // Without a verified phone ("0") a trade password cannot be set, so the user is sent
            // to phone validation and the dialog is built but not shown.
            if ("0".equals(getUserInfo().getIs_mobile_verify())) {
                ShowToast.showShortToast(getString(R.string.cannot_set_pwd_with_no_phone));
                PhoneValidationActivity.start(getContext());
            } else {
                dialogPay.show();
                // Shows the set-password section and hides the pay-password section of the shared
                // dialog.
                dialogPay.setDialogPaySetPSWShowState(View.VISIBLE);
                dialogPay.setDialogPayPSWShowState(View.GONE);
                dialogPay.setmTvTitle(getString(R.string.set_tran_pwd));
            }
        }

    }

    @OnClick(R.id.payTotalEdit)
    void totalEdit() {
        // The totals edit action only shows a toast.
        ShowToast.showCenterShortToast(getString(R.string.func_developing));
    }

    /**
     * Sends the new account using the trimmed name and account saved by validInput, the uploaded
     * QR path, the nickname as typed and the verified trade password. Buy/sale flags are read from
     * the switches now and merged in through HttpParams.
     */
    private void InputPayAccount(String pwd) {

        long t = System.currentTimeMillis() / 1000L;
        HttpParams params = new HttpParams();
        params.put("status_buy", switchBuy.isChecked() ? "1" : "0");
        params.put("status_sale", switchSale.isChecked() ? "1" : "0");
        PostRequest request = OkGo.post(CommonAPI.URL_SetPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("account_name", payTypeNameStr)
                .params("pay_account_type", payType)
                .params("account_no", payTypeCountStr)
                .params("account_qrcode_path", account_qrcode_path)
                .params("account_nick", payTypeNickEt.getText().toString())
                .params("trade_passwd", pwd)
                .params(params);
        request.execute(new StringDataCallBack<PayInfoEntity>(getActivity(), this, PayInfoEntity.class) {
            @Override
            public void onSuccess(String showMsg, String data, PayInfoEntity entity) {
                super.onSuccess(showMsg, data, entity);
                // On success the "first_buy" preference is cleared, the returned entity is posted
                // on EventBus, and the screen closes.
                SPUtil.put("first_buy", false);
                hideSoftInput();
                ShowToast.showShortToast(getString(R.string.account_add_success));
                EventBus.getDefault().post(entity);
                pop();
            }
        }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    @Override
    public void onInputPSWFinishListener(String str) {

        // The dialog closes before the add request starts; the password goes to the server with
        // the account data.
        dialogPayPSWVerify.dismiss();
        InputPayAccount(str);

    }

    /**
     * Sets a new trade password. On success the cached user is marked as having one and saved,
     * SecurityStatus is broadcast, and the verify dialog opens so the user confirms the password
     * before the account is added.
     */
    private void postData(String password) {
        long t = System.currentTimeMillis() / 1000L;
        PostRequest request = OkGo.post(CommonAPI.URL_SetTradePasswd)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("trade_passwd", password);
        request.execute(new StringDataCallBack<String>(getContext(), this, String.class) {
            @Override
            public void onSuccess(String showMsg, String data, String sbean) {
                ShowToast.showShortToast(showMsg);
                userInfo.setIs_trade_passwd("1");
                SPUtil.putUser(getContext(), userInfo);
                EventBus.getDefault().post(new SecurityStatus(1, getString(R.string.tsetup)));
                dialogPay.dismiss();//隐藏弹窗
                if (dialogPayPSWVerify == null) {
                    dialogPayPSWVerify = new DialogPayPSWVerify(getContext(), PaymentQRCodeFragment.this);
                }
                dialogPayPSWVerify.show();
                hideSoftInput();
            }
        });
    }

    /**
     * Uploads the chosen image file with a signed request. Progress is shown as a percentage with
     * two decimals, e.g. a fraction of 0.4567 shows as 45.67% (the symbol follows the locale).
     * Each progress callback shows a new toast.
     */
    private void UploadQRcode(String path) {

        final NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(2);
        long t = System.currentTimeMillis() / 1000L;
        PostRequest request = OkGo.post(CommonAPI.URL_UploadQRcode)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("file", new File(path));
        request.execute(new StringDataCallBack<String>(getContext(), this, String.class) {
            @Override
            public void onSuccess(String showMsg, String data, String sbean) {
                // An empty response changes nothing, so an earlier upload's path stays in place.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                payQrcodeAdd.setVisibility(View.GONE);
                // The URL is only for display; the path is what validInput checks and the add
                // request sends.
                account_qrcode_url = DataHandler.getData2Obj(data).getString("account_qrcode_url");
                account_qrcode_path = DataHandler.getData2Obj(data).getString("account_qrcode_path");
                GlideLoad.loadImage(getContext(), account_qrcode_url, payQrcode);
            }

            @Override
            public void uploadProgress(Progress progress) {
                ShowToast.showShortToast(format.format(progress.fraction));
            }
        });
    }

    /**
     * @param status      启用状态
     *                    0 表示禁用
     *                    1 表示启用
     * @param status_buy  购买状态
     * @param status_sale 出售状态
     *                    0 表示禁用
     *                    1 表示启用
     */
    private void UploadStatus(final String status, final String status_buy, final String status_sale) {
        long t = System.currentTimeMillis() / 1000L;
        HttpParams params = new HttpParams();
        params.put("status", status);
        if (!TextUtils.isEmpty(status_buy)) params.put("status_buy", status_buy);
        if (!TextUtils.isEmpty(status_sale)) params.put("status_sale", status_sale);
        PostRequest request = OkGo.post(CommonAPI.URL_SetPayAccountStatus)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("pay_account_id", bean.getPay_account_id())
                .params(params);
        request.execute(new StringDataCallBack<String>(getContext(), this, String.class) {
            @Override
            public void onSuccess(String showMsg, String data, String sbean) {
                // A new empty PayInfoEntity is posted on EventBus before any view check, so it is
                // sent even when this screen's views are gone.
                EventBus.getDefault().post(new PayInfoEntity());
                // A null button means the views have been unbound, so the local state and UI are
                // not updated.
                if (sureBtn == null) {
                    return;
                }
                // Writing back to the bean makes the next submit toggle from the new status, and
                // changeBuySaleStatus keep it.
                bean.setStatus(status);
                bean.setStatus_buy(status_buy);
                bean.setStatus_sale(status_sale);
                // Switches are usable only while the account is active, matching initView.
                switchBuy.setEnabled(status.equals("1"));
                switchSale.setEnabled(status.equals("1"));
                switch (status) {
                    case "1":
                        sureBtn.setBackgroundResource(R.drawable.login_circle);
                        sureBtn.setText(R.string.deactivate_this_account);
                        break;
                    case "0":
                        sureBtn.setBackgroundResource(R.drawable.gray_circle);
                        sureBtn.setText(R.string.enable_this_account);
                        break;
                }
                ShowToast.showShortToast(getString(R.string.user_info_update_success));
            }
        });
    }

    /**
     * 删除收款账户
     */
    private void DeletePayAccount() {
        long t = System.currentTimeMillis() / 1000L;
        PostRequest request = OkGo.post(CommonAPI.URL_DelPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("pay_account_id", bean.getPay_account_id());
        request.execute(new StringDataCallBack<String>(getContext(), this, String.class) {
            @Override
            public void onSuccess(String showMsg, String data, String sbean) {
                hideSoftInput();
                ShowToast.showShortToast(getString(R.string.account_del_success));
                pop();
            }
        });
    }

    /**
     * Only a successful picture-selector result is handled; the first selected item's compressed
     * path is uploaded, and an empty path uploads nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String path = selectList.get(0).getCompressPath();

                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    UploadQRcode(path);
                    break;
            }
        }
    }


    /**
     * Opens the picker once the camera permissions in mCamearPermission are confirmed granted.
     */
    @Override
    public void extentsCameraPermission() {
        super.extentsCameraPermission();
        String[] permissions = mCamearPermission;
        if (checkPermissions(permissions)) {
            camera();
        }
    }

    /**
     * Opens the gallery for one image, with a camera button, a free square crop and compression to
     * quality 80 saved in the app's image cache. The result comes back to onActivityResult under
     * CHOOSE_REQUEST.
     */
    private void camera() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .enableCrop(true)// 是否裁剪
                .imageSpanCount(4)// 每行显示个数
                .withAspectRatio(1, 1)// 裁剪比例
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".PNG")// 拍照保存图片格式后缀,默认jpeg
                .sizeMultiplier(0.5f)
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量
                .synOrAsy(true)// 同步true或异步false 压缩 默认同步
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽

                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .cutOutQuality(80)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .minimumCompressSize(10)// 小于多少kb的图片不压缩
                .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)// 压缩图片保存地址
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

}
