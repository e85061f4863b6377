// Stand-in for the IM UI kit's alert dialog: title, message and up to two buttons, built in code.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EasyAlertDialog extends Dialog {
    /** Colour and size values that mean "keep the default". */
    private static final int NO_TEXT_COLOR = -99999999;
    private static final float NO_TEXT_SIZE = -1e8f;

    private final TextView titleView;
    private final TextView messageView;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public EasyAlertDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setPadding(0, pad / 2, 0, pad);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negativeButton = button(context, pad);
        positiveButton = button(context, pad);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView button(Context context, int pad) {
        TextView b = new TextView(context);
        b.setPadding(pad, pad / 2, pad, pad / 2);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        b.setVisibility(View.GONE);
        return b;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void addPositiveButton(CharSequence text, int color, float size, View.OnClickListener listener) {
        setButton(positiveButton, text, color, size, listener);
    }

    public void addNegativeButton(CharSequence text, int color, float size, View.OnClickListener listener) {
        setButton(negativeButton, text, color, size, listener);
    }

    private static void setButton(TextView button, CharSequence text, int color, float size, View.OnClickListener listener) {
        button.setText(text);
        if (color != NO_TEXT_COLOR) {
            button.setTextColor(color);
        }
        if (size != NO_TEXT_SIZE) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
