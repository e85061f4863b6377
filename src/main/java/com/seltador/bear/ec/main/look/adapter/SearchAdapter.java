/*
 * Shows search entries as item_search rows, each row's tv_search holding the entry's search
 * string.
 */
package com.seltador.bear.ec.main.look.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.map.SearChSPUEntity;

public class SearchAdapter extends BaseQuickAdapter<SearChSPUEntity, BaseViewHolder> {


    public SearchAdapter() {
        super(R.layout.item_search, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearChSPUEntity item) {
        helper.setText(R.id.tv_search, item.getSearch());
    }
}
