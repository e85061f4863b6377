package com.seltador.bears.util.file;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.seltador.bears.R;
import com.seltador.bears.util.toast.ShowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App cache folders, and saving pictures where the gallery finds them.
 */
public class FileUtil {

    private static final String APP_FOLDER = "Bears";

    /** The app's cache folder (on external storage when there is one). */
    public static String getCacheFileDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /** The folder for cached pictures, ending with "/"; it is created if needed. */
    public static String getImageCacheDirPath(Context context) {
        File dir = new File(getCacheFileDirPath(context), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** Fetches the picture at the url (or path) and saves it in the gallery; a toast tells how it went. */
    public static void saveImage(Context context, final String url) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    File source = Glide.with(app).asFile().load(url).submit().get();
                    InputStream in = new FileInputStream(source);
                    try {
                        saved = saveToPublicDir(app, in, Environment.DIRECTORY_PICTURES, "IMG_" + System.currentTimeMillis() + ".jpg") != null;
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    saved = false;
                }
                final boolean ok = saved;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ShowToast.showShortToast(ok ? R.string.save_pic_suc : R.string.save_pic_fail);
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the stream into the public folder of the given type (e.g. Pictures) under the app's
     * own folder and makes it known to the media store; returns where it went, or null.
     */
    static String saveToPublicDir(Context context, InputStream in, String dirType, String name) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, dirType + File.separator + APP_FOLDER);
            Uri collection = Environment.DIRECTORY_PICTURES.equals(dirType)
                    ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external");
            Uri uri = null;
            try {
                uri = context.getContentResolver().insert(collection, values);
            } catch (Exception ignored) {
                // no media store to write to: the app's own folder below
            }
            if (uri != null) {
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                if (out != null) {
                    try {
                        copy(in, out);
                    } finally {
                        out.close();
                    }
                    return uri.toString();
                }
            }
            File dir = context.getExternalFilesDir(dirType);
            return dir == null ? null : writeFile(context, in, new File(dir, APP_FOLDER), name);
        }
        return writeFile(context, in, new File(Environment.getExternalStoragePublicDirectory(dirType), APP_FOLDER), name);
    }

    private static String writeFile(Context context, InputStream in, File dir, String name) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        OutputStream out = new FileOutputStream(file);
        try {
            copy(in, out);
        } finally {
            out.close();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
