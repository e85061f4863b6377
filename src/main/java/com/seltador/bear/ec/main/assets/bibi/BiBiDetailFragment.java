/*
 * Shows one trading pair's order book and an order form for buying (type 0) or selling (type 1),
 * loads both with a signed POST, and places orders after a password confirmation dialog. getData
 * fetches the pair, and initView copies its rates and ids into fields and wires the row clicks and
 * input watchers. The watchers, add and delete then recompute the total, the fee and the payout
 * through setChangeData and setBuyData. The field price holds the fee rate, while the unit price
 * lives in et_number and the parsed count in buyCount. A Handler reloads every ten seconds while
 * the page is visible and shortly after a successful order; visibility changes and onDestroyView
 * drop its queued messages, and an activity-scoped event switches the pair and reloads.
 */
package com.seltador.bear.ec.main.assets.bibi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.bibi.adapter.BuyAdapter;
import com.seltador.bear.ec.main.assets.bibi.adapter.SaleAdapter;
import com.seltador.bear.ec.main.assets.bibi.entity.BuyEntity;
import com.seltador.bear.ec.main.assets.bibi.entity.TradingDataEntity;
import com.seltador.bear.ec.main.assets.event.ETradeCurrency;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.base.SignInDelegate;
import com.seltador.bear.ec.utils.decimalFormat.ArithUtil;
import com.seltador.bear.ec.utils.dialog.ConfirmOrder2Dialog;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BiBiDetailFragment extends BaseDelegate {
    /**
     * View references for the order form and the two order-book lists. tvSumbit and tvDealPrice
     * are checked for null before use, so a callback that runs while they are unset returns
     * without touching the form.
     */
    AppCompatTextView tvDealPrice;
    AppCompatTextView tvCnyDealPrice;
    AppCompatTextView tvTotalCount;
    AppCompatTextView tvPayCountTip;
    AppCompatImageView tv_add;
    AppCompatEditText edBuyCount;
    AppCompatImageView tv_sub;
    AppCompatTextView tvCountUit;
    AppCompatTextView tvPayPriceTip;
    AppCompatEditText et_number;
    AppCompatTextView tvCanUseTip;
    AppCompatTextView tvBuyTotalTip;
    AppCompatTextView tvChangeTip;
    AppCompatEditText edBuyCnPrice;
    AppCompatTextView tvPayPrice;
    AppCompatTextView tvServiceCharge;
    AppCompatTextView tvServiceChargePrice;
    AppCompatTextView tvPayOutCount;
    AppCompatTextView tvSumbit;
    RecyclerView rvBuy;
    RecyclerView rvSale;

    /**
     * Last count parsed from edBuyCount, with a trailing "k" expanded, as validInput parses it
     * too.
     */
    private double buyCount = 0.0;
    /**
     * True once initView has attached the input filters and text watchers for the current view.
     * onDestroyView resets it so that a recreated view gets its own watchers.
     */
    private boolean watchersAdded;
    /**
     * Bounds parsed from coin_min_mun and coin_max_mun on each initView; an empty server value
     * gives 0.
     */
    private double minCount = 0.0;
    private double maxCount = 0.0;
    /**
     * Fee rate from coin_buy_rate or coin_sale_rate, chosen by type. It is not a unit price: for
     * example 0.002 is shown as 0.2% and multiplies each order amount.
     */
    private double price;
    /**
     * 0 selects the buy form and 1 the sell form; branches test only these two values.
     */
    private int type = 0;
    /**
     * Unit price as last stepped by add or delete.
     */
    private double money;
    /**
     * Ids returned by the load and sent with each buy or sell order.
     */
    private String base_coin_id;
    private String coin_id;
    /**
     * Pair ids and unit labels sent with each load and used in labels. They come from the
     * arguments and are replaced by onTradeCurrency.
     */
    private String tokenId;
    private String currencyId;
    private String tokenUnit;
    private String currencyUnit;

    /**
     * Backing lists handed to the adapters. Each load clears and refills them, and row clicks read
     * them by position.
     */
    private List<TradingDataEntity.ResultBean.BayListBean> buyList = new ArrayList<>();
    private List<TradingDataEntity.ResultBean.SaleListBean> saleList = new ArrayList<>();
    private BuyAdapter buyAdapter;
    private SaleAdapter saleAdapter;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String INTENT_TYPE = "intent_type";
    private static final String INTENT_TOKEN_ID = "intent_token_id";
    private static final String INTENT_CURRENCY_ID = "intent_currency_id";
    private static final String INTENT_TOKEN_UNIT = "intent_token_unit";
    private static final String INTENT_CURRENCY_UNIT = "intent_currency_unit";

    // TYPE_SUCCESS：下单成功后刷新；TYPE_CYCLE：定时刷新
    private final int TYPE_SUCCESS = 0;
    private final int TYPE_CYCLE = 1;
    /**
     * Both message types reload the pair, and each first removes any queued message of the other
     * type. A refresh after an order and a periodic poll therefore do not both fire from messages
     * already in the queue.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_SUCCESS) {
                mHandler.removeMessages(TYPE_CYCLE);
                getData();
            } else if (msg.what == TYPE_CYCLE) {
                mHandler.removeMessages(TYPE_SUCCESS);
                getData();
            }
        }
    };

    /**
     * Packs the form type, the pair ids and the unit labels into the arguments, which onCreate
     * reads, so they are restored along with the fragment's arguments.
     */
    public static BiBiDetailFragment newInstance(int type, String intenTokenId, String intenCurrencyId, String intenTokenUnit, String intentCurrencyUnit) {
        BiBiDetailFragment f = new BiBiDetailFragment();
        Bundle b = new Bundle();
        b.putInt(INTENT_TYPE, type);
        b.putString(INTENT_TOKEN_ID, intenTokenId);
        b.putString(INTENT_CURRENCY_ID, intenCurrencyId);
        b.putString(INTENT_TOKEN_UNIT, intenTokenUnit);
        b.putString(INTENT_CURRENCY_UNIT, intentCurrencyUnit);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments that newInstance sets; a fragment created another way has no bundle
        // here.
        type = getArguments().getInt(INTENT_TYPE);
        tokenId = getArguments().getString(INTENT_TOKEN_ID);
        currencyId = getArguments().getString(INTENT_CURRENCY_ID);
        tokenUnit = getArguments().getString(INTENT_TOKEN_UNIT);
        currencyUnit = getArguments().getString(INTENT_CURRENCY_UNIT);
        userInfo = getUserInfo();
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_bibi_detail;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

        // Registered here and unregistered in onDestroyView, so onTradeCurrency runs only while a
        // view exists.
        EventBusActivityScope.getDefault(getActivity()).register(this);
        initAdapter();
        setSwipeBackEnable(false);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // When logged in, the button shows buy or sell; otherwise it shows the login label. In
        // both cases it takes the buy or sell colour from type.
        if (checkUserLogin()) {
            userInfo = getUserInfo();
            if (type == 0) {
                tvSumbit.setText(R.string.buy);
                tvSumbit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_fill_c_eb635d_r10px));
            } else if (type == 1) {
                tvSumbit.setText(R.string.sale);
                tvSumbit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_fill_c_4db872_r10px));
            }
        } else {
            tvSumbit.setText(R.string.asset_c2c_login);
            if (type == 0) {
                tvSumbit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_fill_c_eb635d_r10px));
            } else if (type == 1) {
                tvSumbit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_fill_c_4db872_r10px));
            }
        }
        // Re-reads the stored user. With none, both lists get placeholder rows instead of a load.
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            BuyNoData();
            SaleNoData();
        } else {
            getData();
        }
    }

    /**
     * Sets every form label for the buy or sell side. It is called from initView on each load, so
     * the labels follow the current units. It returns early when the view is not set.
     */
    private void setTextTip(int type) {
        if (tvSumbit == null) {
            return;
        }
        if (type == 0) {
            tvSumbit.setText(R.string.buy);
            tvPayCountTip.setText(R.string.buy_num);
            tvPayCountTip.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            edBuyCount.setHint(R.string.input_buy_num);
            tvPayPriceTip.setText(R.string.asset_c2c_buy_price);
            tvPayPriceTip.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            // The string resources hold literal "#", "GT" or "ZMB" tokens, which are replaced with
            // the current token or currency unit.
            tvCanUseTip.setText(getString(R.string.asset_c2c_bibi_get).replace("#", tokenUnit));
            tvBuyTotalTip.setText(getString(R.string.asset_c2c_bibi_use).replace("GT", tokenUnit));
            tvChangeTip.setText(getString(R.string.asset_c2c_bibi_count).replace("ZMB", currencyUnit));
        } else if (type == 1) {
            tvSumbit.setText(R.string.sale);
            tvPayCountTip.setText(R.string.asset_c2c_sale_num);
            tvPayCountTip.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4db872));
            edBuyCount.setHint(R.string.input_sale_num);
            tvPayPriceTip.setText(R.string.asset_c2c_sale_price);
            tvPayPriceTip.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4db872));
            tvCanUseTip.setText(getString(R.string.asset_c2c_bibi_get).replace("#", currencyUnit));
            tvBuyTotalTip.setText(getString(R.string.asset_c2c_bibi_get).replace("#", tokenUnit));
            tvChangeTip.setText(getString(R.string.asset_c2c_bibi_count).replace("ZMB", tokenUnit));
        }
        // The count is always entered in the token unit, whatever the side.
        tvCountUit.setText(tokenUnit);
    }

    /**
     * Applies one load result: it stores the order ids, sets labels, the balance, the fee rate and
     * the bounds, then reattaches the row clicks. Only the first call per view adds the input
     * filters and watchers.
     */
    private void initView(TradingDataEntity.ResultBean resultBean) {
        base_coin_id = resultBean.getBase_coin_id();
        coin_id = resultBean.getCoin_id();
        setTextTip(type);

        // The buy side shows the base coin balance and the buy rate; the sell side shows the coin
        // balance and the sale rate. An empty rate gives 0, which makes the fee 0.
        if (type == 0) {
            tvTotalCount.setText(resultBean.getAssets_base_coin_mun());
            if (!TextUtils.isEmpty(resultBean.getCoin_buy_rate())) {
                price = Double.valueOf(resultBean.getCoin_buy_rate());
            } else {
                price = 0;
            }
        } else if (type == 1) {
            tvTotalCount.setText(resultBean.getAssets_coin_mun());
            if (!TextUtils.isEmpty(resultBean.getCoin_sale_rate())) {
                price = Double.valueOf(resultBean.getCoin_sale_rate());
            } else {
                price = 0;
            }
        }

        if (!TextUtils.isEmpty(resultBean.getCoin_min_mun())) {
            minCount = Double.valueOf(resultBean.getCoin_min_mun());
        } else {
            minCount = 0;
        }
        if (!TextUtils.isEmpty(resultBean.getCoin_max_mun())) {
            maxCount = Double.valueOf(resultBean.getCoin_max_mun());
        } else {
            maxCount = 0;
        }
        // Shows the rate as a percentage: for example 0.002 times 100 is shown as "0.2%".
        tvServiceCharge.setText(ArithUtil.mul(price, 100) + "%");

        //点击买单，把价格和数量填入输入框
        buyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (buyList.size() > 0) {
                    TradingDataEntity.ResultBean.BayListBean bayListBean = buyList.get(position);
                    et_number.setText(bayListBean.getPrice());
                    // Setting the count runs the count watcher, which updates buyCount, the total,
                    // the fee and the payout.
                    edBuyCount.setText(String.valueOf(bayListBean.getVolume()));
                }
            }
        });
        //点击卖单，把价格和数量填入输入框
        saleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (saleList.size() > 0) {
                    TradingDataEntity.ResultBean.SaleListBean saleListBean = saleList.get(position);
                    et_number.setText(saleListBean.getPrice());
                    edBuyCount.setText(String.valueOf(saleListBean.getVolume()));
                }
            }
        });
        // The watchers below are added once per view, though every poll runs initView again.
        if (watchersAdded) return;
        watchersAdded = true;
        //自定义过滤类型--
        et_number.setFilters(new InputFilter[]{lengthFilter});
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each change to the unit price. A lone "." clears the form, and an empty
                // price zeroes the fee and payout. Otherwise the total is rebuilt from the last
                // parsed buyCount.
                String content = s.toString().trim();
                if (content.length() == 1 && content.equals(".")) {
                    et_number.setText("");
                    tvServiceChargePrice.setText("0");
                    edBuyCnPrice.getText().clear();
                    tvPayOutCount.setText("0");
                } else if (CommonUtils.isNotEmpty(content)) {
                    // The total is count times unit price: with buyCount 10 and a price of "3", it
                    // shows 30 in money format. A "k" in the price is expanded first.
                    edBuyCnPrice.setText(CommonUtils.getMoneyWithFormat(ArithUtil.mul(buyCount, Double.valueOf(verifyString(et_number.getText().toString())))));
                    setChangeData(String.valueOf(price), String.valueOf(buyCount), et_number.getText().toString().trim());
                } else {
                    tvServiceChargePrice.setText("0");
                    edBuyCnPrice.getText().clear();
                    tvPayOutCount.setText("0");
                }
                // Runs on every path, so the payout always follows the latest price text; an empty
                // price gives "0".
                setBuyData(String.valueOf(price), et_number.getText().toString(), String.valueOf(buyCount));
            }


            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString();
                // Caps input at 25 characters. The delete re-runs this watcher on the cut text, which
                // does the checks below, so this pass stops here.
                if (s.length() > 25) {
                    s.delete(25, s.length());
                    return;
                }
                // 去掉开头的小数点或多余的0
                if (inputText.startsWith(".")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("00")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("01")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("02")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("03")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("04")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("05")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("06")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("07")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("08")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("09")) {
                    s.delete(0, 1);
                }
            }
        });

        edBuyCount.setFilters(new InputFilter[]{lengthFilter});
        edBuyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Count watcher. It updates buyCount from the typed count, expanding "k". It
                // recomputes the total and the fee only when a unit price is present.
                final String content = s.toString().trim();
                if (content.length() == 1 && content.equals(".")) {
                    edBuyCount.setText("");
                    tvServiceChargePrice.setText("0");
                    edBuyCnPrice.getText().clear();
                    tvPayOutCount.setText("0");
                } else if (CommonUtils.isNotEmpty(content)) {
                    // For example "2k" is parsed as 2000.
                    buyCount = Double.valueOf(verifyString(content));
                    if (!TextUtils.isEmpty(et_number.getText().toString())) {
                        edBuyCnPrice.setText(CommonUtils.getMoneyWithFormat(ArithUtil.mul(buyCount, Double.valueOf(verifyString(et_number.getText().toString())))));
                        setChangeData(String.valueOf(price), String.valueOf(buyCount), et_number.getText().toString().trim());
                    }
                } else {
                    tvServiceChargePrice.setText("0");
                    edBuyCnPrice.getText().clear();
                    tvPayOutCount.setText("0");
                }
                // The payout uses the rate, the current unit price text and buyCount; if the price
                // is empty, the payout shows "0".
                setBuyData(String.valueOf(price), et_number.getText().toString(), String.valueOf(buyCount));
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString();
                if (s.length() > 25) {
                    s.delete(25, s.length());
                    return;
                }
                // 去掉开头的小数点或多余的0
                if (inputText.startsWith(".")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("00")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("01")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("02")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("03")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("04")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("05")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("06")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("07")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("08")) {
                    s.delete(0, 1);
                } else if (inputText.startsWith("09")) {
                    s.delete(0, 1);
                }
            }
        });
    }
    /* 带k的数字换算成乘以1000后的值*/

    private String verifyString(String str) {
        String ss = "";
        if (str.contains("k")) {
            String s = str.replace("k", "");
            ss = String.valueOf(ArithUtil.mul(Double.parseDouble(s), 1000));
        } else {
            ss = str;
        }
        return ss;

    }

    /**
     * Returning null accepts the typed text as is; returning a CharSequence replaces it. Digits
     * after the decimal point are capped at ten.
     */
    private InputFilter lengthFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            String temp = source.toString();
            // An empty source, as in a deletion, is always accepted.
            if ("".equals(temp.toString())) {
                return null;
            }
            //在开头输入"."时，返回"0."
            if (dest.length() > 0 && source.equals(".") && dstart == 0) {
                return "0.";
            }
            //原内容为空时输入"."，返回"0."
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String dValue = dest.toString();
            // "1." splits into one part, so the cap applies only once at least one decimal digit
            // exists.
            String[] splitArray = dValue.split("\\.");
            if (dValue.contains(".")) {
                int index = dValue.indexOf(".");
                // Text inserted before the existing point is not limited here.
                if (dstart < index) {
                    //插入位数小数点前
                    return source;
                }
            }


            if (splitArray.length > 1) {

                String dotValue = splitArray[1];
                // For example, with dest "1.23456789" (8 decimals), typing "123" gives diff 8+3-10
                // = 1, so only "12" is kept.
                int diff = (dotValue.length() + (end - start)) - 10;
                if (diff > 0) {
                    return source.subSequence(start, Math.max(start, end - diff));
                }
            }
            // Integer-only text, and text whose decimals stay within ten, pass unchanged.
            return null;
        }
    };

    //action for onTradeCurrency event bus is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeCurrency(ETradeCurrency eTradeCurrency) {
        userInfo = getUserInfo();
        if (userInfo != null) {
            // Each setText runs its watcher, which recomputes the totals from the zeros.
            edBuyCount.setText("0");
            et_number.setText("0");
            tokenId = eTradeCurrency.getTokenId();
            currencyId = eTradeCurrency.getCurrencyId();
            tokenUnit = eTradeCurrency.getTokenUnit();
            currencyUnit = eTradeCurrency.getCurrencyUnit();

            if (type == 0) {
                tvCanUseTip.setText(Bears.getApplication().getResources().getText(R.string.asset_c2c_bibi_have).toString().replace("#", tokenUnit));
                tvBuyTotalTip.setText(Bears.getApplication().getResources().getText(R.string.asset_c2c_bibi_use).toString().replace("GT", tokenUnit));
                tvChangeTip.setText(Bears.getApplication().getResources().getText(R.string.asset_c2c_bibi_count).toString().replace("ZMB", currencyUnit));
            } else if (type == 1) {
                tvCanUseTip.setText(Bears.getApplication().getResources().getText(R.string.asset_c2c_bibi_use).toString().replace("#", currencyUnit));
                tvBuyTotalTip.setText(Bears.getApplication().getResources().getText(R.string.asset_c2c_bibi_get).toString().replace("ZMB", tokenUnit));
                tvChangeTip.setText(Bears.getApplication().getResources().getText(R.string.asset_c2c_bibi_count).toString().replace("ZMB", tokenUnit));
            }
            // Drops the queued poll; the reload schedules a new one if it returns a result.
            mHandler.removeMessages(TYPE_CYCLE);
            getData();
        }
    }

    /**
     * Fills the buy list with nine "--" rows so the book keeps its shape without data. The sale
     * list gets the same treatment below.
     */
    private void BuyNoData() {
        for (int i = 0; i < 9; i++) {
            TradingDataEntity.ResultBean.BayListBean bayListBean = new TradingDataEntity.ResultBean.BayListBean();
            bayListBean.setName("--");
            bayListBean.setPrice("--");
            bayListBean.setVolume("--");
            buyList.add(bayListBean);
            buyAdapter.setNewData(buyList);
        }
    }

    private void SaleNoData() {
        for (int i = 0; i < 9; i++) {
            TradingDataEntity.ResultBean.SaleListBean saleListBean = new TradingDataEntity.ResultBean.SaleListBean();
            saleListBean.setName("--");
            saleListBean.setPrice("--");
            saleListBean.setVolume("--");
            saleList.add(saleListBean);
            saleAdapter.setNewData(saleList);
        }

    }

    /**
     * Set on the first time the page turns invisible. After that, becoming visible triggers a
     * reload, while the first load comes from onLazyInitView.
     */
    boolean isLoaded = false;

    /**
     * Lowers the unit price by 1 but not below 0, then recomputes the total, the fee and the
     * payout. A count must be entered first; otherwise a toast asks for it.
     */
    public void delete() {
        if (!TextUtils.isEmpty(edBuyCount.getText().toString())) {
            if (!TextUtils.isEmpty(et_number.getText().toString())) {
                money = Double.parseDouble(verifyString(et_number.getText().toString().trim()));
                // For example 3.5 becomes 2.5, while 0.8 and 1 both become 0.
                if (money > 1) {
                    money = ArithUtil.sub(money, 1);
                    et_number.setText(String.valueOf(money));
                    edBuyCnPrice.setText(CommonUtils.getMoneyWithFormat(ArithUtil.mul(Double.valueOf(et_number.getText().toString()), buyCount)));

                    setBuyData(String.valueOf(price), et_number.getText().toString(), String.valueOf(buyCount));
                    setChangeData(String.valueOf(price), String.valueOf(buyCount), et_number.getText().toString().trim());
                } else {
                    et_number.setText(String.valueOf(0));
                    edBuyCnPrice.setText(CommonUtils.getMoneyWithFormat(ArithUtil.mul(Double.valueOf(et_number.getText().toString()), buyCount)));
                    setBuyData(String.valueOf(price), et_number.getText().toString(), String.valueOf(buyCount));
                    setChangeData(String.valueOf(price), String.valueOf(buyCount), et_number.getText().toString().trim());
                }
            } else {
                // With no price, the price is set to "0" and the total and fee are cleared.
                et_number.setText(String.valueOf(0));
                edBuyCnPrice.getText().clear();

                setBuyData(String.valueOf(price), et_number.getText().toString(), String.valueOf(buyCount));
                tvServiceChargePrice.setText(String.valueOf(0));
            }
        } else {
            ShowToast.showShortToast(R.string.input_num);
        }
    }

    /**
     * Raises the unit price by 1, for example "2.5" becomes 3.5. A count must be entered first; an
     * empty price stays empty and the fee shows 0.
     */
    public void add() {
        if (!TextUtils.isEmpty(edBuyCount.getText().toString())) {
            if (!TextUtils.isEmpty(et_number.getText().toString())) {
                money = Double.parseDouble(verifyString(et_number.getText().toString().trim()));
                money = ArithUtil.add(money, 1);
                et_number.setText(String.valueOf(money));
                edBuyCnPrice.setText(CommonUtils.getMoneyWithFormat(ArithUtil.mul(Double.valueOf(et_number.getText().toString()), buyCount)));

                setBuyData(String.valueOf(price), et_number.getText().toString(), String.valueOf(buyCount));
                setChangeData(String.valueOf(price), String.valueOf(buyCount), et_number.getText().toString().trim());
            } else {
                et_number.setText("");
                edBuyCnPrice.getText().clear();

                setBuyData(String.valueOf(price), et_number.getText().toString(), String.valueOf(buyCount));
                tvServiceChargePrice.setText(String.valueOf(0));
            }
        } else {
            ShowToast.showShortToast(R.string.input_num);
        }
    }

    /**
     * Creates the adapters in onBindView. initView, BuyNoData and SaleNoData use them, so they
     * must exist before any load finishes.
     */
    private void initAdapter() {
        rvBuy.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSale.setLayoutManager(new LinearLayoutManager(getContext()));

        buyAdapter = new BuyAdapter();
        saleAdapter = new SaleAdapter();

        rvBuy.setAdapter(buyAdapter);
        rvSale.setAdapter(saleAdapter);
    }

    /**
     * Loads the pair's rates, balances and order book for tokenId and currencyId. The request runs
     * only when checkUserLogin2Login allows it, and a result reschedules the poll.
     */
    private void getData() {
        // Seconds since the epoch, sent as "t" and mixed into the sign.
        final long time = System.currentTimeMillis() / 1000;
        if (checkUserLogin2Login()) {
            // The sign is the MD5 of uid, access token and the same time value, concatenated in
            // that order.
            OkGo.<String>post(CommonAPI.URL_GetUserCoinBase)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                    .params("uid", userInfo.getUid())
                    .params("t", time)
                    .params("base_coin_id", tokenId)
                    .params("coin_id", currencyId)
                    .execute(new StringDataCallBack<TradingDataEntity>(getActivity(), this, TradingDataEntity.class) {

                        @Override
                        public void onSuccess(String apiResult, String msg, TradingDataEntity tradingDataEntity) {
                            super.onSuccess(apiResult, msg, tradingDataEntity);
                            // A response without a result changes nothing and schedules no next
                            // poll.
                            if (tradingDataEntity.getResult() != null) {
                                if (tvDealPrice == null) {
                                    return;
                                }
                                initView(tradingDataEntity.getResult());
                                tvDealPrice.setText(tradingDataEntity.getResult().getCoin_name());
                                // The last price goes through Double, so "12.50" is shown as
                                // "12.5" and an empty value as "0.0".
                                tvCnyDealPrice.setText(Double.valueOf(TextUtils.isEmpty(tradingDataEntity.getResult().getLast_price()) ? "0" : tradingDataEntity.getResult().getLast_price()) + "");
                                buyList.clear();
                                buyList.addAll(tradingDataEntity.getResult().getBay_list());
                                buyAdapter.setNewData(buyList);
                                saleList.clear();
                                saleList.addAll(tradingDataEntity.getResult().getSale_list());
                                saleAdapter.setNewData(saleList);

                                // Skips scheduling while the page is hidden, so polling stops
                                // until onSupportVisible reloads.
                                if (mHandler != null && isSupportVisible()) {
                                    mHandler.removeMessages(TYPE_SUCCESS);
                                    // Polling loop. Only a load that returns a result while the
                                    // page is shown schedules the next one, ten seconds later. If a
                                    // load yields nothing, polling stops until the page becomes
                                    // visible again, an order succeeds or the pair changes.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mHandler != null) {
                                                Message message = mHandler.obtainMessage();
                                                message.what = TYPE_CYCLE;
                                                mHandler.sendMessage(message);
                                            }
                                        }
                                    }, 10000);
                                }
                            }
                        }
                    }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
        }
    }
/*************************点击交易实现功能**********************************/
    private boolean validInput() {
        // Requires both the price and the count, showing a toast for the first one missing. On
        // success it re-parses buyCount so the order uses the field as it stands.
        if (TextUtils.isEmpty(et_number.getText())) {
            ShowToast.showCenterShortToast(getString(R.string.input_money));
            return false;
        }

        if (TextUtils.isEmpty(edBuyCount.getText())) {
            ShowToast.showCenterShortToast(getString(R.string.input_num));
            return false;
        }
        // A trailing "k" is expanded here as well, so the order count matches what the watchers
        // used.
        buyCount = Double.parseDouble(verifyString(edBuyCount.getText().toString().trim()));
        return true;
    }

    /**
     * Entry point for the submit button. It ignores fast repeat clicks, validates the form, and
     * then shows a confirmation dialog or, when logged out, opens sign-in.
     */
    public void tvBuy() {

        if (CommonUtils.isFastDoubleClick()) return;
        if (validInput()) {
            // An empty payout text ends the flow without a message.
            if (TextUtils.isEmpty(tvPayOutCount.getText().toString().trim())) {
                return;
            }
        } else {
            return;
        }
        if (checkUserLogin()) {
            if (type == 0) {
                ConfirmOrder2Dialog dialog = new ConfirmOrder2Dialog(getContext());
                // The dialog shows the count, the payout and the fee as last computed by the
                // watchers.
                dialog.setNum(String.valueOf(buyCount));
                dialog.setPrice(tvPayOutCount.getText().toString().trim());
                dialog.setFees(tvServiceChargePrice.getText().toString().trim());
                dialog.setType(type);
                dialog.setTitleText(getString(R.string.buy_confirmation));
                dialog.setBuy_units(currencyUnit);
                dialog.setTotal_unit(tokenUnit);
                dialog.setFees_unit(tokenUnit);
                dialog.show();
                dialog.setOnItemClickListener(new ConfirmOrder2Dialog.DialogEditNameListener() {
                    @Override
                    public void onSetDialogNumOneListener(View view, String string) {
                        if (view.getId() == R.id.btn_cancel) {
                            dialog.dismiss();
                        } else if (view.getId() == R.id.btn_editdialog_ensure) {
                            // The confirm button passes its input string on as the trade password.
                            // An empty string keeps the dialog open and shows a toast.
                            if (!TextUtils.isEmpty(string)) {
                                postBuy(string);
                                dialog.dismiss();
                            } else {
                                ShowToast.showShortToast(R.string.alert_input_empty);
                            }
                        }
                    }
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            } else if (type == 1) {
                ConfirmOrder2Dialog dialog = new ConfirmOrder2Dialog(getContext());
                dialog.setNum(String.valueOf(buyCount));
                dialog.setPrice(tvPayOutCount.getText().toString().trim());
                dialog.setFees(tvServiceChargePrice.getText().toString().trim());
                dialog.setType(type);
                dialog.setTitleText(getString(R.string.buy_confirmation));
                dialog.setBuy_units(currencyUnit);
                dialog.setTotal_unit(tokenUnit);
                dialog.setFees_unit(tokenUnit);
                dialog.show();
                dialog.setOnItemClickListener(new ConfirmOrder2Dialog.DialogEditNameListener() {
                    @Override
                    public void onSetDialogNumOneListener(View view, String string) {
                        if (view.getId() == R.id.btn_cancel) {
                            dialog.dismiss();
                        } else if (view.getId() == R.id.btn_editdialog_ensure) {
                            if (!TextUtils.isEmpty(string)) {
                                postSale(string);
                                dialog.dismiss();
                            } else {
                                ShowToast.showShortToast(R.string.alert_input_empty);
                            }
                        }
                    }
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }
        } else {
            // Sign-in is started from the delegate three levels up.
            getParentDelegate().getParentDelegate().getParentDelegate().start(SignInDelegate.create());
        }
    }

    //转入调用接口
    private void postBuy(String tradePwd) {
        // Places a buy order with the current fields and the password. The progress dialog opens
        // first and is dismissed on a non-null result, on error or on recharge.
        mDialogProgress.show();
        final long time = System.currentTimeMillis() / 1000;
        // These are static fields of the callback class, set just before the request.
        StringDataCallBack.COIN_ID = coin_id;
        StringDataCallBack.COIN_NAME = tokenUnit;
        OkGo.<String>post(CommonAPI.URL_Buy_B)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("coin_id", coin_id)
                .params("coin_price", et_number.getText().toString().trim())
                .params("coin_total_mun", buyCount)
                .params("trade_passwd", tradePwd)
                .params("base_coin_id", base_coin_id)
                .params("base_coin_total_mun", tvPayOutCount.getText().toString().trim())
                .execute(new StringDataCallBack<BuyEntity>(getActivity(), this, BuyEntity.class) {

                    @Override
                    public void onSuccess(String apiResult, String msg, BuyEntity buyEntity) {
                        super.onSuccess(apiResult, msg, buyEntity);
                        if (buyEntity != null) {
                            // On "ok", it drops the pending poll and sends a success refresh 500
                            // ms later through the Handler. Any other message is shown as a toast.
                            if (buyEntity.getMsg().equals("ok")) {
                                ShowToast.showShortToast(getString(R.string.order_generate_succ));
                                if (mHandler != null) {
                                    mHandler.removeMessages(TYPE_CYCLE);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mHandler != null) {
                                                Message message = mHandler.obtainMessage();
                                                message.what = TYPE_SUCCESS;
                                                mHandler.sendMessage(message);
                                            }
                                        }
                                    }, 500);
                                }
                            } else
                                ShowToast.showShortToast(buyEntity.getMsg());
                            mDialogProgress.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onRecharge() {
                        super.onRecharge();
                        mDialogProgress.dismiss();

                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    //转出调用接口
    private void postSale(String tradePwd) {
        // Places a sell order. It matches postBuy except for the endpoint and the time of the
        // success toast, with the same progress-dialog handling.
        mDialogProgress.show();
        StringDataCallBack.COIN_ID = coin_id;
        StringDataCallBack.COIN_NAME = tokenUnit;
        final long time = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_Sale_B)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("coin_id", coin_id)
                .params("coin_price", et_number.getText().toString().trim())
                .params("coin_total_mun", buyCount)
                .params("base_coin_id", base_coin_id)
                .params("trade_passwd", tradePwd)
                .params("base_coin_total_mun", tvPayOutCount.getText().toString().trim())
                .execute(new StringDataCallBack<BuyEntity>(getActivity(), this, BuyEntity.class) {

                    @Override
                    public void onSuccess(String apiResult, String msg, BuyEntity buyEntity) {
                        super.onSuccess(apiResult, msg, buyEntity);
                        if (buyEntity != null) {
                            // On "ok", it schedules the same 500 ms success refresh before showing
                            // the toast.
                            if (buyEntity.getMsg().equals("ok")) {
                                if (mHandler != null) {
                                    mHandler.removeMessages(TYPE_CYCLE);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mHandler != null) {
                                                Message message = mHandler.obtainMessage();
                                                message.what = TYPE_SUCCESS;
                                                mHandler.sendMessage(message);
                                            }
                                        }
                                    }, 500);
                                }
                                ShowToast.showShortToast(Bears.getApplication().getString(R.string.asset_c2c_order_success));
                            } else
                                ShowToast.showShortToast(buyEntity.getMsg());
                            mDialogProgress.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onRecharge() {
                        super.onRecharge();
                        mDialogProgress.dismiss();
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Sets the fee as count times unit price times rate. Callers pass the rate, then buyCount,
     * then the unit price; "k" is expanded in the last two.
     */
    private void setChangeData(String price, String coin, String cn_price) {
        //数据改变时，手续费自动修改
        if (type == 0) {
            if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(coin)) {
                // For example count 10, unit price 3 and rate 0.002 give a fee of 0.06.
                double dataC = ArithUtil.mul(ArithUtil.mul(Double.valueOf(verifyString(coin)), Double.valueOf(verifyString(cn_price))), Double.valueOf(price));
                tvServiceChargePrice.setText(String.valueOf(dataC));
            }
        } else if (type == 1) {
            if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(coin) && !TextUtils.isEmpty(cn_price)) {
                double dataC = ArithUtil.mul(ArithUtil.mul(Double.valueOf(verifyString(coin)), Double.valueOf(verifyString(cn_price))), Double.valueOf(price));
                tvServiceChargePrice.setText(String.valueOf(dataC));
            }
        }

    }

    /**
     * Sets the payout. Callers pass the rate, then the unit price text, then buyCount. An empty
     * unit price or count shows "0".
     */
    private void setBuyData(String price, String coin, String cn_price) {
        if (type == 0) {
            if (!TextUtils.isEmpty(cn_price) && !TextUtils.isEmpty(coin)) {
                // Buy: the amount plus the fee, for example 10 × 3 = 30 plus 0.06 shown as 30.06
                // in money format.
                double dataE = ArithUtil.mul(ArithUtil.mul(Double.valueOf(verifyString(cn_price)), Double.valueOf(verifyString(coin))), Double.valueOf(price));
                double dataM = ArithUtil.add(ArithUtil.mul(Double.valueOf(verifyString(cn_price)), Double.valueOf(verifyString(coin))), dataE);
                tvPayOutCount.setText(CommonUtils.getMoneyWithFormat(dataM));
            } else {
                tvPayOutCount.setText("0");
            }
        } else if (type == 1) {
            if (!TextUtils.isEmpty(coin) && !TextUtils.isEmpty(cn_price)) {
                // Sell: the amount minus the fee, for example 30 − 30 × 0.002 = 29.94, shown
                // without money format. This branch reads the field price directly.
                double dataT = ArithUtil.mul(Double.valueOf(verifyString(cn_price)), Double.valueOf(verifyString(coin)));
                double dataT2 = ArithUtil.sub(dataT, ArithUtil.mul(dataT, this.price));
                tvPayOutCount.setText(String.valueOf(dataT2));
            } else {
                tvPayOutCount.setText("0");
            }
        }
    }

    @Override
    public void netError() {
        super.netError();


    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mHandler.removeMessages(TYPE_SUCCESS);
        mHandler.removeMessages(TYPE_CYCLE);
        if (isLoaded) {
            getData();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isLoaded = true;
        mHandler.removeMessages(TYPE_SUCCESS);
        mHandler.removeMessages(TYPE_CYCLE);
    }


    @Override
    public void onDestroyView() {
        // Drops the queued refreshes and unregisters the event bus registration from onBindView.
        super.onDestroyView();
        mHandler.removeMessages(TYPE_SUCCESS);
        mHandler.removeMessages(TYPE_CYCLE);
        // Lets the next view's first initView attach fresh filters and watchers.
        watchersAdded = false;
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

}
