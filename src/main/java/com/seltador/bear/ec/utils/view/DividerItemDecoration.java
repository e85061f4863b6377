package com.seltador.bear.ec.utils.view;

import android.content.Context;

/**
 * The list divider of the support library: the theme's listDivider after each item, for
 * HORIZONTAL (0) or VERTICAL (1) lists.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
