/*
 * Supplies banner pages for ConvenientBanner: createView builds one image view that crops to fill,
 * and UpdateUI later sets a drawable resource id on that same view.
 */
package com.seltador.bears.ui.banner;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * A banner page showing a picture of the app's resources, given by id.
 */
public class ImageIntegerHolder implements Holder<Integer> {

    private AppCompatImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new AppCompatImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        // Unboxes data, so a null id throws; it also needs createView to have run first.
        mImageView.setImageResource(data);
    }
}
