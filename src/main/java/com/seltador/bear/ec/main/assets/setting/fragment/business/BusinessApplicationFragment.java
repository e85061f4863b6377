/*
 * Runs the merchant application screen. The "isMerchant" argument picks a mode: new application,
 * under review, or level update. The mode sets which panels show and the title text, and later
 * code reads that title back as the mode flag. On start the screen fetches the user's
 * authorization record and then, on success, the level list. Submit stays disabled until that
 * chain ends or a request fails. Submitting sends either the full application or only the chosen
 * level, and pops the screen when the server reports success.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.business;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.adapter.GridMerchantAdapter;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.view.ClearEditText;
import com.seltador.bears.NestedListView;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.BusinessLevelEntity;
import com.seltador.bears.entity.BusinessRegisterEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Describe：商家入驻
 */
public class BusinessApplicationFragment extends BaseDelegate{
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;

    @BindView(R.id.content)
    LinearLayout content;

    @BindView(R.id.tvInfoTitle)
    AppCompatTextView tvInfoTitle;
    @BindView(R.id.etRealName)
    ClearEditText etRealName;
    @BindView(R.id.etIdCard)
    ClearEditText etIdCard;
    @BindView(R.id.etIdRemark)
    ClearEditText etIdRemark;
    @BindView(R.id.gvPartner)
    NestedListView gvPartner;
    @BindView(R.id.under_review)
    View under_review;
    @BindView(R.id.open_layout)
    LinearLayout mOpenLayout;
    @BindView(R.id.tvSumbit)
    TextView mTvSubmit;

    /**
     * Set only by validInput(), so they stay null in update mode, where postData() does not send
     * them.
     */
    private String realName ;
    private String IdCard ;
    private GridMerchantAdapter commonAdapter;
    private String isMerchant;
    /**
     * Level id of the row last tapped in the list; while it is empty, both validInput() and
     * postData() refuse to submit.
     */
    private String merchantevelId;
    /**
     * The same list object is handed to the adapter, so getLevel() fills it in place and only
     * needs to notify the adapter.
     */
    private List<BusinessLevelEntity.ResultBean.MerchantLevelListBean> bean = new ArrayList<>();
    private String status;


    /**
     * Passes the merchant status as a string argument, read back in onCreate() before any view is
     * bound.
     */
    public static BusinessApplicationFragment newInstance(String isMerchant) {
        BusinessApplicationFragment fragment = new BusinessApplicationFragment();
        Bundle args = new Bundle();
        args.putString("isMerchant", isMerchant);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isMerchant = getArguments().getString("isMerchant");
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_business_application;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // userInfo must be set before initView(), because getData() builds its signature from its
        // uid and access token.
        userInfo = getUserInfo();
        initView();
    }


    @Override
    public int getMainView() {
        return 0;
    }
    @OnClick({R.id.ll_back })
    void ll_back() {
        pop();
    }



    private void initView() {
        // Moving focus to this layout keeps the input fields from holding focus when the screen
        // opens.
        mOpenLayout.setFocusable(true);
        mOpenLayout.setFocusableInTouchMode(true);
        mOpenLayout.requestFocus();

        etIdRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // 备注最多 200 字
                if (s.length() > 200) {
                    // Cuts the text back to 200 characters. The delete fires afterTextChanged
                    // again with length 200, which no longer trips the check, so there is no loop.
                    s.delete(200, s.length());
                    return;
                }
            }
        });

        // Maps the status string to a display mode: "0"→0 and "3"→1 (form, open title), "1"→2
        // (under review), "2"→3 (form, update title). Any other value leaves -1, so no case below
        // runs and the layout defaults stay.
        int id_data=-1;
        switch (isMerchant) {
            case "0":
                //未认证 或驳回
                id_data=0;
                break;

            case "1":
                id_data=2;
                break;

            case "2":
                id_data=3;
                break;

            case "3":
                //驳回
                id_data=1;
                break;
        }

        // Modes 0 and 1 share one layout. Mode 2 hides both the form and submit. Mode 3 shows the
        // form under the update title, which later makes post() skip validation and postData()
        // send only the level.
        switch (id_data) {
            case 0:
            case 1:
                content.setVisibility(View.VISIBLE);
                under_review.setVisibility(View.GONE);
                tv_title.setText(R.string.open_business);
                mTvSubmit.setVisibility(View.VISIBLE);
                break;

            case 2:
                content.setVisibility(View.GONE);
                under_review.setVisibility(View.VISIBLE);
                mTvSubmit.setVisibility(View.GONE);
                tv_title.setText(R.string.open_business);
                break;

            case 3:
                content.setVisibility(View.VISIBLE);
                under_review.setVisibility(View.GONE);
                mTvSubmit.setVisibility(View.VISIBLE);
                tv_title.setText(R.string.upd_business);
                break;
        }
        iv_help.setVisibility(View.GONE);
        initAdapter();
        // If the user is not logged in, no request starts, so nothing re-enables the submit button
        // disabled below.
        if (checkUserLogin2Login()) {

            getData();
        }

        // The title text is the mode flag: the open-application layout shows only when the title
        // equals open_business.
        if (getString(R.string.open_business).equals(tv_title.getText().toString())) {
            mOpenLayout.setVisibility(View.VISIBLE);
        } else {
            mOpenLayout.setVisibility(View.GONE);
        }
        if (mTvSubmit != null) {
            // Requests finish asynchronously, so this runs before their callbacks can re-enable
            // the button. It stays disabled until the level list loads or a request fails.
            mTvSubmit.setEnabled(false);
        }
    }

    /**
     * 商家审核信息
     */
    private void getData() {
        // t is in seconds. The sign is the MD5 of uid, access token and t joined as strings: uid
        // "12", token "ab", t 100 gives MD5("12ab100").
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_GetMerchantAuthorize)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .execute(new StringDataCallBack<BusinessRegisterEntity>(getActivity(), this, BusinessRegisterEntity.class) {
                    @Override
                    public void onSuccess(String msg, String code, BusinessRegisterEntity data) {
                        super.onSuccess(msg, code, data);
                        // Status "3" pre-fills name and ID card from the stored record. A null
                        // status shows the form and hides the review panel. Any other status
                        // changes nothing. Whatever the result, getLevel() runs next, chaining the
                        // two loads.
                        if (data.getResult() != null) {
                            //保存用户商家等级
                            Constants.MERCHANT_LEVEL_ID=getUserInfo().getMerchant_level();

                            status = data.getResult().getStatus();

                            if (status != null) {
                                switch (status) {
                                    case "3":
                                        // The null check skips the fill when the response arrives
                                        // after the views have been unbound.
                                        if (etRealName != null) {
                                            etRealName.setText(data.getResult().getTrue_name());
                                            etIdCard.setText(data.getResult().getId_card());
                                        }
                                        break;
                                }
                            } else {
                                if (under_review != null) {
                                    content.setVisibility(View.VISIBLE);
                                    under_review.setVisibility(View.GONE);
                                }
                            }
                        }
                        getLevel();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure getLevel() is never reached, so submit is enabled here to let
                        // the user act anyway.
                        if (mTvSubmit != null) {
                            mTvSubmit.setEnabled(true);
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Checks name, then ID card, then level. The first empty one shows its toast and returns
     * false. It also stores the trimmed name and ID card that postData() sends.
     */
    private boolean validInput() {
        realName= etRealName.getText().toString().trim();
        IdCard= etIdCard.getText().toString().trim();

        if (TextUtils.isEmpty(realName)) {
            ShowToast.showShortToast(getText(R.string.input_real_name).toString());
            return false;
        } else if (TextUtils.isEmpty(IdCard)) {
            ShowToast.showShortToast(getText(R.string.input_id_code).toString());
            return false;
        } else if (TextUtils.isEmpty(merchantevelId)) {
            ShowToast.showShortToast(getString(R.string.input_select_level));
            return false;
        }
        return true;
    }


    @OnClick({R.id.tvSumbit})
    void post() {
        // Drops taps that come too soon after the previous one, so a double tap cannot send two
        // requests.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Update mode skips validInput(), since only the level is sent; postData() still checks
        // the level itself.
        if (getString(R.string.open_business).equals(tv_title.getText().toString())) {
            if (validInput())
                postData();
        } else {
            postData();
        }
    }
    private void initAdapter() {
        commonAdapter = new GridMerchantAdapter(getContext(), bean);
        gvPartner.setAdapter(commonAdapter);
        //设置等级列表的点击事件
        gvPartner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // position indexes straight into bean, because the adapter was built on the same
                // list.
                if (bean != null) {
                    BusinessLevelEntity.ResultBean.MerchantLevelListBean entity = bean.get(position);
                    merchantevelId = entity.getLevel_id();
                    // The adapter marks the chosen row; the notify redraws the list so the
                    // highlight moves.
                    commonAdapter.setSeclection(position);
                    commonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getLevel() {
        // The level list is requested unsigned, with only the API version parameter.
        OkGo.<String>post(CommonAPI.URL_GetLevel)
                .params("_api_ver", 2)
                .execute(new StringDataCallBack<BusinessLevelEntity>(getActivity(), this,BusinessLevelEntity.class) {
                    @Override
                    public void onSuccess(String msg, String code, BusinessLevelEntity data) {
                        super.onSuccess(msg, code, data);
                        if (data.getResult() != null && commonAdapter != null) {
                            // The join coin id and name go into static fields of
                            // StringDataCallBack, so they stay set after this screen closes.
                            StringDataCallBack.COIN_ID=data.getResult().getMerchant_join_coin_id();
                            StringDataCallBack.COIN_NAME=data.getResult().getMerchant_join_coin_name();
                            // Appends rather than replaces, so a second successful load would list
                            // every level twice.
                            bean.addAll(data.getResult().getMerchant_level_list());

                            commonAdapter.notifyDataSetChanged();
                            // Submit is enabled only when a result arrived. A success with a null
                            // result leaves the button disabled.
                            if (mTvSubmit != null) {
                                mTvSubmit.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mTvSubmit != null) {
                            mTvSubmit.setEnabled(true);
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * 提交商家入驻信息
     */
    private void postData() {
        // Repeated here because the update path reaches postData() without validInput().
        if (TextUtils.isEmpty(merchantevelId)) {
            ShowToast.showShortToast(getString(R.string.select_level));
            return;
        }
        long t = System.currentTimeMillis() / 1000;
        if (getString(R.string.open_business).equals(tv_title.getText().toString())) {
            OkGo.<String>post(CommonAPI.URL_MerchantAuthorize)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                    .params("uid", userInfo.getUid())
                    .params("t", t)
                    .params("real_name", realName)
                    .params("remark", etIdRemark.getText().toString().trim())
                    .params("id_card", IdCard)
                    .params("merchant_level_id", merchantevelId)
                    .execute(new StringDataCallBack<BusinessRegisterEntity>(getActivity(),this,BusinessRegisterEntity.class) {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(String msg, String code, BusinessRegisterEntity data) {
                            super.onSuccess(msg, code, data);
                            if (data != null) {
                                // The response code is parsed as an integer: 1 to 39999 counts as
                                // success and pops the screen ("200" pops, "40001" stays). A
                                // non-numeric code makes parseInt throw. The server message is
                                // shown as a toast either way.
                                int c = Integer.parseInt(data.getCode());
                                if (c < 40000 && c > 0) {
                                    pop();
                                }
                                ShowToast.showShortToast(msg);
                            }
                        }
                    }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
        } else {
            // The update sends only the new level id, with the same signature scheme as the
            // application.
            OkGo.<String>post(CommonAPI.URL_GetMerchantAuthorize_Update)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                    .params("uid", userInfo.getUid())
                    .params("t",t)
                    .params("new_level", merchantevelId)
                    .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(String msg, String code, String data) {
                            super.onSuccess(msg, code, data);
                            // Success and the toast text both come from DataHandler reading the
                            // code; the server's msg is not shown.
                            if (DataHandler.getStatus(code)) {
                                pop();
                            }
                            ShowToast.showShortToast(DataHandler.getMsg(code));
                        }
                    });
        }


    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
