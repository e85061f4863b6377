/*
 * Fills a LinearLayout with one ItemPayTypeLayout row per DataBean and reports the tapped row's
 * coin name, open assets and coin id to an OnSelectListener. setData rebuilds every row from
 * scratch on each call. The listener field is read only when a row is clicked, so it may be set
 * before or after setData.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seltador.bears.R;
import com.seltador.bears.entity.UserInfoEntity;

import java.util.List;

public class DialogPaySelectStep extends LinearLayout {

    public DialogPaySelectStep(Context context) {
        super(context, null);
    }

    public DialogPaySelectStep(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private OnSelectListener mOnSelectListener;

    public void setmOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    /**
     * all must be non-null; an empty list just leaves the layout cleared with no rows.
     */
    public void setData(List<UserInfoEntity.ResultBean.DataBean> all) {
        removeAllViews();
        for (int i = 0; i < all.size(); i++) {
            final UserInfoEntity.ResultBean.DataBean entity = all.get(i);
            // Inflated with attachToRoot false, so the addView below is where the row joins this
            // layout.
            ItemPayTypeLayout item = (ItemPayTypeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_pay_type_layout, this, false);
            item.setData(entity);
            item.setmOnItemClickListener(new ItemPayTypeLayout.OnItemClickListener() {
                @Override
                public void onItemClickListener(String name) {
                    // The name passed by the item is ignored; all three values come from the
                    // entity captured for this row.
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelectListener(entity.getCoin_name(),entity.getOpen_assets(),entity.getCoin_id());
                    }
                }
            });
            // For three entries, only the row at i == 2 calls hideLine.
            if (i == all.size() - 1) {
                item.hideLine();
            }
            addView(item);
        }
    }

    public interface OnSelectListener {
        void onSelectListener(String coin,String type,String coinId);
    }
}
