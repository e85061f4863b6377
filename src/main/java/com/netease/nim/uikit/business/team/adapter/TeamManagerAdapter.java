/*
 * Declares a list adapter over RecentContact items that inflates team_manager_list rows; convert
 * has an empty body, so no row field is filled from its contact.
 */
package com.netease.nim.uikit.business.team.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class TeamManagerAdapter  extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    /**
     * The layoutId argument is ignored; every row uses team_manager_list.
     */
    public TeamManagerAdapter(int layoutId, List<RecentContact> data) {
        super(R.layout.team_manager_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecentContact recentContact) {

    }
}
