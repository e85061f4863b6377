/*
 * Callback with one no-argument method, onTimer, for timer listeners to implement.
 */
package com.seltador.bears.util.timer;

public interface ITimerListener {
    void onTimer();
}
