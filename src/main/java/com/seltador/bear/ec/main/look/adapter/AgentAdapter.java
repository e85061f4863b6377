/*
 * Shows agent entries as item_agent rows, each row's tv_title holding the entry's title.
 */
package com.seltador.bear.ec.main.look.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.look.entity.CollectionEntity;

public class AgentAdapter extends BaseQuickAdapter<CollectionEntity.ResultBean.AgentBean, BaseViewHolder> {

    /**
     * Starts with a null data list and keeps the given context in the inherited mContext field.
     */
    public AgentAdapter(Context context ) {
        super(R.layout.item_agent, null);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionEntity.ResultBean.AgentBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
