/*
 * Builds a dialog in code, anchored to the bottom of the screen: a row of boxes, a hidden message
 * line, a forgot-password link and a three-column keypad. onKey edits the StringBuilder mPassword
 * and redraws the boxes through showPassword. When the length reaches mPasswordCount, it sets
 * mChecking and hands the digits to the callback. Until the caller answers through
 * setPasswordState, mChecking makes every key tap do nothing.
 */
package com.seltador.bear.ec.utils.alipay;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltador.bear.ec.R;

/**
 * The payment password sheet: a row of boxes that fill as digits are typed on its own keypad.
 * With passwordCount digits the Callback gets onInputCompleted; the caller then reports the
 * check with setPasswordState (right: onPasswordCorrectly; wrong: the message shows and the
 * entry starts over).
 */
public class PasswordKeypad extends DialogFragment {

    /**
     * Label of the delete key; onKey compares each label against it to tell a deletion from a
     * digit.
     */
    private static final String DELETE = "\u232B";

    /**
     * Read when content() builds the boxes, so any change must come before the dialog is created.
     */
    private int mPasswordCount = 6;
    private Callback mCallback;
    private final StringBuilder mPassword = new StringBuilder();
    private TextView[] mBoxes;
    private TextView mTvMessage;
    /**
     * True from a completed entry until setPasswordState is called, which blocks input while the
     * caller checks the password.
     */
    private boolean mChecking;

    public void setPasswordCount(int count) {
        mPasswordCount = count;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setPasswordState(boolean correct) {
        setPasswordState(correct, null);
    }

    public void setPasswordState(boolean correct, String msg) {
        // Clearing the flag first lets keys work again, whichever answer came back.
        mChecking = false;
        if (correct) {
            if (mCallback != null) {
                mCallback.onPasswordCorrectly();
            }
            return;
        }
        // A wrong answer empties the entry and the boxes. A null msg hides the message line rather
        // than showing blank text.
        mPassword.setLength(0);
        showPassword();
        if (mTvMessage != null) {
            mTvMessage.setText(msg);
            mTvMessage.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height at the bottom of the screen make the dialog sit like a
            // keyboard sheet.
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        // Runs when the dialog is cancelled, for example by the back key, and the callback is told
        // as well.
        super.onCancel(dialog);
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    private View content() {
        int pad = dp(12);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout boxes = new LinearLayout(getActivity());
        boxes.setGravity(Gravity.CENTER);
        mBoxes = new TextView[mPasswordCount];
        for (int i = 0; i < mPasswordCount; i++) {
            TextView box = new TextView(getActivity());
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), Color.GRAY);
            box.setBackground(border);
            boxes.addView(box, new LinearLayout.LayoutParams(dp(40), dp(40)));
            mBoxes[i] = box;
        }
        root.addView(boxes);

        mTvMessage = new TextView(getActivity());
        mTvMessage.setTextColor(Color.RED);
        mTvMessage.setGravity(Gravity.CENTER);
        mTvMessage.setVisibility(View.GONE);
        root.addView(mTvMessage);

        TextView forget = new TextView(getActivity());
        forget.setText(R.string.forget_password);
        forget.setGravity(Gravity.END);
        forget.setPadding(0, pad, 0, pad);
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onForgetPassword();
                }
            }
        });
        root.addView(forget);

        GridLayout keys = new GridLayout(getActivity());
        keys.setColumnCount(3);
        // Twelve labels fill a grid of 4 rows by 3 columns. The empty label is a blank cell under
        // 7 and gets no listener.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        for (final String label : labels) {
            TextView key = new TextView(getActivity());
            key.setText(label);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            key.setTextColor(Color.BLACK);
            if (!label.isEmpty()) {
                key.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(label);
                    }
                });
            }
            // Width 0 with a column weight of 1 shares each row equally among the three keys.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.height = dp(52);
            keys.addView(key, params);
        }
        root.addView(keys, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void onKey(String label) {
        // While a check is pending, even the delete key is ignored.
        if (mChecking) {
            return;
        }
        if (DELETE.equals(label)) {
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
            }
        } else if (mPassword.length() < mPasswordCount) {
            mPassword.append(label);
            if (mTvMessage != null) {
                mTvMessage.setVisibility(View.GONE);
            }
        }
        showPassword();
        // With no callback the flag is never set, so a full entry just stops taking digits while
        // delete still works.
        if (mPassword.length() == mPasswordCount && mCallback != null) {
            mChecking = true;
            mCallback.onInputCompleted(mPassword.toString());
        }
    }

    private void showPassword() {
        if (mBoxes == null) {
            return;
        }
        for (int i = 0; i < mBoxes.length; i++) {
            // Each box up to the typed length shows a dot and the rest stay blank; with 6 boxes
            // and 2 digits, boxes 0 and 1 show it.
            mBoxes[i].setText(i < mPassword.length() ? "\u25CF" : "");
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding: at density 1.5, dp(40) gives 60.5, which the cast
        // truncates to 60.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
