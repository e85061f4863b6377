/*
 * Shows each base coin as a chip in an item_grid2 row and highlights the chip at the position last
 * passed to setSeclection.
 */
package com.seltador.bear.ec.main.assets.bibi.adapter;

import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.bibi.entity.CoinEntity;

public class GridTypeAdapter extends BaseQuickAdapter
        <CoinEntity.ResultBean.B2bCoinListBean, BaseViewHolder> {
    /**
     * Layout position of the highlighted chip. Positions start at 0, so -1 matches no row and
     * nothing is highlighted until a selection is set.
     */
    private int clickTemp = -1;

    public GridTypeAdapter() {
        super(R.layout.item_grid2, null);
    }

    /**
     * Only stores the position; chips already drawn keep their look until the caller notifies the
     * adapter and they are bound again.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinEntity.ResultBean.B2bCoinListBean item) {
        AppCompatTextView textView = (AppCompatTextView) helper.getView(R.id.tvType);

        // After setSeclection(2) and a refresh, row 2 gets the pressed background and primary
        // colour, and the others get the normal background and grey text. Both branches set both
        // properties, so recycled rows never keep a stale highlight.
        if (clickTemp == helper.getLayoutPosition()) {
            textView.setBackgroundResource(R.mipmap.choose_bg_preesed);
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            textView.setBackgroundResource(R.mipmap.choose_bg_normal);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_999));
        }

        textView.setText(item.getBase_coin_name());

    }
}
