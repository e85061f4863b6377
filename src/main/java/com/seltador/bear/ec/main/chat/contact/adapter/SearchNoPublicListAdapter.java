/*
 * Fills each public-account search row from a PublicNoBean.ResultBean, reusing the item_robot
 * layout: the photo is loaded through GlideLoad as a circular avatar and the attention name
 * becomes the label.
 */
package com.seltador.bear.ec.main.chat.contact.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.entity.PublicNoBean;
import com.seltador.bears.util.image.GlideLoad;

public class SearchNoPublicListAdapter extends BaseQuickAdapter<PublicNoBean.ResultBean, BaseViewHolder> {

    public SearchNoPublicListAdapter() {
        super(R.layout.item_robot, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicNoBean.ResultBean item) {
        ImageView avatarImage;
        // A null item sets nothing, so the recycled row keeps its earlier content.
        if (item != null) {
            avatarImage = helper.getView(R.id.item_robot_avatar);
            GlideLoad.loadCircleImage(mContext, item.getPhoto(), avatarImage);
            helper.setText(R.id.item_robot_name, item.getAttention_name());
        }
    }
}
