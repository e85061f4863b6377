/*
 * Lets the user attach up to five images and an optional message as evidence for one order. The
 * images are picked through PictureSelector, shown as removable thumbnails, and uploaded as
 * compressed files. The appeal flag chooses one of two upload endpoints. A successful upload
 * notifies the listener and pops the fragment. Views and clicks are wired by
 * FragmentComplaint_ViewBinding.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.glide.GlideEngine;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentComplaint extends BaseDelegate {
    /**
     * Upper bound on attached images, used for both the picker limit and the add-button
     * visibility.
     */
    static final int MAX_IMAGE_COUNT = 5;

    EditText mEtComplaintContent;

    ImageView mIvImgAddBtn;
    TextView mTvSubmitBtn;
    LinearLayout mLayoutImg;

    /**
     * Kept in step with the thumbnails in mLayoutImg: every add or delete updates both.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Recomputed each time the picker opens, from how many thumbnails are already shown.
     */
    private int maxSelectNum = 0;

    //订单编号
    private static final String ORDER_NO = "orderNo";
    private static final String ORDER_APPEAL = "appeal";
    private String mOrderNo;
    /**
     * True sends uploads to URL_Appeal, false to URL_Add_Prove.
     */
    private boolean canAppeal;

    /**
     * The order number and flag go into the arguments bundle. The listener is only set on the
     * instance field, not in the bundle.
     */
    public static FragmentComplaint getInstance(String orderNo, boolean canAppeal, OnComplaintSuccessListener onComplaintSuccessListener) {
        FragmentComplaint fragmentComplaint = new FragmentComplaint();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_NO, orderNo);
        bundle.putBoolean(ORDER_APPEAL, canAppeal);
        fragmentComplaint.setArguments(bundle);
        fragmentComplaint.setmOnComplaintSuccessListener(onComplaintSuccessListener);
        return fragmentComplaint;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_complaint;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        // Reads the arguments after the base view binding has run.
        mOrderNo = getArguments().getString(ORDER_NO);
        canAppeal = getArguments().getBoolean(ORDER_APPEAL);
    }

    void back() {
        pop();
    }

    void addImg() {
        // With camera permission the picker opens at once. Otherwise it opens only when
        // isMoreThanM() returns false. extentsCameraPermission is a separate path that also opens
        // the picker once checkPermissions succeeds.
        if (getCameraPermission()) {
            selectImgs();
        } else {
            if (!isMoreThanM()) {
                selectImgs();
            }
        }
    }

    private void selectImgs() {
        // Picker limit is the remaining slots. With 2 thumbnails shown, maxSelectNum is 5 - 2 = 3.
        // With none, it is 5.
        if (mLayoutImg.getChildCount() == 0){
            maxSelectNum = MAX_IMAGE_COUNT;
        }else{
            maxSelectNum = MAX_IMAGE_COUNT - mLayoutImg.getChildCount();
        }
        // Compression is on, so results carry a compress path, which submit and the thumbnails
        // both use. Request code 188 must match the case in onActivityResult.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .enableCrop(false)// 是否裁剪 true or false
                .imageSpanCount(5)// 每行显示个数
                .isCamera(true)// 是否显示拍照按钮 true or false
                .previewImage(false)// 是否可预览图片 true or false
                .imageFormat(".PNG")// 拍照保存图片格式后缀
                .isOpenStyleCheckNumMode(true)// 是否开启数字选择模式 类似QQ相册勾选多张或删除的动画
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .compress(true)// 是否压缩 true or false
                .compressQuality(50)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .selectionMode(2)// 多选
                .isSingleDirectReturn(true)// 是否单选模式下，在样式1（是否显示QQ风格）一般配合是否裁剪.enableCrop(false);使用
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)//自定义压缩路径
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    public void extentsCameraPermission() {
        super.extentsCameraPermission();
        if (checkPermissions(mCamearPermission)) {
            selectImgs();
        }
    }

    void submit() {

        // At least one image is required. The message is optional.
        if (selectList.size()==0) {
            ShowToast.showShortToast(getString(R.string.upload_at_least_1_img));
            return;
        }
        // Seconds timestamp shared by the signature and the "t" field.
        long time = System.currentTimeMillis() / 1000;
        HttpParams params = new HttpParams();

        // The message is sent untrimmed, and only when non-empty.
        if (!TextUtils.isEmpty(mEtComplaintContent.getText().toString())) {
            params.put("msg", mEtComplaintContent.getText().toString(), false);
        }
        // Files are named by position starting at 1. Three images become file1, file2, file3, each
        // from its compressed path.
        for (int i = 0; i < selectList.size(); i++) {
            params.put("file" + String.valueOf(i + 1), new File(selectList.get(i).getCompressPath()));
        }
        // Apart from the URL, both branches send the same fields and handle the reply the same
        // way.
        if (canAppeal){
            //上传申诉举证
            OkGo.<String>post(CommonAPI.URL_Appeal)
                    .tag(this)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time), false)
                    .params("uid", userInfo.getUid(), false)
                    .params("t", time, false)
                    .params("business_no", mOrderNo, false)
                    .params(params)
                    .execute(new StringDataCallBack<String>(getContext(), this,String.class) {
                        @Override
                        public void onSuccess(String key, String value, String para3) {
                            // The progress dialog shown in onStart is dismissed on both success
                            // and error, so it is never left open.
                            mDialogProgress.dismiss();
                            if (mOnComplaintSuccessListener !=null){
                                mOnComplaintSuccessListener.onComplaintSuccessListener();
                            }
                            ShowToast.showShortToast(key);
                            // Listener and toast run before the fragment is popped.
                            pop();
                        }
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
                    });
        }else{
            //上传普通举证
            OkGo.<String>post(CommonAPI.URL_Add_Prove)
                    .tag(this)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time), false)
                    .params("uid", userInfo.getUid(), false)
                    .params("t", time, false)
                    .params("business_no", mOrderNo, false)
                    .params(params)
                    .execute(new StringDataCallBack<String>(getContext(), this,String.class) {
                        @Override
                        public void onSuccess(String key, String value, String para3) {
                            mDialogProgress.dismiss();
                            if (mOnComplaintSuccessListener !=null){
                                mOnComplaintSuccessListener.onComplaintSuccessListener();
                            }
                            ShowToast.showShortToast(key);
                            pop();
                        }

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
                    });
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed picks are ignored, leaving the current list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> tLocal = PictureSelector.obtainMultipleResult(data);
                    // Appends rather than replaces, so images from earlier picks stay attached.
                    selectList.addAll(tLocal);
                    for (LocalMedia localMedia : tLocal) {
                        //loadImage 选择了几张图片，就生成几个图片控件在图片列表里面
                        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_fragment_complaint_img, mLayoutImg, false);
                        mLayoutImg.addView(itemView);
                        ImageView imageView = itemView.findViewById(R.id.item_fragment_complaint_img);
                        ImageView delView = itemView.findViewById(R.id.item_fragment_complaint_del);
                        GlideLoad.loadImage(getContext(), localMedia.getCompressPath(), imageView);
                        delView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the thumbnail and its list entry together, so the next
                                // picker limit and the upload list stay correct.
                                mLayoutImg.removeView(itemView);
                                selectList.remove(localMedia);
                                setAddBtnState();
                            }
                        });
                    }
                    // Updated once after all new thumbnails are added, so the final count decides
                    // the button state.
                    setAddBtnState();
                    break;
            }
        }
    }

    private void setAddBtnState() {
        // The add button hides only at exactly five thumbnails and shows again after any delete.
        if (mLayoutImg.getChildCount()==MAX_IMAGE_COUNT){
            mIvImgAddBtn.setVisibility(View.GONE);
        }else{
            mIvImgAddBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setmOnComplaintSuccessListener(OnComplaintSuccessListener mOnComplaintSuccessListener) {
        this.mOnComplaintSuccessListener = mOnComplaintSuccessListener;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    private OnComplaintSuccessListener mOnComplaintSuccessListener;
    public interface OnComplaintSuccessListener{
        void onComplaintSuccessListener();
    }
}
