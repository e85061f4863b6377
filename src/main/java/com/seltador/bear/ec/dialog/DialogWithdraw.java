/*
 * Runs a withdrawal dialog for one coin that moves between three panels: the amount form in
 * mLayout1, the payout method list in mLayout2 and a completion panel in mLayout3. After the views
 * are wired, it loads the user's payout accounts and then the coin's withdraw pay types, marks
 * each type as usable or not, and preselects a default account. Separately, it loads a sale price
 * and then a recommendation range. On submit, the amount is checked against the balance and
 * confirmed by the user, then posted with the chosen account id. Every request is signed with an
 * MD5 of uid, access token and a timestamp in seconds.
 */
package com.seltador.bear.ec.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.c2c.entity.BuyEntity;
import com.seltador.bear.ec.main.assets.c2c.entity.BuySellEntity;
import com.seltador.bear.ec.main.assets.setting.adapter.PayTypeAdapter;
import com.seltador.bear.ec.main.assets.setting.fragment.LookDetaisActivity;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.C2CPayManagerFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.PaymentBankFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.PaymentOtherFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.PaymentQRCodeFragment;
import com.seltador.bear.ec.main.chat.activity.WebActivity;
import com.seltador.bear.ec.utils.decimalFormat.ArithUtil;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.dialog.DefaultCommonDialog;
import com.seltador.bears.dialog.DialogBuyOrSellRemind;
import com.seltador.bears.entity.PayInfoEntity;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.entity.RechargeBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.seltador.bears.util.view.ClearEditText2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.avchatkit.common.util.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * ================================================
 * 描    述：提现弹窗
 * ================================================
 */
public class DialogWithdraw extends BaseDialog implements CallViewHelper, PayTypeAdapter.OnPayChildListener {
    private RecyclerView mWithdrawTypeLayout;
    private LinearLayout mLayout1;
    private TextView mTvType;
    private TextView mTvWithdrawAll;
    private ImageView mTvTypeImg;
    private ClearEditText2 mEtAmount;
    private TextView mTvRemind;
    private TextView mTvSubmit;
    private LinearLayout mLayout2;
    private LinearLayout mLayout3;
    private ImageView mIvCloseBtn1;
    private ImageView mIvClose2;
    private TextView mTvFinishBtn;

    /**
     * The host fragment supplies the dialog's context and is used to start the payment-setup
     * fragments that some buttons lead to.
     */
    private SupportFragment mFragment;
    private String num; //数量
    /**
     * Sub-account id sent as pay_account_id on submit. It is cleared whenever a whole pay type is
     * tapped, and set again when a concrete sub-account is picked or preselected.
     */
    private String payAccount = "";//支付账号
    /**
     * Serialized form of the sub-account picked in the list. After an accepted withdrawal it is
     * stored under the user id, so the next dialog can preselect it in initPayRV.
     */
    private String payAccountBean = "";//支付账号
    private String payName = "";//支付账号标题
    private String mCode = "";
    /**
     * Editor kind of the last tapped pay type. When that type has no usable account, the
     * add-account prompt uses this value to choose which setup screen to open.
     */
    private String mEditor = "";//界面
    private String mEditorUrl = "";//界面
    private String mCoid;//id
    private String mCoinName;//币名
    /**
     * Available balance as text. It is shown in the remind line, filled in by the withdraw-all
     * button, and used as the upper limit in validInput.
     */
    private String open;
    /**
     * Sale price from the level config. It stays 0 until getData succeeds with a non-empty
     * sale_price.
     */
    private double price;
    private TextView mTvAddNew;
    private int index = 0;
    public SignInEntity.ResultBean userInfo = null;
    private List<PayInfoEntity.ResultBean> listAccount = new ArrayList<>();
    /**
     * Pay-type lists cached per coin id. getPay asks the server only the first time for a given
     * coin; later calls reuse the same list objects, including the flags initPayRV and the click
     * handler set on them.
     */
    private Map<String, List<PayTypeV2Entity.ResultBean.PayTypeListBean>> mapTypes = new HashMap<>();
    /**
     * The pay-type list currently bound to the adapter. Icon, nick and code lookups and the click
     * handler's positions all refer to this list.
     */
    private List<PayTypeV2Entity.ResultBean.PayTypeListBean> listTypes = new ArrayList<>();
    private PayTypeAdapter typeAdapter;
    private RechargeBean mBean;
    private RechargeBean.ResultBean.RangeBean.AlipayBean alipay;
    private RechargeBean.ResultBean.RangeBean.WechatBean wechatBean;
    private RechargeBean.ResultBean.RangeBean.BankBean bankBean;

    private OnDialogClickListener mOnDialogClickListener;

    /**
     * BaseDialog is built with the fragment's context. The coin id, name and balance given here
     * decide which pay types are fetched and what the remind line shows.
     */
    public DialogWithdraw(SupportFragment fragment, String coinId, String coinName, String coinOpen, OnDialogClickListener mOnDialogClickListener) {
        super(fragment.getContext());
        this.mFragment = fragment;
        this.mOnDialogClickListener = mOnDialogClickListener;
        this.mCoid = coinId;
        this.mCoinName = coinName;
        this.open = coinOpen;
    }

    /**
     * 设置个人信息
     *
     * @return
     */
    public boolean checkUserLogin() {
        userInfo = SPUtil.getUser();
        return userInfo != null;
    }

    /**
     * Callbacks to the creator. onDialogPrgress gets 0 when pay types start loading, and
     * onDialogClickListener gets "refresh" after a withdrawal reaches the completion panel.
     */
    public interface OnDialogClickListener {
        void onDialogClickListener(String flag);

        void onDialogPrgress(int type);
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_withdraw;
    }

    @Override
    protected void initView() {
        mWithdrawTypeLayout = (RecyclerView) findViewById(R.id.dialog_withdraw_type_layout);
        mTvWithdrawAll = (TextView) findViewById(R.id.dialog_withdraw_amount_all);
        mLayout1 = (LinearLayout) findViewById(R.id.layolut_dialog_withdraw1);
        mIvCloseBtn1 = (ImageView) findViewById(R.id.dialog_withdraw_close);
        mTvTypeImg = (ImageView) findViewById(R.id.dialog_withdraw_type_img);
        mTvType = (TextView) findViewById(R.id.dialog_withdraw_type);
        mEtAmount = (ClearEditText2) findViewById(R.id.dialog_withdraw_amount);
        mTvRemind = (TextView) findViewById(R.id.dialog_withdraw_remind);
        mTvSubmit = (TextView) findViewById(R.id.dialog_withdraw_submit);
        mLayout2 = (LinearLayout) findViewById(R.id.layolut_dialog_withdraw2);
        mIvClose2 = (ImageView) findViewById(R.id.dialog_withdraw_close1);
        mTvAddNew = (TextView) findViewById(R.id.tv_add);
        mLayout3 = (LinearLayout) findViewById(R.id.layolut_dialog_withdraw3);
        mTvFinishBtn = (TextView) findViewById(R.id.layolut_dialog_finish);
        mIvCloseBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mIvClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network, a toast is shown and the dialog closes before validation or
                // confirmation.
                if (!NetworkUtil.isNetAvailable(getContext())) {
                    ShowToast.showShortToast(getContext().getString(R.string.net_error));
                    dismiss();
                    return;
                }
                // Only input that passes validInput reaches the sell-style confirmation dialog,
                // and postSale runs only after the user confirms there.
                if (validInput()) {
                    new DialogBuyOrSellRemind(getContext(), DialogBuyOrSellRemind.TYPE_SELL, new DialogBuyOrSellRemind.OnClickBtnListener() {
                        @Override
                        public void onClickBtnListener() {
                            postSale();
                        }
                    }).show();
                }
            }
        });
        mTvFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Tapping the chosen type row swaps the amount form for the pay-type list.
        mTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout1.setVisibility(View.GONE);
                mLayout2.setVisibility(View.VISIBLE);
            }
        });
        // setFilters replaces any filters already on the field, so lengthFilter is the only one
        // applied to the amount.
        mEtAmount.setFilters(new InputFilter[]{lengthFilter});

        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                double a = ArithUtil.sub(1, price);
                double b = ArithUtil.mul(a, 100);
                if (charSequence.length() > 0 && charSequence.toString().indexOf(".") != 0) {
                    double d = Double.parseDouble(charSequence.toString());
                    double e = ArithUtil.mul(d, b);
                    double f = ArithUtil.div(e, 100);
                    mTvRemind.setText(getContext().getString(R.string.xx_current_withdrawal_xx, mCoinName, d + ""));
                } else {
                    // A leading dot is replaced by "0", so the field does not keep a value that
                    // starts with ".". The empty case falls through to the balance text.
                    if (charSequence.toString().indexOf(".") == 0) {
                        mEtAmount.setText("0");
                    }
                    mTvRemind.setText(getContext().getString(R.string.xx_wallet_balance_xx, mCoinName, open));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                if (editable.length() > 25) {
                    editable.delete(25, editable.length());
                }
                if (temp.startsWith("00")) {
                    editable.delete(0, 1);
                } else if (temp.startsWith("01")) {
                    editable.delete(0, 1);
                } else if (temp.startsWith("02")) {
                    editable.delete(0, 1);
                } else if (temp.startsWith("03")) {
                    editable.delete(0, 1);
                } else if (temp.startsWith("04")) {
                    editable.delete(0, 1);
                } else if (temp.startsWith("05")) {
                    editable.delete(0, 1);
                } else if (temp.startsWith("06")) {
                    editable.delete(0, 1);
                } else if (temp.startsWith("07")) {
                    editable.delete(0, 1);
                } else if (temp.startsWith("08")) {
                    editable.delete(0, 1);
                } else if (temp.startsWith("09")) {
                    editable.delete(0, 1);
                }
            }
        });

        // Fills in the whole balance. The text watcher then rewrites the remind line for that
        // amount.
        mTvWithdrawAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtAmount.setText(open);
            }
        });

        // The dialog closes first, then the payment manager fragment opens with an empty argument
        // so the user can add a payout account.
        mTvAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mFragment.start(C2CPayManagerFragment.newC2CPayManagerFragment(""));
            }
        });

        // getAccount chains into getPay and initPayRV. getData chains into getRecommendData. Both
        // replies arrive later on their own.
        getAccount();
        getData();
        setData();
    }

    /**
     * 初始化View
     */
    private void setData() {
        mTvRemind.setText(getContext().getString(R.string.xx_wallet_balance_xx, mCoinName, open));
        mLayout1.setVisibility(View.VISIBLE);
        mLayout2.setVisibility(View.GONE);
        mLayout3.setVisibility(View.GONE);
    }

    @Override
    public void OnPayChildListener(boolean check, int position, PayInfoEntity.ResultBean.SubAccountListBean bean) {
        this.payAccount = bean.getPay_account_id();
        for (PayInfoEntity.ResultBean accountBean : listAccount) {
            // Only the account group of the same type is searched. The outer loop stops as soon as
            // the inner loop finds the id.
            if (accountBean.getPay_account_type().trim().equals(bean.getPay_account_type())) {
                boolean found = false;
                for (PayInfoEntity.ResultBean.SubAccountListBean mBean : accountBean.getSub_account_list()) {
                    if (mBean.getPay_account_id().equals(bean.getPay_account_id())) {
                        try {
                            // If serialization throws, the stack trace is printed and
                            // payAccountBean keeps its previous value.
                            payAccountBean = CommonUtils.obj2Str(mBean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
        }
        String iconUrl = "";
        String type = "";
        // This loop has no break, so if several types share the code, the last one's icon and nick
        // are used. With no match, both stay empty.
        for (PayTypeV2Entity.ResultBean.PayTypeListBean mBean : listTypes) {
            if ((mBean.getCode().trim()).equals(bean.getPay_account_type())) {
                iconUrl = mBean.getIcon_url();
                type = mBean.getNick();
            }
        }
        setWithDrawLayout(iconUrl, type + "\n" + bean.getAccount_no());
        mLayout1.setVisibility(View.VISIBLE);
        mLayout2.setVisibility(View.GONE);
    }

    @Override
    public Context getBaseContext() {
        return null;
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void showFail(String errorCode) {

    }

    /**
     * 获取支付账户(认证消息)
     */
    private void getAccount() {
        if (checkUserLogin()) {
            // The timestamp is in seconds and goes into both the t parameter and the MD5 sign, so
            // the server can check the pair.
            long t = System.currentTimeMillis() / 1000;
            OkGo.<String>post(CommonAPI.URL_GetPayAccount)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                    .params("uid", userInfo.getUid()).params("t", t)
                    .execute(new StringDataCallBack<PayInfoEntity>(getContext(), DialogWithdraw.this, PayInfoEntity.class) {
                        @Override
                        public void onSuccess(String msg, String code, PayInfoEntity entity) {
                            super.onSuccess(msg, code, entity);
                            if (entity != null) {
                                listAccount = entity.getResult();
                                getPay();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);

                        }

                        @Override
                        public void onNetError(Response<String> response) {
                            super.onNetError(response);

                        }
                    });
        }
    }

    /**
     * 获取支付方式
     */
    public void getPay() {
        if (mOnDialogClickListener != null) {
            mOnDialogClickListener.onDialogPrgress(0);
        }
        SignInEntity.ResultBean userInfo = SPUtil.getUser();
        long t = System.currentTimeMillis() / 1000;
        if (mapTypes.get(mCoid) == null) {
            OkGo.<String>post(CommonAPI.URL_WALLET_GET_PAY_TYPE_LIST_V2)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                    .params("uid", userInfo.getUid()).params("t", t)
                    .params("coin_id", mCoid)
                    .params("type", "withdraw")
                    .params("desc", 2)
                    .execute(new StringDataCallBack<PayTypeV2Entity>(getContext(), DialogWithdraw.this, PayTypeV2Entity.class) {
                        @Override
                        public void onSuccess(String msg, String code, PayTypeV2Entity entity) {
                            super.onSuccess(msg, code, entity);
                            // Only a non-null result is cached and shown. Otherwise nothing is
                            // stored, and the next call for this coin asks the server again.
                            if (entity.getResult() != null) {
                                mapTypes.put(mCoid, entity.getResult().getPay_type_list());
                                initPayRV(entity.getResult().getPay_type_list());
                            }
                        }
                    }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
        } else {
            initPayRV(mapTypes.get(mCoid));
        }
    }

    /**
     * 获取PayType
     *
     * @param code
     * @return
     */
    private String getIcon(String code) {
        for (PayTypeV2Entity.ResultBean.PayTypeListBean mBean : listTypes) {
            if ((mBean.getCode().trim()).equals(code)) {
                return mBean.getIcon_url();
            }
        }
        return "";
    }

    /**
     * 获取PayType
     *
     * @param code
     * @return
     */
    private String getType(String code) {
        for (PayTypeV2Entity.ResultBean.PayTypeListBean mBean : listTypes) {
            if ((mBean.getCode().trim()).equals(code)) {
                return mBean.getNick();
            }
        }
        return "";
    }

    /**
     * Binds the type list to the adapter after marking each type that has a usable account and
     * choosing a default account. The list passed in becomes listTypes, so the click handler's
     * list and listTypes refer to the same objects.
     */
    public void initPayRV(final List<PayTypeV2Entity.ResultBean.PayTypeListBean> list) {
        DialogWithdraw.this.listTypes = list;
        boolean isDefaultCheck = false;
        // A type is enabled when at least one of its sub-accounts has a status other than "0".
        // Types with no account group in listAccount keep whatever enable flag they already had.
        for (PayInfoEntity.ResultBean resultBean : listAccount) {
            String code = resultBean.getPay_account_type();
            boolean isEnable = false;
            for (PayInfoEntity.ResultBean.SubAccountListBean subAccountBean : resultBean.getSub_account_list()) {
                if (!subAccountBean.getStatus().equals("0")) {
                    isEnable = true;
                    break;
                }
            }

            if (listTypes.size() > 0) {
                for (PayTypeV2Entity.ResultBean.PayTypeListBean bean : listTypes) {
                    if (bean.getCode().equals(code)) {
                        bean.setEnable(isEnable);
                        break;
                    }
                }
            }
        }
        // Tries the sub-account stored after the last accepted withdrawal first. It is used only
        // if its account number still matches a sub-account with a status other than "0".
        if (SPUtil.get(Bears.getUserId(), null) != null) {
            PayInfoEntity.ResultBean.SubAccountListBean bean = (PayInfoEntity.ResultBean.SubAccountListBean) SPUtil.get(Bears.getUserId(), null);
            for (PayInfoEntity.ResultBean resultBean : listAccount) {
                for (PayInfoEntity.ResultBean.SubAccountListBean subAccountBean : resultBean.getSub_account_list()) {
                    if (bean.getAccount_no().equals(subAccountBean.getAccount_no()) && !subAccountBean.getStatus().equals("0")) {
                        setWithDrawLayout(getIcon(bean.getPay_account_type()), getType(bean.getPay_account_type()) + "\n" + bean.getAccount_no());
                        payAccount = bean.getPay_account_id();
                        isDefaultCheck = true;
                        break;
                    }
                }
                if (isDefaultCheck) {
                    break;
                }
            }
        }
        // Otherwise, the first sub-account with a status other than "0" is used, in listAccount
        // order. If there is none, payAccount and the type row stay unchanged.
        if (!isDefaultCheck) {
            for (PayInfoEntity.ResultBean accountBean : listAccount) {
                for (PayInfoEntity.ResultBean.SubAccountListBean subAccountBean : accountBean.getSub_account_list()) {
                    if (!subAccountBean.getStatus().equals("0")) {
                        payAccount = subAccountBean.getPay_account_id();
                        setWithDrawLayout(getIcon(subAccountBean.getPay_account_type()),
                                getType(subAccountBean.getPay_account_type()) + "\n" + subAccountBean.getAccount_no());
                        isDefaultCheck = true;
                        break;
                    }
                }
                if (isDefaultCheck) {
                    break;
                }
            }
        }
        mWithdrawTypeLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        mWithdrawTypeLayout.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter is created once and reused, so a second call only rebinds it to the new
        // lists and listeners.
        if (typeAdapter == null) {
            typeAdapter = new PayTypeAdapter();
        }
        typeAdapter.setContext(getContext());
        mWithdrawTypeLayout.setAdapter(typeAdapter);
        typeAdapter.setListAccount(listAccount);
        typeAdapter.setOnPayChildListener(this);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeated taps are ignored, so a double tap does not toggle the expansion
                // twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                payAccount = "";
                payName = DialogWithdraw.this.listTypes.get(position).getNick();
                mCode = DialogWithdraw.this.listTypes.get(position).getCode();
                mEditor = DialogWithdraw.this.listTypes.get(position).getProp().getEditor();
                mEditorUrl = DialogWithdraw.this.listTypes.get(position).getProp().getEditor_url();
                boolean currentIsChild = DialogWithdraw.this.listTypes.get(position).isChild();
                // Every type's check, child and childNotify flags are cleared before the tapped
                // one is marked. At most one type shows as selected or expanded at a time.
                for (int i = 0; i < DialogWithdraw.this.listTypes.size(); i++) {
                    DialogWithdraw.this.listTypes.get(i).setChildNotify(false);
                    DialogWithdraw.this.listTypes.get(i).setCheck(false);
                    DialogWithdraw.this.listTypes.get(i).setChild(false);
                }
                DialogWithdraw.this.listTypes.get(position).setCheck(true);
                // An enabled type whose account group has sub-accounts only flips its expanded
                // state and is left unchecked. A choice is finished by picking a sub-account
                // through OnPayChildListener.
                if (listAccount != null && listAccount.size() > 0 && list.get(position).isEnable()) {
                    for (PayInfoEntity.ResultBean bean : listAccount) {
                        if (DialogWithdraw.this.listTypes.get(position).getCode().trim()
                                .equals(bean.getPay_account_type().trim())) {
                            if (bean.getSub_account_list() != null && bean.getSub_account_list().size() > 0) {
                                DialogWithdraw.this.listTypes.get(position).setChild(!currentIsChild);
                                DialogWithdraw.this.listTypes.get(position).setCheck(false);
                                typeAdapter.setNewData(DialogWithdraw.this.listTypes);
                                typeAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                } else if (!list.get(position).isEnable()) {
                    String mString = getContext().getString(R.string.asset_c2c_toast, payName);
                    DefaultCommonDialog.Builder mBuilder = new DefaultCommonDialog.Builder(getContext());
                    mBuilder.setMessage(mString);
                    mBuilder.setPositiveButton(getContext().getString(R.string.sure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // "account_no" and "account_name" both lead to the same
                                    // generic payment setup fragment. "h5" opens the type's editor
                                    // URL as a page.
                                    switch (mEditor) {
                                        case "bank":
                                            mFragment.start(PaymentBankFragment.newInstance(mCode, 0, 0, payName));
                                            break;
                                        case "qrcode":
                                            mFragment.start(PaymentQRCodeFragment.newInstance(mCode, 0, payName));
                                            break;
                                        case "account_no":
                                        case "account_name":
                                            mFragment.start(PaymentOtherFragment.newInstance(mCode, 0, 0, payName));
                                            break;
                                        case "h5":
                                            LookDetaisActivity.start(getContext(), mEditorUrl);
                                            break;
                                        default:
                                            break;
                                    }
                                    dialog.dismiss();
                                    // After confirming, both the prompt and this withdrawal dialog
                                    // close, whichever screen was started.
                                    dismiss();
                                }
                            });
                    mBuilder.setNegativeButton(getContext().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    mBuilder.create().show();
                    return;
                }

                // Reached when the type is enabled but has no matching account with sub-accounts.
                // The row stays checked from the earlier step, so the form returns with the type's
                // icon and nick, and payAccount stays empty.
                typeAdapter.notifyDataSetChanged();
                if (DialogWithdraw.this.listTypes.get(position).isCheck()) {
                    mLayout1.setVisibility(View.VISIBLE);
                    mLayout2.setVisibility(View.GONE);
                    setWithDrawLayout(DialogWithdraw.this.listTypes.get(position).getIcon_url(),
                            DialogWithdraw.this.listTypes.get(position).getNick());
                    // Flags are cleared again, so the list shows nothing selected the next time it
                    // is opened.
                    for (int i = 0; i < DialogWithdraw.this.listTypes.size(); i++) {
                        DialogWithdraw.this.listTypes.get(i).setChildNotify(false);
                        DialogWithdraw.this.listTypes.get(i).setCheck(false);
                        DialogWithdraw.this.listTypes.get(i).setChild(false);
                    }
                }
            }
        });
        typeAdapter.setNewData(DialogWithdraw.this.listTypes);
    }

    /**
     * Loads the icon with Glide into the type image and sets the row text, which holds the type
     * nick and, when an account is known, its number on a second line.
     */
    public void setWithDrawLayout(String imgUrl, String text) {
        Glide.with(getContext()).load(imgUrl).into(mTvTypeImg);
        mTvType.setText(text);
    }

    /**
     * Returns the sub-accounts of the i-th account group whose status is exactly "1", keeping
     * their order. A group with none gives an empty list.
     */
    private List<PayInfoEntity.ResultBean.SubAccountListBean> filterData(PayInfoEntity response, int i) {
        List<PayInfoEntity.ResultBean.SubAccountListBean> temp = response.getResult().get(i).getSub_account_list();
        List<PayInfoEntity.ResultBean.SubAccountListBean> list = new ArrayList<>();
        for (int j = 0; j < temp.size(); j++) {
            if ("1".equals(temp.get(j).getStatus())) {
                list.add(temp.get(j));
            }
        }
        return list;
    }

    /**
     * 提交提现
     */
    private void postSale() {
        mTvSubmit.setEnabled(false);
        mTvSubmit.setBackground(getContext().getResources().getDrawable(R.drawable.gray_bg1));
        SignInEntity.ResultBean userInfo = SPUtil.getUser();
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_WALLET_WITHDRAW)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid()).params("t", t)
                .params("pay_account_id", payAccount)
                .params("amount", mEtAmount.getText().toString())
                .params("coin_id", mCoid)
                .execute(new StringDataCallBack<BuyEntity>(getContext(), DialogWithdraw.this, BuyEntity.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mTvSubmit != null) {
                            mTvSubmit.setEnabled(true);
                            mTvSubmit.setBackground(getContext().getResources().getDrawable(R.drawable.blue_bg));
                        }
                    }

                    @Override
                    public void onSuccess(String msg, String code, BuyEntity entity) {
                        super.onSuccess(msg, code, entity);
                        if (entity != null) {
                            if (mLayout3 != null) {
                                // A numeric code below 40000 counts as accepted. For example, a
                                // reply with code "40001" restores the submit button, after which
                                // the dialog closes.
                                if (Integer.parseInt(entity.getCode()) < 40000) {
                                    // Only an accepted withdrawal stores the picked account, so a
                                    // rejected one does not change the next default.
                                    SPUtil.put(Bears.getUserId(), payAccountBean);
                                    // When the reply carries an open_url, that page opens titled
                                    // as an H5 withdrawal and the dialog then closes. Without it,
                                    // the completion panel is shown and the creator is asked to
                                    // refresh.
                                    if (!TextUtils.isEmpty(entity.getResult().getOpen_url())) {
                                        WebActivity.start(getContext(),
                                                new WebAttachment(getContext().getString(R.string.h5_withdrawal), "", entity
                                                        .getResult().getOpen_url()));
                                    } else {
                                        mLayout3.setVisibility(View.VISIBLE);
                                        mLayout2.setVisibility(View.GONE);
                                        mLayout1.setVisibility(View.GONE);
                                        if (mOnDialogClickListener != null) {
                                            mOnDialogClickListener.onDialogClickListener("refresh");
                                        }
                                        return;
                                    }
                                } else {
                                    if (mTvSubmit != null) {
                                        mTvSubmit.setEnabled(true);
                                        mTvSubmit.setBackground(getContext().getResources().getDrawable(R.drawable.blue_bg));
                                    }
                                }
                            }
                        }
                        // Runs after every successful response, whether the server accepted the
                        // withdrawal or not, except when the completion view is shown.
                        dismiss();
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Fetches the level config. A non-empty sale_price is parsed into price and starts the
     * recommendation request. With an empty price, neither happens.
     */
    private void getData() {
        SignInEntity.ResultBean userInfo = SPUtil.getUser();
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_LevelConfig)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .execute(new StringDataCallBack<BuySellEntity>(getContext(), DialogWithdraw.this, BuySellEntity.class) {
                    @Override
                    public void onSuccess(String msg, String code, BuySellEntity entity) {
                        super.onSuccess(msg, code, entity);
                        if (entity != null) {
                            if (!TextUtils.isEmpty(entity.getResult().getSale_price())) {
                                price = Double.valueOf(entity.getResult().getSale_price());
                                getRecommendData(price);
                            }
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * 金额输入限制：小数点后最多10位.
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // Typing "." into an empty field gives "0.".
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            // Typing "." at the start of existing text inserts "0.", so "5" becomes "0.5".
            if (dest.length() > 0 && source.equals(".") && dstart == 0) {
                return "0.";
            }
            String dValue = dest.toString();
            String[] splitArray = dValue.split("\\.");
            // Edits to the left of an existing dot only change the integer part, so they pass as
            // they are.
            if (dValue.contains(".") && dstart < dValue.indexOf(".")) {
                return source;
            }
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                // The typed or pasted text is cut so the fraction keeps at most 10 digits. For
                // "1.0123456789" there are 10 digits after the dot, so diff = 10 + 1 - 10 = 1
                // and a typed character is dropped. Returning null keeps the typed input unchanged.
                int diff = dotValue.length() + (end - start) - 10;
                if (diff > 0) {
                    return source.subSequence(start, Math.max(start, end - diff));
                }
            }
            // Returning null accepts the source text unchanged.
            return null;
        }
    };

    /**
     * Saves the trimmed amount in num. It rejects an empty amount and one above the balance: with
     * open "10", "12.5" is refused and "10" passes.
     */
    private boolean validInput() {
        num = mEtAmount.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ShowToast.showShortToast(getContext().getString(R.string.input_sale_num));
            return false;
        }

        if (Double.parseDouble(num) > Double.parseDouble(open)) {
            ShowToast.showCenterShortToast(getContext().getString(R.string.asset_c2c_merchant_number_null));
            return false;
        }

        return true;
    }

    /**
     * Replaces the coin fields. Because mapTypes is keyed by coin id, a later getPay for a new
     * coin fetches its own pay types.
     */
    public void setCoinId(String coinId, String coinName, String coinOpen) {
        this.mCoid = coinId;
        this.mCoinName = coinName;
        this.open = coinOpen;
    }

    /**
     * Sends the value from mul applied to the price and 1000 as the amount. From the reply it
     * keeps the whole bean and its alipay, wechat and bank ranges in fields.
     */
    private void getRecommendData(double amount) {
        final SignInEntity.ResultBean userInfo = SPUtil.getUser();
        long t = System.currentTimeMillis() / 1000;
        double amount1 = mul(amount, 1000);
        OkGo.<String>post(CommonAPI.URL_Money_Recommend)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("amount", amount1)
                .execute(new StringDataCallBack<RechargeBean>(getContext(), DialogWithdraw.this, RechargeBean.class) {
                    @Override
                    public void onSuccess(String msg, String code, RechargeBean response) {
                        mBean = response;
                        alipay = mBean.getResult().getRange().getAlipay();
                        wechatBean = mBean.getResult().getRange().getWechat();
                        bankBean = mBean.getResult().getRange().getBank();
                    }
                });
    }
}
