/*
 * Shows the signed-in user's QR code. On binding it sets up the title bar, then posts a signed
 * request for the code's image URL, loads that URL as a bitmap with Glide and displays it; on
 * failure it shows a placeholder that retries when tapped. The url field is shared by the request
 * and the save button: it starts from an optional "url" argument and is replaced by the server's
 * URL once the request succeeds. The progress dialog opened by getData is dismissed on the
 * request-error, image-ready and image-failed paths.
 */
package com.seltador.bear.ec.main.user.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.file.FileUtil;
import com.seltador.bears.util.file.HttpDownFileUtils;
import com.seltador.bears.util.file.OnFileDownListener;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import butterknife.BindView;
import butterknife.OnClick;

/**
 *  我的二维码界面
 */

public class MyQRCodeFragment extends BaseDelegate {

    public static MyQRCodeFragment newInstance() {
        return new MyQRCodeFragment();
    }

    private String url;

    @Override
    public Object setLayout() {
        return R.layout.fragment_my_qr_code;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // userInfo must be set before getData runs, because the request's sign and uid are built
        // from it.
        userInfo = getUserInfo();
        initView();
        Bundle args = getArguments();
        // With no arguments, url stays null until the request succeeds, so tapping save before
        // then passes null to the save helpers.
        url = args != null ? args.getString("url") : null;
        getData();
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        // Ignores rapid repeat taps, on top of the debouncing listener that calls this method.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        pop();
    }

    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;

    private void initView() {
        tv_title.setText(R.string.my_qr_code);
        iv_help.setVisibility(View.GONE);
    }

    @OnClick(R.id.save)
    void save() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // On API 29 and above the image is downloaded into the public Pictures directory through
        // the download helper; only status code 1 shows the saved toast, and other statuses are
        // ignored. Older versions hand the URL to FileUtil.
        if (Build.VERSION.SDK_INT >= 29) {
            HttpDownFileUtils.getInstance().downFileFromServiceToPublicDir(url, getContext(), Environment.DIRECTORY_PICTURES, new OnFileDownListener() {
                @Override
                public void onFileDownStatus(int StatusCode, Object state, int progress, long downSize, long fileSize) {
                    if (StatusCode == 1) {
                        ShowToast.showShortToast(getString(R.string.save_pic_suc));
                    }
                }
            });
        } else {
            FileUtil.saveImage(getContext(), url);
        }
    }

    @BindView(R.id.erweima)
    AppCompatImageView erweima;

    @BindView(R.id.my_qr_remind_text)
    TextView qrRemindText;

    private void getData() {
        mDialogProgress.show();
        // The timestamp is in seconds, and the same value is used in both the sign and the t
        // parameter.
        long timestamp = System.currentTimeMillis() / 1000;
        // sign is the MD5 of uid, access token and timestamp concatenated as strings, e.g. uid
        // "7", token "abc" and t 1000 hash "7abc1000".
        OkGo.<String>post(CommonAPI.URL_GetUserQrcode).params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp)).
                params("uid", userInfo.getUid()).
                params("t", timestamp).execute(new StringDataCallBack<String>(getContext(), this, String.class) {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadImgFail(R.mipmap.img_loading);
                mDialogProgress.dismiss();
            }

            @Override
            public void onSuccess(String error_code, String data, String message) {
                // Overwrites url so that a later save uses the image address the server returned.
                url = DataHandler.getData2Obj(data).getString("user_qrcode_url");
                Glide.with(getContext())
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                // erweima is nulled when the views are unbound, so a load that
                                // finishes after the view is gone skips the UI update but still
                                // dismisses the dialog.
                                if (erweima != null) {
                                    qrRemindText.setVisibility(View.GONE);
                                    erweima.setImageBitmap(bitmap);
                                }
                                mDialogProgress.dismiss();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                loadImgFail(R.mipmap.img_loading);
                                mDialogProgress.dismiss();
                            }
                        });
            }
        });
    }

    /**
     * Sets the placeholder as the background rather than the image, so a later successful load
     * drawn with setImageBitmap covers it. Each tap on the image calls getData again, which shows
     * the dialog again.
     */
    private void loadImgFail(int drawableId) {
        if (erweima != null) {
            qrRemindText.setVisibility(View.VISIBLE);
            erweima.setBackgroundResource(drawableId);
            erweima.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
