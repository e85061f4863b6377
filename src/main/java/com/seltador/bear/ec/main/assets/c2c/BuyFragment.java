/*
 * Runs a C2C buy form: a signed POST loads the tradable coins, and the first coin fills in price,
 * limits and name. Payment methods are then fetched per coin and cached. Two linked edit fields,
 * amount and total money, recompute each other through text watchers, and only the field last
 * touched drives the update. The fields share the price, the selected coin id, the payment type
 * and the last written value. Calls run in order: onLazyInitView → init → getData → initView →
 * getPay → initPayRV. A purchase runs tvBuy → validInput → buy → postBuy.
 */
package com.seltador.bear.ec.main.assets.c2c;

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
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.DialogBuyOrSellRemind;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class BuyFragment extends BaseDelegate implements DialogC2cSelectType.OnSelectListener {


    RecyclerView pay_rv;
    LinearLayout pay_layout;
    TextView mTvTips;
    View mLine;

    EditText edBuy;
    EditText edExchange;

    TextView mTvMoneyUnit;
    TextView mTvAllMoneyUnit;
    TextView mTvExchange2;

    TextView tvBuy;
    private OnSuccessListener mOnSuccessListener;
    private OnAccountListener mOnAccountListener;


    TextView tvMarketPrice;
    TextView tvCharge;
    TextView tvGT;
    private String num;
    private double price;
    private String mCoinId;
    private String mCoin_name;
    // 1 = amount field last touched, 2 = total money field last touched
    private Integer mTouchItemPosition = 1;
    /**
     * Inclusive lower bound on the amount, parsed in initView from the coin's minimum after
     * stripping a ".00" suffix.
     */
    private int minnum = 0;
    /**
     * Inclusive upper bound on the amount, parsed the same way from the coin's maximum.
     */
    private int maxnum = 0;
    /**
     * When true, typed whole numbers get a random two-digit-range fraction appended, always for
     * the total field and only for the "wechat" pay type in the amount field.
     */
    private boolean algorithm = false;
    /**
     * Code of the selected payment method; empty means none chosen, which validInput rejects.
     */
    private String payType = "";
    /**
     * Cache of payment methods keyed by coin id, so getPay requests each coin's list at most once
     * after a successful response.
     */
    private Map<String, List<PayTypeV2Entity.ResultBean.PayTypeListBean>> mapTypes = new HashMap<>();
    private List<PayTypeV2Entity.ResultBean.PayTypeListBean> typeList = new ArrayList<>();
    private List<BuySellEntity.ResultBean.C2cCoinListBean> mData;
    /**
     * Last value the watchers wrote. It lets the amount watcher recognise its own setText echo and
     * stop instead of regenerating a random fraction.
     */
    private String mBuy = "0.00";
    private PayTypeAdapter typeAdapter;

    private int mCount = 0;
    @Override
    public Object setLayout() {
        return R.layout.fragment_buy;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setSwipeBackEnable(false);

        // Without the base bean the method returns early, so neither the watchers nor the touch
        // listeners are attached.
        if (SPUtil.mBaseBean == null) return;
        edBuy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher stays inert until initView has loaded a non-zero price, and while
                // the total field is the one being edited.
                if (price != 0 && mTouchItemPosition == 1) {
                    if (s.length() > 0) {
                        if (algorithm && payType.equals("wechat")) {
                            // Input starting with "." (for example ".5") is not converted; the
                            // fields are cleared instead.
                            if (s.toString().indexOf(".") != 0) {
                                // Guards against re-entry: edBuy.setText(price1) below fires this
                                // watcher again with s equal to mBuy, which skips the branch.
                                if (!mBuy.equals(s.toString())) {
                                    Random random = new Random();
                                    int nextInt = random.nextInt(100);
                                    if (s.toString().contains(".")) {
                                        // Keeps the integer part and replaces the fraction with
                                        // the random value. For example, "12.3" with nextInt 37
                                        // gives "12.37", and with a price of 7 the total is
                                        // ArithUtil.mul(12.37, 7).
                                        String price1 = s.toString().substring(0, s.toString().indexOf(".")) + "." + nextInt;
                                        String price2 = ArithUtil.mul(Double.valueOf(price1), price) + "";
                                        mBuy = price1;
                                        edExchange.setText(price2);
                                        edBuy.setText(price1);
                                        // Puts the cursor just before the dot so further typing
                                        // edits the integer part rather than the random fraction.
                                        edBuy.setSelection(price1.indexOf("."));
                                        mTvExchange2.setText(price2);
                                    } else {
                                        // With no dot, the random fraction is appended: "12" with
                                        // nextInt 5 becomes "12.5".
                                        String price1 = s.toString() + "." + nextInt;
                                        String price2 = ArithUtil.mul(Double.valueOf(price1), price) + "";
                                        mBuy = price1;
                                        edExchange.setText(price2);
                                        edBuy.setText(price1);
                                        edBuy.setSelection(price1.indexOf("."));
                                        mTvExchange2.setText(price2);
                                    }

                                }
                            } else {
                                clearEdit(s);
                            }
                        } else {
                            // A lone "." is skipped because Double.valueOf(".") would throw
                            // NumberFormatException.
                            if (!s.toString().equals(".")) {
                                // Total equals amount times unit price; for example, 2 at a price
                                // of 6.5 gives ArithUtil.mul(2, 6.5). The result goes to both the
                                // total input and the total label.
                                String num = ArithUtil.mul(Double.valueOf(s.toString()), price) + "";

                                mBuy = num;
                                edExchange.setText(num);
                                mTvExchange2.setText(num);
                            }
                        }
                    } else {
                        // clearEdit does nothing for an empty s, so in this branch emptying the
                        // amount leaves the total fields as they were.
                        if (algorithm) {
                            clearEdit(s);
                        } else {
                            // Clears the totals only when they still hold text, so the emptied
                            // amount and the total stay in step without redundant setText calls.
                            if (!TextUtils.isEmpty(edExchange.getText().toString())) {
                                mBuy = s.toString();
                                edExchange.setText("");
                                mTvExchange2.setText("");
                            }
                        }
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
                // Mirror of the amount watcher, active only after a price exists and while the
                // total field was last touched.
                if (price != 0 && mTouchItemPosition == 2) {
                    if (s.length() > 0) {
                        if (algorithm) {
                            if (s.toString().indexOf(".") != 0) {
                                if (!mBuy.equals(s.toString())) {
                                    Random random = new Random();
                                    int nextInt = random.nextInt(100);
                                    if (s.toString().contains(".")) {
                                        String price1 = s.toString().substring(0, s.toString().indexOf(".")) + "." + nextInt;
                                        // Amount equals total divided by price. For "70" with
                                        // nextInt 20 the total shown is "70.20" and the amount is
                                        // ArithUtil.div(70.20, price). Only the label shows the
                                        // randomised total; the input keeps what was typed.
                                        String price2 = ArithUtil.div(Double.valueOf(price1), price) + "";
                                        mBuy = price2;
                                        edBuy.setText(price2);
                                        mTvExchange2.setText(price1);
                                    } else {
                                        String price1 = s.toString() + "." + nextInt;
                                        String price2 = ArithUtil.div(Double.valueOf(price1), price) + "";
                                        mBuy = price2;
                                        edBuy.setText(price2);
                                        mTvExchange2.setText(price1);
                                    }

                                }
                            } else {
                                clearEdit(s);
                            }
                        } else {
                            if (!s.toString().equals(".")) {
                                double value = Double.valueOf(s.toString());
                                // Amount is derived by division; the edBuy watcher ignores this
                                // setText because mTouchItemPosition is 2.
                                String num = ArithUtil.div(value, price) + "";
                                edBuy.setText(num);
                                mTvExchange2.setText(s);
                            }
                        }
                    } else {
                        // s is empty here; appending ".00" makes it non-empty when a total was
                        // shown, so the clearEdit call below actually clears the fields.
                        if (!TextUtils.isEmpty(mTvExchange2.getText().toString()))
                            s = s + ".00";
                        if (algorithm) {
                            clearEdit(s);
                        } else {
                            if (!TextUtils.isEmpty(edBuy.getText().toString())) {
                                mBuy = s.toString();
                                edBuy.setText("");
                                mTvExchange2.setText("");
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Returning false records which field was touched without consuming the event, so focus
        // and cursor handling still work.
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
     * Clears all three fields only when s has text; an empty s leaves them untouched.
     */
    private void clearEdit(CharSequence s) {
        if (!TextUtils.isEmpty(s.toString())) {
            mTvExchange2.setText("");
            edBuy.setText("");
            edExchange.setText("");
        }
    }

    /**
     * After a network failure, reloads the user's data and the coin list, but only if a stored
     * user exists.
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

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshes the payment list each time the page becomes visible; the cache in getPay makes
        // repeat visits local once a coin's list has loaded.
        getPay();
    }

    /**
     * The button label reflects login state. The coin list is fetched only when a stored user
     * exists and checkUserLogin2Login passes.
     */
    private void init() {
        if (checkUserLogin()) {
            userInfo = getUserInfo();
            tvBuy.setText(R.string.asset_c2c_check);
        }else {
            tvBuy.setText(R.string.asset_c2c_login);
        }
        userInfo = SPUtil.getUser();
        if (userInfo == null) return;
        if (checkUserLogin2Login()) {
            getData();
        }
    }

    /**
     * Every request signs with MD5 of uid + access token + Unix time in seconds and sends uid and
     * t alongside, so the server can recompute the signature.
     */
    private void getData() {
        mDialogProgress.show();
        long time = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_LevelConfig)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .execute(new StringDataCallBack<BuySellEntity>(getActivity(), this, BuySellEntity.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onSuccess(String code, String message, BuySellEntity bean) {
                        if (bean != null) {
                            mData = bean.getResult().getC2c_coin_list();
                            // The first coin in the returned list becomes the initial selection;
                            // the whole list is kept for the coin-picker dialog.
                            initView(bean.getResult().getC2c_coin_list().get(0));
                        }

                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Resets the form for a coin: limits, price, name and title event, input digit limits, empty
     * fields, then its payment methods. A missing price sets price to 0, which disables both
     * watchers and the buy path.
     */
    private void initView(BuySellEntity.ResultBean.C2cCoinListBean bean) {
        if (tvMarketPrice != null && bean != null) {
            // Only a literal ".00" suffix is removed, so "100.00" parses to 100.
            minnum = Integer.parseInt(bean.getCoin_min_mun().replace(".00", ""));
            maxnum = Integer.parseInt(bean.getCoin_max_mun().replace(".00", ""));
            if (!TextUtils.isEmpty(bean.getBuy_price())) {
                price = Double.valueOf(bean.getBuy_price());
                tvMarketPrice.setText(CommonUtils.getMoneyWithFormat(price));
            } else {
                price = 0;
                tvMarketPrice.setText(CommonUtils.getMoneyWithFormat(price));
            }
            mCoinId = bean.getCoin_id();
            mCoin_name = bean.getCoin_name();
            tvGT.setText(mCoin_name);

            EventBus.getDefault().post(new C2CTitleBean(bean.getCoin_name()));
            // Limits the amount to 3 decimal places and the total to 2, matching the precisions
            // used in the two conversions.
            CommonUtils.setNumberDigs(edBuy, 3);
            CommonUtils.setNumberDigs(edExchange, 2);
            edBuy.setText("");
            edExchange.setText("");
            mTvExchange2.setText("");
            getPay();
            mDialogProgress.dismiss();
        }
    }

    private void getPay() {
        if (mapTypes.get(mCoinId) == null) {
            if (userInfo == null) {
                return;
            }
            long time = System.currentTimeMillis() / 1000;
            // Captures the coin id at request time. A late response for a coin the user has since
            // left is still cached but not rendered, because of the equality check below.
            final String coinId = mCoinId;
            OkGo.<String>post(CommonAPI.URL_WALLET_GET_PAY_TYPE_LIST_V2)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                    .params("uid", userInfo.getUid())
                    .params("t", time)
                    .params("coin_id", coinId)
                    .params("type", "buy")
                    .params("desc", 1)
                    .execute(new StringDataCallBack<PayTypeV2Entity>(getContext(), this, PayTypeV2Entity.class) {
                        @Override
                        public void onSuccess(String code, String message, PayTypeV2Entity bean) {
                            super.onSuccess(code, message, bean);
                            if (bean.getResult() != null) {
                                mapTypes.put(coinId, bean.getResult().getPay_type_list());
                                if (TextUtils.equals(coinId, mCoinId)) {
                                    initPayRV(bean.getResult().getPay_type_list());
                                }
                            }
                        }
                    }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
        } else {
            initPayRV(mapTypes.get(mCoinId));
        }
    }

    /**
     * Shows the payment methods of the current coin. The adapter and divider are created once, so
     * repeated calls do not stack extra dividers.
     */
    public void initPayRV(List<PayTypeV2Entity.ResultBean.PayTypeListBean> typeList) {
        this.typeList = typeList;
        pay_rv.setLayoutManager(new LinearLayoutManager(_mActivity));
        if (typeAdapter == null) {
            typeAdapter = new PayTypeAdapter();
            pay_rv.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        }
        typeAdapter.setContext(getActivity());
        pay_rv.setAdapter(typeAdapter);
        typeAdapter.setNewData(this.typeList);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is single-choice: every other item is unchecked and the clicked one
                // toggles. The pay code and currency symbol are taken from the clicked item.
                payType = BuyFragment.this.typeList.get(position).getCode();
                mTvMoneyUnit.setText(BuyFragment.this.typeList.get(position).getCurrency_symbol());
                mTvAllMoneyUnit.setText(BuyFragment.this.typeList.get(position).getCurrency_symbol());
                for (int j = 0; j < BuyFragment.this.typeList.size(); j++) {
                    if (j != position) {
                        BuyFragment.this.typeList.get(j).setCheck(false);
                    }
                }
                BuyFragment.this.typeList.get(position).setCheck(!BuyFragment.this.typeList.get(position).isCheck());
                typeAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Hides the tip and its divider line whatever b is.
     */
    private void updateTipState(boolean b) {
        mTvTips.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
    }

    private boolean validInput() {
        // Stores the trimmed amount in num, which buy() later shows in the confirmation dialog.
        num = edBuy.getText().toString().trim();
        if (TextUtils.isEmpty(num) || num.equals(".")) {
            ShowToast.showCenterShortToast(getString(R.string.input_buy_num));
            return false;
        }
        if (TextUtils.isEmpty(payType)) {
            ShowToast.showCenterShortToast(getString(R.string.check_payment_method));
            return false;
        }
        return true;
    }



    public void selectBuyType() {
        DialogC2cSelectType dialog = new DialogC2cSelectType(getContext(),this);
        dialog.setData(mData);
        dialog.show();
    }

    /**
     * Order of checks: the fast-double-click guard, login, input validity, a loaded price, then
     * the limits. Without login the sign-in page is started three delegates up.
     */
    public void tvBuy() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (checkUserLogin()) {
            if (validInput()) {
                if (price != 0.0) {
                    // Limits are inclusive: with limits 100–5000, 99.5 is rejected and 100 or 5000
                    // pass.
                    if (Double.valueOf(edBuy.getText().toString()) < minnum) {
                        ShowToast.showCenterShortToast(getString(R.string.The_number_of_transactions_must_be_within_the_limits) + minnum + " - " + maxnum);
                    } else if (Double.valueOf(edBuy.getText().toString()) > maxnum) {
                        ShowToast.showCenterShortToast(getString(R.string.The_number_of_transactions_must_be_within_the_limits) + minnum + " - " + maxnum);
                    } else {
                        // When the flag is set the reminder dialog is skipped and the confirmation
                        // opens directly.
                        if (Constants.C2C_USER_MIND) {
                            buy();
                        } else {
                            new DialogBuyOrSellRemind(getContext(), DialogBuyOrSellRemind.TYPE_BUY, new DialogBuyOrSellRemind.OnClickBtnListener() {
                                @Override
                                public void onClickBtnListener() {
                                    buy();
                                }
                            }).show();
                        }
                    }
                }
            }
        } else {
            getParentDelegate().getParentDelegate().getParentDelegate().start(SignInDelegate.create());
        }
    }

    /**
     * Confirmation shows the amount, coin name, the total from the label and the currency symbol
     * of the chosen payment method. The order is posted only on the confirm button.
     */
    private void buy() {

        ConfirmOrderDialog dialog = new ConfirmOrderDialog(getContext());
        dialog.setTitleText(getString(R.string.buy_confirmation));
        dialog.setNum(num);
        dialog.setCoinName(mCoin_name);
        dialog.setPrice(mTvExchange2.getText().toString().trim());
        dialog.setTotal_unit(mTvMoneyUnit.getText().toString().trim());
        dialog.show();
        dialog.setOnItemClickListener(new ConfirmOrderDialog.DialogEditNameListener() {
            @Override
            public void onSetDialogNumOneListener(View v) {
                if (v.getId() == R.id.btn_cancel) {
                    dialog.dismiss();
                } else if (v.getId() == R.id.btn_editdialog_ensure) {
                    postBuy();
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


    }

    /**
     * The order carries the amount from the input but the total from the label, which in the
     * randomised total path differs from the typed total.
     */
    private void postBuy() {
        mDialogProgress.show();
        long time = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_Buy)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("mun", edBuy.getText().toString().trim())
                .params("total_money", mTvExchange2.getText().toString())
                .params("pay_type", payType)
                .params("coin_id", mCoinId)
                .execute(new StringDataCallBack<BuyEntity>(getActivity(), this, BuyEntity.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onSuccess(String code, String message, BuyEntity bean) {
                        super.onSuccess(code, message, bean);
                        // Response codes below 40000 count as success. A non-empty open_url sends
                        // the user to a web payment page; otherwise listeners get "buy" and a
                        // toast confirms.
                        if (bean != null && Integer.parseInt(bean.getCode()) < 40000) {
                            String open_url = bean.getResult().getOpen_url();
                            if (!TextUtils.isEmpty(open_url)) {
                                WebActivity.start(getContext(), new WebAttachment(getString(R.string.h5_pay), "", bean.getResult().getOpen_url()));
                            } else {
                                if (mOnSuccessListener != null) {
                                    mOnSuccessListener.onSuccessListener("buy");
                                }
                                ShowToast.showShortToast(getString(R.string.order_generate_succ));
                            }
                        }
                        // The progress dialog is dismissed on every success callback, whatever the
                        // response code.
                        mDialogProgress.dismiss();
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Leaving the page dismisses any progress dialog still shown by a pending request.
        if (mDialogProgress != null) {
            mDialogProgress.dismiss();
        }
    }

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        mOnSuccessListener = onSuccessListener;
    }

    @Override
    public void onSelectListener(BuySellEntity.ResultBean.C2cCoinListBean bean) {
        initView(bean);
    }

    /**
     * Told with "buy" when an order is created without a web payment page.
     */
    public interface OnSuccessListener {
        void onSuccessListener(String type);
    }

    public void setOnAccountListener(OnAccountListener onAccountListener) {
        mOnAccountListener = onAccountListener;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    public interface OnAccountListener {
        void onAccountListener(String type);
    }
}
