/*
 * Callbacks reporting a payment's success, progress, failure, cancellation or connection error.
 */
package com.seltador.bear.ec.pay;

public interface IAlPayResultListener {
    void onPaySuccess();

    void onPaying();

    void onPayFail();

    void onPayCancel();

    void onPayConnectError();
}
