// Stand-in for the IM UI kit's toolbar options: the title that UI.setToolBar applies.
package com.netease.nim.uikit.common.activity;

public class ToolBarOptions {
    /** Title text; null keeps the toolbar's own. */
    public String titleString;
}
