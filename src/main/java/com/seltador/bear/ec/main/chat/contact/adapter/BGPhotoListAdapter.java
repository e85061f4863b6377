/*
 * Binds each chat-background grid cell: Glide loads the item, either a drawable resource id or an
 * image path, into the bg view, and a check mark shows on the one cell whose position equals the
 * stored selection.
 */
package com.seltador.bear.ec.main.chat.contact.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;

public class BGPhotoListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Must be set through setContext before any cell binds, because convert passes it to
     * Glide.with.
     */
    private Context context;
    private int isCheck;

    public void setCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public BGPhotoListAdapter() {
        super(R.layout.item_bg_photo, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Hidden first because a recycled holder keeps the last cell's visibility; only the
        // selected position turns it back on.
        helper.setVisible(R.id.check, false);
        if (helper.getLayoutPosition() == isCheck) {
            helper.setVisible(R.id.check,true);
        }
        Glide.with(context)
                .load(item)
                .into(((ImageView) helper.getView(R.id.bg)));
    }
}
