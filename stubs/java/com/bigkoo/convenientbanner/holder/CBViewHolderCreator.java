// Stand-in for ConvenientBanner's CBViewHolderCreator: makes a new page holder.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
