// Stand-in for HTextView's DisplayUtils: dp to px with the system display density.
package com.hanks.htextview.base;

import android.content.res.Resources;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
