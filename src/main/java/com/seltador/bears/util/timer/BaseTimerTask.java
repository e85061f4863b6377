package com.seltador.bears.util.timer;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * A TimerTask that calls its listener on every run, as long as the listener is still alive.
 */
public class BaseTimerTask extends TimerTask {

    private final WeakReference<ITimerListener> mListener;

    public BaseTimerTask(ITimerListener listener) {
        mListener = new WeakReference<>(listener);
    }

    @Override
    public void run() {
        ITimerListener listener = mListener.get();
        if (listener != null) {
            listener.onTimer();
        }
    }
}
