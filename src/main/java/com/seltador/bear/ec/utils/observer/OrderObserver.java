/*
 * Keeps one process-wide list of order listeners and sends an expert id, an int type and a
 * value-type string to each of them in registration order. The instance is created lazily with
 * double-checked locking on the volatile field, but the list itself is not synchronized.
 */
package com.seltador.bear.ec.utils.observer;

import java.util.ArrayList;

public class OrderObserver {
    private static volatile OrderObserver mOnOrderListener;
    private ArrayList<OnOrderListener> mOnOrderListeners = new ArrayList<>();

    private OrderObserver() {
    }

    public static OrderObserver getInstance() {
        if (mOnOrderListener == null) {
            synchronized (OrderObserver.class) {
                if (mOnOrderListener == null) {
                    mOnOrderListener = new OrderObserver();
                }
            }
        }
        return mOnOrderListener;
    }

    public void addOrderObserver(OnOrderListener orderListener) {
        // contains compares with equals, so registering the same listener twice leaves one entry.
        if (!mOnOrderListeners.contains(orderListener)) {
            mOnOrderListeners.add(orderListener);
        }
    }

    public void removeOrderObserver(OnOrderListener orderListener) {
        if (mOnOrderListeners.contains(orderListener)) {
            mOnOrderListeners.remove(orderListener);
        }
    }

    public void notifyListener(String expertId, int type, String valueType) {
        // Callbacks must not add or remove observers, because the for-each iterator over the
        // ArrayList would then throw ConcurrentModificationException.
        for (OnOrderListener onOrderListener : mOnOrderListeners) {

            if (onOrderListener != null) {
                onOrderListener.onOrderListener(expertId, type, valueType);
            }

        }
    }

    public void clear() {
        mOnOrderListeners.clear();
    }


    public interface OnOrderListener {
       void onOrderListener(String expertId, int type, String valueType);
    }
}
