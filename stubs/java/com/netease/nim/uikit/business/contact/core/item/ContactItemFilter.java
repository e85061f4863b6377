// Stand-in for the IM UI kit's contact filter.
package com.netease.nim.uikit.business.contact.core.item;

public interface ContactItemFilter {
    /** True leaves the item out of the list. */
    boolean filter(AbsContactItem item);
}
