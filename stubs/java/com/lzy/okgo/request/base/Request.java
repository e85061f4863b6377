// Stand-in for OkGo's request builder base: params and tag, run through OkHttp with callbacks on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    public R params(Map<String, String> map) {
        params.put(map);
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Builds the OkHttp request; the callback receives upload progress where a body is sent. */
    protected abstract okhttp3.Request.Builder generateRequest(Callback<?> callback) throws Exception;

    public <C> void execute(final Callback<C> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart((Request) this);
        } else {
            MAIN.post(() -> callback.onStart((Request) this));
        }
        final okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = generateRequest(callback);
            if (tag != null) {
                builder.tag(tag);
            }
            request = builder.build();
        } catch (Exception e) {
            deliver(null, callback, new Response<C>(null, e, null));
            return;
        }
        final OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        final int retryCount = OkGo.getInstance().getRetryCount();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            private int tries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                // Retries after any IOException in this stub; OkGo retries only when the failure
                // is a socket timeout.
                if (tries++ < retryCount) {
                    client.newCall(call.request()).enqueue(this);
                    return;
                }
                deliver(call, callback, new Response<C>(null, e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    IOException e = new IOException("HTTP " + response.code() + " " + response.message());
                    deliver(call, callback, new Response<C>(null, e, response));
                    return;
                }
                try {
                    C body = callback.convertResponse(response);
                    deliver(call, callback, new Response<C>(body, null, response));
                } catch (Throwable t) {
                    deliver(call, callback, new Response<C>(null, t, response));
                }
            }
        });
    }

    private static <C> void deliver(final Call call, final Callback<C> callback, final Response<C> response) {
        MAIN.post(() -> {
            if (call != null && call.isCanceled()) {
                return;
            }
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
