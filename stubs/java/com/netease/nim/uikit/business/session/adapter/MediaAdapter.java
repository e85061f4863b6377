// Stand-in for the IM UI kit's picture and video grid of a session: month header rows and a thumbnail per message.
package com.netease.nim.uikit.business.session.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.media.DateViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE_DATE = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    private final Context context;
    private final List<MediaItem> mediaItems;

    public MediaAdapter(Context context, List<MediaItem> mediaItems) {
        this.context = context;
        this.mediaItems = mediaItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_DATE) {
            return new DateViewHolder(LayoutInflater.from(context).inflate(R.layout.nim_media_item_date, parent, false));
        }
        ImageView image = new ImageView(context);
        int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setPadding(2, 2, 2, 2);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public int getItemViewType(int position) {
        return mediaItems.get(position).isDate ? ITEM_VIEW_TYPE_DATE : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaItem item = mediaItems.get(position);
        if (item.isDate) {
            ((DateViewHolder) holder).dateText.setText(TimeUtil.getDateTimeString(item.time, "yyyy-MM"));
        } else {
            // Pictures and videos are files: the local copy, else the uploaded one.
            MsgAttachment attachment = item.message.getAttachment();
            String source = null;
            if (attachment instanceof FileAttachment) {
                FileAttachment file = (FileAttachment) attachment;
                source = file.getPath() != null ? file.getPath() : file.getUrl();
            }
            Glide.with(context).load(source).placeholder(R.drawable.nim_kit_avatar_default).into((ImageView) holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mediaItems == null ? 0 : mediaItems.size();
    }

    /** Lets callers tell header rows from media rows by position. */
    public boolean isDateType(int position) {
        return getItemViewType(position) == ITEM_VIEW_TYPE_DATE;
    }

    public static class MediaItem {
        private final IMMessage message;
        private final boolean isDate;
        private long time;

        public MediaItem(IMMessage message, boolean isDate) {
            this.message = message;
            this.isDate = isDate;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
