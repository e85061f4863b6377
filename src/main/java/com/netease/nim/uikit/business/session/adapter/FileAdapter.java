/*
 * Shows a list of file messages in a RecyclerView, mixing date header rows with file rows. Each
 * FileItem in the caller's list is either a header (isDate true) or a file entry. getItemViewType
 * maps that flag to one of two view types, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills a header with the item's time as year and month, or a file row with the
 * attachment's display name, formatted size and full timestamp. The list is stored by reference,
 * so the caller decides the order and where headers go.
 */
package com.netease.nim.uikit.business.session.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltador.bears.util.ClearCacheManager;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.media.DateViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    private static final int ITEM_VIEW_TYPE_DATE = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    private Context context;
    private List<FileItem> fileItems;

    public FileAdapter(Context context, List<FileItem> fileItems) {
        this.context = context;
        this.fileItems = fileItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than the date code gets a file row.
        if (viewType == ITEM_VIEW_TYPE_DATE) {
            View itemDateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_media_item_date, parent, false);
            return new DateViewHolder(itemDateView);
        } else {
            View itemFileView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_file_item, parent, false);
            return new FileViewHolder(itemFileView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the field directly, which works because the nested class's private members are
        // accessible here.
        return fileItems.get(position).isDate ? ITEM_VIEW_TYPE_DATE : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);

        if (itemViewType == ITEM_VIEW_TYPE_DATE) {
            ((DateViewHolder) holder).dateText.setText(TimeUtil.getDateTimeString(fileItems.get(position).getTime(), "yyyy年MM月"));
        } else {
            // Non-date items must carry a message whose attachment is a FileAttachment, or this
            // cast throws.
            FileAttachment attachment = (FileAttachment) fileItems.get(position).getMessage().getAttachment();
            ((FileViewHolder) holder).file_name.setText(attachment.getDisplayName());
            ((FileViewHolder) holder).size.setText(ClearCacheManager.getFormatSize(attachment.getSize()));
            ((FileViewHolder) holder).time.setText(TimeUtil.getDateTimeString(fileItems.get(position).getTime(), "yyyy-MM-dd HH:mm"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView never asks the other methods for a
        // position in it.
        return fileItems == null ? 0 : fileItems.size();
    }


    public class FileViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView file_name;
        public AppCompatTextView size;
        public AppCompatTextView time;

        public FileViewHolder(View itemView) {
            super(itemView);
            file_name = (AppCompatTextView) itemView.findViewById(R.id.file_name);
            size = (AppCompatTextView) itemView.findViewById(R.id.size);
            time = (AppCompatTextView) itemView.findViewById(R.id.time);
        }
    }

    public static class FileItem {
        private IMMessage message;
        /**
         * Stays 0 until setTime is called, because the constructor does not set it; header and
         * file rows both format this value.
         */
        private long time;
        private boolean isDate;

        public FileItem(IMMessage message, boolean isDate) {
            this.isDate = isDate;
            this.message = message;
        }

        public boolean isDate() {
            return isDate;
        }

        public void setDate(boolean date) {
            isDate = date;
        }

        public IMMessage getMessage() {
            return message;
        }

        public void setMessage(IMMessage message) {
            this.message = message;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }
    }

    /**
     * True when the row at this position is a header, using the same flag check as
     * getItemViewType.
     */
    public boolean isDateType(int position) {
        return getItemViewType(position) == ITEM_VIEW_TYPE_DATE;
    }
}
