/*
 * Shows a small, non-cancelable loading dialog, one eighth of the screen width across, and closes
 * it later. showLoading adds each dialog to the shared LOADERS list before showing it. stopLoading
 * copies and empties that list, then cancels each copied dialog still showing once the
 * LOADER_DELAYED configuration value has passed.
 */
package com.seltador.bears.ui.loader;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.seltador.bears.R;
import com.seltador.bears.app.Bears;
import com.seltador.bears.app.ConfigType;

import java.util.ArrayList;

/**
 * A modal loading animation over the screen; stopLoading closes every one shown, after the delay
 * set with withLoaderDelayed.
 */
public class BearsLoader {

    private static final int LOADER_SIZE_SCALE = 8;
    private static final String DEFAULT_LOADER = "BallClipRotateIndicator";
    /**
     * Static, so it is shared across calls and holds every dialog shown since the last
     * stopLoading.
     */
    private static final ArrayList<AppCompatDialog> LOADERS = new ArrayList<>();

    public static void showLoading(Context context) {
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.MyDialog);
        dialog.setContentView(LoaderCreator.create(DEFAULT_LOADER, context));
        dialog.setCancelable(false);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = metrics.widthPixels / LOADER_SIZE_SCALE;
            // The height also uses widthPixels, so the dialog is square: on a 1080-pixel-wide
            // screen both sides are 1080 / 8 = 135 pixels.
            params.height = metrics.widthPixels / LOADER_SIZE_SCALE;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        LOADERS.add(dialog);
        dialog.show();
    }

    public static void stopLoading() {
        // Copying and then clearing means dialogs shown after this call are not closed by this
        // delayed run.
        final ArrayList<AppCompatDialog> shown = new ArrayList<>(LOADERS);
        LOADERS.clear();
        // A delay that is not a Number, null included, becomes 0, so the cancel runs as soon as
        // the handler gets to it.
        Object delay = Bears.getConfiguration(ConfigType.LOADER_DELAYED);
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (AppCompatDialog dialog : shown) {
                    try {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                    } catch (RuntimeException e) {
                        // its window went with a finished activity
                    }
                }
            }
        }, delay instanceof Number ? ((Number) delay).longValue() : 0);
    }
}
