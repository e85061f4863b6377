/*
 * Binds each FAQ result bean to an item_helpfaq row, showing only its title in tv_content. The
 * adapter starts empty, and its data comes through the base adapter.
 */
package com.seltador.bear.ec.main.assets.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.entity.FAQEntity;

/**
 * 帮助中心—FAQ
 */

public class FAQAdapter extends BaseQuickAdapter<FAQEntity.ResultBean, BaseViewHolder> {
    public FAQAdapter() {
        super(R.layout.item_helpfaq, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FAQEntity.ResultBean item) {
        helper
                .setText(R.id.tv_content, item.getTitle());

    }
}
