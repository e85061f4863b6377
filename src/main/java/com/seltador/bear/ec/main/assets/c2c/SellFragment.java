/*
 * Drives a selling screen for a coin-to-cash exchange. After lazy init it loads the tradeable coin
 * list and fills the price, limits and title from the first coin, or from one picked in a
 * selection dialog. It then fetches the user's payout accounts and the coin's sale pay types,
 * caching the types per coin id and marking which types have a usable account. Two amount fields
 * convert into each other through the sale price, and the field touched last decides which one
 * drives. Selling checks login, input and min/max limits, shows a reminder and then a confirmation
 * dialog, and only then posts the sale. Every request is signed with an MD5 of uid, access token
 * and a seconds timestamp.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.database.C2CTitleBean;
import com.seltador.bear.ec.dialog.DialogC2cSelectType;
import com.seltador.bear.ec.main.assets.c2c.entity.BuyEntity;
import com.seltador.bear.ec.main.assets.c2c.entity.BuySellEntity;
import com.seltador.bear.ec.main.assets.setting.adapter.PayTypeAdapter;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.base.SignInDelegate;
import com.seltador.bear.ec.main.chat.activity.WebActivity;
import com.seltador.bear.ec.utils.decimalFormat.ArithUtil;
import com.seltador.bear.ec.utils.dialog.ConfirmOrderDialog;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.DefaultCommonDialog;
import com.seltador.bears.dialog.DialogBuyOrSellRemind;
import com.seltador.bears.entity.PayInfoEntity;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own callback for two things: the coin selection dialog, whose choice re-runs
 * initView, and the pay type adapter, whose sub-account pick records the account used for the
 * sale.
 */
public class SellFragment extends BaseDelegate implements DialogC2cSelectType.OnSelectListener, PayTypeAdapter.OnPayChildListener {

    TextView tvGT;
    EditText edBuy;
    EditText edExchange;
    TextView tvCharge;
    TextView tvSell;
    /**
     * Sale price per coin unit taken from the selected coin. A value of 0 means no price, which
     * turns off both field conversions and makes tvSell return silently.
     */
    private double price;
    TextView tvMarketPrice;
    private String mCoinId;
    /**
     * Trimmed quantity text captured by validInput and later shown in the confirmation dialog.
     */
    private String num;
    /**
     * Coin list from the level config response; the first entry is the default and the whole list
     * feeds the selection dialog.
     */
    private List<BuySellEntity.ResultBean.C2cCoinListBean> mData;
    LinearLayout pay_layout;
    RecyclerView pay_rv;
    /**
     * c2c交易界面标题
     */
    private String mCoin_name;
    /**
     * 当前操作控件位置
     */
    private Integer mTouchItemPosition = 1;
    /**
     * Created once on the first initPayRV call and reused afterwards, so the divider decoration is
     * added only once.
     */
    private PayTypeAdapter typeAdapter;
    private OnSuccessListener mOnSuccessListener;
    /**
     * Id of the chosen sub-account, sent as pay_account_id. It is cleared whenever a pay type row
     * is tapped and set again by OnPayChildListener.
     */
    private String payAccount = "";
    /**
     * 付款方式名称 支付宝、微信等
     */
    private String payName = "";
    /**
     * Code of the last tapped pay type, handed to the account listener when the user confirms the
     * no-account dialog.
     */
    private String payType = "";
    /**
     * Serialized copy of the chosen sub-account, stored under the user id after a sale succeeds.
     */
    private String payAccountBean = "";
    /**
     * Both limits come from the coin bean in initView and bound the quantity inclusively in
     * tvSell.
     */
    private int minnum = 0;//最小交易数量
    private int maxnum = 0;//最大交易数量
    /**
     * Pay type lists cached by coin id. The cached lists are mutated in place by the check, child
     * and notify flags, so selection state survives between visits to the same coin.
     */
    private Map<String, List<PayTypeV2Entity.ResultBean.PayTypeListBean>> mapTypes = new HashMap<>();
    /**
     * Replaced on every getAccount success and read by initPayRV, the adapter and
     * OnPayChildListener.
     */
    private List<PayInfoEntity.ResultBean> listAccount = new ArrayList<>();
    private OnAccountListener mOnAccountListener;
    /**
     * Both unit labels receive the currency symbol of the last tapped pay type; mTvMoneyUnit is
     * also passed to the confirmation dialog.
     */
    TextView mTvAllMoneyUnit;
    TextView mTvMoneyUnit;

    @Override
    public Object setLayout() {
        return R.layout.fragment_sell;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // Registration enables the getPay(PayInfoEntity) subscriber and is undone in onDestroy.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);

        edBuy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Converts only when a price is known and the quantity field was touched last. The
                // setText on the other field fires that field's watcher, but its own touch check
                // fails, so the two watchers do not feed each other in a loop.
                if (price != 0 && mTouchItemPosition == 1) {
                    if (s.length() > 0) {
                        // A lone "." cannot be parsed by Double.valueOf, so it is skipped and the
                        // total keeps its previous text.
                        if (!s.toString().equals(".")) {
                            // Example: price 6.5 and quantity 2 give 13, which is then formatted
                            // as money.
                            double mul2 = ArithUtil.mul(price, Double.valueOf(edBuy.getText().toString()));
                            edExchange.setText("" + CommonUtils.getMoneyWithFormat(mul2));
                        }
                    } else {
                        edExchange.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edExchange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (price != 0 && mTouchItemPosition == 2) {
                    if (s.length() > 0) {
                        if (!s.toString().equals(".")) {
                            // Reverse direction: a total of 13 at price 6.5 gives a quantity of 2,
                            // formatted with getJSWithFormat.
                            double div = ArithUtil.div(Double.valueOf(edExchange.getText().toString()), price);
                            edBuy.setText("" + CommonUtils.getJSWithFormat(div));
                        }
                    } else {
                        edBuy.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The touch listeners only record which field drives the conversion. Returning false lets
        // the EditText still handle the touch for focus and cursor.
        edBuy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTouchItemPosition = 1;
                return false;

            }
        });
        edExchange.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTouchItemPosition = 2;
                return false;
            }
        });

    }

    /**
     * Retry path after a network error: it reloads the stored user and, if there is one, refreshes
     * the user info and the coin data.
     */
    @Override
    public void netError() {
        super.netError();
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        updateUserInfo();
        getData();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        init();
    }

    /**
     * Refreshes accounts and pay types on every return to this screen. It does nothing until init
     * or netError has loaded a user.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (userInfo == null) {
            return;
        }
        getAccount();
    }

    /**
     * The sell button text reflects the login state even when no stored user exists. In that case
     * no data is requested.
     */
    private void init() {
        if (checkUserLogin()) {
            tvSell.setText(R.string.asset_c2c_sale);
        } else {
            tvSell.setText(R.string.asset_c2c_login);
        }
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        getData();

    }

    private void getData() {
        // The progress dialog is dismissed in onError, in the empty-list branch, or at the end of
        // initView.
        mDialogProgress.show();
        // One seconds timestamp feeds both the signature and the t parameter, so the server can
        // rebuild the MD5 from uid, token and t.
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_LevelConfig)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t), new boolean[0])
                .params("uid", userInfo.getUid(), new boolean[0])
                .params("t", t, new boolean[0])
                .execute(new StringDataCallBack<BuySellEntity>(getActivity(), this, BuySellEntity.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onSuccess(String res, String msg, BuySellEntity data) {
                        super.onSuccess(res, msg, data);
                        if (data != null) {
                            mData = data.getResult().getC2c_coin_list();
                            // Defaults to the first coin; the user can switch later through
                            // selleType.
                            if (!mData.isEmpty()) {
                                initView(mData.get(0));
                            } else {
                                mDialogProgress.dismiss();
                            }
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if ( mDialogProgress != null) {
            mDialogProgress.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(BuySellEntity.ResultBean.C2cCoinListBean bean) {
        // Skips everything if the view is not bound yet or no coin was given, leaving the previous
        // price and limits in place.
        if (tvMarketPrice == null || bean == null) {
            return;
        }
        // Strips a trailing ".00" before parsing, so "100.00" becomes 100. Only whole numbers,
        // written with or without that suffix, parse here.
        minnum = Integer.parseInt(bean.getCoin_min_mun().replace(".00", ""));
        maxnum = Integer.parseInt(bean.getCoin_max_mun().replace(".00", ""));
        // An empty sale price sets price to 0, which turns off conversion and selling for this
        // coin.
        if (!TextUtils.isEmpty(bean.getSale_price())) {
            price = Double.valueOf(bean.getSale_price());
            tvMarketPrice.setText(CommonUtils.getMoneyWithFormat(price));
        } else {
            price = 0;
            tvMarketPrice.setText(CommonUtils.getMoneyWithFormat(price));
        }
        mCoinId = bean.getCoin_id();
        mCoin_name = bean.getCoin_name();
        tvGT.setText(mCoin_name);
        // Broadcasts the coin name as a C2CTitleBean event for whatever screen shows the title.
        EventBus.getDefault().post(new C2CTitleBean(bean.getCoin_name()));
        // Passes 3 as the digit setting for the quantity field and 2 for the total field.
        CommonUtils.setNumberDigs(edBuy, 3);
        CommonUtils.setNumberDigs(edExchange, 2);
        // Clears both fields so amounts entered under the old coin's price are not carried over.
        // The watchers set nothing while a field is empty.
        edBuy.setText("");
        edExchange.setText("");

        mDialogProgress.dismiss();
        // Starts the chain getAccount, then getPay, then initPayRV for the newly selected coin.
        getAccount();
    }

    /**
     * Runs without the progress dialog. Pay types are loaded only after the accounts arrive,
     * because initPayRV needs them to set the enable flags.
     */
    private void getAccount() {
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_GetPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t), new boolean[0])
                .params("uid", userInfo.getUid(), new boolean[0])
                .params("t", t, new boolean[0])
                .execute(new StringDataCallBack<PayInfoEntity>(getActivity(), this, PayInfoEntity.class) {
                    @Override
                    public void onSuccess(String res, String msg, PayInfoEntity data) {
                        super.onSuccess(res, msg, data);
                        if (data != null) {
                            listAccount = data.getResult();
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

    /**
     * 获取支付方式
     */
    private void getPay() {
        // Without a selected coin the pay types cannot be requested, so nothing is shown yet.
        if (TextUtils.isEmpty(mCoinId)) {
            return;
        }
        // The network is used only on a cache miss; otherwise the cached list is rebound with its
        // current flags.
        if (mapTypes.get(mCoinId) == null) {
            // The coin id is captured so a late response is cached under the coin it was asked
            // for. It is displayed only if that coin is still selected.
            final String coinId = mCoinId;
            long t = System.currentTimeMillis() / 1000;
            // Requests pay types for selling, with type "sale" and desc 1, for the captured coin.
            OkGo.<String>post(CommonAPI.URL_WALLET_GET_PAY_TYPE_LIST_V2)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t), new boolean[0])
                    .params("uid", userInfo.getUid(), new boolean[0])
                    .params("t", t, new boolean[0])
                    .params("coin_id", mCoinId, new boolean[0])
                    .params("type", "sale", new boolean[0])
                    .params("desc", 1, new boolean[0])
                    .execute(new StringDataCallBack<PayTypeV2Entity>(getContext(), this, PayTypeV2Entity.class) {
                        @Override
                        public void onSuccess(String res, String msg, PayTypeV2Entity data) {
                            super.onSuccess(res, msg, data);
                            if (data.getResult() != null) {
                                mapTypes.put(coinId, data.getResult().getPay_type_list());
                                if (coinId.equals(mCoinId)) {
                                    initPayRV(data.getResult().getPay_type_list());
                                }
                            }
                        }
                    }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
        } else {
            initPayRV(mapTypes.get(mCoinId));
        }
    }


    /**
     * Marks each pay type as usable according to the saved accounts, binds the list to the
     * adapter, and installs the tap handler that manages single selection and sub-account
     * expansion.
     */
    public void initPayRV(final List<PayTypeV2Entity.ResultBean.PayTypeListBean> listTypes) {
        for (PayInfoEntity.ResultBean bean : listAccount) {
            String pay_account_type = bean.getPay_account_type();
            // 有一个状态不为 "0" 的子账号即可用
            boolean enable = false;
            // A type is enabled if any of its sub-accounts has a status other than "0"; an empty
            // sub-account list leaves it disabled. Types matching no account keep whatever enable
            // flag they already had.
            List<PayInfoEntity.ResultBean.SubAccountListBean> list = bean.getSub_account_list();
            for (PayInfoEntity.ResultBean.SubAccountListBean subAccountListBean : list) {
                if (!subAccountListBean.getStatus().equals("0")) {
                    enable = true;
                    break;
                }
            }
            if (listTypes.size() > 0) {
                for (PayTypeV2Entity.ResultBean.PayTypeListBean listType : listTypes) {
                    if (listType.getCode().equals(pay_account_type)) {
                        listType.setEnable(enable);
                        break;
                    }
                }
            }
        }
        // The layout manager is set on every call, but the divider is added only when the adapter
        // is first created, so repeated calls do not stack dividers.
        pay_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (typeAdapter == null) {
            typeAdapter = new PayTypeAdapter();
            pay_rv.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        }
        typeAdapter.setContext(getActivity());
        pay_rv.setAdapter(typeAdapter);
        typeAdapter.setListAccount(listAccount);
        typeAdapter.setOnPayChildListener(this);
        // The handler closes over listTypes, so the tapped position indexes that exact list.
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Name, code and currency symbol are recorded before the double-click check, so
                // even a rapid repeat tap updates them.
                payName = listTypes.get(position).getNick();
                payType = listTypes.get(position).getCode();
                mTvMoneyUnit.setText(listTypes.get(position).getCurrency_symbol());
                mTvAllMoneyUnit.setText(listTypes.get(position).getCurrency_symbol());
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // 如果没有设置收款账号提示设置
                if (!listTypes.get(position).isEnable()) {
                    // A type with no usable account opens a prompt instead of being selected.
                    showDialog(listTypes.get(position).getNick());
                    return;
                }
                // The account id is cleared here and set again only when a sub-account is picked
                // through OnPayChildListener.
                payAccount = "";
                // Clears every other row's flags so at most one type is selected or expanded at a
                // time.
                for (int i = 0; i < listTypes.size(); i++) {
                    if (i != position) {
                        listTypes.get(i).setChildNotify(false);
                        listTypes.get(i).setCheck(false);
                        listTypes.get(i).setChild(false);
                    }
                }
                // Toggles the check. If the user has sub-accounts of this type, the row instead
                // toggles its child list and stays unchecked: a first tap expands it and a second
                // tap collapses it.
                listTypes.get(position).setCheck(!listTypes.get(position).isCheck());
                if (listAccount != null && listAccount.size() > 0) {
                    for (PayInfoEntity.ResultBean resultBean : listAccount) {
                        if (listTypes.get(position).getCode().trim().equals(resultBean.getPay_account_type().trim())) {
                            if (resultBean.getSub_account_list() != null && resultBean.getSub_account_list().size() > 0) {
                                listTypes.get(position).setChild(!listTypes.get(position).isChild());
                                listTypes.get(position).setCheck(false);
                                break;
                            }
                        }
                    }
                }
                typeAdapter.notifyDataSetChanged();
            }
        });
        // Hands the same list object to the adapter, so the flag changes made above show after
        // notifyDataSetChanged.
        typeAdapter.setNewData(listTypes);
    }

    /**
     * Builds the no-account prompt. Confirming forwards the last tapped payType to the account
     * listener so the host can open account setup.
     */
    private void showDialog( String title) {
        // The resource is formatted with the type's name first, and that result is then used as
        // the format for the second argument.
        String message = String.format(getResources().getString(R.string.asset_c2c_toast,
                title), "请选择您的收款方式");
        final DefaultCommonDialog.Builder builder = new DefaultCommonDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mOnAccountListener != null) {
                    mOnAccountListener.onAccountListener(payType);
                }

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Returns the sub-accounts with status exactly "1" from the result entry at index type,
     * keeping their order.
     */
    private List<PayInfoEntity.ResultBean.SubAccountListBean> filterData(PayInfoEntity model, int type) {
        List<PayInfoEntity.ResultBean.SubAccountListBean> allData = model.getResult().get(type).getSub_account_list();
        List<PayInfoEntity.ResultBean.SubAccountListBean> subData = new ArrayList<>();
        for (int i = 0; i < allData.size(); i++) {
            if ("1".equals(allData.get(i).getStatus())) {
                subData.add(allData.get(i));
            }
        }
        return subData;
    }

    /**
     * Opens the coin picker over mData; the chosen coin comes back through onSelectListener.
     */
    public void selleType() {
        DialogC2cSelectType dialogC2cSelectType = new DialogC2cSelectType(getContext(), this);
        dialogC2cSelectType.setData(mData);
        dialogC2cSelectType.show();
    }

    /**
     * Rejects empty input and a lone "."; on success it leaves the trimmed quantity in num for the
     * confirmation dialog.
     */
    private boolean validInput() {
        num = edBuy.getText().toString().trim();
        if (TextUtils.isEmpty(num) || num.equals(".")) {
            ShowToast.showShortToast(getString(R.string.input_sale_num));
            return false;
        }
        return true;
    }

    /**
     * Checks run in this order: double-click, login, input, price, limits. Only after all pass
     * does the reminder dialog appear.
     */
    public void tvSell() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (checkUserLogin()) {

        } else {
            // A user who is not logged in is sent to sign-in through the delegate three levels up,
            // and the sale stops.
            getParentDelegate().getParentDelegate().getParentDelegate().start(SignInDelegate.create());
            return;
        }
        if (!validInput()) {
            return;
        }
        // A zero price leaves the sale unsent with no message.
        if (price == 0) {
            return;
        }
        // Bounds are inclusive. Example: with a minimum of 100 and a maximum of 1000, 50 and 1500
        // are rejected while 100 and 1000 pass.
        if (Double.valueOf(edBuy.getText().toString()) < minnum) {
            ShowToast.showShortToast(getString(R.string.The_number_of_transactions_must_be_within_the_limits) + minnum + " - " + maxnum);
            return;
        } else if (Double.valueOf(edBuy.getText().toString()) > maxnum) {
            ShowToast.showShortToast(getString(R.string.The_number_of_transactions_must_be_within_the_limits) + minnum + " - " + maxnum);
            return;
        }
        // Two steps of confirmation: the reminder's button opens the order dialog, and postSale
        // runs only from its ensure button.
        new DialogBuyOrSellRemind(getContext(), DialogBuyOrSellRemind.TYPE_SELL, new DialogBuyOrSellRemind.OnClickBtnListener() {
            @Override
            public void onClickBtnListener() {
                final ConfirmOrderDialog dialog = new ConfirmOrderDialog(getContext());
                dialog.setTitleText(getString(R.string.sale_confirmation));
                dialog.setNum(num);
                dialog.setCoinName(mCoin_name);
                // The order dialog's price slot receives the total field text, not the unit price.
                dialog.setPrice(edExchange.getText().toString().trim());
                dialog.setTotal_unit(mTvMoneyUnit.getText().toString().trim());
                dialog.show();
                dialog.setOnItemClickListener(new ConfirmOrderDialog.DialogEditNameListener() {
                    @Override
                    public void onSetDialogNumOneListener(View v) {
                        if (v.getId() == R.id.btn_cancel) {
                            dialog.dismiss();
                        } else if (v.getId() == R.id.btn_editdialog_ensure) {
                            postSale();
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setCancelable(true);// 设置是否可以通过点击Back键取消
                dialog.setCanceledOnTouchOutside(true);// 设置在点击Dialog外是否取消Dialog进度条
            }
        }).show();

    }

    /**
     * Sends the raw quantity and total field text, the selected account id (empty if no
     * sub-account was picked), and the coin id.
     */
    private void postSale() {
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_Sell)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t), new boolean[0])
                .params("uid", userInfo.getUid(), new boolean[0])
                .params("t", t, new boolean[0])
                .params("mun", edBuy.getText().toString(), new boolean[0])
                .params("total_money", edExchange.getText().toString(), new boolean[0])
                .params("pay_account_id", payAccount, new boolean[0])
                .params("coin_id", mCoinId, new boolean[0])
                .execute(new StringDataCallBack<BuyEntity>(getActivity(), this, BuyEntity.class) {
                    @Override
                    public void onSuccess(String res, String msg, BuyEntity data) {
                        super.onSuccess(res, msg, data);
                        if (data != null) {
                            // 返回H5链接时直接跳转
                            if (!TextUtils.isEmpty(data.getResult().getOpen_url())) {
                                // When the server returns a link, the page opens in WebActivity
                                // and the success listener is not called.
                                WebActivity.start(getContext(),
                                        new WebAttachment(getString(R.string.h5_pay), "", data.getResult().getOpen_url()));
                            } else {
                                if (mOnSuccessListener != null) {
                                    mOnSuccessListener.onSuccessListener("sale");
                                }
                                ShowToast.showShortToast(R.string.asset_c2c_order_success);
                            }
                            // Runs in both branches, saving the last serialized sub-account under
                            // the user id.
                            SPUtil.put(Bears.getUserId(), payAccountBean);

                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        mOnSuccessListener = onSuccessListener;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onSelectListener(BuySellEntity.ResultBean.C2cCoinListBean bean) {
        initView(bean);
    }

    @Override
    public void OnPayChildListener(boolean b, int position, PayInfoEntity.ResultBean.SubAccountListBean subAccountListBean) {
        payAccount = subAccountListBean.getPay_account_id();
        for (PayInfoEntity.ResultBean resultBean : listAccount) {
            if (resultBean.getPay_account_type().trim().equals(subAccountListBean.getPay_account_type())) {
                List<PayInfoEntity.ResultBean.SubAccountListBean> subListBeans = resultBean.getSub_account_list();
                for (PayInfoEntity.ResultBean.SubAccountListBean subListBean : subListBeans) {
                    // Ids are compared trimmed on both sides; the type comparison above trims only
                    // the saved account's type.
                    if (subListBean.getPay_account_id().trim().equals(payAccount.trim())) {
                        try {
                            // If serialization throws, the trace is printed and payAccountBean
                            // keeps its previous value.
                            payAccountBean = CommonUtils.obj2Str(subListBean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }
        if (!b) return;
        // 重置选中状态
        if (mapTypes.get(mCoinId) == null) {
            return;
        }
        // Works on the cached list, the same object the adapter holds, so notifyDataSetChanged
        // shows the reset.
        List<PayTypeV2Entity.ResultBean.PayTypeListBean> types = mapTypes.get(mCoinId);
        for (int i = 0; i < mapTypes.get(mCoinId).size(); i++) {
            types.get(i).setChildNotify(false);
            types.get(i).setCheck(false);
            types.get(i).setChild(false);
            types.get(position).setChildNotify(true);
        }
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * Any posted PayInfoEntity rebuilds the pay list for the current coin from the cache or the
     * network. The event's contents are ignored, and the current listAccount is used.
     */
    @Subscribe
    public void getPay(PayInfoEntity entity) {
        getPay();
    }

    public void setOnAccountListener(OnAccountListener onAccountListener) {
        mOnAccountListener = onAccountListener;
    }

    /**
     * Called with "sale" after a sale completes without a returned link.
     */
    public interface OnSuccessListener {
        void onSuccessListener(String type);
    }

    /**
     * Receives the code of the pay type that has no usable account when the user confirms the
     * prompt.
     */
    public interface OnAccountListener {
        void onAccountListener(String payType);
    }
}
