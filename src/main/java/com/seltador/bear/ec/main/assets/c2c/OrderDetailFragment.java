/*
 * Shows one peer-to-peer trade order and drives its actions. It loads the order by business
 * number, decides whether the current user is the merchant or the counterpart, fills one of four
 * mirrored layouts, and turns the order status into labels on two action buttons. Taps are routed
 * by comparing those labels with string resources, so the text initView writes is the state that
 * cancl, payover and payOrder read. Server calls send the same signed uid, timestamp and MD5 sign,
 * and most successful actions call refresh to reload and redraw. Order pushes from OrderObserver
 * and results from child pages also trigger a reload.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.dialog.DialogOrderRemind;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.chat.activity.WebActivity;
import com.seltador.bear.ec.utils.dialog.MarchantConfirmDialog;
import com.seltador.bear.ec.utils.dialog.OrderDetailsPayDialog;
import com.seltador.bear.ec.utils.observer.OrderObserver;
import com.seltador.bears.app.AccountTypeManager;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.GetAppealListBean;
import com.seltador.bears.entity.OrderDetailsEntity;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.DateUtils;
import com.seltador.bears.util.MyUtils;
import com.seltador.bears.util.file.FileUtil;
import com.seltador.bears.util.file.HttpDownFileUtils;
import com.seltador.bears.util.file.OnFileDownListener;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.view.TimerTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 订单详情
 */

public class OrderDetailFragment extends BaseDelegate implements DialogUpdateRemarks.OnSuccessListener, OrderObserver.OnOrderListener {
    /**
     * Argument keys read back in onCreate; newInstance is the only place shown that writes them.
     */
    public static String INTENT_TYPE = "intent_type";
    public static String INTENT_ORDERID = "intent_orderid";

    /**
     * Role codes stored in type. The value passed in through the arguments is only a first guess:
     * initView overwrites it on every load by comparing the logged-in uid with the merchant
     * account's uid.
     */
    public static final int USER_FORM = 2;
    public static final int MARCHANT_FORM = 1;

    /**
     * Last order loaded by getData. Every layout method and button handler reads it, so the
     * handlers assume at least one load has succeeded. A response without a result leaves the
     * previous value in place.
     */
    private OrderDetailsEntity.ResultBean orderinfo;

    /**
     * Business number from the arguments, used by getData and by the cancel, remind, pay and
     * confirm calls. getAppealList and remark editing use mBusinessNo from the server response
     * instead.
     */
    private String orderId;

    /**
     * Receiving side of the transfer; which account fills it depends on the layout. buyLayout and
     * MatchantSellLayout use the merchant account, while sellLayout and MarchantBuyLayout use the
     * user account. Both values are handed to OrderDetailsPayDialog.
     */
    private String mReceiptName;
    private String mReceiptAccount;

    /**
     * Paying side, filled in each layout method from the account opposite to the one used for
     * mReceiptName.
     */
    private String mPayName;
    private String mPayAccount;

    /**
     * Payer account remark shown in the pay dialog. Only buyLayout and MarchantBuyLayout assign
     * it, so the other layouts leave the value from an earlier load, or null.
     */
    private String mPayRemarks;

    private String pay_account_type;

    /**
     * QR image URL loaded into mIvErWeiMa and downloaded by saveImg and saveImgByAndroidQ.
     */
    private String mErWeiMaUrl;

    /**
     * Pay account type code chosen by the current layout; start2XX and setPayInfo use it to pick
     * the external app and the QR panel.
     */
    private String start2xx;

    private String BankUserNames;

    private int update_type = -1;
    private int type;
    /**
     * Status code copied from the order in initView. The layout methods and the button switch
     * compare it as a string, such as "2" or "31". It stays "0" until the first load.
     */
    private String state = "0";
    private String mOldRemark;
    private String price;
    /**
     * Conflict message stored when the status is "42" and shown by appealResult.
     */
    private String mAppealResult;
    private String mBusinessNo;
    private String account;
    /**
     * Pay type catalogue read in onBindView. Each lookup matches an entry by its trimmed code and
     * reads its editor kind ("bank", "qrcode", "h5"), nick, icon and pay description. When the
     * list is empty every loop is skipped, and the views keep the raw type codes.
     */
    private List<PayTypeV2Entity.ResultBean.PayTypeListBean> listTypes = new ArrayList<>();

    RelativeLayout mOrderDetailLayout;

    TextView mTvComplaint;
    TextView mTvSellPayAccount,
            mTvSellPayAmount,
            mTvSellPayName,
            tv_order_munber,
            mTvSellPayType,
            mTvSellPayPrice,
            mTvSellPayNumber,
            mTvSellPayCharge,
            mTvSellPayOrderNo,
            mTvSellPayCreatTime,
            mTvSellRealName,
            mTvSellName,
            mTvSellAccount,
            mTvSellRemarksInfo;
    ImageView mIvSellpayTypeIcon, mIvSellpayTypeIcon1;
    View mPayTipView;
    TextView mTvDescPayBuy;
    TextView mTvBuyAccount,
            mTvBuyRealname,
            mTvBuyname,
            mTvBuyAmount,
            mTvBuyPayType,
            mTvTeceiptTime,
            mTvReceiptAccount,
            mTvReceiptName,
            mTvPayMoney,
            mTvNickName,
            mTvPayRemarks,
            mTvPayRemarksUpdate,
            mSellRemarksUpdate,
            mTvKashuYinhang,
            mTvKashuYinhangZhihang,
            mTvPayBankInfo,
            mTvPayBankChildInfo,
            mTvPayBankSellScInfo,
            mTvPayBankSellIcInfo,
            mTvPayBankBuyScInfo,
            mTvPayBankBuyIcInfo;
    TextView mTvPayType,
            mTvPayNumber,
            mTvPayName;
    LinearLayout mLayoutPayFinishedLayout,
            mLayoutBuyStateLayout,
            mLayoutSellNickName,
            mLayoutSellStateLayout,
            mLayoutQRLayout,
            mLayoutYinhang_layout,
            mLayoutZhihang_layout,
            mLLPayBank,
            mLLPayBankSellSc,
            mLLPayBankSellIc,
            mLLPayBankBuySc,
            mLLPayBankBuyIc,
            mLLPayBankChild;

    ImageView mIvBuyIconType;
    ImageView mIvPayNameIcon;

    LinearLayout mLayoutQRBg;
    LinearLayout mMerchantProfitLayout,
            mLLPayType,
            mLLSellPayType,
            mMerchantProfitBankLayout;
    TextView sell_layout_nick_name_befor;
    TextView sell_layout_nick_name;
    AppCompatTextView mMerchantProfit;
    AppCompatTextView mMerchantProfitBank;

    TextView mTvErName,
            mTvErRemarks;
    ImageView mIvErWeiMa;
    TextView mTvStart2XX;
    AppCompatTextView tv_finish;
    AppCompatTextView tvSubmitPagers;
    LinearLayout llOrderInfoType;

    TextView mTvSellNickName, mTvSellNickNameBefor;

    AppCompatImageView iv_icon_type;
    AppCompatTextView tv_title;
    AppCompatImageView iv_help;
    TimerTextView tvUpdateTime;
    AppCompatTextView tvStatusTxt;
    AppCompatTextView tvPrice;
    AppCompatTextView tvQuantity;
    AppCompatTextView tvTotalPrice;
    AppCompatTextView tvCharge;
    AppCompatTextView tvExplain;
    AppCompatTextView tvCreateTime;
    AppCompatTextView tvTopLeft;
    AppCompatTextView tvTopRight;
    LinearLayout llRemark;
    AppCompatTextView tvRemark;
    AppCompatImageView imgUserAli;
    AppCompatTextView tvOrderInfoApply;
    AppCompatTextView tv_appeal_result;
    AppCompatTextView tvApplyReason;

    /**
     * Packs the role and the business number into the fragment arguments; onCreate reads them
     * back.
     */
    public static OrderDetailFragment newInstance(int type, String businessNo) {
        OrderDetailFragment page = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_TYPE, type);
        bundle.putString(INTENT_ORDERID, businessNo);
        page.setArguments(bundle);
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be built through
        // newInstance.
        type = getArguments().getInt(INTENT_TYPE);
        orderId = getArguments().getString(INTENT_ORDERID);
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        // The pay type list comes from a shared map under "viewList". The unchecked cast relies on
        // that key holding this list type. A missing entry keeps the empty list created with the
        // field.
        if (AccountTypeManager.getMapType().get("viewList") != null)
            listTypes = (List<PayTypeV2Entity.ResultBean.PayTypeListBean>) AccountTypeManager.getMapType().get("viewList");
        tv_title.setText(R.string.order_detail);
        userInfo = getUserInfo();
        iv_help.setVisibility(View.GONE);
        // The finish label is informational here: initView sets its text and visibility but never
        // enables it.
        tv_finish.setEnabled(false);
        // Registers for the order pushes handled in onOrderListener. onDestroy removes the
        // registration, so the two calls must stay paired.
        OrderObserver.getInstance().addOrderObserver(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load waits 250 ms after lazy init and runs only if checkUserLogin2Login
        // passes. The progress dialog is shown here and again in the request's onStart.
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkUserLogin2Login()) {
                    mDialogProgress.show();
                    getData();
                }
            }
        }, 250);
    }

    private void getData() {
        // Each request in this class signs with MD5 of the uid, the access token and a timestamp
        // in seconds, joined as strings. For uid "7", token "tk" and t 123 the hashed input is
        // "7tk123". The same t is sent with the request.
        long timestamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_GetOrderDetail)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                .params("uid", userInfo.getUid())
                .params("t", timestamp)
                .params("business_no", orderId)
                .execute(new StringDataCallBack<OrderDetailsEntity>(getActivity(), this, OrderDetailsEntity.class) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mDialogProgress.show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed load only closes the progress dialog; the page keeps whatever
                        // it showed before.
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onSuccess(String msg, String data, OrderDetailsEntity result) {
                        super.onSuccess(msg, data, result);
                        mDialogProgress.dismiss();
                        // initView runs only when the response carries a result. Otherwise the
                        // page and orderinfo keep their previous contents.
                        if (null != result.getResult()) {
                            orderinfo = result.getResult();
                            initView();
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Handles the left button according to its current label, which initView or the remind
     * callback set. i_have_receipt opens a confirm dialog, cancel_order opens the cause picker,
     * reminder_order calls the remind API, and an appeal label or no_received_appeal opens the
     * appeal flow.
     */
    void cancl() {
        if (getString(R.string.i_have_receipt).equals(tvTopLeft.getText().toString())) {
            // When the order requires the payer's real name, MarchantConfirmDialog collects it and
            // confirmOrderWithName sends it. Otherwise the generic pay dialog leads to payOrder.
            if (orderinfo.isMust_received_prove_name()) {
                MarchantConfirmDialog marchantConfirmDialog = new MarchantConfirmDialog(getContext(), new MarchantConfirmDialog.OnClickConfirmListener() {
                    @Override
                    public void onClickConfirmListener(String payNmae) {
                        confirmOrderWithName(payNmae);
                    }
                });
                marchantConfirmDialog.show();
            } else {
                OrderDetailsPayDialog dialog = new OrderDetailsPayDialog(getContext(), new OrderDetailsPayDialog.OnClickConfirmListener() {
                    @Override
                    public void onClickConfirmListener() {
                        payOrder();
                    }
                });
                dialog.show();
                // setData runs after show. The last flag tells the dialog whether the right button
                // reads i_have_paid, meaning a payment is being confirmed rather than a receipt.
                dialog.setData(mReceiptName, mReceiptAccount, mPayName, mPayAccount, mPayRemarks,
                        getString(R.string.i_have_paid).equals(tvTopRight.getText().toString()));
            }
        } else if (getString(R.string.cancel_order).equals(tvTopLeft.getText().toString())) {
            // The cancel dialog gets mode 2 when the right button reads i_have_paid and mode 1
            // otherwise. Both modes pass the chosen causes to cancelOrder.
            if (getString(R.string.i_have_paid).equals(tvTopRight.getText().toString())) {
                new DialogOrderCancel(getContext(), 2, new DialogOrderCancel.OnItemListener() {
                    @Override
                    public void onItemListener(List<String> cause) {
                        cancelOrder(cause);
                    }
                }).show();
            } else {
                new DialogOrderCancel(getContext(), 1, new DialogOrderCancel.OnItemListener() {
                    @Override
                    public void onItemListener(List<String> cause) {
                        cancelOrder(cause);
                    }
                }).show();
            }
        } else if (getString(R.string.reminder_order).equals(tvTopLeft.getText().toString())) {
            long timestamp = System.currentTimeMillis() / 1000;
            OkGo.<String>post(CommonAPI.URL_Remind)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                    .params("uid", userInfo.getUid())
                    .params("t", timestamp)
                    .params("business_no", orderId)
                    .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                        @Override
                        public void onSuccess(String msg, String data, String result) {
                            ShowToast.showShortToast(msg);
                            // If the remind response reports can_appeal, both the flag on
                            // orderinfo and the left label switch to appeal. The next tap on the
                            // same button then goes to getAppealList without a reload.
                            if (DataHandler.getData2Obj(data).getBoolean("can_appeal")) {
                                orderinfo.setCan_appeal(true);
                                if (tvTopLeft != null)
                                    tvTopLeft.setText(R.string.appeal);
                            }
                        }
                    });
        } else if (tvTopLeft.getText().toString().contains(getString(R.string.appeal))
                || getString(R.string.no_received_appeal).equals(tvTopLeft.getText().toString())) {
            getAppealList();
        }
    }

    /**
     * Looks up earlier appeals for mBusinessNo, which is set only in initView, so this needs a
     * loaded order. No appeals opens FragmentComplaint, and its success callback reloads this
     * page. Existing appeals open OrderAppealListFragment with request code 222, which
     * onFragmentResult handles.
     */
    private void getAppealList() {
        long timestamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_Get_Appeal_List)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                .params("uid", userInfo.getUid())
                .params("t", timestamp)
                .params("business_no", mBusinessNo)
                .execute(new StringDataCallBack<GetAppealListBean>(getContext(), this, GetAppealListBean.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mDialogProgress.show();
                    }

                    @Override
                    public void onSuccess(String msg, String data, GetAppealListBean result) {
                        mDialogProgress.dismiss();
                        // A null response, null result, null list and empty list all count as no
                        // appeals yet.
                        if (result == null
                                || result.getResult() == null
                                || result.getResult().getList() == null
                                || result.getResult().getList().isEmpty()) {
                            // The order's can_appeal flag is passed on, and a successful complaint
                            // calls getData to redraw this page.
                            start(FragmentComplaint.getInstance(mBusinessNo,
                                    orderinfo.isCan_appeal(),
                                    new FragmentComplaint.OnComplaintSuccessListener() {
                                        @Override
                                        public void onComplaintSuccessListener() {
                                            getData();
                                        }
                                    }));
                        } else {
                            startForResult(OrderAppealListFragment.getInstance(mBusinessNo, type, orderinfo.isCan_appeal()), 222);
                        }
                    }
                });
    }

    /**
     * Handles the right button. Only the merchant role can branch early. With the label
     * i_have_paid and a required payment proof it goes to submitPaper. With any other label and a
     * required payer name it opens the name dialog. All other cases, including every USER_FORM
     * tap, fall through to the generic confirm dialog and payOrder.
     */
    void payover() {
        boolean paid = getString(R.string.i_have_paid).equals(tvTopRight.getText().toString());
        if (type == MARCHANT_FORM) {
            if (paid) {
                if (orderinfo.isMust_paid_prove()) {
                    submitPaper();
                    return;
                }
            } else {
                if (orderinfo.isMust_received_prove_name()) {
                    MarchantConfirmDialog marchantConfirmDialog = new MarchantConfirmDialog(getContext(), new MarchantConfirmDialog.OnClickConfirmListener() {
                        @Override
                        public void onClickConfirmListener(String payNmae) {
                            confirmOrderWithName(payNmae);
                        }
                    });
                    marchantConfirmDialog.show();
                    return;
                }
            }
        }
        OrderDetailsPayDialog dialog = new OrderDetailsPayDialog(getContext(), new OrderDetailsPayDialog.OnClickConfirmListener() {
            @Override
            public void onClickConfirmListener() {
                payOrder();
            }
        });
        dialog.show();
        dialog.setData(mReceiptName, mReceiptAccount, mPayName, mPayAccount, mPayRemarks,
                getString(R.string.i_have_paid).equals(tvTopRight.getText().toString()));
    }

    /**
     * Opens the proof upload page with request code 111 and the type and id of a pay account from
     * the order. For the merchant this happens only when create_type is "sale", using the merchant
     * account; any other type does nothing. For the user role the user's account is passed.
     */
    void submitPaper() {
        if (type == MARCHANT_FORM) {
            if ("sale".equals(orderinfo.getCreate_type())) {
                startForResult(OrderInfoFragment.newInstance(orderId, orderinfo.getMerchant_pay_account().getPay_account_type(),
                        orderinfo.getMerchant_pay_account().getPay_account_id(), orderinfo.isMust_paid_prove()), 111);
            }
        } else {
            startForResult(OrderInfoFragment.newInstance(orderId, orderinfo.getUser_pay_account_data().getPay_account_type(),
                    orderinfo.getUser_pay_account_data().getPay_account_id(), orderinfo.isMust_paid_prove()), 111);
        }
    }

    void copyBankName() {
        MyUtils.copyText(_mActivity, mTvBuyname.getText().toString().trim(), getString(R.string.copy_suc));
    }

    void copyBankAccount() {
        MyUtils.copyText(_mActivity, mTvBuyAccount.getText().toString().trim(), getString(R.string.copy_suc));
    }

    /**
     * With camera permission and a logged-in user, API 29 and above download the QR image to the
     * shared Pictures directory, and older versions use FileUtil. Without permission the image is
     * still saved directly when isMoreThanM returns false.
     */
    void saveImg() {
        if (getCameraPermission()) {
            if (checkUserLogin2Login()) {
                if (Build.VERSION.SDK_INT >= 29) {
                    saveImgByAndroidQ();
                } else {
                    FileUtil.saveImage(getContext(), mErWeiMaUrl);
                }
            }
        } else {
            if (!isMoreThanM()) {
                FileUtil.saveImage(getContext(), mErWeiMaUrl);
            }
        }
    }

    public void saveImgByAndroidQ() {
        HttpDownFileUtils.getInstance().downFileFromServiceToPublicDir(mErWeiMaUrl, getContext(),
                Environment.DIRECTORY_PICTURES, new OnFileDownListener() {
                    @Override
                    public void onFileDownStatus(int state, Object object, int currentSize, long totalSize, long progress) {
                        // Only download state 1 is acted on, with a success toast; other states
                        // are ignored here.
                        if (state == 1) {
                            ShowToast.showShortToast(getString(R.string.save_pic_suc));
                        }
                    }
                });
    }

    @Override
    public void extentsCameraPermission() {
        super.extentsCameraPermission();
        if (checkUserLoginChat() && checkPermissions(mCamearPermission)) {
            if (Build.VERSION.SDK_INT >= 29) {
                saveImgByAndroidQ();
            } else {
                FileUtil.saveImage(getContext(), mErWeiMaUrl);
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                refresh();
            } else if (requestCode == 222) {
                refresh();
            }
        }
    }

    /**
     * mTvReceiptName holds the receipt_name_1 label followed by the name, as set in the layout
     * methods, so the label is stripped before copying.
     */
    public void copyQRName() {
        MyUtils.copyText(getContext(), mTvReceiptName.getText().toString().trim()
                        .replace(getString(R.string.receipt_name_1), ""),
                getString(R.string.copy_name_suc));
    }

    /**
     * Does nothing until a layout method has set start2xx. "alipay" launches the first fixed
     * package, and any other non-empty code launches the second one.
     */
    void start2XX() {
        if (!TextUtils.isEmpty(start2xx)) {
            if ("alipay".equals(start2xx)) {
                start2OtherApp("com.eg.android.AlipayGphone");
            } else {
                start2OtherApp("com.tencent.mm");
            }
        }
    }

    void tempSession() {
        // Shows a toast only; no request is sent.
        ShowToast.showShortToast(getString(R.string.func_developing));
    }

    void reportBtn() {

    }

    /**
     * The dialog edits the remark for mBusinessNo. On success it calls back onSuccessListener,
     * which writes the new text into mTvPayRemarks.
     */
    void updateUserRemarks() {
        DialogUpdateRemarks updateRemarks = new DialogUpdateRemarks(getContext(), this);
        updateRemarks.show();
        updateRemarks.setContent(getUserInfo().getUid(), getUserInfo().getAcctoken(), mBusinessNo, mTvPayRemarks.getText().toString());
    }

    void copyOrder1() {
        MyUtils.copyText(_mActivity, mTvSellPayOrderNo.getText().toString().trim(), getString(R.string.copy_suc));
    }

    /**
     * Shows the conflict message that initView stored for status "42", after a fixed prefix.
     */
    void appealResult() {
        DialogOrderRemind remind = new DialogOrderRemind(getContext(), null);
        remind.show();
        remind.setRemind(getString(R.string.appeal_result_1) + mAppealResult, false);
    }

    /**
     * The copy helpers from here on share one pattern: read the view text, return quietly when it
     * is empty, trim it, copy it and toast copy_suc.
     */
    void imgCopAccount() {
        String str = mTvSellPayAccount.getText().toString();
        if (TextUtils.isEmpty(str)) return;
        MyUtils.copyText(_mActivity, str.trim(), getString(R.string.copy_suc));
    }

    void imgCopAmount() {
        String str = mTvSellPayAmount.getText().toString();
        if (TextUtils.isEmpty(str)) return;
        MyUtils.copyText(_mActivity, str.trim(), getString(R.string.copy_suc));
    }

    void imgCopName() {
        String str = mTvSellPayName.getText().toString();
        if (TextUtils.isEmpty(str)) return;

        MyUtils.copyText(_mActivity, str.trim(), getString(R.string.copy_suc));
    }

    void imgCopBank() {
        String str = tv_order_munber.getText().toString();
        if (TextUtils.isEmpty(str)) return;
        MyUtils.copyText(_mActivity, str.trim(), getString(R.string.copy_suc));
    }

    /**
     * Reads mTvReceiptAccount, whose text is the receipt_account_1 label plus mReceiptAccount, and
     * strips the label before copying. copyRecuiptAccount does the same with the same view.
     */
    void copyRecuiptName() {
        String str = mTvReceiptAccount.getText().toString();
        if (TextUtils.isEmpty(str)) return;
        MyUtils.copyText(_mActivity, str.trim().replace(getString(R.string.receipt_account_1), ""), getString(R.string.copy_suc));
    }

    void copyRecuiptAccount() {
        String str = mTvReceiptAccount.getText().toString();
        if (TextUtils.isEmpty(str)) return;
        MyUtils.copyText(_mActivity, str.trim().replace(getString(R.string.receipt_account_1), ""), getString(R.string.copy_suc));
    }

    void copyBuyAmount() {
        String str = mTvBuyAmount.getText().toString();
        if (TextUtils.isEmpty(str)) return;
        MyUtils.copyText(_mActivity, str.trim(), getString(R.string.copy_suc));
    }

    void ll_back() {
        pop();
    }

    void copyPrice() {
        String str = mTvPayMoney.getText().toString();
        if (TextUtils.isEmpty(str)) return;
        MyUtils.copyText(_mActivity, str.trim(), getString(R.string.copy_suc));
    }

    /**
     * Joins the causes with commas and no trailing separator. ["a", "b", "c"] becomes "a,b,c", a
     * single cause is sent as is, and an empty list sends an empty string. On success the page is
     * popped rather than reloaded.
     */
    private void cancelOrder(List<String> cause) {
        long timestamp = System.currentTimeMillis() / 1000;
        String cau = "";
        for (int i = 0; i < cause.size(); i++) {
            if (i == cause.size() - 1) {
                cau = cau + cause.get(i);
            } else {
                cau = cau + cause.get(i) + ",";
            }
        }
        OkGo.<String>post(CommonAPI.URL_CancelOrder)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                .params("uid", userInfo.getUid())
                .params("t", timestamp)
                .params("business_no", orderId)
                .params("cause", cau)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(String msg, String data, String result) {
                        ShowToast.showShortToast(getString(R.string.cancel_suc));
                        pop();
                    }
                });
    }

    private void payOrder() {
        // The endpoint follows the right button label. i_have_paid confirms a payment, and any
        // other label, such as confirm_receipt, confirms that money was received.
        String url = getString(R.string.i_have_paid).equals(tvTopRight.getText().toString()) ? CommonAPI.URL_ConfirmPay : CommonAPI.URL_ConfirmReceivedMoney;
        long timestamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(url)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                .params("uid", userInfo.getUid())
                .params("t", timestamp)
                .params("business_no", orderId)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String msg, String data, String result) {
                        // The button is cleared and disabled before refresh reloads. While the new
                        // state is pending, a repeated tap neither fires nor matches i_have_paid.
                        tvTopRight.setText("");
                        tvTopRight.setEnabled(false);
                        tvTopRight.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red_c20206));
                        tvTopRight.setBackgroundResource(R.color.white);
                        refresh();
                        ShowToast.showShortToast(msg);
                    }
                });
    }

    /**
     * Always confirms receipt, sends the payer name typed into MarchantConfirmDialog as
     * real_pay_name, then reloads.
     */
    private void confirmOrderWithName(String payNmae) {
        long timestamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_ConfirmReceivedMoney)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                .params("uid", userInfo.getUid())
                .params("t", timestamp)
                .params("business_no", orderId)
                .params("real_pay_name", payNmae)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String msg, String data, String result) {
                        refresh();
                        ShowToast.showShortToast(msg);
                    }
                });
    }

    private void start2OtherApp(String type) {
        // The app is looked up by package name. If the device gives no launch intent for it, the
        // start call fails and the catch shows not_install_app.
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(type);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            ShowToast.showShortToast(getString(R.string.not_install_app));
        }
    }

    /**
     * Every reload after an action goes through here, so this is the single place that controls
     * how the page refreshes.
     */
    private void refresh() {
        getData();
    }

    private void initView() {
        // A null tv_title means the views are not bound, for example when the response arrives
        // after the view is gone, so nothing is drawn.
        if (tv_title == null) return;
        if (getUserInfo() != null) {
            // The role is decided on each load: a uid equal to the merchant account's uid means
            // MARCHANT_FORM, and anything else means USER_FORM. Without user info the method
            // returns before drawing anything.
            if (getUserInfo().getUid().equals(orderinfo.getMerchant_pay_account().getUid())) {
                type = MARCHANT_FORM;
            } else {
                type = USER_FORM;
            }
        } else return;
        mLLPayType.setVisibility(View.GONE);
        if (listTypes != null && listTypes.size() > 0) {
            for (PayTypeV2Entity.ResultBean.PayTypeListBean data : listTypes) {
                if (orderinfo.getPay_account_type().equals(data.getCode())
                        && data.getProp().getEditor().equals("qrcode")) {
                    break;
                }
            }

        }
        // account, state and mBusinessNo are updated before any layout method runs. Those methods
        // compare state, and the appeal and remark calls use mBusinessNo.
        account = orderinfo.getTarget_imid();
        state = orderinfo.getStatus();
        mBusinessNo = orderinfo.getBusiness_no();
        // The finish and submit-proof views start hidden on every load. Only status "3" on a user
        // buy order shows them again.
        tv_finish.setVisibility(View.GONE);
        tvSubmitPagers.setVisibility(View.GONE);

        // The complaint label reads arbitration except for a user whose order is not in status
        // "3". The view is hidden right after in either case.
        if (type == USER_FORM) {
            if ("3".equals(state)) {
                mTvComplaint.setText(R.string.arbitration);
            } else {
                mTvComplaint.setText(R.string.complaint);
            }
        } else {
            mTvComplaint.setText(R.string.arbitration);
        }
        mTvComplaint.setVisibility(View.GONE);

        mPayTipView.setVisibility(View.GONE);
        // Role and create_type pick one of four layouts. A user buy order and a merchant non-buy
        // order show the buy panel. A user sell order and a merchant buy order show the sell
        // panel. Each layout fills the texts, the account fields and start2xx.
        if (type == USER_FORM) {
            if ("buy".equals(orderinfo.getCreate_type())) {
                mOrderDetailLayout.setVisibility(View.VISIBLE);
                mLayoutBuyStateLayout.setVisibility(View.VISIBLE);
                mLayoutSellStateLayout.setVisibility(View.GONE);
                buyLayout(orderinfo);
            } else {
                mOrderDetailLayout.setVisibility(View.VISIBLE);
                mLayoutBuyStateLayout.setVisibility(View.GONE);
                mLayoutSellStateLayout.setVisibility(View.VISIBLE);
                sellLayout(orderinfo);
            }
        } else {
            if ("buy".equals(orderinfo.getCreate_type())) {
                mOrderDetailLayout.setVisibility(View.VISIBLE);
                mLayoutBuyStateLayout.setVisibility(View.GONE);
                mLayoutSellStateLayout.setVisibility(View.VISIBLE);
                MatchantSellLayout(orderinfo);

            } else {
                mOrderDetailLayout.setVisibility(View.VISIBLE);
                mLayoutBuyStateLayout.setVisibility(View.VISIBLE);
                mLayoutSellStateLayout.setVisibility(View.GONE);
                MarchantBuyLayout();
            }
        }
        // Maps the status to the two action buttons. cancl, payover and payOrder compare against
        // these labels, so renaming a resource or changing the label a state gets changes which
        // request a tap sends. Statuses without a case, such as "4", keep whatever the buttons
        // last showed.
        switch (state) {
            case "0":
                tvTopLeft.setVisibility(View.GONE);
                tvTopRight.setVisibility(View.VISIBLE);
                tvTopRight.setText(R.string.order_cancelled);
                tvTopRight.setEnabled(false);
                tvTopRight.setBackgroundResource(R.color.app_background);
                break;

            case "1"://待匹配
                tvTopLeft.setVisibility(View.VISIBLE);
                tvTopRight.setVisibility(View.GONE);
                break;

            case "2": //匹配成功等待付款
                // alertOpenUrl opens the order's alert page whenever status "2" or "3" is drawn.
                // When a URL is present, every reload in these states opens it again.
                alertOpenUrl();
                if (type == USER_FORM) {
                    // In status "2" the side that must send money sees cancel_order and an enabled
                    // i_have_paid. The other side waits: a user on a sell order can remind or
                    // appeal, and a merchant on a buy order gets i_have_receipt on the left.
                    if ("buy".equals(orderinfo.getCreate_type())) {   //买币
                        tvTopLeft.setVisibility(View.VISIBLE);
                        tvTopRight.setVisibility(View.VISIBLE);
                        tvTopLeft.setText(R.string.cancel_order);
                        tvTopRight.setText(R.string.i_have_paid);
                        tvTopRight.setEnabled(true);
                    } else {  //卖币
                        tvTopLeft.setVisibility(View.VISIBLE);
                        tvTopRight.setVisibility(View.VISIBLE);
                        if (orderinfo.isCan_appeal()) {
                            tvTopLeft.setText(R.string.appeal);
                        } else {
                            tvTopLeft.setText(R.string.reminder_order);
                        }
                        tvTopRight.setText(R.string.wait_for_transfer);
                        tvTopRight.setEnabled(false);
                    }
                } else {
                    if ("buy".equals(orderinfo.getCreate_type())) {
                        tvTopLeft.setVisibility(View.VISIBLE);
                        tvTopRight.setVisibility(View.VISIBLE);
                        tvTopLeft.setText(R.string.i_have_receipt);
                        tvTopLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff0000));
                        tvTopRight.setText(R.string.wait_for_transfer);
                        tvTopRight.setEnabled(false);
                    } else {
                        tvTopLeft.setVisibility(View.VISIBLE);
                        tvTopRight.setVisibility(View.VISIBLE);
                        tvTopLeft.setText(R.string.cancel_order);
                        tvTopRight.setText(R.string.i_have_paid);
                        tvTopRight.setEnabled(true);
                    }
                }
                // Applies to all four status "2" branches and restores white text on the right
                // button, which other states set to different colours.
                tvTopRight.setTextColor(getResources().getColor(R.color.white));
                break;

            case "3": //匹配成功已打款  等待收款
                alertOpenUrl();
                if (type == USER_FORM) {
                    if ("buy".equals(orderinfo.getCreate_type())) {   //买币
                        tvTopLeft.setVisibility(View.VISIBLE);
                        // The right button is hidden even though its text and style are still set
                        // below. For this buyer, the submit-proof view and the wait_for_confirm
                        // label take its place.
                        tvTopRight.setVisibility(View.GONE);
                        if (orderinfo.isCan_appeal()) {
                            tvTopLeft.setText(R.string.appeal);
                        } else {
                            tvTopLeft.setText(R.string.reminder_order);
                        }
                        tvTopRight.setText(R.string.pay_suc_wait_for_other_sure);
                        tvSubmitPagers.setVisibility(View.VISIBLE);
                        tv_finish.setText(R.string.wait_for_confirm);
                        tv_finish.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red_c20206));
                        tv_finish.setVisibility(View.VISIBLE);
                        tvTopRight.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red_c20206));
                        tvTopRight.setBackgroundResource(R.color.white);
                        tvTopRight.setEnabled(false);
                    } else {
                        tvTopLeft.setVisibility(View.VISIBLE);
                        tvTopRight.setVisibility(View.VISIBLE);
                        tvTopRight.setText(R.string.confirm_receipt);
                        tvTopRight.setEnabled(true);
                        tvTopLeft.setText(R.string.no_received_appeal);
                        tvTopLeft.setEnabled(true);
                    }
                } else {
                    if ("buy".equals(orderinfo.getCreate_type())) {
                        tvTopLeft.setVisibility(View.VISIBLE);
                        tvTopRight.setVisibility(View.VISIBLE);
                        tvTopLeft.setText(R.string.no_received_appeal);
                        tvTopRight.setText(R.string.confirm_receipt);
                        tvTopRight.setEnabled(true);
                    } else {
                        // The left label becomes appeal while the view stays hidden, so it has no
                        // effect until another state shows the button.
                        tvTopLeft.setVisibility(View.GONE);
                        tvTopLeft.setText(R.string.appeal);
                        tvTopRight.setVisibility(View.VISIBLE);
                        tvTopRight.setText(R.string.wait_for_confirm);
                        tvTopRight.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red_c20206));
                        tvTopRight.setBackgroundResource(R.color.white);
                        tvTopRight.setEnabled(false);
                    }
                }
                break;

            case "5"://申诉处理中
                // In status "5" the user sees only a disabled waiting label. The merchant gets an
                // enabled confirm_receipt, which payOrder sends to the receipt endpoint.
                if (type == USER_FORM) {
                    tvTopLeft.setVisibility(View.GONE);
                    tvTopRight.setVisibility(View.VISIBLE);
                    tvTopRight.setText(R.string.wait_appeal_result);
                    tvTopRight.setTextColor(getResources().getColor(R.color.text_color_666));
                    tvTopRight.setBackgroundResource(R.color.text_color_ddd);
                    tvTopRight.setEnabled(false);
                } else {
                    tvTopLeft.setVisibility(View.GONE);
                    tvTopRight.setVisibility(View.VISIBLE);
                    tvTopRight.setText(R.string.confirm_receipt);
                    tvTopRight.setEnabled(true);
                    tvTopRight.setTextColor(getResources().getColor(R.color.white));
                }
                break;

            case "6"://已完成
                tvTopLeft.setVisibility(View.VISIBLE);
                tvTopRight.setVisibility(View.VISIBLE);
                tvTopRight.setText(R.string.completed);
                tvTopLeft.setText(R.string.appeal);
                tvTopRight.setEnabled(false);
                break;

            // Status "21" puts the supplement label on the left for both roles. The right button
            // reads confirm_receipt for the user and i_have_paid for the merchant, so payOrder
            // calls a different endpoint for each.
            case "21":   // 补流水
                if (type == USER_FORM) {
                    tvTopLeft.setVisibility(View.VISIBLE);
                    tvTopLeft.setText(R.string.appeal_for_supplement);
                    tvTopRight.setVisibility(View.VISIBLE);
                    tvTopRight.setText(R.string.confirm_receipt);
                    tvTopRight.setEnabled(true);
                } else {
                    tvTopLeft.setVisibility(View.VISIBLE);
                    tvTopLeft.setText(R.string.appeal_for_supplement);
                    tvTopRight.setVisibility(View.VISIBLE);
                    tvTopRight.setText(R.string.i_have_paid);
                    tvTopRight.setEnabled(true);
                }
                break;

            // Statuses "31", "33" and "41" show only the left button. checkShowConfirm may then
            // add confirm_receipt on the right for the receiving side.
            case "31":
                tvTopLeft.setVisibility(View.VISIBLE);
                tvTopRight.setVisibility(View.GONE);
                tvTopLeft.setEnabled(true);
                tvTopLeft.setText(R.string.appeal);
                checkShowConfirm();
                break;

            case "33":
                tvTopLeft.setVisibility(View.VISIBLE);
                tvTopLeft.setEnabled(true);
                tvTopRight.setVisibility(View.GONE);
                tvTopLeft.setText(R.string.appeal);
                checkShowConfirm();
                break;
            case "41":
                tvTopLeft.setVisibility(View.VISIBLE);
                tvTopRight.setVisibility(View.GONE);
                tvTopLeft.setText(R.string.appeal_for_supplement);
                tvTopLeft.setEnabled(true);
                checkShowConfirm();
                break;
            case "42": //用户已经提交申诉资料不显示button
                // Status "42" changes no button. It only reveals the appeal result view and keeps
                // the message for appealResult.
                tv_appeal_result.setVisibility(View.VISIBLE);
                mAppealResult = orderinfo.getConflict_msg();
                break;
        }
        // Closes the progress dialog once the views reflect the newly loaded order.
        mDialogProgress.dismiss();
    }

    /**
     * Does nothing when the order has no alert URL; otherwise it opens a web page titled with
     * order_detail.
     */
    private void alertOpenUrl() {
        if (!TextUtils.isEmpty(orderinfo.getAlert_open_url())) {
            WebActivity.start(getContext(), new WebAttachment(getString(R.string.order_detail), "",
                    orderinfo.getAlert_open_url()));
        }
    }

    /**
     * Shows an enabled confirm_receipt button only to the side that receives money: a user on a
     * non-buy order, or a merchant on a buy order. Other combinations keep the right button
     * hidden, as the switch left it.
     */
    private void checkShowConfirm() {
        if (type == USER_FORM) {
            if (!"buy".equals(orderinfo.getCreate_type())) {
                tvTopRight.setVisibility(View.VISIBLE);
                tvTopRight.setText(R.string.confirm_receipt);
                tvTopRight.setEnabled(true);
            }
        } else {
            if ("buy".equals(orderinfo.getCreate_type())) {
                tvTopRight.setVisibility(View.VISIBLE);
                tvTopRight.setText(R.string.confirm_receipt);
                tvTopRight.setEnabled(true);
            }
        }
    }

    /**
     * Merchant view of an order whose create_type is not "buy": the user account receives and the
     * merchant account pays.
     */
    private void MarchantBuyLayout() {

        // States "0", "1" and "4" show a fixed zero timer; all other states start the countdown in
        // updateTime.
        if (state.equals("0") || state.equals("1") || state.equals("4")) {
            tvUpdateTime.setText(Html.fromHtml("<font color= '#FE5F60'>" + "0:0" + "</font>"));
        } else {
            updateTime(orderinfo);
        }

        // States "2", "3" and "6" reveal the remark edit buttons. No shown code hides them again,
        // so after a reload into another state they stay visible.
        if (state.equals("2") || state.equals("3") || state.equals("6")) {
            mTvPayRemarksUpdate.setVisibility(View.VISIBLE);
            mSellRemarksUpdate.setVisibility(View.VISIBLE);
        }
        // The QR visibility set here can be overridden further down, because setPayInfo shows the
        // QR panel for any qrcode pay type.
        if (state.equals("1") || state.equals("2")) {//待匹配 匹配成功 显示二维码
            tvStatusTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
            mLayoutQRLayout.setVisibility(View.VISIBLE);
            mLayoutPayFinishedLayout.setVisibility(View.GONE);
        } else if (state.equals("3") || state.equals("5")) {
            tvStatusTxt.setTextColor(getResources().getColor(R.color.text_color_999));
            mLayoutQRLayout.setVisibility(View.GONE);
            mLayoutPayFinishedLayout.setVisibility(View.VISIBLE);
        } else {
            tvStatusTxt.setTextColor(getResources().getColor(R.color.color_eb635d));
            mLayoutQRLayout.setVisibility(View.GONE);
            mLayoutPayFinishedLayout.setVisibility(View.VISIBLE);
        }
        mTvBuyRealname.setText(orderinfo.getTarget_show_name());
        mTvBuyname.setText(orderinfo.getUser_pay_account_data().getAccount_name());
        price = orderinfo.getTotal_money();
        // price keeps the total money, and the same value fills the buy amount and total price
        // views.
        mTvBuyAmount.setText(price);
        tvTotalPrice.setText(price);
        tvPrice.setText(orderinfo.getCoin_price());

        mMerchantProfitBank.setText(orderinfo.getMerchant_profit());
        mMerchantProfitBankLayout.setVisibility(View.VISIBLE);
        tvQuantity.setText(orderinfo.getCoin_total_mun());
        tvStatusTxt.setText(orderinfo.getStatus_text());

        mReceiptName = orderinfo.getUser_pay_account_data().getAccount_name();
        mReceiptAccount = orderinfo.getUser_pay_account_data().getAccount_no();
        mPayAccount = orderinfo.getMerchant_pay_account().getAccount_no();
        mPayName = orderinfo.getMerchant_pay_account().getAccount_name();
        mPayRemarks = orderinfo.getMerchant_pay_account().getRemark();
        mTvPayType.setText(orderinfo.getMerchant_pay_account().getPay_account_type());
        mTvPayNumber.setText(mPayAccount);
        tvCreateTime.setText(orderinfo.getMatching_time());
        if (!TextUtils.isEmpty(orderinfo.getFee())) {
            tvCharge.setText(orderinfo.getFee());
        }

        mErWeiMaUrl = orderinfo.getUser_pay_account_data().getAccount_qrcode_url();
        tv_order_munber.setText(orderinfo.getBusiness_no());

        mMerchantProfitBankLayout.setVisibility(View.VISIBLE);
        mMerchantProfitBank.setText(orderinfo.getMerchant_profit());
        mTvPayName.setText(mPayName);

        // For the catalogue entry matching the user account type, a bank editor hides the nickname
        // row and shows the bank rows only when a bank name exists. Any other editor shows the
        // account nickname. A pay description tip appears in status "2" unless the editor is h5.
        if (listTypes != null && listTypes.size() > 0) {
            for (PayTypeV2Entity.ResultBean.PayTypeListBean data : listTypes) {
                if (data.getCode().trim().equals(orderinfo.getUser_pay_account_data().getPay_account_type())) {
                    if (data.getProp().getEditor().equals("bank")) {
                        if (TextUtils.isEmpty(orderinfo.getUser_pay_account_data().getAccount_nick()) || data.getProp().getEditor().equals("bank")) {
                            mLayoutSellNickName.setVisibility(View.GONE);
                            mTvSellNickName.setText(orderinfo.getUser_pay_account_data().getAccount_ext_info().getBank_name());
                        }
                        if (!TextUtils.isEmpty(orderinfo.getUser_pay_account_data().getAccount_ext_info().getBank_name())) {
                            mLayoutYinhang_layout.setVisibility(View.VISIBLE);
                            mLayoutZhihang_layout.setVisibility(View.VISIBLE);
                            mLLPayBankBuySc.setVisibility(View.VISIBLE);
                            mLLPayBankBuyIc.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutYinhang_layout.setVisibility(View.GONE);
                            mLayoutZhihang_layout.setVisibility(View.GONE);
                            mLLPayBankBuySc.setVisibility(View.GONE);
                            mLLPayBankBuyIc.setVisibility(View.GONE);
                        }
                    } else {
                        mLayoutSellNickName.setVisibility(View.VISIBLE);
                        mTvSellNickName.setText(orderinfo.getUser_pay_account_data().getAccount_nick());
                    }

                    //非H5支付
                    if (!data.getProp().getEditor().equals("h5"))
                        if (state.equals("2") && !TextUtils.isEmpty(data.getDesc_pay())) {
                            mTvDescPayBuy.setText(data.getDesc_pay());
                            mPayTipView.setVisibility(View.VISIBLE);
                        }
                }
            }
        }

        // Skipped entirely when the merchant account has no type, which leaves start2xx, the icons
        // and the QR colour from any earlier load. With a type, the raw code is shown until a
        // catalogue match replaces it with the nick and loads the same icon into three image
        // views.
        if (!TextUtils.isEmpty(orderinfo.getMerchant_pay_account().getPay_account_type())) {
            start2xx = orderinfo.getMerchant_pay_account().getPay_account_type();
            mTvBuyPayType.setText(start2xx);

            if (listTypes != null && listTypes.size() > 0) {
                for (PayTypeV2Entity.ResultBean.PayTypeListBean data : listTypes) {
                    if (data.getCode().trim().equals(start2xx)) {
                        GlideLoad.loadImage(getContext(), data.getIcon_url(), iv_icon_type);
                        GlideLoad.loadImage(getContext(), data.getIcon_url(), mIvPayNameIcon);
                        GlideLoad.loadImage(getContext(), data.getIcon_url(), mIvBuyIconType);
                        mTvBuyPayType.setText(data.getNick());
                        break;
                    }
                }
            }

            setPayInfo(start2xx);
            // The QR background follows the code: one fixed colour for "alipay", another for
            // "wechat" and a third for every other code.
            if (start2xx.equals("alipay")) {
                mLayoutQRBg.setBackgroundColor(Color.parseColor("#1BA3DE"));
            } else if (start2xx.equals("wechat")) {
                mLayoutQRBg.setBackgroundColor(Color.parseColor("#52A549"));
            } else {
                mLayoutQRBg.setBackgroundColor(Color.parseColor("#FF4844"));
            }
        }
        mTvBuyAccount.setText(mReceiptAccount);

        mTvKashuYinhang.setText(orderinfo.getUser_pay_account_data().getAccount_ext_info().getBank_name());
        mTvKashuYinhangZhihang.setText(orderinfo.getUser_pay_account_data().getAccount_ext_info().getBank_sub_name());
        // The Swift and IFSC texts are written only when non-empty, so an empty value keeps
        // whatever the view showed before.
        if (!TextUtils.isEmpty(orderinfo.getUser_pay_account_data().getAccount_ext_info().getSwift_code())) {
            mTvPayBankBuyScInfo.setText(orderinfo.getUser_pay_account_data().getAccount_ext_info().getSwift_code());
        }
        if (!TextUtils.isEmpty(orderinfo.getUser_pay_account_data().getAccount_ext_info().getIfsc_code())) {
            mTvPayBankBuyIcInfo.setText(orderinfo.getUser_pay_account_data().getAccount_ext_info().getIfsc_code());
        }
        mTvPayRemarks.setText(orderinfo.getRemark());
        mTvSellRemarksInfo.setText(orderinfo.getRemark());
        mTvReceiptAccount.setText(getString(R.string.receipt_account_1) + mReceiptAccount);
        mTvTeceiptTime.setText(orderinfo.getMatching_time());

        mTvReceiptName.setText(getString(R.string.receipt_name_1) + mReceiptName);
        // A nickname that differs from the receipt name is shown with a prefix. When the two are
        // equal, the view first goes GONE and the next check makes it INVISIBLE, so it still takes
        // layout space.
        if (!mReceiptName.equals(orderinfo.getUser_pay_account_data().getAccount_nick())) {
            mTvNickName.setVisibility(View.VISIBLE);
            mTvNickName.setText(getString(R.string.receipt_nick_1) + orderinfo.getUser_pay_account_data().getAccount_nick());
        } else {
            mTvNickName.setVisibility(View.GONE);
        }
        if (mReceiptName.equals(orderinfo.getUser_pay_account_data().getAccount_nick())) {
            mTvNickName.setVisibility(View.INVISIBLE);
        }

        mTvPayMoney.setText(orderinfo.getTotal_money());
        // The QR image comes from the user account URL stored above, which is the same image
        // saveImg downloads.
        GlideLoad.loadImage(getContext(), mErWeiMaUrl, mIvErWeiMa);
    }

    /**
     * User view of a buy order: the merchant account receives and the user account pays. Apart
     * from swapping the accounts, it follows the same steps as MarchantBuyLayout. It also fills
     * mPayRemarks and trims start2xx.
     */
    private void buyLayout(OrderDetailsEntity.ResultBean orderinfo) {

        if (state.equals("0") || state.equals("1") || state.equals("4")) {
            tvUpdateTime.setText(Html.fromHtml("<font color= '#FE5F60'>" + "0:0" + "</font>"));
        } else {
            updateTime(orderinfo);
        }

        if (state.equals("2") || state.equals("3") || state.equals("6")) {
            mTvPayRemarksUpdate.setVisibility(View.VISIBLE);
            mSellRemarksUpdate.setVisibility(View.VISIBLE);
        }
        if (state.equals("1") || state.equals("2")) {//待匹配 匹配成功 显示二维码
            tvStatusTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
            mLayoutQRLayout.setVisibility(View.VISIBLE);
            mLayoutPayFinishedLayout.setVisibility(View.GONE);
        } else if (state.equals("3") || state.equals("5")) {
            tvStatusTxt.setTextColor(getResources().getColor(R.color.text_color_999));
            mLayoutQRLayout.setVisibility(View.GONE);
            mLayoutPayFinishedLayout.setVisibility(View.VISIBLE);
        } else {
            tvStatusTxt.setTextColor(getResources().getColor(R.color.color_eb635d));
            mLayoutQRLayout.setVisibility(View.GONE);
            mLayoutPayFinishedLayout.setVisibility(View.VISIBLE);
        }

        mTvBuyRealname.setText(orderinfo.getTarget_show_name());
        mTvBuyname.setText(orderinfo.getMerchant_pay_account().getAccount_name());

        price = orderinfo.getTotal_money();
        mTvBuyAmount.setText(price);
        tvTotalPrice.setText(price);
        tvPrice.setText(orderinfo.getCoin_price());
        tvQuantity.setText(orderinfo.getCoin_total_mun());
        tvStatusTxt.setText(orderinfo.getStatus_text());
        mReceiptName = orderinfo.getMerchant_pay_account().getAccount_name();
        mReceiptAccount = orderinfo.getMerchant_pay_account().getAccount_no();
        mPayName = orderinfo.getUser_pay_account_data().getAccount_name();
        mPayAccount = orderinfo.getUser_pay_account_data().getAccount_no();
        mPayRemarks = orderinfo.getUser_pay_account_data().getRemark();
        mTvPayType.setText(orderinfo.getUser_pay_account_data().getPay_account_type());
        mTvPayNumber.setText(mPayAccount);
        tvCreateTime.setText(orderinfo.getMatching_time());
        if (!TextUtils.isEmpty(orderinfo.getFee())) {
            tvCharge.setText(orderinfo.getFee());
        }

        mErWeiMaUrl = orderinfo.getMerchant_pay_account().getAccount_qrcode_url();
        tv_order_munber.setText(orderinfo.getBusiness_no());

        mTvPayName.setText(mPayName);

        if (listTypes != null && listTypes.size() > 0) {
            for (PayTypeV2Entity.ResultBean.PayTypeListBean data : listTypes) {
                if (data.getCode().trim().equals(orderinfo.getMerchant_pay_account().getPay_account_type())) {
                    // Here the nickname row depends only on whether the merchant nickname is
                    // empty, whatever the editor. The bank rows are then toggled only for bank
                    // editors.
                    if (TextUtils.isEmpty(orderinfo.getMerchant_pay_account().getAccount_nick())) {
                        mLayoutSellNickName.setVisibility(View.GONE);
                        mTvSellNickName.setText(orderinfo.getMerchant_pay_account().getAccount_ext_info().getBank_name());
                    } else {
                        mLayoutSellNickName.setVisibility(View.VISIBLE);
                        mTvSellNickName.setText(orderinfo.getMerchant_pay_account().getAccount_nick());
                    }
                    if (data.getProp().getEditor().equals("bank")) {
                        if (!TextUtils.isEmpty(orderinfo.getMerchant_pay_account().getAccount_ext_info().getBank_name())) {
                            mLayoutYinhang_layout.setVisibility(View.VISIBLE);
                            mLayoutZhihang_layout.setVisibility(View.VISIBLE);
                            mLLPayBankBuySc.setVisibility(View.VISIBLE);
                            mLLPayBankBuyIc.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutYinhang_layout.setVisibility(View.GONE);
                            mLayoutZhihang_layout.setVisibility(View.GONE);
                            mLLPayBankBuySc.setVisibility(View.GONE);
                            mLLPayBankBuyIc.setVisibility(View.GONE);
                        }
                    }

                    //非H5支付
                    if (!data.getProp().getEditor().equals("h5"))
                        if (state.equals("2") && !TextUtils.isEmpty(data.getDesc_pay())) {
                            mTvDescPayBuy.setText(data.getDesc_pay());
                            mPayTipView.setVisibility(View.VISIBLE);
                        }
                }
            }
        }

        // start2xx is the user's own pay type, trimmed, so start2XX and setPayInfo follow the
        // payer's method.
        if (!TextUtils.isEmpty(orderinfo.getUser_pay_account_data().getPay_account_type())) {
            start2xx = orderinfo.getUser_pay_account_data().getPay_account_type().trim();
            mTvBuyPayType.setText(start2xx);
            if (listTypes != null && listTypes.size() > 0) {
                for (PayTypeV2Entity.ResultBean.PayTypeListBean data : listTypes) {
                    if (data.getCode().trim().equals(start2xx)) {
                        GlideLoad.loadImage(getContext(), data.getIcon_url(), iv_icon_type);
                        GlideLoad.loadImage(getContext(), data.getIcon_url(), mIvPayNameIcon);
                        GlideLoad.loadImage(getContext(), data.getIcon_url(), mIvBuyIconType);
                        mTvBuyPayType.setText(data.getNick());
                        break;
                    }
                }
            }

            setPayInfo(start2xx);
            if (start2xx.equals("alipay")) {
                mLayoutQRBg.setBackgroundColor(Color.parseColor("#1BA3DE"));
            } else if (start2xx.equals("wechat")) {
                mLayoutQRBg.setBackgroundColor(Color.parseColor("#52A549"));
            } else {
                mLayoutQRBg.setBackgroundColor(Color.parseColor("#FF4844"));
            }
        }
        mTvBuyAccount.setText(mReceiptAccount);

        mTvKashuYinhang.setText(orderinfo.getMerchant_pay_account().getAccount_ext_info().getBank_name());
        mTvKashuYinhangZhihang.setText(orderinfo.getMerchant_pay_account().getAccount_ext_info().getBank_sub_name());
        if (!TextUtils.isEmpty(orderinfo.getMerchant_pay_account().getAccount_ext_info().getSwift_code())) {
            mTvPayBankBuyScInfo.setText(orderinfo.getMerchant_pay_account().getAccount_ext_info().getSwift_code());
        }
        if (!TextUtils.isEmpty(orderinfo.getMerchant_pay_account().getAccount_ext_info().getIfsc_code())) {
            mTvPayBankBuyIcInfo.setText(orderinfo.getMerchant_pay_account().getAccount_ext_info().getIfsc_code());
        }
        mTvPayRemarks.setText(orderinfo.getRemark());
        mTvSellRemarksInfo.setText(orderinfo.getRemark());
        mTvReceiptAccount.setText(getString(R.string.receipt_account_1) + mReceiptAccount);
        mTvTeceiptTime.setText(orderinfo.getMatching_time());
        mTvReceiptName.setText(getString(R.string.receipt_name_1) + mReceiptName);
        // MarchantBuyLayout has a second check here; this method does not, so equal names leave
        // the view GONE.
        if (!mReceiptName.equals(orderinfo.getMerchant_pay_account().getAccount_nick())) {
            mTvNickName.setVisibility(View.VISIBLE);
            mTvNickName.setText(getString(R.string.receipt_nick_1) + orderinfo.getMerchant_pay_account().getAccount_nick());
        } else {
            mTvNickName.setVisibility(View.GONE);
        }
        mTvPayMoney.setText(orderinfo.getTotal_money());
        GlideLoad.loadImage(getContext(), mErWeiMaUrl, mIvErWeiMa);
    }

    /**
     * Merchant view of a buy order, drawn on the sell panel: the merchant account receives and the
     * user account pays. Merchant profit appears in both profit rows. setPayInfo is not called, so
     * the QR panel keeps its earlier state.
     */
    private void MatchantSellLayout(OrderDetailsEntity.ResultBean orderinfo) {
        if (state.equals("2") || state.equals("3") || state.equals("6")) {
            mTvPayRemarksUpdate.setVisibility(View.VISIBLE);
            mSellRemarksUpdate.setVisibility(View.VISIBLE);
        }

        mTvPayRemarks.setText(orderinfo.getRemark());
        mTvSellRemarksInfo.setText(orderinfo.getRemark());
        mReceiptName = orderinfo.getMerchant_pay_account().getAccount_name();
        mReceiptAccount = orderinfo.getMerchant_pay_account().getAccount_no();

        mPayName = orderinfo.getUser_pay_account_data().getAccount_name();
        mPayAccount = orderinfo.getUser_pay_account_data().getAccount_no();

        mTvSellPayName.setText(orderinfo.getUser_pay_account_data().getAccount_name());
        mTvSellPayType.setText(orderinfo.getUser_pay_account_data().getPay_account_type());
        mTvSellPayAccount.setText(orderinfo.getUser_pay_account_data().getAccount_no());
        mTvSellPayAmount.setText(orderinfo.getTotal_money());
        mTvSellRemarksInfo.setText(orderinfo.getRemark());
        mTvSellPayPrice.setText(orderinfo.getCoin_price());
        mTvSellPayNumber.setText(orderinfo.getCoin_total_mun());
        mTvSellPayCharge.setText(orderinfo.getFee());
        mMerchantProfitLayout.setVisibility(View.VISIBLE);
        mMerchantProfit.setText(orderinfo.getMerchant_profit());
        mMerchantProfitBankLayout.setVisibility(View.VISIBLE);
        mMerchantProfitBank.setText(orderinfo.getMerchant_profit());
        mTvSellPayOrderNo.setText(orderinfo.getBusiness_no());
        mTvSellPayCreatTime.setText(orderinfo.getMatching_time());
        mTvSellRealName.setText(orderinfo.getReal_name());
        mTvSellName.setText(orderinfo.getMerchant_pay_account().getAccount_name());
        mTvSellAccount.setText(orderinfo.getMerchant_pay_account().getAccount_no());

        if (listTypes != null && listTypes.size() > 0) {
            for (PayTypeV2Entity.ResultBean.PayTypeListBean data : listTypes) {
                if (data.getCode().trim().equals(orderinfo.getMerchant_pay_account().getPay_account_type())) {
                    if (data.getProp().getEditor().equals("bank")) {
                        // The bank detail rows need the merchant account number and the user's
                        // extended info. Bank name, branch and codes all come from the user's
                        // extended info.
                        if (orderinfo.getMerchant_pay_account().getAccount_no() != null
                                && orderinfo.getUser_pay_account_data().getAccount_ext_info() != null) {
                            mLLPayBank.setVisibility(View.VISIBLE);
                            mLLPayBankChild.setVisibility(View.VISIBLE);
                            mLLPayBankSellSc.setVisibility(View.VISIBLE);
                            mLLPayBankSellIc.setVisibility(View.VISIBLE);

                            mTvPayBankInfo.setText(orderinfo.getUser_pay_account_data().getAccount_ext_info().getBank_name());
                            mTvPayBankChildInfo.setText(orderinfo.getUser_pay_account_data().getAccount_ext_info().getBank_sub_name());

                            if (!TextUtils.isEmpty(orderinfo.getUser_pay_account_data().getAccount_ext_info().getSwift_code())) {
                                mTvPayBankSellScInfo.setText(orderinfo.getUser_pay_account_data().getAccount_ext_info().getSwift_code());
                            }
                            if (!TextUtils.isEmpty(orderinfo.getUser_pay_account_data().getAccount_ext_info().getIfsc_code())) {
                                mTvPayBankSellIcInfo.setText(orderinfo.getUser_pay_account_data().getAccount_ext_info().getIfsc_code());
                            }
                        } else {
                            mLLPayBank.setVisibility(View.GONE);
                            mLLPayBankChild.setVisibility(View.GONE);
                            mLLPayBankSellSc.setVisibility(View.GONE);
                            mLLPayBankSellIc.setVisibility(View.GONE);
                        }
                        // For bank types the nickname row is relabelled as the card's bank and
                        // shows the merchant's bank name.
                        sell_layout_nick_name_befor.setText(R.string.card_bank_belong);
                        sell_layout_nick_name.setText(orderinfo.getMerchant_pay_account().getAccount_ext_info().getBank_name());
                    } else {
                        sell_layout_nick_name.setText(orderinfo.getMerchant_pay_account().getAccount_nick());
                    }
                }
            }
        }

        // start2xx is the merchant's trimmed type. Its catalogue entry replaces the raw type text
        // in mTvSellPayType and supplies both icons.
        start2xx = orderinfo.getMerchant_pay_account().getPay_account_type().trim();
        if (listTypes != null && listTypes.size() > 0) {
            for (PayTypeV2Entity.ResultBean.PayTypeListBean data : listTypes) {
                if (data.getCode().trim().equals(start2xx)) {
                    mTvSellPayType.setText(data.getNick());
                    GlideLoad.loadImage(getContext(), data.getIcon_url(), mIvSellpayTypeIcon);
                    GlideLoad.loadImage(getContext(), data.getIcon_url(), mIvSellpayTypeIcon1);
                    break;
                }
            }
        }
    }

    /**
     * User view of a sell order on the sell panel: the user account receives and the merchant
     * account pays. Both profit rows are hidden.
     */
    private void sellLayout(OrderDetailsEntity.ResultBean orderinfo) {
        if (state.equals("2") || state.equals("3") || state.equals("6")) {
            mTvPayRemarksUpdate.setVisibility(View.VISIBLE);
            mSellRemarksUpdate.setVisibility(View.VISIBLE);
        }
        mTvPayRemarks.setText(orderinfo.getRemark());
        mTvSellRemarksInfo.setText(orderinfo.getRemark());
        mReceiptName = orderinfo.getUser_pay_account_data().getAccount_name();
        mReceiptAccount = orderinfo.getUser_pay_account_data().getAccount_no();

        mPayName = orderinfo.getMerchant_pay_account().getAccount_name();
        mPayAccount = orderinfo.getMerchant_pay_account().getAccount_no();
        mTvSellPayName.setText(orderinfo.getMerchant_pay_account().getAccount_name());
        // The type text starts as the user's raw code; the loop below replaces it with the
        // catalogue nick when a match exists.
        mTvSellPayType.setText(orderinfo.getUser_pay_account_data().getPay_account_type());
        mTvSellPayAccount.setText(orderinfo.getMerchant_pay_account().getAccount_no());
        mTvSellPayAmount.setText(orderinfo.getTotal_money());
        mTvSellRemarksInfo.setText(orderinfo.getRemark());
        mTvSellPayPrice.setText(orderinfo.getCoin_price());
        mTvSellPayNumber.setText(orderinfo.getCoin_total_mun());
        mTvSellPayCharge.setText(orderinfo.getFee());
        mMerchantProfitLayout.setVisibility(View.GONE);
        mMerchantProfitBankLayout.setVisibility(View.GONE);

        mTvSellPayOrderNo.setText(orderinfo.getBusiness_no());
        mTvSellPayCreatTime.setText(orderinfo.getMatching_time());
        mTvSellRealName.setText(orderinfo.getUser_pay_account_data().getAccount_name());
        mTvSellName.setText(orderinfo.getUser_pay_account_data().getAccount_name());
        mTvSellAccount.setText(orderinfo.getUser_pay_account_data().getAccount_no());

        if (listTypes != null && listTypes.size() > 0) {
            for (PayTypeV2Entity.ResultBean.PayTypeListBean data : listTypes) {
                if (data.getCode().trim().equals(orderinfo.getUser_pay_account_data().getPay_account_type())) {
                    mTvSellPayType.setText(data.getNick());
                    if (data.getProp().getEditor().equals("bank")) {
                        // The bank rows need the user's account number and the merchant's extended
                        // info, which is the reverse of MatchantSellLayout.
                        if (orderinfo.getUser_pay_account_data().getAccount_no() != null && orderinfo.getMerchant_pay_account().getAccount_ext_info() != null) {
                            mLLPayBank.setVisibility(View.VISIBLE);
                            mLLPayBankChild.setVisibility(View.VISIBLE);
                            mLLPayBankSellSc.setVisibility(View.VISIBLE);
                            mLLPayBankSellIc.setVisibility(View.VISIBLE);

                            mTvPayBankInfo.setText(orderinfo.getMerchant_pay_account().getAccount_ext_info().getBank_name());
                            mTvPayBankChildInfo.setText(orderinfo.getMerchant_pay_account().getAccount_ext_info().getBank_sub_name());

                            if (!TextUtils.isEmpty(orderinfo.getMerchant_pay_account().getAccount_ext_info().getSwift_code())) {
                                mTvPayBankSellScInfo.setText(orderinfo.getMerchant_pay_account().getAccount_ext_info().getSwift_code());
                            }
                            if (!TextUtils.isEmpty(orderinfo.getMerchant_pay_account().getAccount_ext_info().getIfsc_code())) {
                                mTvPayBankSellIcInfo.setText(orderinfo.getMerchant_pay_account().getAccount_ext_info().getIfsc_code());
                            }
                        } else {
                            mLLPayBank.setVisibility(View.GONE);
                            mLLPayBankChild.setVisibility(View.GONE);
                            mLLPayBankSellSc.setVisibility(View.GONE);
                            mLLPayBankSellIc.setVisibility(View.GONE);
                        }
                        sell_layout_nick_name_befor.setText(R.string.card_bank_belong);
                        sell_layout_nick_name.setText(orderinfo.getUser_pay_account_data().getAccount_ext_info().getBank_name());
                    } else {
                        sell_layout_nick_name.setText(orderinfo.getUser_pay_account_data().getAccount_nick());
                    }
                }
            }
        }

        //店铺账号收款收款码
        start2xx = orderinfo.getMerchant_pay_account().getPay_account_type().trim();
        if (listTypes != null && listTypes.size() > 0) {
            for (PayTypeV2Entity.ResultBean.PayTypeListBean data : listTypes) {
                if (data.getCode().trim().equals(start2xx)) {
                    GlideLoad.loadImage(getContext(), data.getIcon_url(), mIvSellpayTypeIcon);
                    GlideLoad.loadImage(getContext(), data.getIcon_url(), mIvSellpayTypeIcon1);
                    break;
                }
            }
        }
        // After the icons are set, setPayInfo uses the merchant type to choose between the QR
        // panel and the finished panel.
        setPayInfo(start2xx);
    }

    /**
     * Uses the first catalogue entry whose trimmed code equals type; no match or an empty
     * catalogue changes nothing. A qrcode editor shows the QR panel with the order remark. Any
     * other editor shows the finished panel.
     */
    private void setPayInfo(String type) {
        if (listTypes != null && listTypes.size() > 0) {
            for (PayTypeV2Entity.ResultBean.PayTypeListBean data : listTypes) {
                if (data.getCode().trim().equals(type)) {
                    mTvErName.setText(data.getNick() + " " + getString(R.string.scan_payment));
                    if (data.getProp().getEditor().equals("qrcode")) {
                        mLayoutQRLayout.setVisibility(View.VISIBLE);
                        mLayoutPayFinishedLayout.setVisibility(View.GONE);
                        mTvErRemarks.setText(getString(R.string.and_remark_1) + orderinfo.getRemark());
                        // The jump button becomes visible only for the codes "alipay" and
                        // "wechat". Its label is chosen by fixed substrings of the nick, falling
                        // back to goto_xx followed by the nick.
                        if (type.equals("alipay") || type.equals("wechat"))
                            mTvStart2XX.setVisibility(View.VISIBLE);
                        if (data.getNick().contains("支付宝")) {
                            mTvStart2XX.setText(R.string.goto_alipay);
                        } else if (data.getNick().contains("微信")) {
                            mTvStart2XX.setText(R.string.goto_wechat);
                        } else if (data.getNick().contains("京东")) {
                            mTvStart2XX.setText(R.string.goto_jd);
                        } else if (data.getNick().contains("云闪付")) {
                            mTvStart2XX.setText(R.string.goto_unionpay);
                        } else {
                            mTvStart2XX.setText(getString(R.string.goto_xx) + data.getNick());
                        }
                    } else {
                        mLayoutQRLayout.setVisibility(View.GONE);
                        mLayoutPayFinishedLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Compares the order end time with the server time from CommonUtils; Long.parseLong throws if
     * end_time is not numeric. While the end has not passed, TimerTextView polls isTimerRunning
     * and parseTimerTip. parseTimerTip formats the remaining gap: an end of 1000 and a server time
     * of 940 pass 60 to DateUtils.timeCountDownLongDay.
     */
    private void updateTime(OrderDetailsEntity.ResultBean orderinfo) {
        if (Long.parseLong(orderinfo.getEnd_time()) + 0 >= CommonUtils.getServicesTimeLong()) {
            tvUpdateTime.setFormat(new TimerTextView.ITimerFormate() {
                @Override
                public boolean isTimerRunning() {
                    return Long.parseLong(orderinfo.getEnd_time()) + 0 >= CommonUtils.getServicesTimeLong();
                }

                @Override
                public CharSequence parseTimerTip() {
                    return Html.fromHtml("<font color= '#FE5F60'>" + DateUtils.timeCountDownLongDay(Long.parseLong(orderinfo.getEnd_time()) + 0 - CommonUtils.getServicesTimeLong()) + "</font>");
                }
            });
        } else {
            // An end time that has already passed shows the same zero text used for states "0",
            // "1" and "4".
            tvUpdateTime.setText(Html.fromHtml("<font color= '#FE5F60'>" + "0:0" + "</font>"));
        }

    }

    /**
     * 更新备注的监听
     *
     * @param mRemark
     */
    @Override
    public void onSuccessListener(String mRemark) {
        // Only the pay remark view changes; mTvSellRemarksInfo keeps the old text until the next
        // reload.
        mTvPayRemarks.setText(mRemark);
    }

    @Override
    public void onOrderListener(String orderId, int orderType, String extraData) {
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 500);
        if (orderType == -1) {
            pop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onBindView, so pushes stop reaching this fragment once
        // it is destroyed.
        OrderObserver.getInstance().removeOrderObserver(this);
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
