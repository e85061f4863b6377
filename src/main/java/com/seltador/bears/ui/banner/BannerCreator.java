/*
 * Static helpers that set up a ConvenientBanner for four page types, each pairing the page list
 * with a holder creator that builds one image view per page. The String, BannerBean and
 * BannerArrBean variants add a two-dot indicator, a click listener and the default page
 * transition. Those three variants auto-advance and loop only when there is more than one page.
 * The Integer variant sets no indicator and never loops or turns.
 */
package com.seltador.bears.ui.banner;

import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.seltador.bears.R;

import java.util.ArrayList;
import java.util.List;

public class BannerCreator {
    /**
     * 设置默认属性，支持字符串
     */
    public static void setDefault(ConvenientBanner<String> convenientBanner, ArrayList<String> list,
                                  OnItemClickListener onItemClickListener) {
        convenientBanner.setPages(new HolderCreator(), list);

        // The first drawable marks inactive pages and the second marks the current one, with the
        // dots aligned to the parent's right edge.
        convenientBanner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        convenientBanner.setOnItemClickListener(onItemClickListener);
        convenientBanner.setPageTransformer(new DefaultTransformer());

        // With two or more pages the banner turns every 3000 ms and wraps around. One page or an
        // empty list takes the else branch, so nothing turns automatically.
        if (list.size() > 1) {
            convenientBanner.startTurning(3000);
            convenientBanner.setCanLoop(true);
        } else {
            convenientBanner.setCanLoop(false);
        }
    }

    /**
     * 设置默认属性，支持整形
     */
    public static void setDefaultInt(ConvenientBanner<Integer> convenientBanner, ArrayList<Integer> list,
                                     OnItemClickListener onItemClickListener) {
        // The chained setters return the banner. This variant has no indicator and no
        // startTurning, and looping is off whatever the list size.
        convenientBanner.setPages(new HolderIntegerCreator(), list)
                .setOnItemClickListener(onItemClickListener)
                .setPageTransformer(new DefaultTransformer())
                .setCanLoop(false);
    }

    /**
     * 设置默认属性，支持BannerBean
     */
    public static void setIndexDefault(ConvenientBanner<BannerBean> convenientBanner, List<BannerBean> list,
                                       OnItemClickListener onItemClickListener) {
        convenientBanner.setPages(new BannerHolderCreator(), list);
        convenientBanner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        convenientBanner.setOnItemClickListener(onItemClickListener);
        convenientBanner.setPageTransformer(new DefaultTransformer());

        // Same rule as setDefault: for example, three banners turn every 3000 ms in a loop, while
        // a single banner stays still.
        if (list.size() > 1) {
            convenientBanner.startTurning(3000);
            convenientBanner.setCanLoop(true);
        } else {
            convenientBanner.setCanLoop(false);
        }
    }

    /**
     * 设置默认属性，支持BannerArrBean
     */
    public static void setIndexDefault2(ConvenientBanner<BannerArrBean> convenientBanner, List<BannerArrBean> list,
                                        OnItemClickListener onItemClickListener) {
        convenientBanner.setPages(new BannerHolderCreator2(), list);
        convenientBanner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        convenientBanner.setOnItemClickListener(onItemClickListener);
        convenientBanner.setPageTransformer(new DefaultTransformer());
        if (list.size() > 1) {
            convenientBanner.startTurning(3000);
            convenientBanner.setCanLoop(true);
        } else {
            convenientBanner.setCanLoop(false);
        }
    }

}
