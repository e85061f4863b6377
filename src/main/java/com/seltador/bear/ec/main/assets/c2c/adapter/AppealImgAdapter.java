/*
 * Shows a list of image URLs, loading each into its row's image view through GlideLoad; it starts
 * with no data and is filled by setNewData.
 */
package com.seltador.bear.ec.main.assets.c2c.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.util.image.GlideLoad;

public class AppealImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public AppealImgAdapter() {
        super(R.layout.item_appeal_img, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String url) {

        GlideLoad.loadImage(mContext,url,(ImageView)baseViewHolder.getView(R.id.iv_img));
    }

}
