/*
 * Supplies a fresh ImageIntegerHolder per page for banners built from Integer items.
 */
package com.seltador.bears.ui.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public class HolderIntegerCreator implements CBViewHolderCreator<ImageIntegerHolder> {
    @Override
    public ImageIntegerHolder createHolder() {
        return new ImageIntegerHolder();
    }
}
