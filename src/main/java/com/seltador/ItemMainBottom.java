/*
 * Builds a bottom-bar tab in code, with no layout file: a vertical column of a 24dp icon over an
 * 11sp label, centred in the frame, with a red pill badge laid over the top. Callers set icon and
 * label through setIconAndText, toggle selection with setSelectState, and push counts through
 * setPositionNumber1 or setPositionNumber2, which feed the same badge, so the last call wins. The
 * selected flag reaches the child views, so a state-list icon drawable follows it, while the text
 * colour is passed in on each call.
 */
package com.seltador;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the main bottom bar: icon over text, marked when selected, with a red count badge
 * (unread messages, open orders) at its top end.
 */
public class ItemMainBottom extends FrameLayout {

    private final ImageView mIcon;
    private final TextView mText;
    private final TextView mBadge;

    public ItemMainBottom(Context context) {
        this(context, null);
    }

    public ItemMainBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(4);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(pad, pad, pad, pad);
        mIcon = new ImageView(context);
        column.addView(mIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mText.setGravity(Gravity.CENTER);
        column.addView(mText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The column fills the width, so the icon and label centre horizontally in the tab.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mBadge = new TextView(context);
        mBadge.setTextColor(Color.WHITE);
        mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        mBadge.setGravity(Gravity.CENTER);
        mBadge.setMinWidth(dp(16));
        mBadge.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.RED);
        // The radius of 8dp is half the 16dp badge height, so the ends are round and a single
        // digit at the 16dp minimum width gives a circle.
        dot.setCornerRadius(dp(8));
        mBadge.setBackground(dot);
        mBadge.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The badge is centred and then moved 18dp right: with a 16dp badge its left edge sits
        // 10dp right of centre, while the 24dp icon ends 12dp right of centre, so the badge
        // overlaps the icon's top corner by 2dp.
        badgeParams.leftMargin = dp(18);
        addView(mBadge, badgeParams);
        // Starts unselected with grey text until the caller picks colours.
        setSelectState(false, Color.GRAY);
    }

    public void setIconAndText(String text, int iconRes) {
        mText.setText(text);
        mIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), iconRes));
    }

    public String getText() {
        return mText.getText().toString();
    }

    /** Marks the tab (and so its selector icon) selected or not and colours its text. */
    public void setSelectState(boolean selected, int color) {
        setSelected(selected);
        mText.setTextColor(color);
    }

    /** The unread message count; none shows no badge. */
    public void setPositionNumber1(int count) {
        showCount(count);
    }

    /** The open order count; none shows no badge. */
    public void setPositionNumber2(int count) {
        showCount(count);
    }

    private void showCount(int count) {
        // Zero or negative counts hide the badge; the text is still set, so it is current when it
        // shows again.
        mBadge.setVisibility(count > 0 ? VISIBLE : GONE);
        // Counts above 99 are capped in text, e.g. 150 shows "99+" and 7 shows "7".
        mBadge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
