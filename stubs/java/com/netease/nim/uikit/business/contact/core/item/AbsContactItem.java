// Stand-in for the IM UI kit's contact list row data.
package com.netease.nim.uikit.business.contact.core.item;

public abstract class AbsContactItem {
    /** -1 label, 0 function item, 1 friend. */
    public abstract int getItemType();

    /** The group letter, or null for rows outside the letter groups. */
    public abstract String belongsGroup();
}
