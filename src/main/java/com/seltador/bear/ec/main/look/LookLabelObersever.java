/*
 * A process-wide registry that lets screens hear when labels were saved. LookLabelFragment calls
 * onFinishedNotify, and each registered listener's onFinished then runs in registration order.
 */
package com.seltador.bear.ec.main.look;

import com.seltador.bears.observer.ClearObserver;

import java.util.ArrayList;

public class LookLabelObersever {

    public interface OnFinishedListener {
        void onFinished();
    }

    private static LookLabelObersever mLookLabelObserver;

    private ArrayList<OnFinishedListener> mOnFinishedListeners;

    private LookLabelObersever() {
        mOnFinishedListeners = new ArrayList<>();
    }

    /**
     * The instance is created on the first call. The second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static LookLabelObersever getInstance() {
        if (mLookLabelObserver == null) {
            synchronized (ClearObserver.class) {
                if (mLookLabelObserver == null) {
                    mLookLabelObserver = new LookLabelObersever();
                }
            }
        }
        return mLookLabelObserver;
    }

    public void addOnListener(OnFinishedListener listener) {
        // A listener already in the list is not added again, so a single notify calls it only
        // once.
        if (!mOnFinishedListeners.contains(listener))
            mOnFinishedListeners.add(listener);
    }

    public void removeOnListener(OnFinishedListener listener) {
        if (mOnFinishedListeners.contains(listener)) {
            mOnFinishedListeners.remove(listener);
        }
    }


    public void onFinishedNotify() {

        for (OnFinishedListener listener : mOnFinishedListeners) {
            if (listener != null) {
                listener.onFinished();
            }
        }
    }

}
