// Stand-in for the IM UI kit's alert dialog factory.
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.R;

public class EasyAlertDialogHelper {
    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    private static final int NO_TEXT_COLOR = -99999999;
    private static final float NO_TEXT_SIZE = -1e8f;

    /** An OK / cancel dialog; either button closes it, then tells the listener. Not shown yet. */
    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                       boolean cancelable, final OnDialogActionListener listener) {
        final EasyAlertDialog dialog = new EasyAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.addNegativeButton(context.getString(R.string.nim_kit2_cancel), NO_TEXT_COLOR, NO_TEXT_SIZE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.doCancelAction();
                    }
                });
        dialog.addPositiveButton(context.getString(R.string.nim_kit2_ok), NO_TEXT_COLOR, NO_TEXT_SIZE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.doOkAction();
                    }
                });
        return dialog;
    }

    /** Shows a dialog with one button; the button closes it, then runs the listener if there is one. */
    public static void showOneButtonDiolag(Context context, int titleResId, int msgResId, int btnResId,
                                                      boolean cancelable, final View.OnClickListener listener) {
        final EasyAlertDialog dialog = new EasyAlertDialog(context);
        dialog.setTitle(context.getString(titleResId));
        dialog.setMessage(context.getString(msgResId));
        dialog.setCancelable(cancelable);
        dialog.addPositiveButton(context.getString(btnResId), NO_TEXT_COLOR, NO_TEXT_SIZE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
        dialog.show();
    }
}
