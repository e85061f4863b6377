/*
 * Binds a category header row: update writes the category name into the title view, and the
 * separate "more" view is handed out to callers.
 */
package com.seltador.bear.ec.main.look.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.look.entity.SearchTeamEntity;

public class TeamViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTitleView, tv_more;

    public TeamViewHolder(View v) {
        super(v);
        mTitleView = v.findViewById(R.id.title);
        tv_more = v.findViewById(R.id.tv_more);
    }

    /**
     * Despite its name, this returns tv_more; the title view stays private and is written only by
     * update.
     */
    public TextView getTitleView() {
        return tv_more;
    }

    public void update(SearchTeamEntity.ResultBean.DataBean team) {
        mTitleView.setText(team.getCategory_name());
    }
}
