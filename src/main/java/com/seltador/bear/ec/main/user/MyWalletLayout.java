/*
 * Builds the whole wallet row in code with no layout file: a title, a large amount text and three
 * equal-width buttons laid out left to right. Callers push the balance in with setAmount and
 * receive button taps through the listener, which may be set or replaced at any time after
 * construction.
 */
package com.seltador.bear.ec.main.user;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltador.bear.ec.R;

/**
 * The wallet row of the user centre: the balance, and recharge (0), withdraw (1) and payment
 * methods (2) buttons reported to the OnItemClickListener by position. A tap elsewhere on the
 * row goes to the row's own click listener.
 */
public class MyWalletLayout extends LinearLayout {

    /**
     * Final and created in the constructor, so setAmount can always reach it.
     */
    private final TextView mTvAmount;
    private OnItemClickListener mOnItemClickListener;

    public MyWalletLayout(Context context) {
        this(context, null);
    }

    public MyWalletLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 12dp to pixels for the screen's density, e.g. 12 * 1.5 = 18 px at density 1.5;
        // the cast drops any fraction. The same value pads the row on all sides and each button
        // top and bottom.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.i_am_token);
        addView(title);
        mTvAmount = new TextView(context);
        mTvAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTvAmount.setText("0");
        addView(mTvAmount);
        LinearLayout buttons = new LinearLayout(context);
        int[] names = {R.string.recharge, R.string.withdraw, R.string.payment_management};
        for (int i = 0; i < names.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own index; the loop
            // variable itself cannot be captured.
            final int position = i;
            TextView button = new TextView(context);
            button.setText(names[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, pad, 0, pad);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before any listener is set is dropped silently.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemClickListener(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row's width equally among the three buttons.
            buttons.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(buttons);
    }

    public void setAmount(String amount) {
        mTvAmount.setText(amount);
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
