// Stand-in for the IM UI kit's group label row: the group letter on a grey bar.
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;

public class LabelHolder extends AbsContactViewHolder<LabelItem> {
    private TextView name;

    @Override
    public View inflate(LayoutInflater inflater) {
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        name = new TextView(context);
        name.setPadding(pad * 4, pad, pad * 4, pad);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        name.setBackgroundColor(Color.rgb(0xf0, 0xf0, 0xf0));
        return name;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, LabelItem item) {
        name.setText(item.getText());
    }
}
