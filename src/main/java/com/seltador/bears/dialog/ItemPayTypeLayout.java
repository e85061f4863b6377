/*
 * A LinearLayout row showing one coin balance. onFinishInflate binds the child views from XML,
 * setData fills the name and amount from a DataBean and wires the row's click, and the listener
 * set through setmOnItemClickListener receives the coin id. setData has to come after inflation,
 * since it writes into the views bound there.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltador.bears.R;
import com.seltador.bears.entity.UserInfoEntity;

public class ItemPayTypeLayout extends LinearLayout {
    private LinearLayout mLayoutQT;
    private TextView mTvQTAmount, mTvQTName;
    private View mLine;

    public ItemPayTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLayoutQT = findViewById(R.id.dialog_pay_type_qt);
        mTvQTAmount = findViewById(R.id.dialog_pay_type_qt_amount);
        mTvQTName = findViewById(R.id.item_pay_type_name);
        mLine = findViewById(R.id.item_pay_type_line);
    }

    public void setData(UserInfoEntity.ResultBean.DataBean bean) {
        // The label is the coin name with the localized balance text appended directly, with no
        // separator between them.
        mTvQTName.setText(bean.getCoin_name() + getContext().getString(R.string.balance));
        mTvQTAmount.setText(bean.getOpen_assets());
        mLayoutQT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after setData;
                // the coin id comes from the bean passed to setData.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(bean.getCoin_id());
                }
            }
        });
    }

    public void hideLine() {
        // GONE removes the divider from the layout as well as from view, so it takes no space.
        mLine.setVisibility(GONE);
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(String coinId);
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
