/*
 * Shows a merchant-status screen: a WebView loads the URL handed to newInstance, while a signed
 * POST to the merchant-authorize endpoint decides which panel is visible and what the
 * pending-review text says. The stored user type picks the wording when the view is built. Type
 * "2" gets manage and cancel labels plus an update button, and any other type gets open labels.
 * The submit button either opens BusinessApplicationFragment with "0" or, for type "2", asks for
 * confirmation and then posts the leave request. Both requests sign uid, access token and a
 * seconds timestamp with MD5, and show the shared progress dialog while they run.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.business;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.R2;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.base.CommonDialog;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.BusinessRegisterEntity;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

public class OpenBusinessFragment extends BaseDelegate implements CommonDialog.OnConfirmListener{

    @BindView(R2.id.tv_title)
    AppCompatTextView tv_title;

    @BindView(R2.id.iv_help)
    AppCompatImageView iv_help;

    @BindView(R2.id.scroll)
    LinearLayout scroll;

    @BindView(R2.id.success)
    View success;

    @BindView(R2.id.web_openbusiness)
    WebView web_openbusiness;

    @BindView(R2.id.tvSumbit)
    AppCompatTextView mTvSubmitBtn;

    @BindView(R2.id.update_tvSumbit)
    AppCompatTextView mTvUpdateSubmitBtn;

    @BindView(R2.id.id_ll_ok)
    AppCompatTextView mTvRemindText;
    /**
     * Last status string from the authorize response; only getData writes it.
     */
    private String status;
    /**
     * Page address read from the "web_url" argument; it stays null when the fragment was created
     * without arguments, and initWeb loads it as is.
     */
    private String web_url;

    /**
     * Keeps the URL in the arguments bundle so it survives fragment re-creation; onCreate reads it
     * back under the same "web_url" key.
     */
    public static OpenBusinessFragment newInstance(String web_url) {
        OpenBusinessFragment fragment = new OpenBusinessFragment();
        Bundle args = new Bundle();
        args.putString("web_url", web_url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = getUserInfo();
        if (getArguments() != null) {
            web_url = getArguments().getString("web_url");
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_open_business;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Read again just before initView, which calls getUser_type on it, so the labels match the
        // user stored at bind time.
        userInfo = getUserInfo();
        initView();
    }


    @OnClick(R2.id.ll_back)
    void ll_back() {
        // Repeated taps in quick succession are ignored; every click handler here starts with the
        // same guard.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        pop();
    }

    private void initView() {
        // getUser_type must not be null, since equals is called on it. Example: "1" gives open
        // wording and hides the update button, while "2" gives manage and cancel wording and shows
        // it.
        if (!userInfo.getUser_type().equals("2")) {
            tv_title.setText(R.string.open_business);
            mTvSubmitBtn.setText(R.string.open_business);
            mTvUpdateSubmitBtn.setVisibility(View.GONE);
        } else {
            tv_title.setText(R.string.business_manage);
            mTvSubmitBtn.setText(R.string.cancel_business);
            mTvUpdateSubmitBtn.setVisibility(View.VISIBLE);
        }
        iv_help.setVisibility(View.GONE);
        initWeb();
    }

    private void initWeb() {
        // Enables JavaScript, DOM storage and file access; wide viewport with overview mode fits
        // the page to the screen width, and pinch zoom works without on-screen zoom buttons.
        WebSettings sttings = web_openbusiness.getSettings();
        sttings.setJavaScriptEnabled(true);
        sttings.setLoadWithOverviewMode(true);
        sttings.setUseWideViewPort(true);
        sttings.setSupportZoom(true);
        sttings.setBuiltInZoomControls(true);
        sttings.setDisplayZoomControls(false);
        sttings.setAllowFileAccess(true);
        sttings.setDomStorageEnabled(true);
        // Every followed link is loaded in this same WebView; returning true tells the WebView the
        // app handled the navigation itself.
        web_openbusiness.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        web_openbusiness.loadUrl(web_url);
    }

    /**
     * Runs each time the fragment becomes visible again, for example after returning from
     * BusinessApplicationFragment, so the status is fetched anew; nothing is requested while
     * checkUserLogin is false.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (checkUserLogin()) {
            getData();
        }
    }

    /**
     * The sign is the MD5 of uid, token and t joined as text, with t in whole seconds. Example:
     * uid "12", token "ab", t 1000 hashes "12ab1000", and the same t is sent as its own parameter
     * so the hash can be rebuilt.
     */
    private void getData() {
        long timeMillis = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_GetMerchantAuthorize)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timeMillis))
                .params("uid", userInfo.getUid())
                .params("t", timeMillis)
                .execute(new StringDataCallBack<BusinessRegisterEntity>(getActivity(), this, BusinessRegisterEntity.class) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mDialogProgress.show();
                    }

                    @Override
                    public void onSuccess(String message, String msg, BusinessRegisterEntity integer) {
                        super.onSuccess(message, msg, integer);
                        if (getUserInfo() != null) {
                            // Copies the user's merchant level into the shared Constants field for
                            // other screens to read.
                            Constants.MERCHANT_LEVEL_ID = getUserInfo().getMerchant_level();
                            // A null result means there is no application record: the dialog
                            // closes, a toast explains it and the screen is left.
                            if (integer.getResult() == null) {
                                mDialogProgress.dismiss();
                                ShowToast.showShortToast(getString(R.string.you_have_no_to_apply_buss));
                                pop();
                                return;
                            }
                            String applyType = getString(R.string.open_business);
                            // A null apply_type becomes "", which hits default and keeps the open
                            // wording. "1" means open, "2" quit, "3" update; the label is then
                            // followed by the audit-in-progress text.
                            switch (integer.getResult().getApply_type() != null ? integer.getResult().getApply_type() : "") {
                                case "1":
                                    applyType = getString(R.string.open_business);
                                    break;

                                case "2":
                                    applyType = getString(R.string.quit_business);
                                    break;

                                case "3":
                                    applyType = getString(R.string.upd_business);
                                    break;
                                default:
                                    break;
                            }
                            // The response can arrive after unbind has set the bound fields to
                            // null, hence these null checks.
                            if (mTvRemindText != null)
                                mTvRemindText.setText(applyType + getString(R.string.audit_ing));
                            status = integer.getResult().getStatus();
                            if (status != null) {
                                // "0" shows the form area and hides the success view; "1" shows
                                // success and hides both the form and the web page; "2" changes
                                // nothing; "3" shows form and web page and hides success.
                                switch (status) {
                                    case "0":
                                        if (scroll != null) {
                                            scroll.setVisibility(View.VISIBLE);
                                            success.setVisibility(View.GONE);
                                        }
                                        break;
                                    case "1":
                                        if (scroll != null) {
                                            scroll.setVisibility(View.GONE);
                                            success.setVisibility(View.VISIBLE);
                                            web_openbusiness.setVisibility(View.GONE);
                                        }
                                        break;
                                    case "2":

                                        break;
                                    case "3":
                                        if (scroll != null) {
                                            scroll.setVisibility(View.VISIBLE);
                                            web_openbusiness.setVisibility(View.VISIBLE);
                                            success.setVisibility(View.GONE);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            mDialogProgress.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * For type "2" the tap opens a confirm dialog with this fragment as listener, so confirming
     * lands in onConfirmListener; other users go straight to the application screen with "0".
     * Nothing happens unless checkUserLogin2Login returns true.
     */
    @OnClick(R2.id.tvSumbit)
    void tvSumbit() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (checkUserLogin2Login()) {
            if (userInfo.getUser_type().equals("2")) {
                CommonDialog td = new CommonDialog(getContext(), this);
                td.show();
                // The title is set after show, on the already visible dialog.
                td.setmTvTitle(getString(R.string.quit_business_confirm));
            } else {
                start(BusinessApplicationFragment.newInstance("0"));
            }
        }
    }

    /**
     * Reachable only for type "2", because initView hides this button for everyone else; it opens
     * the application screen with "2".
     */
    @OnClick(R2.id.update_tvSumbit)
    void tvUpdateSumbit() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (checkUserLogin2Login()) {
            start(BusinessApplicationFragment.newInstance("2"));
        }
    }

    @OnClick(R2.id.tvExit)
    void tvExit() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        pop();
    }

    /**
     * The submit button is disabled before the request so a second leave request cannot be sent.
     * Only onError re-enables it; on success the screen is popped instead.
     */
    @Override
    public void onConfirmListener() {
        setBtnBgEnabled(false, mTvSubmitBtn);
        long timeMillis = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_Merchant_leave)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timeMillis))
                .params("uid", userInfo.getUid())
                .params("t", timeMillis)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mDialogProgress.show();
                    }

                    @Override
                    public void onSuccess(String message, String msg, String s) {
                        // Tells observers of the change with 0 and sets the shared CANCEL_BUSINESS
                        // flag before leaving, so other screens can react; the toast shows the
                        // server message.
                        ExampleObserver.getInstance().notifyMatchStateIsChange(0);
                        mDialogProgress.dismiss();
                        ShowToast.showShortToast(message);
                        Constants.CANCEL_BUSINESS = true;
                        pop();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                        setBtnBgEnabled(true, mTvSubmitBtn);
                    }
                });
    }

    /**
     * Returns 0 for this BaseDelegate hook; the layout itself comes from setLayout.
     */
    @Override
    public int getMainView() {
        return 0;
    }

}
