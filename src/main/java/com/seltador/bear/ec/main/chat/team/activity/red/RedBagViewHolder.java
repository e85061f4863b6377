/*
 * Row holder that pairs the quick adapter with TeamMember rows; its convert body is empty, so rows
 * using it show only their layout's defaults and ignore the member, position and scroll state.
 */
package com.seltador.bear.ec.main.chat.team.activity.red;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class RedBagViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, TeamMember> {


    public RedBagViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, TeamMember t, int position, boolean isScrolling) {

    }


}
