/*
 * Backs the blacklist with a NIM kit TAdapter of UserInfo and keeps a listener for item clicks and
 * removals. View holders can read it through getEventListener. The adapter itself invokes neither
 * callback.
 */
package com.seltador.bear.ec.main.chat.contact.activity;

import android.content.Context;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * 黑名单列表Adapter
 */
public class BlackListAdapter extends TAdapter<UserInfo> {
    /**
     * Callbacks that row holders raise with the UserInfo of their row.
     */
    public interface ViewHolderEventListener {
        void onItemClick(UserInfo contact);

        void onRemove(UserInfo contact);
    }

    private ViewHolderEventListener viewHolderEventListener;

    public BlackListAdapter(Context context, List<UserInfo> contacts, TAdapterDelegate delegate,
                            ViewHolderEventListener viewHolderEventListener) {
        super(context, contacts, delegate);
        this.viewHolderEventListener = viewHolderEventListener;
    }

    /**
     * May return null if null was passed to the constructor.
     */
    public ViewHolderEventListener getEventListener() {
        return viewHolderEventListener;
    }
}
