/*
 * Shows one category's articles in item_clooection rows, giving each row a title, a summary and a
 * rounded image.
 */
package com.seltador.bear.ec.main.look.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.look.entity.CategoryMoreEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.image.GlideLoad;

public class CategoryMoreAdapter extends BaseQuickAdapter<CategoryMoreEntity.ResultBean.DataBean, BaseViewHolder> {

    public CategoryMoreAdapter() {
        super(R.layout.item_clooection, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, CategoryMoreEntity.ResultBean.DataBean item) {
        helper.setText(R.id.tv_content, item.getArticle_title())
                .setText(R.id.tv_address, item.getSummary());

        ImageView imageView = helper.getView(R.id.iv_clooection);

        // The article image path is prefixed with CommonAPI.BASE_URL before loading, and the image
        // is drawn with a corner radius of 5.
        GlideLoad.loadRoundImage(mContext, CommonAPI.BASE_URL+item.getArticle_img(), imageView, 5);

    }
}
