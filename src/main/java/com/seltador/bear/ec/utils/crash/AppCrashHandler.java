/*
 * Installs itself as the process-wide handler of uncaught exceptions and keeps the handler it
 * replaced. On a crash it writes the thread name and stack trace to a file named by the time, then
 * passes the same exception on.
 */
package com.seltador.bear.ec.utils.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches an uncaught exception of the app, writes its trace to files/crash/ and then hands it to
 * the handler that was there before (which ends the process).
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static AppCrashHandler sInstance;

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private AppCrashHandler(Context context) {
        mContext = context.getApplicationContext();
        // This must be read before the set on the next line; otherwise this instance would be
        // saved as its own predecessor and would call itself without end.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Synchronized so two threads cannot both construct and install the handler; only the first
     * call's context is ever used.
     */
    public static synchronized AppCrashHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppCrashHandler(context);
        }
        return sInstance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File dir = new File(mContext.getFilesDir(), "crash");
            // Writing is skipped when the folder neither exists nor can be created.
            if (dir.exists() || dir.mkdirs()) {
                String name = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(new Date()) + ".txt";
                try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name)))) {
                    out.println("thread: " + thread.getName());
                    ex.printStackTrace(out);
                }
            }
        } catch (IOException e) {
            Log.e("AppCrashHandler", "crash log not written", e);
        }
        // Also runs after an IOException, so the crash still reaches the earlier handler even when
        // no file was written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
