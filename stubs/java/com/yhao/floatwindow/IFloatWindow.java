// Stand-in for the float window library's window handle (com.yhao.floatwindow).
package com.yhao.floatwindow;

import android.view.View;

public interface IFloatWindow {
    void show();

    void hide();

    boolean isShow();

    View getView();
}
