/*
 * Collects pairs of tab bean and delegate in insertion order and returns the map itself, so later
 * addItem calls still change a map that build already returned.
 */
package com.seltador.bears.top;

import com.seltador.bears.bottom.BottomItemDelegates;

import java.util.LinkedHashMap;

public final class ItemBuilder {
    private final LinkedHashMap<TopImageTabBean, BottomItemDelegates> ITEMS = new LinkedHashMap<>();

    static ItemBuilder builder() {
        return new ItemBuilder();
    }

    public final ItemBuilder addItem(TopImageTabBean bean, BottomItemDelegates delegates) {
        // A key that is already present keeps its original position and takes the new delegate;
        // keys compare by identity.
        ITEMS.put(bean, delegates);
        return this;
    }


    public final ItemBuilder addItems(LinkedHashMap<TopImageTabBean, BottomItemDelegates> items) {
        ITEMS.putAll(items);
        return this;
    }

    public LinkedHashMap<TopImageTabBean, BottomItemDelegates> build() {
        return ITEMS;
    }


}
