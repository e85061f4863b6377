/*
 * Supplies a new BannerImageHolder2 per page, giving each BannerArrBean page its own image view.
 */
package com.seltador.bears.ui.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public class BannerHolderCreator2 implements CBViewHolderCreator<BannerImageHolder2> {
    @Override
    public BannerImageHolder2 createHolder() {
        return new BannerImageHolder2();
    }
}
