// Stand-in for the IM UI kit's avatar view: loads a user's avatar or a team's icon, with a plain round default.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class HeadImageView extends CircleImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the account's avatar and returns its profile, or null when the account is unknown. */
    public UserInfo loadBuddyAvatar(String account) {
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        load(user == null ? null : user.getAvatar());
        return user;
    }

    public void loadTeamIconByTeam(Team team) {
        load(team == null ? null : team.getIcon());
    }

    private void load(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.nim_kit_avatar_def);
            return;
        }
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.nim_kit_avatar_def).error(R.drawable.nim_kit_avatar_def))
                .into(this);
    }
}
