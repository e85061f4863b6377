/*
 * Turns dp and sp values into rounded pixel counts from the display metrics, and copies text to
 * the clipboard with a toast.
 */
package com.seltador.bears.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.seltador.bears.util.toast.ShowToast;

/**
 * Unit conversion and clipboard helpers.
 */
public class MyUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 6 dp at density 2.75 is
        // 16.5, which becomes 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** Puts the text on the clipboard and shows the given message. */
    public static void copyText(Context context, String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service there is no copy and no toast.
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ShowToast.showShortToast(toast);
    }
}
