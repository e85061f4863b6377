/*
 * Binds one blacklisted user's avatar and display name to a list row, and forwards taps on the row
 * and on its remove button to the event listener of the owning BlackListAdapter. The actual
 * handling, such as removing the user, is left to that listener.
 */
package com.seltador.bear.ec.main.chat.contact.viewholder;

import android.view.View;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.contact.activity.BlackListAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 黑名单列表的一行：头像、名字和移出按钮
 */
public class BlackListViewHolder extends TViewHolder {

    private HeadImageView head;
    private TextView name;
    private TextView remove;

    @Override
    protected int getResId() {
        return R.layout.s4_black_list_item;
    }

    @Override
    protected void inflate() {
        head = findView(R.id.s4_black_head);
        name = findView(R.id.s4_black_name);
        remove = findView(R.id.s4_black_remove);
    }

    @Override
    protected void refresh(Object item) {
        final UserInfo user = (UserInfo) item;
        head.loadBuddyAvatar(user.getAccount());
        name.setText(UserInfoHelper.getUserDisplayName(user.getAccount()));
        // The listener is read from the adapter on each refresh; if the adapter is not a
        // BlackListAdapter it stays null and both taps are ignored.
        final BlackListAdapter.ViewHolderEventListener listener = getAdapter() instanceof BlackListAdapter
                ? ((BlackListAdapter) getAdapter()).getEventListener() : null;
        // Listeners are set anew on every refresh, so they act on the user now bound to this row,
        // captured in the final local.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(user);
                }
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemove(user);
                }
            }
        });
    }
}
