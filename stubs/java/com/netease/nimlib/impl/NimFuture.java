// In-memory IM stand-in: a request whose answer is known at once and is delivered on the main thread.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

/**
 * Unlike the SDK, the result is fixed when the future is made and no server is asked, so
 * onException is never called and abort only stops a callback that is still queued.
 */
public class NimFuture<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;
    private volatile boolean aborted;

    private NimFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> NimFuture<T> ok(T result) {
        return new NimFuture<>(ResponseCode.RES_SUCCESS, result);
    }

    public static <T> NimFuture<T> fail(int code) {
        return new NimFuture<>(code, null);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        Store.get().post(() -> {
            if (aborted) {
                return;
            }
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
