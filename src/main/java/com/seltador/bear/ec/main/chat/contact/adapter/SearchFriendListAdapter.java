/*
 * Fills each search-result row from a SearchFriendBean.ResultBean, reusing the item_robot layout
 * and view ids: avatar_url becomes a circular avatar through GlideLoad and show_username becomes
 * the label.
 */
package com.seltador.bear.ec.main.chat.contact.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.entity.SearchFriendBean;
import com.seltador.bears.util.image.GlideLoad;

public class SearchFriendListAdapter extends BaseQuickAdapter<SearchFriendBean.ResultBean, BaseViewHolder> {

    public SearchFriendListAdapter() {
        super(R.layout.item_robot, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFriendBean.ResultBean item) {
        ImageView avatarImage;
        // A null item sets nothing, so the recycled row keeps its earlier avatar and name.
        if (item != null) {
            avatarImage = helper.getView(R.id.item_robot_avatar);
            GlideLoad.loadCircleImage(mContext, item.getAvatar_url(), avatarImage);
            helper.setText(R.id.item_robot_name, item.getShow_username());
        }
    }
}
