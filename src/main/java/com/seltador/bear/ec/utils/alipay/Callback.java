/*
 * Declares the events a password-entry flow reports: input completed, forgotten password, cancel,
 * and correct password.
 */
package com.seltador.bear.ec.utils.alipay;

public interface Callback {
    void onInputCompleted(CharSequence psd);

    void onForgetPassword();

    void onCancel();

    void onPasswordCorrectly();
}
