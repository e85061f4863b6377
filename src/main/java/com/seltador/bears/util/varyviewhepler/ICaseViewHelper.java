/*
 * Contract for swapping the data view for case layouts, given by resource id or View, and
 * restoring it afterwards; getContext and inflate help build those layouts.
 */
package com.seltador.bears.util.varyviewhepler;

import android.content.Context;
import android.view.View;

/** Case 管理接口*/
public interface ICaseViewHelper {

    /** 获取当前显示的View */
    View getCurrentView();

    /** 展示指定的Case布局 */
    void showCaseLayout(int layoutResId);

    /** 展示指定的Case布局 */
    void showCaseLayout(View layout);

    /** 获取源数据视图 */
    View getDataView();

    /** 恢复到视图状态 */
    void restoreLayout();

    Context getContext();

    View inflate(int layoutResId);
}
