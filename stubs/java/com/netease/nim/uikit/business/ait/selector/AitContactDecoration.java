// Stand-in for the IM UI kit's contact list divider: the list divider, left out after items of the given view types.
package com.netease.nim.uikit.business.ait.selector;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.uikit.common.ui.recyclerview.decoration.DividerItemDecoration;

import java.util.List;

public class AitContactDecoration extends DividerItemDecoration {
    private final List<Integer> skipViewTypes;

    public AitContactDecoration(Context context, int orientation, List<Integer> skipViewTypes) {
        super(context, orientation);
        this.skipViewTypes = skipViewTypes;
    }

    @Override
    protected boolean needDivider(RecyclerView parent, View child) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
        return holder == null || skipViewTypes == null || !skipViewTypes.contains(holder.getItemViewType());
    }
}
