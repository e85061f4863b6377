/*
 * Fills each item_robot row from an AttentionBean.ResultBean: the photo URL is loaded through
 * GlideLoad as a circular avatar, and the attention name becomes the row label.
 */
package com.seltador.bear.ec.main.chat.contact.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.entity.AttentionBean;
import com.seltador.bears.util.image.GlideLoad;

public class RobotListAdapter extends BaseQuickAdapter<AttentionBean.ResultBean, BaseViewHolder> {

    public RobotListAdapter() {
        super(R.layout.item_robot, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionBean.ResultBean item) {
        ImageView avatarImage;
        // A null item sets nothing, so the recycled row keeps whatever avatar and name it showed
        // before.
        if (item != null) {
            avatarImage = helper.getView(R.id.item_robot_avatar);
            GlideLoad.loadCircleImage(mContext, item.getPhoto(), avatarImage);
            helper.setText(R.id.item_robot_name, item.getAttention_name());
        }
    }
}
