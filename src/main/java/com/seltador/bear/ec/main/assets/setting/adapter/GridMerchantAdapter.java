/*
 * Fills a grid with one item_grid cell per merchant level in the list passed in, and rates each
 * cell against the current level held in Constants.MERCHANT_LEVEL_ID. Levels at or below that id
 * get a gray marker and stay collapsed. Among higher levels, the position in clickTemp is the only
 * cell whose details panel is expanded. setSeclection changes clickTemp without redrawing, so the
 * caller must refresh the grid afterwards. Each cell shows the margin, the buy and sell ratios as
 * percentages, and a daily limit scaled for the current language.
 */
package com.seltador.bear.ec.main.assets.setting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.decimalFormat.ArithUtil;
import com.seltador.bears.entity.BusinessLevelEntity;
import com.seltador.bears.util.Constants;
import com.pelnodor.languagelib.MultiLanguageUtil;

import java.util.List;

public class GridMerchantAdapter extends BaseAdapter {
    private Context mContext;
    private List<BusinessLevelEntity.ResultBean.MerchantLevelListBean> mList;

    public GridMerchantAdapter(Context mContext, List<BusinessLevelEntity.ResultBean.MerchantLevelListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    // 控制选择图标的显示
    private int clickTemp = -1;

    /**
     * Toggles the choice: a new position replaces the old one, and the same position again clears
     * it, so choosing 2 and then 2 again gives -1.
     */
    public void setSeclection(int position) {
        if (clickTemp != position) {
            clickTemp = position;
        } else {
            clickTemp = -1;
        }

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Keeps the ViewHolder in the cell's tag, so the findViewById lookups run only when a cell
        // is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid, null);
            holder = new ViewHolder();

            holder.tvType = convertView.findViewById(R.id.tvType);
            holder.llType = convertView.findViewById(R.id.llType);
            holder.mTvMargin = convertView.findViewById(R.id.business_margin);
            holder.mTvBuy = convertView.findViewById(R.id.business_buy);
            holder.mTvSell = convertView.findViewById(R.id.business_sell);
            holder.mTvLimit = convertView.findViewById(R.id.business_limit);
            holder.mLayout = convertView.findViewById(R.id.business_expansion);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置资源
        BusinessLevelEntity.ResultBean.MerchantLevelListBean baseBean = mList.get(position);

        // An empty level id is written back into the shared constant as "0", so with no level
        // every entry whose level_id is above 0 can be chosen.
        if(TextUtils.isEmpty(Constants.MERCHANT_LEVEL_ID)){
            Constants.MERCHANT_LEVEL_ID="0";
        }
        int levelId = Integer.valueOf(Constants.MERCHANT_LEVEL_ID);
        Drawable drawable;
        // Level ids are compared as integers. With a current level of 2, entries 1 and 2 are
        // grayed and collapsed, while entry 3 can be chosen.
        if (Integer.valueOf(baseBean.getLevel_id()) <= levelId) {
            drawable = mContext.getResources().getDrawable(R.mipmap.open_business_choos_gray);
            holder.tvType.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.mLayout.setVisibility(View.GONE);
        } else if (clickTemp == position) {
            drawable = mContext.getResources().getDrawable(R.mipmap.open_business_choose);
            holder.tvType.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.mLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setVisibility(View.GONE);
            drawable = mContext.getResources().getDrawable(R.mipmap.open_business_choose_nor);
            holder.tvType.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        holder.tvType.setText(baseBean.getLevel_name());
        holder.mTvMargin.setText(""+baseBean.getFreeze_coin());
        // ArithUtil.mul scales the stored ratio by 100, then the percent sign is appended after
        // the localized buy or sell label.
        holder.mTvBuy.setText(mContext.getString(R.string.buy1) + ArithUtil.mul(Double.valueOf(baseBean.getBuy_profit()), 100) + "%");
        holder.mTvSell.setText(mContext.getString(R.string.sell1) + ArithUtil.mul(Double.valueOf(baseBean.getSale_profit()), 100) + "%");
        // Languages that count in thousands divide the daily limit by 1000 and add " thousand".
        // Other languages divide by 10000 and add the wan_yuan string, so a limit of 50000 becomes
        // 50 in the first case and 5 in the second.
        if(MultiLanguageUtil.getInstance().isLangUseThousandMillion()) {
            holder.mTvLimit.setText(ArithUtil.div(Double.valueOf(baseBean.getDay_coin_num()), 1000.0) + " thousand");
        }else{
            holder.mTvLimit.setText(ArithUtil.div(Double.valueOf(baseBean.getDay_coin_num()), 10000.0) + mContext.getString(R.string.wan_yuan));
        }

        return convertView;
    }

    class ViewHolder {
        AppCompatTextView tvType;
        LinearLayout llType;
        TextView mTvMargin;
        TextView mTvBuy;
        TextView mTvSell;
        TextView mTvLimit;
        LinearLayout mLayout;
    }
}
