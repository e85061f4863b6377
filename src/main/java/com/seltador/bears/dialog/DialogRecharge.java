/*
 * Runs a recharge dialog whose four panels act as steps: an intro panel, an amount panel with a
 * grid of suggested amounts and the chosen pay method, a pay-method list, and a finished panel.
 * Setup reads the stored user and sends two signed requests. One fetches a buy price and uses it
 * to load suggested amounts. The other loads pay methods, cached per coin id in mapTypes, and
 * preselects the first. onClick moves between panels and closes the dialog. postBuy sends the
 * recharge and either opens the returned URL through EventBus or notifies observers before
 * dismissing.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltador.bear.ec.utils.observer.OrderObserver;
import com.seltador.bears.R;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.entity.RechargeBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.seltador.bears.util.view.ClearEditText2;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for its own buttons, for the adapter's amount grid and for the
 * pay-method rows. It also acts as the CallViewHelper handed to every request callback.
 */
public class DialogRecharge extends BaseDialog implements AdapterDialogRecharge.OnClickItemListener, View.OnClickListener, CallViewHelper {
    private Context mContext;
    private LinearLayout mLayout1;
    private RelativeLayout mLayout2, mLayout3;
    private LinearLayout mLayout3List;
    private LinearLayout mLayout4;
    private TextView mTvCancel, mTvSubmit, mTvSubmit2, mTvTitle2Type;
    private TextView mTvFinishedBtn4;
    private ImageView mIvCancel2, mIvCancel3, mTvTitle2TypeImg;
    private ClearEditText2 mEtNumber;
    private EditText mEtQtNumber;
    private RecyclerView mRecyclerView;
    private TextView mTvQtNumber4;
    private TextView mTvBaseName;
    private AdapterDialogRecharge mAdapter;
    /**
     * The same list instance is handed to the adapter, so getRecommendData fills it in place and
     * then calls notifyDataSetChanged instead of passing a new list.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private String mMsg;
    /**
     * Holds the code of the chosen pay method; an empty value means none has been chosen, and
     * submitting from the amount panel is refused with a toast.
     */
    private String payType = "";
    /**
     * Gates the second branch of the amount watcher, which rebuilds the decimals whenever the text
     * differs from temp; nothing in this class sets it to true.
     */
    private boolean algorithm = false;
    private OnClickDismissListener mOnClickDismissListener;

    private String mOrderNo;
    private String mOutTradeType;
    private RechargeBean mBean;

    private SignInEntity.ResultBean userInfo;
    private String mCoid;
    private String mCoinName;
    /**
     * Pay-method lists keyed by coin id, so that getData only requests a coin's methods when they
     * are not already stored in this dialog instance.
     */
    private Map<String, List<PayTypeV2Entity.ResultBean.PayTypeListBean>> mapTypes = new HashMap<>();

    public DialogRecharge(Context context, String msg,String coinId,String coinName,
                          OnClickDismissListener listener, String orderNo, String outTradeType) {
        super(context);
        mContext = context;
        mMsg = msg;
        mOnClickDismissListener = listener;
        mOrderNo = orderNo;
        mOutTradeType = outTradeType;
        mCoid=coinId;
        mCoinName=coinName;
    }

    /**
     * Returning false keeps outside taps from closing the dialog, so it closes through the buttons
     * handled in onClick or after a successful recharge.
     */
    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_recharge;
    }

    @Override
    protected void initView() {
        userInfo = SPUtil.getUser();
        // Without a stored user, setup stops before any view is looked up. showLayout1 to
        // showLayout4 and setPayLayout check for those null views and do nothing.
        if (userInfo == null) {
            return;
        }

        mLayout1 = findViewById(R.id.dialog_recharge_1);
        mLayout2 = findViewById(R.id.dialog_recharge_2);
        mLayout3 = findViewById(R.id.dialog_recharge_3);
        mLayout4 = findViewById(R.id.dialog_recharge_4);

        mLayout3List = findViewById(R.id.dialog_recharge_3_list);

        mTvCancel = findViewById(R.id.dialog_recharge_cancel);
        mTvSubmit = findViewById(R.id.dialog_recharge_submit);
        mEtNumber = findViewById(R.id.dialog_recharge_2_qt_number);
        mIvCancel2 = findViewById(R.id.dialog_recharge_2_cancel);
        // Uses the same id as mEtNumber, so both fields refer to the same amount input.
        mEtQtNumber = findViewById(R.id.dialog_recharge_2_qt_number);
        mTvTitle2TypeImg = findViewById(R.id.dialog_recharge_2_title_type_img);
        mTvTitle2Type = findViewById(R.id.dialog_recharge_2_title_type_name);
        mTvSubmit2 = findViewById(R.id.dialog_recharge_2_submit);
        mTvBaseName = findViewById(R.id.dialog_recharge_2_base_name);
        mIvCancel3 = findViewById(R.id.dialog_recharge_3_cancel);

        mTvQtNumber4 = findViewById(R.id.dialog_recharge_4_qt);
        mTvFinishedBtn4 = findViewById(R.id.dialog_recharge_4_finished);

        mEtNumber.setSelection(mEtNumber.getText().toString().length());
        // Allows digits and a decimal point; lengthFilter below further limits where a dot may go
        // and how many decimals are kept.
        mEtNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter[] filters = {lengthFilter};
        mEtNumber.setFilters(filters);

        mRecyclerView = findViewById(R.id.dialog_recharge_2_recyclerview);
        // Suggested amounts are laid out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new AdapterDialogRecharge(getContext(), mList, this);
        mRecyclerView.setAdapter(mAdapter);

        if (mTvBaseName != null) {
            mTvBaseName.setText(mCoinName);
        }



        // Clears this shared static order number each time setup runs.
        Constants.PAY_ORDER_NO = "";

        showLayout1();
        mTvCancel.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mIvCancel2.setOnClickListener(this);
        mTvTitle2Type.setOnClickListener(this);
        mTvSubmit2.setOnClickListener(this);
        mIvCancel3.setOnClickListener(this);
        mTvFinishedBtn4.setOnClickListener(this);


        // Starts both network loads; the suggested amounts and the default pay method arrive
        // asynchronously and fill the panels later.
        getData();

        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // When temp is empty, typed text is rewritten with two random decimals from getNumber.
            // For example, "12" becomes something like "12.37", and "" becomes ".37" and then
            // "1.37" through the leading-dot rule. The setText call fires this method again, but
            // temp is no longer empty, so the first branch does not repeat. A dot at index 0
            // clears temp, and nothing is prefixed to the resulting empty text. The cursor is
            // placed on the dot so that further typing goes into the whole part.
            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(temp)) {
                    temp = charSequence.toString();
                    String substring = getNumber();
                    String str = charSequence.toString();
                    if (str.contains(".")) {
                        if (str.indexOf(".") == 0) {
                            temp = "";
                        } else {
                            temp = str.substring(0, str.indexOf(".")) + "." + substring;
                        }
                    } else {
                        temp = str + "." + substring;
                    }
                    if (temp.startsWith(".")) {
                        temp = "1" + temp;
                    }
                    mEtNumber.setText(temp);
                    if (!TextUtils.isEmpty(temp)) {
                        mEtNumber.setSelection(temp.indexOf("."));
                    }
                } else if (algorithm && !temp.equals(charSequence.toString())) {
                    String substring = getNumber();
                    String str = charSequence.toString();
                    if (str.contains(".")) {
                        if (str.indexOf(".") == 0) {
                            temp = "";
                        } else {
                            temp = str.substring(0, str.indexOf(".")) + "." + substring;
                        }
                    } else {
                        temp = str + "." + substring;
                    }
                    if (temp.startsWith(".")) {
                        temp = "1" + temp;
                    }
                    mEtNumber.setText(temp);
                    if (!TextUtils.isEmpty(temp)) {
                        mEtNumber.setSelection(temp.indexOf("."));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (editable.length() > 25) {//限制到只能输入25个字符
                    editable.delete(25, editable.length());
                }
                // Each branch removes one leading zero when a digit follows it. Editing the
                // Editable here fires the watcher again, so "007" becomes "07" and then "7". "0.5"
                // is left as it is because "0." matches none of the checks.
                if (str.startsWith("00")) {
                    editable.delete(0, 1);
                } else if (str.startsWith("01")) {
                    editable.delete(0, 1);
                } else if (str.startsWith("02")) {
                    editable.delete(0, 1);
                } else if (str.startsWith("03")) {
                    editable.delete(0, 1);
                } else if (str.startsWith("04")) {
                    editable.delete(0, 1);
                } else if (str.startsWith("05")) {
                    editable.delete(0, 1);
                } else if (str.startsWith("06")) {
                    editable.delete(0, 1);
                } else if (str.startsWith("07")) {
                    editable.delete(0, 1);
                } else if (str.startsWith("08")) {
                    editable.delete(0, 1);
                } else if (str.startsWith("09")) {
                    editable.delete(0, 1);
                }
            }
        });
        showLayout1();
    }

    /**
     * 计算差额
     *
     * @return
     */
    private double difference() {
        // Falls back to 1000 when mMsg cannot be parsed. For "limit (30/100)", the text between
        // the parentheses is "30/100", so the result is 100 - 30 = 70. Without parentheses, the
        // text after the first ":" is used; with no ":" either, the whole string is used. mMsg is
        // overwritten with the extracted part.
        double first = 1000;
        try {
            if (mMsg.contains("(")) {
                mMsg = mMsg.substring(mMsg.indexOf("("), mMsg.indexOf(")"));
                mMsg = mMsg.substring(1, mMsg.length());
            } else {
                mMsg = mMsg.substring(mMsg.indexOf(":") + 1);
            }
            String[] split = mMsg.split("/");
            double area = Double.parseDouble(split[0]);
            double all = Double.parseDouble(split[1]);
            first = sub(all, area);
        } catch (Exception e) {
        }

        return first;
    }

    /**
     * 两数相减
     * double v1
     * double v2
     *
     * @return
     */
    private double sub(double v1, double v2) {
        // Going through Double.toString and BigDecimal avoids binary rounding noise. For example,
        // 0.3 - 0.1 gives 0.2 here instead of 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * 生成两位随机小数位
     *
     * @return
     */
    private String getNumber() {
        Random random = new Random();
        int number = random.nextInt(100);
        String substring;
        // Pads to two digits so that 7 yields "07" and every result has exactly two decimal
        // characters.
        if (number < 10) {
            substring = "0" + number;
        } else {
            substring = String.valueOf(number);
        }
        return substring;
    }

    /**
     * The last amount set by code rather than typed. onTextChanged compares against it to decide
     * whether random decimals are added; it starts as "0", so the first branch does not fire until
     * temp is emptied.
     */
    private String temp = "0";

    @Override
    public void onClickItemListener(String str) {
        // temp is set before setText, so the watcher sees a non-empty temp equal to the new text
        // and leaves the chosen grid amount unchanged. The amount is also copied to the finished
        // panel.
        temp = str;
        mEtNumber.setText(str);
        mTvQtNumber4.setText(str);
        mEtNumber.setSelection(str.length());
    }

    private InputFilter lengthFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A dot typed into an empty field, or inserted at the start, becomes "0." so that the
            // value always has a whole part.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            if (dest.length() > 0 && source.equals(".") && dstart == 0) {
                return "0.";
            }
            String temp = source.toString();
            if ("".equals(temp)) {
                // 空串不处理
                return null;
            }
            String destTemp = dest.toString();
            String[] destSplit = destTemp.split("\\.");

            if (destTemp.contains(".") && dstart < destTemp.indexOf(".")) {
                // 在 小数点之前修改
                return source;
            }
            if (destSplit.length > 1) {
                // 小数位超出时截断输入
                int overflow = destSplit[1].length() + (end - start) - 10;
                if (overflow > 0) {
                    return overflow >= end - start ? "" : source.subSequence(start, end - overflow);
                }
            }
            return null;
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The pay-method name opens the list panel, and the amount panel's submit sends the order.
        // Every other registered view (cancel, the two close icons and the finished button)
        // notifies the dismiss listener and closes the dialog.
        if (id == R.id.dialog_recharge_submit) {
            showLayout2();
        } else if (id == R.id.dialog_recharge_2_title_type_name) {
            showLayout3();
        } else if (id == R.id.dialog_recharge_2_submit) {
            if (TextUtils.isEmpty(payType)) {
                ShowToast.showCenterShortToast(mContext.getString(R.string.check_payment_method));
                return;
            }
            // When that shared flag is set, the order is sent at once; otherwise a reminder dialog
            // is shown and postBuy runs only from its confirm callback.
            if (Constants.C2C_USER_MIND) {
                postBuy();
            } else {
                new DialogBuyOrSellRemind(getContext(), DialogBuyOrSellRemind.TYPE_BUY, new DialogBuyOrSellRemind.OnClickBtnListener() {
                    @Override
                    public void onClickBtnListener() {
                        postBuy();
                    }
                }).show();
            }
        } else {
            if (mOnClickDismissListener != null) {
                mOnClickDismissListener.onClickDismissListener();
            }
            dismiss();
        }
    }

    private void setPayLayout(String payname, String url) {
        // Does nothing when setup stopped early for lack of a stored user.
        if (mTvTitle2Type == null) {
            return;
        }
        Glide.with(mContext).load(url).into(mTvTitle2TypeImg);
        mTvTitle2Type.setText(payname);
    }

    /**
     * Each showLayout method makes exactly one panel visible; the check on mLayout1 covers the
     * case where setup returned before any view was found.
     */
    private void showLayout1() {
        if (mLayout1 == null) {
            return;
        }
        mLayout1.setVisibility(View.VISIBLE);
        mLayout2.setVisibility(View.GONE);
        mLayout3.setVisibility(View.GONE);
        mLayout4.setVisibility(View.GONE);
    }

    public void showLayout2() {
        if (mLayout1 == null) {
            return;
        }
        mLayout1.setVisibility(View.GONE);
        mLayout2.setVisibility(View.VISIBLE);
        mLayout3.setVisibility(View.GONE);
        mLayout4.setVisibility(View.GONE);
    }

    private void showLayout3() {
        if (mLayout1 == null) {
            return;
        }
        mLayout1.setVisibility(View.GONE);
        mLayout2.setVisibility(View.GONE);
        mLayout3.setVisibility(View.VISIBLE);
        mLayout4.setVisibility(View.GONE);
    }

    public void showLayout4() {
        if (mLayout1 == null) {
            return;
        }
        if (mTvQtNumber4 != null) {
            // Copies the current amount into the finished panel before switching to it.
            mTvQtNumber4.setText(mEtQtNumber.getText().toString());

            mLayout1.setVisibility(View.GONE);
            mLayout2.setVisibility(View.GONE);
            mLayout3.setVisibility(View.GONE);
            mLayout4.setVisibility(View.VISIBLE);
        }
    }

    private double mPrice;

    private void getData() {
        // The timestamp is in seconds and is used both as the "t" parameter and inside the MD5
        // sign of uid + access token + timestamp. Every request in this class signs this way.
        long timestamp = System.currentTimeMillis() / 1000;
        PostRequest<String> request0 = OkGo.<String>post(CommonAPI.URL_LevelConfig)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                .params("uid", userInfo.getUid())
                .params("t", timestamp);
        request0.execute(new StringDataCallBack<String>(getContext(), this, String.class) {
            @Override
            public void onSuccess(String s, String tips, String result) {
                try {
                    // The body is read from the tips argument. result.buy_price becomes mPrice,
                    // and only after it arrives are the suggested amounts requested.
                    JSONObject jsonObject = new JSONObject(tips);
                    JSONObject onjResult = jsonObject.optJSONObject("result");
                    mPrice = Double.parseDouble(onjResult.optString("buy_price"));
                    getRecommendData(mPrice);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        if (mapTypes.get(mCoid) == null) {
            PostRequest<PayTypeV2Entity> request1 = OkGo.<PayTypeV2Entity>post(CommonAPI.URL_WALLET_GET_PAY_TYPE_LIST_V2)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                    .params("uid", userInfo.getUid())
                    .params("t", timestamp)
                    .params("coin_id",mCoid)
                    .params("type","recharge")
                    .params("desc",2);
            request1.execute(new StringDataCallBack<PayTypeV2Entity>(getContext(), this, PayTypeV2Entity.class) {
                @Override
                public void onSuccess(String s, String tips, PayTypeV2Entity result) {
                    // The list is cached under the coin id before the rows are built, so a later
                    // getData for the same coin reuses it without a request.
                    super.onSuccess(s, tips, result);
                    if (result.getResult() != null){
                        mapTypes.put(mCoid,result.getResult().getPay_type_list());
                        initPayRV(result.getResult().getPay_type_list());
                    }
                }
            }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
        }else {
            initPayRV(mapTypes.get(mCoid));
        }
    }

    public void initPayRV(List<PayTypeV2Entity.ResultBean.PayTypeListBean> dataList){
        // On an empty list payType keeps its previous value, empty by default.
        if (dataList.isEmpty()){
            ShowToast.showShortToast(getContext().getString(R.string.off_the_shelf));
            return;
        }
        // The first entry becomes the default pay method and fills the amount panel's header
        // before the user opens the list.
        payType = dataList.get(0).getCode();
        setPayLayout(dataList.get(0).getNick(), dataList.get((0)).getIcon_url());
        for (PayTypeV2Entity.ResultBean.PayTypeListBean bean:dataList){
            LinearLayout mItemLayout1 = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_recharge_pay_type, null);
            ImageView typeImg = mItemLayout1.findViewById(R.id.dialog_recharge_pay_type_img);
            Glide.with(mContext).load(bean.getIcon_url()).into(typeImg);
            TextView ali = mItemLayout1.findViewById(R.id.dialog_recharge_pay_type_ali);
            ali.setText(bean.getNick());
            // Tapping a row records its code, returns to the amount panel and shows that method's
            // name and icon there.
            mItemLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = bean.getCode();
                    showLayout2();
                    setPayLayout(bean.getNick(), bean.getIcon_url());
                }
            });
            mLayout3List.addView(mItemLayout1);
        }
    }

    /**
     * Index of the suggested amount picked to cover the remaining difference; -1 means no pick has
     * been made yet.
     */
    private int mIndex = -1;

    private void getRecommendData(double marketPrice) {
        SignInEntity.ResultBean userInfo = SPUtil.getUser();
        long timestamp = System.currentTimeMillis() / 1000;
        String uid = userInfo.getUid();
        // The request amount is the buy price combined through mul with the number in the amount
        // field, which counts as 0 while the field is empty.
        double rechargePrice = mul(marketPrice,
                Double.valueOf(TextUtils.isEmpty(mEtNumber.getText().toString()) ? "0"
                        : mEtNumber.getText().toString()));
        PostRequest<String> request0 = OkGo.<String>post(CommonAPI.URL_Money_Recommend)
                .params("sign", MD5.getStringMD5(uid + userInfo.getAcctoken() + timestamp))
                .params("uid", uid)
                .params("t", timestamp)
                .params("amount", rechargePrice);
        request0.execute(new StringDataCallBack<String>(getContext(), this, String.class) {
            @Override
            public void onSuccess(String s, String tips, String result) {
                Gson gson = new Gson();
                mBean = gson.fromJson(tips, RechargeBean.class);
                mList.addAll(mBean.getResult().getList());
                if (mList.isEmpty()) {
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                // Selects the last suggestion by default; both branches below then choose the
                // final selection.
                mAdapter.setmCurrentPosition(mList.size() - 1);

                // With no message, the first suggestion is selected. Otherwise the first
                // suggestion strictly larger than difference() is selected, or the last one if
                // none is larger. For example, with ["50","100","200"] and a difference of 70,
                // "100" is chosen; with the fallback 1000, "200" is chosen. temp is set before
                // setText so the watcher keeps the amount as it is.
                if (TextUtils.isEmpty(mMsg)) {
                    mAdapter.setmCurrentPosition(0);
                    temp = mList.get(0);
                    mEtNumber.setText(temp);
                } else {
                    double difference = difference();
                    for (int i = 0; i < mList.size(); i++) {
                        double sub = sub(Double.parseDouble(mList.get(i)), difference);
                        if (sub > 0) {
                            if (mIndex < 0)
                                mIndex = i;
                        }
                    }
                    if (mIndex < 0) {
                        mIndex = mList.size() - 1;
                    }
                    mAdapter.setmCurrentPosition(mIndex);
                    temp = mList.get(mIndex);
                    mEtNumber.setText(temp);
                }

                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void postBuy() {
        // The submit button stays disabled and grey until the request answers, which blocks
        // repeated orders; onError restores it.
        mTvSubmit2.setEnabled(false);
        mTvSubmit2.setBackground(getContext().getResources().getDrawable(R.drawable.gray_bg1));
        SignInEntity.ResultBean userInfo = SPUtil.getUser();
        long timestamp = System.currentTimeMillis() / 1000;
        String uid = userInfo.getUid();

        HttpParams params = new HttpParams();
        params.put("sign", MD5.getStringMD5(uid + userInfo.getAcctoken() + timestamp));
        params.put("uid", uid);
        params.put("t", timestamp);
        params.put("amount", mEtNumber.getText().toString().trim());
        params.put("pay_type", payType);
        params.put("coin_id",mCoid);
        // The attach fields are sent only when an order number or outside trade type was passed
        // in.
        if (!TextUtils.isEmpty(mOrderNo)) {
            params.put("attach[pay_order]", mOrderNo);
        }
        if (!TextUtils.isEmpty(mOutTradeType)) {
            params.put("attach[pay_type]", mOutTradeType);
        }

        PostRequest request = OkGo.<String>post(CommonAPI.URL_WALLET_RECHARGE).params(params);
        request.execute(new StringDataCallBack<String>(getContext(), this, String.class) {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure, the order number is cleared and the button is re-enabled with its
                // blue background so the user can retry; the dialog stays open.
                mOrderNo = "";
                TYPE = "";
                mTvSubmit2.setEnabled(true);
                mTvSubmit2.setBackground(getContext().getResources().getDrawable(R.drawable.blue_bg));
            }

            @Override
            public void onSuccess(String s, String tips, String result) {
                super.onSuccess(s, tips, result);
                String url = DataHandler.getData2Obj(tips).getString("open_url");
                // An open_url in the response is handed through EventBus as a web page to show.
                // Without one, the order is reported as waiting to be matched and the order
                // observers are notified. Either way the dismiss listener is called, the order
                // number is cleared and the dialog closes.
                if (!TextUtils.isEmpty(url)) {
                    EventBus.getDefault().post(new WebAttachment(getContext().getString(R.string.h5_recharge), "", url));
                } else {
                    ShowToast.showShortToast(getContext().getString(R.string.order_to_be_match));
                    ExampleObserver.getInstance().notifyStart(9);
                    OrderObserver.getInstance().notifyListener("", -1, null);
                }

                if (mOnClickDismissListener != null) {
                    mOnClickDismissListener.onClickDismissListener();
                }
                mOrderNo = "";
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Every close path ends here, so each one stores "close" as true and notifies
        // ExampleObserver with -1.
        super.dismiss();
        SPUtil.put("close", true);
        ExampleObserver.getInstance().notifyStart(-1);
    }

    /**
     * The coin name label is set and the pay methods are requested only during setup, while
     * postBuy reads mCoid when it sends. Values changed after setup therefore reach only the
     * order.
     */
    public void setCoinId(String coinid,String coinName){
      mCoid=coinid;
      mCoinName=coinName;
    }

    public void show2() {
        // Shows the dialog and jumps straight to the amount panel, skipping the intro; showLayout2
        // does nothing while the views are still null.
        show();
        showLayout2();
    }

    @Override
    public Context getBaseContext() {
        return null;
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    /**
     * Does nothing, so failures reported through this helper are not shown by the dialog itself.
     */
    @Override
    public void showFail(String tips) {

    }

    /**
     * Called when the user closes the dialog through its buttons and after a successful recharge;
     * it is not called when the recharge request fails.
     */
    public interface OnClickDismissListener {
        void onClickDismissListener();
    }
}
