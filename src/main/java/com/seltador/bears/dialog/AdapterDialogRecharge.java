/*
 * Shows a list of strings as tappable rows in a RecyclerView, with one row marked selected by its
 * index in mCurrentPosition. Binding sets each row's selected state by comparing its position with
 * that index. Tapping a row passes the row's string to the OnClickItemListener, moves the index to
 * that row and rebinds every row. The starting selection can be preset through
 * setmCurrentPosition.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltador.bears.R;

import java.util.ArrayList;

public class AdapterDialogRecharge extends RecyclerView.Adapter<AdapterDialogRecharge.AdapterDialogRechargeHolder> {

    /**
     * Index of the marked row; 0 marks the first row until a tap or setmCurrentPosition changes
     * it.
     */
    private int   mCurrentPosition = 0;
    private Context               mContext;
    private ArrayList<String>     mList;
    private OnClickItemListener   mOnClickItemListener;

    /**
     * Negative input is clamped, so -1 marks row 0. A value at or past the list size matches no
     * position, which leaves no row marked. The new index shows only on the next bind, because
     * this method does not notify the adapter.
     */
    public void setmCurrentPosition(int zeroOrOne){
        if (zeroOrOne<0){
            mCurrentPosition= 0;
        }else {
            mCurrentPosition = zeroOrOne;
        }
    }

    public AdapterDialogRecharge(Context selectAddressDialog, ArrayList<String> mList, OnClickItemListener mOnClickItemListener) {
        this.mContext = selectAddressDialog;
        this.mList = mList;
        this.mOnClickItemListener = mOnClickItemListener;
    }


    @Override
    public AdapterDialogRechargeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item's root size attributes from XML are not applied
        // and the row uses the RecyclerView's default layout params.
        return new AdapterDialogRechargeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_adapter_dialog_recharge, null));
    }

    @Override
    public void onBindViewHolder(AdapterDialogRechargeHolder holder, final int position) {
        holder.mTvText.setText(mList.get(position));
        // Both branches are needed because holders are recycled; without the else, a reused view
        // could still show the selected state from another row.
        if (position == mCurrentPosition){
            holder.mTvText.setSelected(true);
        }else {
            holder.mTvText.setSelected(false);
        }
        holder.mTvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null){
                    // The listener gets the string before the selection moves, so any read of the
                    // adapter inside it still sees the old index.
                    mOnClickItemListener.onClickItemListener(mList.get(position));
                }
                mCurrentPosition = position;
                // A full rebind is used so the old row loses its mark in the same pass in which
                // the tapped row gains it.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class AdapterDialogRechargeHolder extends RecyclerView.ViewHolder {
        TextView mTvText;

        public AdapterDialogRechargeHolder(View itemView) {
            super(itemView);

            mTvText = itemView.findViewById(R.id.item_adapter_dialog_recharge_text);
        }
    }


    public interface OnClickItemListener{
        void onClickItemListener(String money);
    }
}
