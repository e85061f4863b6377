/*
 * Shows the user's own transfer QR code and lets them save it. 250 ms after binding, a delayed
 * task checks login with checkUserLogin2Login, and only if that passes does it call getData, which
 * posts type 2 with the usual uid, token and time signature. On status 10003 the returned image
 * address is stored in url and loaded into erweima with Glide; any other status toasts the
 * server's message. save relies on that order: until a request has succeeded, url is null and the
 * click does nothing.
 */
package com.seltador.bear.ec.main.assets.mine;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.file.FileUtil;
import com.seltador.bears.util.file.HttpDownFileUtils;
import com.seltador.bears.util.file.OnFileDownListener;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;

public class TransferQRCodeFragment extends BaseDelegate {
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;
    @BindView(R.id.erweima)
    AppCompatImageView erweima;
    /**
     * Stays null until getData succeeds; save then uses it as the download source.
     */
    private String url;

    @Override
    public Object setLayout() {
        return R.layout.fragment_transfer_qr_code;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        userInfo = getUserInfo();
        initView();
        // The request starts 250 ms after binding and only if the login check passes; if the check
        // fails, url stays null and save stays inert.
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkUserLogin2Login()) {
                    getData();
                }
            }
        }, 250L);

    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        pop();
    }

    private void initView() {
        tv_title.setText(R.string.transfer_in);
        iv_help.setVisibility(View.GONE);
    }

    @OnClick(R.id.save)
    void save() {
        // With no address loaded yet there is nothing to download, so the click is ignored.
        if (url == null) {
            return;
        }
        // API 29 and above download into the public Pictures directory through HttpDownFileUtils;
        // older versions hand the address to FileUtil.saveImage.
        if (Build.VERSION.SDK_INT >= 29) {
            HttpDownFileUtils.getInstance().downFileFromServiceToPublicDir(url
                    , getContext(), Environment.DIRECTORY_PICTURES
                    , new OnFileDownListener() {
                        @Override
                        public void onFileDownStatus(int status, Object data, int downType,
                                                     long total, long speed) {
                            // Only status 1 produces the success toast; other statuses reported by
                            // the listener are ignored here.
                            if (status == 1) {
                                ShowToast.showShortToast(getString(R.string.save_pic_suc));
                            }
                        }
                    });
        } else {
            FileUtil.saveImage(getContext(), url);
        }
    }

    private void getData() {
        // Seconds, shared by the signature and "t" so they stay consistent.
        long time = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_Transfer)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("type", 2)
                .execute(new StringDataCallBack<String>(getContext(),this,String.class) {

                    @Override
                    public void onSuccess(String msg, String result, String isRepeat) {

                        int status = DataHandler.getStatusCode(result);
                        if (status == 10003) {
                            url = DataHandler.getData2Obj(result).getString("user_qrcode_url");
                            // Glide is tied to _mActivity rather than to the fragment itself.
                            Glide.with(_mActivity).load(url).into(erweima);
                        } else {
                            ShowToast.showShortToast(DataHandler.getMsg(result));
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
