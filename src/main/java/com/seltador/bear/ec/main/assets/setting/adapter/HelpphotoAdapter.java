/*
 * Shows each picked image File in an item_photo cell for the help-center upload screen, using the
 * Context given to the constructor for Glide.
 */
package com.seltador.bear.ec.main.assets.setting.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.util.image.GlideLoad;

import java.io.File;

/**
 * 帮助中心—上传照片
 */

public class HelpphotoAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    Context mContext;
    public HelpphotoAdapter(Context mContext) {
        super(R.layout.item_photo, null);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        ImageView iv_photo=helper.getView(R.id.iv_photo);
        // GlideLoad.loadImage runs first, and the Glide request for the File follows it. The File
        // request is therefore the last one issued for this view.
        GlideLoad.loadImage(mContext,"",iv_photo);
        Glide.with(mContext)
                .load(item)
                .into(iv_photo);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
    }
}
