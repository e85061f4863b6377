/*
 * Shows search keywords as item_keyword rows, each row's tv_search holding the entry's search
 * string.
 */
package com.seltador.bear.ec.main.look.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.map.SearChSPUEntity;

public class KeywordAdapter extends BaseQuickAdapter<SearChSPUEntity, BaseViewHolder> {


    public KeywordAdapter() {
        super(R.layout.item_keyword, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearChSPUEntity item) {
        helper.setText(R.id.tv_search, item.getSearch());
    }
}
