package com.seltador.bear.ec.main.assets.hangqing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;

/**
 * The K-line intervals; the one at the clicked position is highlighted.
 */
public class TimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int click = -1;

    public TimeAdapter() {
        super(R.layout.item_time, null);
    }

    /**
     * Only records the position; the caller notifies the adapter.
     */
    public void setClick(int click) {
        this.click = click;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvTime, item)
                .setTextColor(R.id.tvTime, mContext.getResources().getColor(
                        click == helper.getLayoutPosition() ? R.color.colorPrimary : R.color.text_color_999));
    }
}
