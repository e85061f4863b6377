/*
 * Sets up a list adapter that inflates team_file_item for each row and starts with no data;
 * convert and onBindViewHolder both have empty bodies, so rows get no bound content.
 */
package com.netease.nim.uikit.business.team.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.R;

public class TeamFileListAdapter extends BaseQuickAdapter {


    public TeamFileListAdapter() {
        super(R.layout.team_file_item, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
