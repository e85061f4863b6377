/*
 * Lists team members with avatar, team nickname and a selection marker, using the uikit multi-item
 * adapter with the single view type 4112, which is tied to one layout. setStates supplies the
 * selected account ids. Each bind marks the member's row selected when its account is in that
 * list, so a selection change shows on a row only when that row is bound again.
 */
package com.seltador.bear.ec.main.chat.team.activity.red;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class RedBagContactAdapter extends BaseMultiItemQuickAdapter<TeamMember, BaseViewHolder> {
    /**
     * These hold the views of whichever row was bound last and are overwritten by every convert
     * call.
     */
    private ImageView mIvState;
    private TextView textView;
    private HeadImageView headImageView;
    /**
     * A private copy, so later changes to the list the caller passed in do not affect the markers.
     */
    private List<String> accounts = new ArrayList<>();

    public RedBagContactAdapter(RecyclerView recyclerView, List<TeamMember> listData) {
        super(recyclerView, listData);
        addItemType(4112, R.layout.nim_red_contact_item, RedBagViewHolder.class);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamMember data, int position, boolean isScrolling) {
        mIvState = holder.getView(R.id.nim_red_contact_item_state);
        textView = holder.getView(R.id.nim_red_contact_item_name);
        headImageView = (HeadImageView) holder.getView(R.id.nim_red_contact_item_header);
        textView.setText(NimUIKit.getTeamNickName(data.getTid(), data.getAccount()));
        headImageView.loadBuddyAvatar(data.getAccount());
        mIvState.setSelected(accounts.contains(data.getAccount()));
    }
    /**
     * Replaces the selection with a copy of the argument. It does not notify the adapter, and a
     * null argument makes addAll throw.
     */
    public void setStates(List<String> accounts) {
        this.accounts.clear();
        this.accounts.addAll(accounts);
    }

    @Override
    protected String getItemKey(TeamMember teamMember) {
        // The key is "4112" followed by the member's hashCode, so hashCode 55 gives "411255", and
        // members with equal hash codes share a key.
        return "4112" + teamMember.hashCode();
    }

    @Override
    protected int getViewType(TeamMember teamMember) {
        // Every member maps to the single type registered in the constructor.
        return 4112;
    }
}
