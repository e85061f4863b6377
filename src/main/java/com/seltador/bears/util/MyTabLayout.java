/*
 * Wraps a fixed, fill-width TabLayout in a frame and builds each tab it adds from a custom view
 * holding a title and a hidden badge, which setRemindState later finds again by id.
 * setupWithViewPager links the existing tabs to a pager through listeners only. Add tabs before
 * calling it so the pager's current page has a tab to select.
 */
package com.seltador.bears.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltador.bears.R;

/**
 * A tab bar whose tabs are titles with a red reminder badge. It holds a TabLayout (getTabLayout)
 * and keeps its own tabs when joined to a ViewPager.
 */
public class MyTabLayout extends FrameLayout {

    private final TabLayout mTabLayout;

    public MyTabLayout(Context context) {
        this(context, null);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The selection line uses the same colour as the selected title text.
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.tab_text_selected));
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public void removeTab() {
        mTabLayout.removeAllTabs();
    }

    /**
     * Appends one tab after any existing ones; its title and badge carry the ids tab_title and
     * tab_badge.
     */
    public void addTab(String title) {
        Context context = getContext();
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setId(R.id.tab_title);
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The selected state comes first because a colour state list uses the first entry that
        // matches; the empty set matches every state and gives the normal colour.
        text.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.tab_text_selected), ContextCompat.getColor(context, R.color.tab_text_normal)}));
        view.addView(text);
        TextView badge = new TextView(context);
        badge.setId(R.id.tab_badge);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setTextColor(0xFFFFFFFF);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(ContextCompat.getColor(context, R.color.tab_remind));
        badge.setBackground(dot);
        badge.setVisibility(View.GONE);
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        badgeParams.leftMargin = MyUtils.dip2px(context, 2);
        // Top gravity lifts the badge to the row's upper edge, 2 dp right of the title.
        badgeParams.gravity = Gravity.TOP;
        view.addView(badge, badgeParams);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));
    }

    /**
     * Shows the reminder badge on the tab at the index (with the text, or as a dot when the text
     * is empty); -1 hides every badge.
     */
    public void setRemindState(int index, String text) {
        // The 6 dp size is the dot's width and height, and half of it is the side padding of a
        // text badge. At density 3 it is 18 px, so a dot is 18 by 18 and text gets 9 px on each
        // side.
        int size = MyUtils.dip2px(getContext(), 6);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            View custom = tab == null ? null : tab.getCustomView();
            if (custom == null) {
                continue;
            }
            TextView badge = custom.findViewById(R.id.tab_badge);
            // Other tabs are hidden only when index is negative. For a valid index their badges
            // keep their current state, and an index past the last tab changes nothing.
            if (i != index) {
                if (index < 0) {
                    badge.setVisibility(View.GONE);
                }
                continue;
            }
            boolean dotOnly = TextUtils.isEmpty(text);
            badge.setText(dotOnly ? "" : text);
            badge.getLayoutParams().width = dotOnly ? size : LinearLayout.LayoutParams.WRAP_CONTENT;
            badge.getLayoutParams().height = dotOnly ? size : LinearLayout.LayoutParams.WRAP_CONTENT;
            badge.setPadding(dotOnly ? 0 : size / 2, 0, dotOnly ? 0 : size / 2, 0);
            badge.setVisibility(View.VISIBLE);
            badge.requestLayout();
        }
    }

    /** Keeps the pager and the tabs in step, leaving the tabs as they were added. */
    public void setupWithViewPager(ViewPager viewPager) {
        // Listeners in both directions stand in for TabLayout.setupWithViewPager, which would
        // rebuild the tabs from the pager's adapter and replace these custom views.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Starts the row on the pager's current page; if that page has no tab, nothing is
        // selected.
        TabLayout.Tab current = mTabLayout.getTabAt(viewPager.getCurrentItem());
        if (current != null) {
            current.select();
        }
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }
}
