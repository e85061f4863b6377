// Stand-in for the IM UI kit's contact list customization: extra function rows above the contacts.
package com.netease.nim.uikit.api.model.contact;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;

import java.util.List;

public interface ContactsCustomization {
    /** The view holder class of the function rows. */
    Class<? extends AbsContactViewHolder<? extends AbsContactItem>> onGetFuncViewHolderClass();

    /** The function rows, listed before the contacts. */
    List<AbsContactItem> onGetFuncItems();
}
