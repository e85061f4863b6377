/*
 * Shows the user's collected articles in item_clooection rows, giving each row a title, the
 * article URL as the second line and a rounded image.
 */
package com.seltador.bear.ec.main.look.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.look.entity.CollectionEntity;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.storage.SPUtil;

public class CollectionAdapter extends BaseQuickAdapter<CollectionEntity.ResultBean.UserBean, BaseViewHolder> {

    /**
     * Read once from SPUtil when the adapter is built; later changes to the stored user are not
     * seen.
     */
    SignInEntity.ResultBean userInfo;
    /**
     * Hides the inherited mContext field, so convert loads images with the context passed to the
     * constructor.
     */
    Context mContext;

    public CollectionAdapter(Context context) {
        super(R.layout.item_clooection, null);
        this.mContext = context;
        userInfo = SPUtil.getUser();
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionEntity.ResultBean.UserBean item) {
        helper.setText(R.id.tv_content, item.getArticle_title())
                .setText(R.id.tv_address, item.getArticle_url());

        ImageView imageView = helper.getView(R.id.iv_clooection);

        // The image value is used as given, with no base URL prepended, unlike
        // CategoryMoreAdapter.
        GlideLoad.loadRoundImage(mContext, item.getArticle_img(), imageView, 5);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
    }


}
