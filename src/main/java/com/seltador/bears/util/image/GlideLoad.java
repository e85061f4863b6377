/*
 * Static helpers that start Glide requests into an ImageView. Each helper pairs a source (a
 * resource id, a string URL or path, or a GIF file path) with either a shared static
 * RequestOptions preset or options built for that call. Only loadRoundImage, loadImage(String) and
 * loadImageBitmap return early on a null Context. The other helpers hand the Context straight to
 * Glide.with.
 */
package com.seltador.bears.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.seltador.bears.R;

import java.io.File;

public class GlideLoad {

    /**
     * 图片地址为：R.mipmap 文件地址或 URL地址、File文件
     */
    public static final RequestOptions GLIDE_OPTION = new RequestOptions()
            .priority(Priority.HIGH)
            .placeholder(R.mipmap.img_loading)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();

    /**
     * Circle preset: centerCrop fills the view before circleCrop masks it round, with default_head
     * as the placeholder and all cache variants kept on disk.
     */
    public static final RequestOptions GLIDE_CIRCLE_OPTION = new RequestOptions()
            .centerCrop()
            .circleCrop()
            .placeholder(R.mipmap.default_head)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();

    /**
     * Same as GLIDE_CIRCLE_OPTION except DiskCacheStrategy.NONE, so loadCircleImageNo neither
     * writes the image to nor reads it from Glide's disk cache.
     */
    public static final RequestOptions GLIDE_CIRCLE_OPTION_NO = new RequestOptions()
            .centerCrop()
            .circleCrop()
            .placeholder(R.mipmap.default_head)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate();


    /**
     * No null Context check here, unlike the string overload below.
     */
    public static void loadImage(Context mContext, Integer drawResId, ImageView iView) {
        Glide.with(mContext).load(drawResId).apply(GLIDE_OPTION).into(iView);
    }

    /**
     * A new options object is built per call because the corner radius handed to
     * GlideRoundTransform varies.
     */
    public static void loadRoundImage(Context mContext, String imgUrl, ImageView iView, int radius) {
        // A null Context makes the call return without loading, leaving the view unchanged.
        if (mContext == null) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.img_loading)
                .transform(new GlideRoundTransform(mContext, radius))
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        Glide.with(mContext).load(imgUrl).apply(options).into(iView);
    }

    public static void loadImage(Context mContext, String imgUrl, ImageView iView) {
        if (mContext != null) {
            Glide.with(mContext).load(imgUrl).apply(GLIDE_OPTION).into(iView);
        }
    }

    /**
     * asBitmap decodes to a single Bitmap, so an animated GIF source shows only one frame.
     */
    public static void loadImageBitmap(Context mContext, String imgUrl, ImageView iView) {
        if (mContext != null) {
            Glide.with(mContext).asBitmap().load(imgUrl).apply(GLIDE_OPTION).into(iView);
        }
    }


    public static void loadCircleImage(Context mContext, Integer drawResId, ImageView iView) {
        Glide.with(mContext).load(drawResId).apply(GLIDE_CIRCLE_OPTION).into(iView);
    }

    public static void loadCircleImageNo(Context mContext, String imgUrl, ImageView iView) {
        Glide.with(mContext).load(imgUrl).apply(GLIDE_CIRCLE_OPTION_NO).into(iView);
    }


    public static void loadCircleImage(Context mContext, String imgUrl, ImageView iView) {
        Glide.with(mContext).load(imgUrl).apply(GLIDE_CIRCLE_OPTION).into(iView);
    }

    /**
     * Builds fresh options so the caller's placeholder replaces default_head; the Integer is
     * unboxed for placeholder(int), so it must be non-null.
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

    /**
     * mFilePath is wrapped in a File, so it must be a local path rather than a URL, and asGif
     * expects GIF data.
     */
    public static void loadGif(Context mContext, String mFilePath, ImageView iView) {
        Glide.with(mContext).asGif().load(new File(mFilePath)).into(iView);
    }
}
