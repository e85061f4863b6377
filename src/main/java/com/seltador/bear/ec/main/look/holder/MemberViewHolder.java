/*
 * Binds one search-result article row for a RecyclerView. The three views are looked up once in
 * the constructor and reused each time update rebinds the holder. update writes the article title
 * and summary with the search keyword highlighted in the primary-dark colour, then loads the
 * article image with rounded corners.
 */
package com.seltador.bear.ec.main.look.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.look.entity.SearchTeamEntity;
import com.seltador.bear.ec.utils.KeyWordUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.image.GlideLoad;

public class MemberViewHolder extends RecyclerView.ViewHolder {

    private final TextView mNameView;
    private final TextView mMemoView;
    private final ImageView iv_member;

    public MemberViewHolder(View v) {
        super(v);
        iv_member = v.findViewById(R.id.iv_member);
        mNameView = v.findViewById(R.id.name);
        mMemoView = v.findViewById(R.id.memo);
    }

    public void update(SearchTeamEntity.ResultBean.DataBean.ListBean member, String keyword, Context mContext) {
        // The colour is resolved once and shared by both highlighted fields.
        int color=mContext.getResources().getColor(R.color.colorPrimaryDark);
        mNameView.setText(KeyWordUtil.matcherSearchTitle(color,member.getArticle_title(), keyword));

        mMemoView.setText(KeyWordUtil.matcherSearchTitle(color,member.getSummary(), keyword));
        // The entity's image path is appended to CommonAPI.BASE_URL to form the URL that is
        // loaded.
        GlideLoad.loadRoundImage(mContext, CommonAPI.BASE_URL + member.getArticle_img(), iv_member, 5);
    }
}
