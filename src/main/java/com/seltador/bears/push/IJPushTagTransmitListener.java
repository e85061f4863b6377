/*
 * Callback that receives one string passed on by JPushTagTransmitHelper.onTagTransmit.
 */
package com.seltador.bears.push;

public interface IJPushTagTransmitListener {
    void onTagTransmit(String s);
}
