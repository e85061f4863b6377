/*
 * A single shared instance builds an OkHttp request and queues it on OkGo's client. It streams a
 * successful body through FileUtil.saveToPublicDir and reports once at the end, with no progress
 * in between. All outcomes, including a bad url, reach the listener through the main-thread
 * handler.
 */
package com.seltador.bears.util.file;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over the app's HTTP client into public folders. The listener hears, on the main
 * thread, state 1 with where the file went, or -1 with the failure.
 */
public class HttpDownFileUtils {

    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAIL = -1;

    private static final HttpDownFileUtils INSTANCE = new HttpDownFileUtils();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private HttpDownFileUtils() {
    }

    public static HttpDownFileUtils getInstance() {
        return INSTANCE;
    }

    /** Downloads the url into the public folder of the given type (Environment.DIRECTORY_...). */
    public void downFileFromServiceToPublicDir(final String url, Context context, final String dirType, final OnFileDownListener listener) {
        final Context app = context.getApplicationContext();
        Request request;
        try {
            // A malformed or null url throws here; the catch turns it into a fail report instead
            // of an exception for the caller.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            post(listener, STATE_FAIL, e, 0, 0);
            return;
        }
        // OkHttp runs these callbacks on its own background thread, hence the posting to the main
        // handler.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(listener, STATE_FAIL, e, 0, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                try {
                    // A non-2xx status or a missing body becomes an IOException such as "HTTP
                    // 404", so every failure ends in the same catch.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; the value is passed on
                    // as given for both total arguments.
                    long total = body.contentLength();
                    InputStream in = body.byteStream();
                    String where = FileUtil.saveToPublicDir(app, in, dirType, fileName(url));
                    if (where == null) {
                        throw new IOException("cannot write to " + dirType);
                    }
                    post(listener, STATE_SUCCESS, where, 100, total);
                } catch (Exception e) {
                    post(listener, STATE_FAIL, e, 0, 0);
                } finally {
                    // Closing in finally releases the connection on success and on failure.
                    response.close();
                }
            }
        });
    }

    /**
     * Examples: ".../photo.png" gives "<millis>_photo.png", ".../abc" gives "abc_<millis>.jpg",
     * and an empty last segment gives "file_<millis>" with no extension. The time in milliseconds
     * keeps repeated downloads from sharing a name.
     */
    private static String fileName(String url) {
        String last = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(last)) {
            return "file_" + System.currentTimeMillis();
        }
        return last.contains(".") ? System.currentTimeMillis() + "_" + last : last + "_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * A null listener means nothing is posted.
     */
    private void post(final OnFileDownListener listener, final int state, final Object tag, final int progress, final long total) {
        if (listener == null) {
            return;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                listener.onFileDownStatus(state, tag, progress, total, total);
            }
        });
    }
}
