// Stand-in for the IM UI kit's contact row: avatar and name; a tap goes to the kit's contact event listener.
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class OnlineStateContactHolder extends AbsContactViewHolder<ContactItem> {
    private HeadImageView head;
    private TextView name;

    @Override
    public View inflate(LayoutInflater inflater) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        int size = (int) (40 * density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        head = new HeadImageView(context);
        row.addView(head, new LinearLayout.LayoutParams(size, size));
        name = new TextView(context);
        name.setPadding(pad, 0, 0, 0);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.addView(name);
        return row;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, final ContactItem item) {
        final String account = item.getContact().getContactId();
        head.loadBuddyAvatar(account);
        // Only the avatar and the name are shown here. The kit's holder also shows the contact's
        // online state, taken from the kit's online state provider.
        name.setText(item.getContact().getDisplayName());
        ((View) name.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NimUIKit.getContactEventListener() != null) {
                    NimUIKit.getContactEventListener().onItemClick(context, item.getItemType(), account);
                }
            }
        });
    }
}
