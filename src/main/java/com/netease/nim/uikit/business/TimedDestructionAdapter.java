/*
 * Shows each TimedState as a row whose check icon is visible only when state is true, and reports
 * taps on the row text to the listener by position. The list is the caller's own object, so
 * changes the caller makes to it appear after the next rebind.
 */
package com.netease.nim.uikit.business;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import java.util.ArrayList;

public class TimedDestructionAdapter extends RecyclerView.Adapter<TimedDestructionAdapter.Item> {
    private Context mContext;
    private ArrayList<TimedState> mDatas = new ArrayList<>();
    private OnClickItemListener mOnClickItemListener;

    public TimedDestructionAdapter(Context context, ArrayList<TimedState> datas, OnClickItemListener onClickItemListener) {
        mContext = context;
        mDatas = datas;
        mOnClickItemListener = onClickItemListener;
    }

    @Override
    public Item onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Item(LayoutInflater.from(mContext).inflate(R.layout.item_activity_timed_destruction, null));
    }

    @Override
    public void onBindViewHolder(Item Item, final int position) {
        Item.tvText.setText(mDatas.get(position).text);
        if (mDatas.get(position).state) {
            Item.ivState.setVisibility(View.VISIBLE);
        } else {
            Item.ivState.setVisibility(View.GONE);
        }
        Item.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class Item extends RecyclerView.ViewHolder {
        public TextView tvText;
        public ImageView ivState;
        /**
         * Looks up both views once per holder, so each bind only sets text and visibility.
         */
        public Item(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.activity_timed_destruction_none);
            ivState = (ImageView) itemView.findViewById(R.id.activity_timed_destruction_state);
        }
    }

    /**
     * Implemented by both settings activities to move the selection.
     */
    public interface OnClickItemListener {
        void onClick(int position);
    }
}
