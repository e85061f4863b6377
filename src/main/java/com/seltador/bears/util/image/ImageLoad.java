/*
 * Static Glide helpers that load a resource id or a string source into an ImageView. They use
 * either a centerCrop preset with the img_loading placeholder or a circular preset with
 * default_head. Unlike GlideLoad's GLIDE_OPTION, this class's GLIDE_OPTION also crops to fill the
 * view. No method here checks the Context for null.
 */
package com.seltador.bears.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.seltador.bears.R;

public class ImageLoad {
    //图片地址为：R.mipmap 文件地址或 URL地址、File文件
//            fitCenter 等比例缩放，展示图片完整（比CenterInside区别在于，可以放大图片）。
//            centerInside 等比例缩放，展示图片完整。imageview宽高都>=或某个&&=图片时，显示图片原始大小；imageview宽高有一个<图片宽高时，缩小图片填充imageview（具体是宽见宽、高见高）。
//            centerCrop 等比例缩放填充整个imageview（超出部分会被裁剪），居中显示。


    public static final RequestOptions GLIDE_OPTION = new RequestOptions()
            .centerCrop()
            .priority(Priority.HIGH)
            .placeholder(R.mipmap.img_loading)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();

    /**
     * centerCrop fills the view first, then circleCrop masks the result to a circle;
     * DiskCacheStrategy.ALL keeps both original and transformed data.
     */
    public static final RequestOptions GLIDE_CIRCLE_OPTION = new RequestOptions()
            .centerCrop()
            .circleCrop()
            .placeholder(R.mipmap.default_head)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();


    public static void loadImage(Context mContext, Integer drawResId, ImageView iView) {
        Glide.with(mContext).load(drawResId).apply(GLIDE_OPTION).into(iView);
    }

    /**
     * The string may be a URL or a file path; the result is scaled to fill the view and cropped at
     * the edges.
     */
    public static void loadImage(Context mContext, String imgUrl, ImageView iView) {
        Glide.with(mContext).load(imgUrl).apply(GLIDE_OPTION).into(iView);
    }

    public static void loadCircleImage(Context mContext, Integer drawResId, ImageView iView) {
        Glide.with(mContext).load(drawResId).apply(GLIDE_CIRCLE_OPTION).into(iView);
    }

    public static void loadCircleImage(Context mContext, String imgUrl, ImageView iView) {
        Glide.with(mContext).load(imgUrl).apply(GLIDE_CIRCLE_OPTION).into(iView);
    }

    /**
     * The Integer placeholder is unboxed by placeholder(int), so passing null throws instead of
     * falling back to default_head.
     */
    public static void loadCircleImage(Context mContext, String imgUrl, ImageView iView, Integer placeholder) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(placeholder)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();

        Glide.with(mContext).load(imgUrl).apply(options).into(iView);
    }
}
