/*
 * Builds the user's referral URL and downloads their avatar into the cache directory. It then
 * shows a QR code for the URL with the avatar painted over the centre, or a plain code if the
 * download fails. Both download callbacks render through createCode and then dismiss the progress
 * dialog held by the base class. The back and share handlers are called from click listeners that
 * the companion binding class installs, and share copies the same URL that the code encodes.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.MyUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.hanks.htextview.base.DisplayUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.Hashtable;

/**
 * Shows the current user's referral link as a QR code, with the avatar, when available, drawn over its centre.
 */
public class InvitFrendsFragment extends BaseDelegate {

    AppCompatTextView tv_title;
    AppCompatImageView iv_help;
    ImageView mIvQr;

    /**
     * Half the side of the square avatar area, in pixels. The avatar is scaled to twice this size,
     * and the overlay spans the same square around the centre.
     */
    private static final int IMAGE_HALFWIDTH = DisplayUtils.dp2px(40);

    private String url;

    @Override
    public Object setLayout() {
        return R.layout.fragment_invit_friends;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        tv_title.setText(R.string.invite_friends);
        iv_help.setVisibility(View.GONE);


        // The configured base URL takes priority when it is non-empty; otherwise the default base
        // URL is used. Both get the same referral path and uid.
        if (!TextUtils.isEmpty(CommonAPI.BASE_URL_CONFIG)) {
            url = CommonAPI.BASE_URL_CONFIG + "gateway/app/referral?uid=" + getUserInfo().getUid();
        } else {
            url = CommonAPI.BASE_URL + "gateway/app/referral?uid=" + getUserInfo().getUid();
        }

        String downloadFileDir = CommonAPI.CACHE_FILE;//文件下载保存路径
        // Named by uid, so each user's avatar overwrites that user's previous download instead of
        // adding another file.
        String downloadFileName = getUserInfo().getUid() + ".jpg";//下载文件命名
        OkGo.<File>get(getUserInfo().getAvatar_url())
                .execute(new FileCallback(downloadFileDir, downloadFileName) {

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // The view may already have been cleared by unbind when this asynchronous
                        // callback fires, so it is checked before use.
                        if (null != mIvQr) {
                            try {
                                mIvQr.setImageBitmap(createCode(url, null, BarcodeFormat.QR_CODE));
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }
                        }
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        if (null != mIvQr) {
                            try {
                                Bitmap b = BitmapFactory.decodeFile(response.body().getPath());
                                Bitmap bitmap = createCode(url, b, BarcodeFormat.QR_CODE);
                                mIvQr.setImageBitmap(bitmap);
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }
                        }
                        mDialogProgress.dismiss();
                    }
                });
    }


    /**
     * Called by the back click listener in the binding class; pops this fragment.
     */
    void ll_back() {
        pop();
    }

    /**
     * Called by the share click listener; hands url and the copy-success text to MyUtils.copyText.
     */
    void share() {
        MyUtils.copyText(getContext(), url, getString(R.string.copy_suc_to_app));
    }

    /**
     * 描述： 生成二维码
     */
    public Bitmap createCode(String contents, Bitmap header, BarcodeFormat format) throws WriterException {
        if (header != null) {
            // Scales any avatar to exactly 2*IMAGE_HALFWIDTH on both axes, ignoring its aspect
            // ratio, so the pixel lookup below stays inside its bounds.
            Matrix m = new Matrix();
            float sx = (float) 2 * IMAGE_HALFWIDTH / header.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / header.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            //将logo图片按martix设置的信息缩放
            header = Bitmap.createBitmap(header, 0, 0, header.getWidth(), header.getHeight(), m, false);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        // Error correction H lets the code still be read even though the avatar hides its central
        // modules. Margin 0 drops the quiet zone around the code.
        Hashtable<EncodeHintType, String> hst = new Hashtable<>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        //设置字符编码
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H + "");
        //设置容错级别，这里选择最高H级别
        hst.put(EncodeHintType.MARGIN, "0");
        //设置空白边距的宽度
        BitMatrix matrix = writer.encode(contents, format, DisplayUtils.dp2px(300), DisplayUtils.dp2px(300),
                hst); //生成二维码矩阵信息
        int width = matrix.getWidth();//此处的宽度为设置的二维码宽度
        int height = matrix.getHeight();//此处的高度为设置的二维码高度
        int halfW = width / 2;
        int halfH = height / 2;
        // Entries that are never set stay 0, which in ARGB_8888 is fully transparent, so light
        // modules show whatever is behind the ImageView.
        int[] pixels = new int[width * height];//用于设置图案的颜色

        // Each pixel takes the avatar's pixel inside the centre square, black where the matrix bit
        // is set, and stays transparent otherwise. For example, with IMAGE_HALFWIDTH 120 and a
        // 900-pixel matrix, halfW is 450. The strict bounds then cover x from 331 to 569, and
        // column 331 reads avatar column 1.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                //该判断为中间图片区域
                if (header != null && x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                    //该像素取决于原图片中的像素
                    pixels[y * width + x] = header.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                } else if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;//设置图案的颜色为黑色
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        //设置图片的像素
        return bitmap;
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
