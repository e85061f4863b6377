/*
 * Supplies a new BannerImageHolder for each page, so every BannerBean page gets its own view.
 */
package com.seltador.bears.ui.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public class BannerHolderCreator implements CBViewHolderCreator<BannerImageHolder> {
    @Override
    public BannerImageHolder createHolder() {
        return new BannerImageHolder();
    }
}
