/*
 * Binds a list of red-packet pickup records to RecyclerView rows, one row per record, showing
 * avatar, team display name, time and amount. The pack type given at construction decides whether
 * the per-row lucky flag can appear. Only type "1" consults each record's lucky value, and every
 * other type hides the flag on all rows. The list is held by reference as passed in, so changes
 * the caller makes appear only once the adapter is notified.
 */
package com.seltador.bear.ec.main.chat.team.activity.red;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bears.entity.PickedUserBean;
import com.seltador.bears.util.image.GlideLoad;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterRedDetails extends RecyclerView.Adapter<AdapterRedDetails.ViewHolder> {
    private Context mContext;
    /**
     * The empty list is replaced by the constructor argument, so a null list passed in makes
     * getItemCount throw.
     */
    private List<PickedUserBean.ResultBean.ListBean> mList = new ArrayList<>();
    private String mCoinName = "";
    /**
     * The default is always overwritten by the constructor. A null pack type is not equal to "1"
     * under TextUtils.equals, so it hides every flag.
     */
    private String mPackType = "1";
    private String mTeamId;

    public AdapterRedDetails(Context context,
                             List<PickedUserBean.ResultBean.ListBean> list,
                             String coinName,
                             String packType,String teamId) {
        this.mContext = context;
        this.mList = list;
        this.mCoinName = coinName;
        this.mPackType = packType;
        this.mTeamId=teamId;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_red_bag_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PickedUserBean.ResultBean.ListBean bean = mList.get(position);
        GlideLoad.loadImage(mContext, bean.getAvatar_url(), holder.mAvatar);
        // The shown name comes from the team helper, looked up by team id and the record's IM
        // account, rather than from a name field on the record.
        String teamMemberDisplayName = TeamHelper.getTeamMemberDisplayName(mTeamId, bean.getIm_accid());
        holder.mTvName.setText(teamMemberDisplayName);
        holder.mTvTime.setText(bean.getCreate_time());
        // Amount and coin name are joined with no separator, so amount "1.50" with coin "X"
        // displays as "1.50X".
        holder.mTvAmount.setText(bean.getAmount() + mCoinName);
        // Every branch sets the flag's visibility because holders are recycled, and a reused row
        // would otherwise keep a flag shown for an earlier record.
        if (TextUtils.equals("1", mPackType)) {
            if (bean.isLucky()) {
                holder.mTvFlag.setVisibility(View.VISIBLE);
            } else {
                holder.mTvFlag.setVisibility(View.GONE);
            }
        } else {
            holder.mTvFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the five row views once when the holder is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mAvatar;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvAmount;
        TextView mTvFlag;

        public ViewHolder(View view) {
            super(view);
            this.mAvatar = view.findViewById(R.id.item_red_bag_details_avatar);
            this.mTvName = view.findViewById(R.id.item_red_bag_details_name);
            this.mTvTime = view.findViewById(R.id.item_red_bag_details_time);
            this.mTvAmount = view.findViewById(R.id.item_red_bag_details_amount);
            this.mTvFlag = view.findViewById(R.id.item_red_bag_details_flag);
        }
    }
}
