/*
 * Shows picked photos in a grid that ends with an add slot while fewer than MAX cells are filled.
 * getItemCount adds one cell for the add slot and caps the total at MAX. getItemViewType marks the
 * cell right after the last photo as the add slot. A tap on a cell goes to OnItemClickListener. A
 * tap on a delete icon removes that file from the list, reports the position through ImpRemoveFace
 * and redraws every cell. The list is held by reference, so removals also change the caller's
 * list.
 */
package com.seltador.bear.ec.main.assets.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seltador.bear.ec.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 帮助中心—上传照片
 */

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    public static final  int              TYPE_PHOTO = 2;
    public static final  int              TYPE_ADD   = 1;
    /**
     * 最多显示9张图片
     */
    public static final  int              MAX        = 9;
    private              ArrayList<File>  photoPaths = new ArrayList<>();
    private              LayoutInflater   inflater;
    private              Context          mContext;
    private OnItemClickListener mOnItemClickListener;
    private ImpRemoveFace       mImpRemoveFace;


    public PhotoAdapter(Context context, ArrayList<File> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface ImpRemoveFace {
        void removePostion(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setImpRemoveFace(ImpRemoveFace impRemoveFace) {
        this.mImpRemoveFace = impRemoveFace;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_photo_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        // The handler reads getAdapterPosition at tap time, so it stays correct after rows shift.
        // A listener set after binding takes effect only on the next bind.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
        if (getItemViewType(position) == TYPE_PHOTO) {


            Glide.with(mContext)
                    .load(photoPaths.get(position))
                    .into(holder.ivPhoto);
        } else {
            // The add slot hides its delete icon.
            holder.ivPhoto_del.setVisibility(View.GONE);
        }

        // mImpRemoveFace must be set before any delete is tapped, because the handler calls it
        // without a null check.
        holder.ivPhoto_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPaths.remove(holder.getAdapterPosition());
                mImpRemoveFace.removePostion(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });


    }

    /**
     * Replaces the list reference and redraws; later removals then change this new list.
     */
    public void setDate(ArrayList<File> mSelectPath) {
        this.photoPaths = mSelectPath;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 3 files there are 4 cells, 3 photos plus the add slot. With 8 files there are 9
        // cells. With 9 files the count of 10 is capped to 9, all photos and no add slot.
        int count = photoPaths.size() + 1;
        if (count > MAX) {
            return MAX;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the photo count is the add slot, so with 3 photos position 3 is
        // the add slot and positions 0 to 2 are photos.
        return position == photoPaths.size() && position != MAX ? TYPE_ADD : TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private ImageView ivPhoto_del;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.img_add);
            ivPhoto_del = (ImageView) itemView.findViewById(R.id.img_del);


        }
    }

}
