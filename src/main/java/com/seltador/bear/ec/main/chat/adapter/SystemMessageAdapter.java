/*
 * Extends the NIM kit TAdapter for the system notification list. After the base adapter builds or
 * reuses a row view, it gives that row's view holder the listener passed to the constructor.
 * Without a listener, rows are returned as the base adapter made them.
 */
package com.seltador.bear.ec.main.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seltador.bear.ec.main.chat.viewholder.SystemMessageViewHolder;
import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

/**
 * 系统通知消息列表adapter
 */
public class SystemMessageAdapter extends TAdapter {

    private SystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public SystemMessageAdapter(Context context, List<?> items, TAdapterDelegate delegate,
                                SystemMessageViewHolder.SystemMessageListener systemMessageListener) {
        super(context, items, delegate);
        this.systemMessageListener = systemMessageListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        if (systemMessageListener != null) {
            // The cast requires the delegate to create a SystemMessageViewHolder for every row and
            // the base class to keep it as the view's tag.
            SystemMessageViewHolder viewHolder = (SystemMessageViewHolder) view.getTag();
            // This runs on every getView call, not only when a view is created, so recycled views
            // also carry the listener.
            viewHolder.setListener(systemMessageListener);
        }

        return view;
    }
}
