// Stand-in for the IM UI kit's contact row: a contact, grouped by the first letter of its name's pinyin.
package com.netease.nim.uikit.business.contact.core.item;

import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.business.contact.core.query.PinYin;

import java.util.Locale;

public class ContactItem extends AbsContactItem {
    private final IContact contact;
    private final int dataItemType;

    public ContactItem(IContact contact, int dataItemType) {
        this.contact = contact;
        this.dataItemType = dataItemType;
    }

    public IContact getContact() {
        return contact;
    }

    @Override
    public int getItemType() {
        return dataItemType;
    }

    @Override
    public String belongsGroup() {
        String spelled = PinYin.getPinYin(contact.getDisplayName());
        return spelled.isEmpty() ? "#" : spelled.substring(0, 1).toUpperCase(Locale.ROOT);
    }
}
