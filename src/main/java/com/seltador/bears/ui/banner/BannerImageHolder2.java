/*
 * Shows one BannerArrBean page. createView prepares the request options and a single image view,
 * and UpdateUI then loads the bean's image into it on every page update.
 */
package com.seltador.bears.ui.banner;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.seltador.bears.R;

public class BannerImageHolder2 implements Holder<BannerArrBean> {
    private AppCompatImageView mImageView = null;
    private RequestOptions GLIDE_OPTION;

    @Override
    public View createView(Context context) {
        // Crops to the centre with high priority, a loading placeholder, full disk caching of
        // source and transformed images, and no crossfade.
        GLIDE_OPTION = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .placeholder(R.mipmap.img_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        mImageView = new AppCompatImageView(context);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerArrBean data) {
        // Relies on createView having set both fields; only the image is used, and the bean's
        // width and height are not read here.
        Glide.with(context).load(data.getImage()).apply(GLIDE_OPTION).into(mImageView);
    }
}
