// Stand-in for the IM UI kit's contact grouping: named groups in order, each with an optional label.
package com.netease.nim.uikit.business.contact.core.model;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;

import java.util.HashMap;
import java.util.Map;

public class ContactGroupStrategy {
    private static final String GROUP_NULL = "?";
    private static final String GROUP_SHARP = "#";

    private final Map<String, Integer> orders = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();

    /** A group shown at this order; an empty title shows no label. */
    protected void add(String group, int order, String title) {
        orders.put(group, order);
        titles.put(group, title);
    }

    /** Groups A to Z from this order on, then # for names that start with no letter. */
    protected void addABC(int order) {
        for (char c = 'A'; c <= 'Z'; c++) {
            String letter = String.valueOf(c);
            add(letter, order + (c - 'A'), letter);
        }
        add(GROUP_SHARP, order + 26, GROUP_SHARP);
    }

    String belongs(AbsContactItem item) {
        String group = item.belongsGroup();
        if (group == null) {
            return GROUP_NULL;
        }
        return orders.containsKey(group) ? group : GROUP_SHARP;
    }

    int getOrder(String group) {
        Integer order = orders.get(group);
        return order == null ? Integer.MAX_VALUE : order;
    }

    String getTitle(String group) {
        return titles.get(group);
    }
}
