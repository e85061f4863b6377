/*
 * Static relay holding a single listener; setting a new one replaces any earlier one.
 */
package com.seltador.bears.push;

public class JPushTagTransmitHelper {
    private static IJPushTagTransmitListener mIJPushTagTransmitListener;

    public static void setmIJPushTagTransmitListener(IJPushTagTransmitListener IJPushTagTransmitListener) {
        mIJPushTagTransmitListener = IJPushTagTransmitListener;
    }

    public static void onTagTransmit(String s) {
        // The field starts null and is used without a check, so a listener must be set first.
        mIJPushTagTransmitListener.onTagTransmit(s);
    }
}
