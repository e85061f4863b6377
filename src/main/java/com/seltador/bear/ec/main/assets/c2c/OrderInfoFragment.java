/*
 * Drives a screen where the user attaches up to five proof images to an order, picks the account
 * they paid from, and submits. newInstance packs the order number, account type, account id and a
 * force flag into arguments, and onBindView reads them and loads the account list without opening
 * the popup. That list fills mOriginList and mShowList and may preselect an account. The popup
 * then lets the user pick a row, or type a custom name in the trailing blank row, which sets
 * mAccountName and mAccountId and the header views. Picked images go into selectList and into
 * thumbnail rows in mLayoutImg. Submitting uploads them with the message and account fields, then
 * either confirms payment or closes with RESULT_OK, depending on isForce.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.c2c.adapter.OrderInfoAccountAdapter;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.GetAccountListBean;
import com.seltador.bears.entity.SubAccountBean;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.glide.GlideEngine;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.hanks.htextview.base.DisplayUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderInfoFragment extends BaseDelegate {
    /**
     * Upper bound on attached images: selectImgs asks the picker only for the slots left, and
     * setAddBtnState hides the add button once this many thumbnails exist.
     */
    static final int MAX_IMAGE_COUNT = 5;

    /**
     * Package-private so the binding class can assign them directly; they are set to null again
     * when that class unbinds.
     */
    TextView mTvName, mTvAccount, mTvChild;
    RelativeLayout mRlChild;
    ImageView mImgAddBtn;
    EditText mEtContent;
    LinearLayout mLayoutImg;
    View mRoot;

    /**
     * Built once and shown again as is while the adapter's item count still equals the size of
     * mShowList.
     */
    private PopupWindow menuView;
    /**
     * Picked media in the order they were added; the entry at index i is uploaded as field "file"
     * + (i + 1), so the first image becomes "file1".
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Recomputed on every selectImgs call from the number of thumbnails already shown.
     */
    private int maxSelectNum = 0;
    /**
     * Index of the last row tapped in the popup, read by the confirm button; it stays 0 until a
     * tap, so confirming without tapping uses the first row.
     */
    private int currentPosition = 0;
    /**
     * mShowList holds the active accounts kept for display plus one trailing blank SubAccountBean
     * for a custom name; mOriginList keeps the unfiltered server list.
     */
    private List<SubAccountBean> mShowList = new ArrayList<>();
    private List<SubAccountBean> mOriginList = new ArrayList<>();

    private OrderInfoAccountAdapter accountAdapter;
    /**
     * mAccountId starts from the arguments, is replaced by showSelectedAccount and emptied by
     * showOtherAccount; startSubmit omits whichever of the name and id is empty.
     */
    private String mOrderNo, mAccountType, mAccountId; // 账户参数
    private String mAccountName; // 账户名
    /**
     * When true, a successful proof upload is followed by payOrder instead of closing the screen
     * straight away.
     */
    private boolean isForce; // 提交后是否确认支付

    /**
     * The Bundle keys written here must match the ones onBindView reads back.
     */
    public static OrderInfoFragment newInstance(String orderNo, String account_type, String account_id, boolean is_force) {
        OrderInfoFragment orderInfoFragment = new OrderInfoFragment();
        Bundle arg = new Bundle();
        arg.putString("order_no", orderNo);
        arg.putString("account_type", account_type);
        arg.putString("account_id", account_id);
        arg.putBoolean("is_force", is_force);
        orderInfoFragment.setArguments(arg);
        return orderInfoFragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_order_info;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // Assumes the fragment came from newInstance; without arguments getArguments() returns
        // null and this line throws.
        mOrderNo = getArguments().getString("order_no");
        mAccountType = getArguments().getString("account_type");
        mAccountId = getArguments().getString("account_id");
        isForce = getArguments().getBoolean("is_force");

        // Passing false fills the lists and may preselect an account without opening the popup.
        getAccount(false);
    }

    /**
     * 获取账户列表
     *
     * @param is_show 是否显示账户列表弹窗
     */
    private void getAccount(final boolean is_show) {

        // Time in whole seconds; the sign is the MD5 of uid + access token + t, the same scheme
        // used by every request in this class.
        final long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_GetPayAccountNew)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .execute(new StringDataCallBack<GetAccountListBean>(getActivity(),
                        this, GetAccountListBean.class) {
                    @Override
                    public void onSuccess(String message, String resultCode, GetAccountListBean jsonBean) {
                        super.onSuccess(message, resultCode, jsonBean);
                        // Success with a result: both lists are rebuilt from scratch, so repeated
                        // loads don't duplicate rows.
                        if (jsonBean != null && jsonBean.getResult() != null) {
                            mOriginList.clear();
                            mShowList.clear();
                            List<SubAccountBean> accountBeans = jsonBean.getResult().getList();

                            if (accountBeans != null) {
                                mOriginList.addAll(accountBeans);
                            }

                            if (accountBeans != null && accountBeans.size() > 0) {
                                // With a type given, only entries of status "1" and that type are
                                // kept, and the one whose id equals mAccountId is also shown and
                                // checked. Example: three active entries, two of that type, one of
                                // them with the passed id, give two display rows (one checked)
                                // followed by the blank row.
                                if (!TextUtils.isEmpty(mAccountType)) {
                                    for (int i = 0; i < accountBeans.size(); i++) {
                                        if (TextUtils.equals("1", accountBeans.get(i).getStatus())
                                                && TextUtils.equals(mAccountType, accountBeans.get(i).getPay_account_type())) {
                                            // 获取匹配的账户
                                            if (TextUtils.equals(mAccountId, accountBeans.get(i).getPay_account_id())) {
                                                showSelectedAccount(accountBeans.get(i));
                                                accountBeans.get(i).setCheck(true);
                                            }
                                            mShowList.add(accountBeans.get(i));
                                        }
                                    }
                                } else {
                                    // Without a type, every entry of status "1" is kept and
                                    // nothing is preselected here.
                                    for (int i = 0; i < accountBeans.size(); i++) {
                                        if (TextUtils.equals("1", accountBeans.get(i).getStatus())) {
                                            mShowList.add(accountBeans.get(i));
                                        }
                                    }
                                }
                                // 多添加一条Bean 作为可以自定义账户名字的账户
                                mShowList.add(new SubAccountBean());
                            }
                        } else {
                            // No usable result: the lists are reduced to the blank row, the popup
                            // still opens if asked, and the method returns before the default
                            // selection below.
                            mOriginList.clear();
                            mShowList.clear();
                            // 多添加一条Bean 作为可以自定义账户名字的账户
                            mShowList.add(new SubAccountBean());
                            if (is_show) {
                                showAccountList();
                            }
                            mDialogProgress.dismiss();
                            return;
                        }

                        // Reached when the server list is null or empty, because the blank row
                        // above is only added for a non-empty list.
                        if (mShowList.isEmpty()) {
                            // 多添加一条Bean 作为可以自定义账户名字的账户
                            mShowList.add(new SubAccountBean());
                        }

                        // 默认选中第一个账户
                        if (TextUtils.isEmpty(mAccountId) && mShowList.size() > 1) {

                            showSelectedAccount(mShowList.get(0));
                            mShowList.get(0).setCheck(true);
                        }

                        // is_show is true only when accoundChange triggers the load.
                        if (is_show) {
                            showAccountList();
                        }

                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mDialogProgress.show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    void back() {
        hideSoftInput();
        pop();
    }

    /**
     * One row or fewer means only the blank row, or nothing loaded yet, so the list is fetched
     * again and the popup opens once it arrives; otherwise the cached list is shown.
     */
    void accoundChange() {

        if (mShowList.size() <= 1) {
            getAccount(true);
        } else {
            showAccountList();
        }
    }

    private void showAccountList() {
        // Reuses the existing popup when the adapter still has as many items as mShowList;
        // otherwise the popup, adapter and listeners are all rebuilt.
        if (menuView != null && accountAdapter != null && mShowList.size() == accountAdapter.getItemCount()) {
            menuView.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
            return;
        }
        View menuInflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_info, null, false);
        menuView = new PopupWindow(menuInflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuView.setOutsideTouchable(true);
        menuView.setTouchable(true);

        ImageView dialog_close = (ImageView) menuInflate.findViewById(R.id.dialog_close);
        final RecyclerView dialog_rv = (RecyclerView) menuInflate.findViewById(R.id.dialog_info_rv);
        TextView dialog_sure = (TextView) menuInflate.findViewById(R.id.dialog_info_sure);

        dialog_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        accountAdapter = new OrderInfoAccountAdapter();
        dialog_rv.setAdapter(accountAdapter);

        // 账户名确定按钮
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.dismiss();

                // The row chosen by currentPosition decides between the custom-name branch and a
                // real account. The popup is already dismissed, so an empty name only shows a
                // toast.
                SubAccountBean tempAccbean = mShowList.get(currentPosition);

                if (tempAccbean.getStatus() == null) {
                    // The custom name is read from the EditText in the last row; if that row has
                    // no view at the moment, et is null and the click does nothing.
                    EditText et = (EditText) accountAdapter.getViewByPosition(dialog_rv, mShowList.size() - 1, R.id.item_order_info_et);
                    if (et != null) {
                        String string = et.getText().toString();
                        if (!TextUtils.isEmpty(string)) {
                            showOtherAccount(string);
                        } else {
                            ShowToast.showShortToast(getString(R.string.error_input_name));
                        }

                    }
                } else {
                    // 点击做了单击选中
                    showSelectedAccount(tempAccbean);
                }

            }
        });

        // 账户Item Item被点击之后就唯一选中
        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Single selection: every row is unchecked and only the tapped one checked, then
                // the whole list is redrawn.
                currentPosition = position;

                for (int i = 0; i < mShowList.size(); i++) {
                    mShowList.get(i).setCheck(false);
                    if (i == position) {
                        mShowList.get(i).setCheck(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.dismiss();
            }
        });

        // The adapter gets mShowList itself, so check flags set on these entries show after a
        // notify.
        accountAdapter.setNewData(mShowList);

        // With more than three rows, the list gets a fixed height of 300dp and scrolls instead of
        // growing the popup.
        if (mShowList.size() > 3) {
            dialog_rv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(300)));
        }

        accountAdapter.loadMoreComplete();

        // A background drawable is set so that, together with setOutsideTouchable, touches outside
        // the popup can dismiss it.
        menuView.setBackgroundDrawable(new BitmapDrawable());
        menuView.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示选中的账户
     */
    private void showSelectedAccount(SubAccountBean subAccountBean) {

        // 账户名
        mAccountName = subAccountBean.getAccount_name();
        // 账户Id
        mAccountId = subAccountBean.getPay_account_id();

        mTvName.setText(subAccountBean.getAccount_name());

        StringBuilder builder = new StringBuilder();
        // Expects a non-null account type. Bank accounts show the bank name and the last four
        // characters of the number, e.g. "6222000012345678" becomes "Name(5678)"; numbers of four
        // or fewer characters are shown whole. Other types show the full number.
        if (subAccountBean.getPay_account_type().equals("bank")) {
            builder.append(subAccountBean.getAccount_ext_info().getBank_name());
            builder.append("(");
            String accountNo = subAccountBean.getAccount_no();

            if (accountNo.length() > 4) {
                builder.append(accountNo.substring(accountNo.length() - 4));
            } else {
                builder.append(accountNo);
            }

            builder.append(")");
        } else {
            builder.append(subAccountBean.getAccount_no());
        }

        mTvAccount.setText(builder.toString());

        // The branch-name row is visible only for bank accounts.
        mRlChild.setVisibility(subAccountBean.getPay_account_type().equals("bank") ? View.VISIBLE : View.GONE);
        mTvChild.setText(subAccountBean.getPay_account_type().equals("bank")
                ? subAccountBean.getAccount_ext_info().getBank_sub_name() : "");
    }

    /**
     * 显示自定义的账户名 账户显示为其它
     */
    private void showOtherAccount(String name) {
        // A custom account has no id, so startSubmit sends only pay_account_name.
        mAccountName = name;
        mAccountId = "";
        mTvName.setText(name);
        mTvAccount.setText(R.string.other);
        mRlChild.setVisibility(View.GONE);
    }

    /**
     * When getCameraPermission() returns true the picker opens at once. Otherwise it opens here
     * only if isMoreThanM() is false, and on the other path extentsCameraPermission opens it once
     * the permissions check passes.
     */
    void addImg() {
        if (getCameraPermission()) {
            selectImgs();
            return;
        }
        if (!isMoreThanM()) {
            selectImgs();
        }
    }

    void startSubmit() {
        // At least one image is required before anything is sent.
        if (selectList.size() == 0) {
            ShowToast.showShortToast(getString(R.string.upload_at_least_1_img));
            return;
        }

        final long t = System.currentTimeMillis() / 1000;

        HttpParams params = new HttpParams();
        String etContent = mEtContent.getText().toString().trim();
        // Uploads the compressed files that the picker produces because selectImgs enables
        // compression.
        for (int i = 0; i < selectList.size(); i++) {
            params.put("file" + (i + 1), new File(selectList.get(i).getCompressPath()));
        }

        // Optional fields are left out entirely when empty rather than sent blank.
        if (!TextUtils.isEmpty(etContent)) {
            params.put("msg", etContent);
        }

        if (!TextUtils.isEmpty(mAccountName)) {
            params.put("pay_account_name", mAccountName);
        }

        if (!TextUtils.isEmpty(mAccountId)) {
            params.put("pay_account_id", mAccountId);
        }

        OkGo.<String>post(CommonAPI.URL_Add_Prove).tag(this)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("business_no", mOrderNo)
                .params(params)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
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
                    public void onSuccess(String message, String resultcode, String jsonBean) {
                        // With isForce, the screen stays open until payOrder succeeds; otherwise
                        // it returns RESULT_OK and closes now.
                        mDialogProgress.dismiss();
                        ShowToast.showShortToast(message);
                        if (isForce) {
                            payOrder();
                        } else {
                            setFragmentResult(RESULT_OK, null);
                            pop();
                        }
                    }
                });

    }

    // 确认支付
    private void payOrder() {
        // Signed the same way as the other requests; business_no ties the confirmation to this
        // order.
        final long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_ConfirmPay)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("business_no", mOrderNo)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String message, String resultcode, String jsonBean) {
                        ShowToast.showShortToast(message);
                        setFragmentResult(RESULT_OK, null);
                        pop();
                    }
                });
    }

    @Override
    public void extentsCameraPermission() {
        super.extentsCameraPermission();
        // Opens the picker only when the camera permissions check passes after the base class has
        // handled the grant.
        if (checkPermissions(mCamearPermission)) {
            selectImgs();
        }
    }

    private void selectImgs() {
        // Remaining slots are the cap minus existing thumbnails, e.g. 2 thumbnails leave 3; the
        // zero case gives the same value as the formula.
        if (mLayoutImg.getChildCount() == 0) {
            maxSelectNum = MAX_IMAGE_COUNT;
        } else {
            maxSelectNum = MAX_IMAGE_COUNT - mLayoutImg.getChildCount();
        }

        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(0)
                .enableCrop(false)
                .imageSpanCount(4)
                .isCamera(true)
                .previewImage(false)
                .imageFormat(".PNG")
                .isOpenStyleCheckNumMode(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .compressQuality(50)
                .synOrAsy(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(true)
                .minimumCompressSize(200)
                .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked item is appended to selectList and gets one inflated thumbnail with a delete
        // button. Delete removes that exact view and that LocalMedia, keeping the list and the
        // thumbnails in step, then refreshes the add button.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> streams = PictureSelector.obtainMultipleResult(data);
                    selectList.addAll(streams);
                    for (final LocalMedia localMedia : streams) {
                        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_fragment_complaint_img, mLayoutImg, false);
                        mLayoutImg.addView(itemView);

                        final ImageView view = (ImageView) itemView.findViewById(R.id.item_fragment_complaint_img);
                        ImageView del = (ImageView) itemView.findViewById(R.id.item_fragment_complaint_del);

                        GlideLoad.loadImage(getContext(), localMedia.getCompressPath(), view);

                        del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLayoutImg.removeView(itemView);
                                selectList.remove(localMedia);
                                setAddBtnState();
                            }
                        });
                    }
                    setAddBtnState();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The add button shows whenever fewer than MAX_IMAGE_COUNT thumbnails exist and hides when
     * there are exactly that many.
     */
    private void setAddBtnState() {
        if (mLayoutImg.getChildCount() == MAX_IMAGE_COUNT) {
            mImgAddBtn.setVisibility(View.GONE);
        } else {
            mImgAddBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
