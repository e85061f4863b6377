// Stand-in for the gesture lock library's listener (com.wangnan.library): pattern entry callbacks.
package com.wangnan.library.listener;

public interface OnGestureLockListener {
    void onStarted();

    void onProgress(String progress);

    void onComplete(String result);
}
