/*
 * Drives one list of region names for a picker: the owner swaps the list with updateData and hears
 * taps through an InnerListener. Rows are bare TextViews built in code, and each bind recomputes
 * the shown name and colour from mSelected, so a selection change only needs the affected rows
 * redrawn.
 */
package com.seltador.bear.ec.main.user.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of the region picker (countries, provinces or cities): shows the name part of each
 * "code|name" entry, marks the selected one and reports taps to the InnerListener.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.Holder> {

    private final Context mContext;
    private List<String> mData;
    /**
     * Index of the marked row, or -1 for none; it changes only on a tap or through updateData, not
     * when the list is changed from outside.
     */
    private int mSelected = -1;
    private InnerListener mInnerListener;

    public CityListAdapter(Context context, List<String> data) {
        mContext = context;
        // A null list becomes an empty one so getItemCount and onBindViewHolder never meet null. A
        // given list is kept, not copied, so changing it outside needs a notify call.
        mData = data == null ? new ArrayList<String>() : data;
    }

    public void setInnerListener(InnerListener listener) {
        mInnerListener = listener;
    }

    /** Shows another level, with the row at selected marked (-1 for none). */
    public void updateData(List<String> data, int selected) {
        mData = data == null ? new ArrayList<String>() : data;
        mSelected = selected;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        String entry = mData.get(position);
        int bar = entry.indexOf('|');
        // For "12|Hill" the bar is at index 2 and the row shows "Hill"; an entry without a bar is
        // shown whole.
        holder.name.setText(bar < 0 ? entry : entry.substring(bar + 1));
        holder.name.setTextColor(position == mSelected ? Color.rgb(0x1e, 0x88, 0xe5) : Color.rgb(0x33, 0x33, 0x33));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than using the bound position, since rows may have
                // moved; -1 means the row is no longer in the adapter, and the tap is ignored.
                int index = holder.getAdapterPosition();
                if (index < 0) {
                    return;
                }
                int previous = mSelected;
                mSelected = index;
                // Redraws the old row to drop its colour, then the new one; a tap on the row
                // already marked redraws it only once.
                if (previous >= 0 && previous != index) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(index);
                if (mInnerListener != null) {
                    mInnerListener.picked(mData.get(index), index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
