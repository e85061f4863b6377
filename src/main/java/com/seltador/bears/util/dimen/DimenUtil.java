/*
 * Reads the full display height in pixels from the application's display metrics.
 */
package com.seltador.bears.util.dimen;

import com.seltador.bears.app.Bears;

/**
 * Screen sizes in px.
 */
public class DimenUtil {

    public static int getScreenHeight() {
        return Bears.getApplication().getResources().getDisplayMetrics().heightPixels;
    }
}
