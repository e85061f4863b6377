/*
 * Contract for a host that supplies a context, a failure display and its VaryViewHelper.
 */
package com.seltador.bears.util.varyviewhepler;

import android.content.Context;

public interface CallViewHelper {

    Context getBaseContext();

    //一些默认的发送事件的操作
    void showFail(String failText);

    //获取VaryLayout 辅助对象
    VaryViewHelper getViewHeleper();
}
