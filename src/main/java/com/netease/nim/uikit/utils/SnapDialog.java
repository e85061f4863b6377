/*
 * Shows a centred dialog stretched to the full screen width that holds twelve tappable text views,
 * ten of which form a single-selection group. onCreate inflates R.layout.dialog_snap, then
 * initView looks up the views, then initEvent makes the dialog their click handler. That order
 * matters because each step needs the one before it. On a tap in the group, onClick paints the
 * chosen view green_4DC0A4 and the other nine color_f5. Every tap, including cancal and ojbk, then
 * goes to the one listener stored by setOnItemClickListener, which must be set before the dialog
 * is shown.
 */
package com.netease.nim.uikit.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.netease.nim.uikit.R;

/**
 * Acts as its own click listener, so one onClick method handles all twelve views and tells them
 * apart by view id.
 */
public class SnapDialog extends Dialog implements View.OnClickListener {

    /**
     * Stays null until setOnItemClickListener is called. Every onClick branch calls it with no
     * null check, so a tap before a listener is set throws NullPointerException.
     */
    private DialogEditNameListener mDialogNameListener = null;
    /**
     * The views from close through one_week are the selection group: onClick resets all ten
     * backgrounds on each tap, so at most one shows green at a time.
     */
    private AppCompatTextView close;
    private AppCompatTextView out;
    private AppCompatTextView one_minute;
    private AppCompatTextView five_minute;
    private AppCompatTextView thirty_minutes;
    private AppCompatTextView one_hour;
    private AppCompatTextView six_hour;
    private AppCompatTextView twelve_hour;
    private AppCompatTextView one_day;
    private AppCompatTextView one_week;
    /**
     * cancal and ojbk are outside the selection group; tapping them changes no background and only
     * forwards the view.
     */
    private AppCompatTextView cancal;
    private AppCompatTextView ojbk;

    /**
     * Applies the R.style.MyDialog theme, which the other constructor does not.
     */
    public SnapDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * Passes the cancel settings straight to Dialog and uses the context's default dialog theme
     * instead of R.style.MyDialog.
     */
    public SnapDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because findViewById only finds views once
        // content is set; otherwise every field would be null.
        setContentView(R.layout.dialog_snap);
        initView();
        // Runs after initView because it calls setOnClickListener on the fields that initView
        // fills.
        initEvent();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getAttributes();
        // Reads the default display so its width can size the dialog window.
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Only the width changes, for example to 1080 on a display 1080 pixels wide, so the dialog
        // spans the screen horizontally; height keeps its current layout value.
        p.width = d.getWidth(); // 宽度设置为屏幕
        // Changing the fetched LayoutParams alone does not resize the window; setAttributes
        // applies them.
        window.setAttributes(p);
    }

    /**
     * Stores a single listener, and a later call replaces the earlier one. It should be called
     * before the dialog can receive taps.
     */
    public void setOnItemClickListener(DialogEditNameListener listener) {
        this.mDialogNameListener = listener;
    }

    /**
     * Each cast assumes the layout declares that id as an AppCompatTextView or a subclass; a
     * missing id leaves the field null.
     */
    private void initView() {
        close = (AppCompatTextView) findViewById(R.id.close);
        out = (AppCompatTextView) findViewById(R.id.out);
        one_minute = (AppCompatTextView) findViewById(R.id.one_minute);
        five_minute = (AppCompatTextView) findViewById(R.id.five_minute);
        thirty_minutes = (AppCompatTextView) findViewById(R.id.thirty_minutes);
        one_hour = (AppCompatTextView) findViewById(R.id.one_hour);
        six_hour = (AppCompatTextView) findViewById(R.id.six_hour);
        twelve_hour = (AppCompatTextView) findViewById(R.id.twelve_hour);
        one_day = (AppCompatTextView) findViewById(R.id.one_day);
        one_week = (AppCompatTextView) findViewById(R.id.one_week);
        cancal = (AppCompatTextView) findViewById(R.id.cancal);
        ojbk = (AppCompatTextView) findViewById(R.id.ojbk);
    }


    /**
     * Registers the same handler on all twelve views, so adding a new option means adding it here
     * as well as to initView and onClick.
     */
    private void initEvent() {
        close.setOnClickListener(this);
        out.setOnClickListener(this);
        one_minute.setOnClickListener(this);
        five_minute.setOnClickListener(this);
        thirty_minutes.setOnClickListener(this);
        one_hour.setOnClickListener(this);
        six_hour.setOnClickListener(this);
        twelve_hour.setOnClickListener(this);
        one_day.setOnClickListener(this);
        one_week.setOnClickListener(this);
        cancal.setOnClickListener(this);
        ojbk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            close.setBackgroundResource(R.color.green_4DC0A4);
            out.setBackgroundResource(R.color.color_f5);
            one_minute.setBackgroundResource(R.color.color_f5);
            five_minute.setBackgroundResource(R.color.color_f5);
            thirty_minutes.setBackgroundResource(R.color.color_f5);
            one_hour.setBackgroundResource(R.color.color_f5);
            six_hour.setBackgroundResource(R.color.color_f5);
            twelve_hour.setBackgroundResource(R.color.color_f5);
            one_day.setBackgroundResource(R.color.color_f5);
            one_week.setBackgroundResource(R.color.color_f5);
            // Called after the backgrounds change, so the highlight is already updated when the
            // listener runs.
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.out) {
            close.setBackgroundResource(R.color.color_f5);
            out.setBackgroundResource(R.color.green_4DC0A4);
            one_minute.setBackgroundResource(R.color.color_f5);
            five_minute.setBackgroundResource(R.color.color_f5);
            thirty_minutes.setBackgroundResource(R.color.color_f5);
            one_hour.setBackgroundResource(R.color.color_f5);
            six_hour.setBackgroundResource(R.color.color_f5);
            twelve_hour.setBackgroundResource(R.color.color_f5);
            one_day.setBackgroundResource(R.color.color_f5);
            one_week.setBackgroundResource(R.color.color_f5);
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.one_minute) {
            close.setBackgroundResource(R.color.color_f5);
            out.setBackgroundResource(R.color.color_f5);
            one_minute.setBackgroundResource(R.color.green_4DC0A4);
            five_minute.setBackgroundResource(R.color.color_f5);
            thirty_minutes.setBackgroundResource(R.color.color_f5);
            one_hour.setBackgroundResource(R.color.color_f5);
            six_hour.setBackgroundResource(R.color.color_f5);
            twelve_hour.setBackgroundResource(R.color.color_f5);
            one_day.setBackgroundResource(R.color.color_f5);
            one_week.setBackgroundResource(R.color.color_f5);
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.five_minute) {
            close.setBackgroundResource(R.color.color_f5);
            out.setBackgroundResource(R.color.color_f5);
            one_minute.setBackgroundResource(R.color.color_f5);
            five_minute.setBackgroundResource(R.color.green_4DC0A4);
            thirty_minutes.setBackgroundResource(R.color.color_f5);
            one_hour.setBackgroundResource(R.color.color_f5);
            six_hour.setBackgroundResource(R.color.color_f5);
            twelve_hour.setBackgroundResource(R.color.color_f5);
            one_day.setBackgroundResource(R.color.color_f5);
            one_week.setBackgroundResource(R.color.color_f5);
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.thirty_minutes) {
            close.setBackgroundResource(R.color.color_f5);
            out.setBackgroundResource(R.color.color_f5);
            one_minute.setBackgroundResource(R.color.color_f5);
            five_minute.setBackgroundResource(R.color.color_f5);
            thirty_minutes.setBackgroundResource(R.color.green_4DC0A4);
            one_hour.setBackgroundResource(R.color.color_f5);
            six_hour.setBackgroundResource(R.color.color_f5);
            twelve_hour.setBackgroundResource(R.color.color_f5);
            one_day.setBackgroundResource(R.color.color_f5);
            one_week.setBackgroundResource(R.color.color_f5);
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.one_hour) {
            close.setBackgroundResource(R.color.color_f5);
            out.setBackgroundResource(R.color.color_f5);
            one_minute.setBackgroundResource(R.color.color_f5);
            five_minute.setBackgroundResource(R.color.color_f5);
            thirty_minutes.setBackgroundResource(R.color.color_f5);
            one_hour.setBackgroundResource(R.color.green_4DC0A4);
            six_hour.setBackgroundResource(R.color.color_f5);
            twelve_hour.setBackgroundResource(R.color.color_f5);
            one_day.setBackgroundResource(R.color.color_f5);
            one_week.setBackgroundResource(R.color.color_f5);
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.six_hour) {
            close.setBackgroundResource(R.color.color_f5);
            out.setBackgroundResource(R.color.color_f5);
            one_minute.setBackgroundResource(R.color.color_f5);
            five_minute.setBackgroundResource(R.color.color_f5);
            thirty_minutes.setBackgroundResource(R.color.color_f5);
            one_hour.setBackgroundResource(R.color.color_f5);
            six_hour.setBackgroundResource(R.color.green_4DC0A4);
            twelve_hour.setBackgroundResource(R.color.color_f5);
            one_day.setBackgroundResource(R.color.color_f5);
            one_week.setBackgroundResource(R.color.color_f5);
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.twelve_hour) {
            close.setBackgroundResource(R.color.color_f5);
            out.setBackgroundResource(R.color.color_f5);
            one_minute.setBackgroundResource(R.color.color_f5);
            five_minute.setBackgroundResource(R.color.color_f5);
            thirty_minutes.setBackgroundResource(R.color.color_f5);
            one_hour.setBackgroundResource(R.color.color_f5);
            six_hour.setBackgroundResource(R.color.color_f5);
            twelve_hour.setBackgroundResource(R.color.green_4DC0A4);
            one_day.setBackgroundResource(R.color.color_f5);
            one_week.setBackgroundResource(R.color.color_f5);
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.one_day) {
            close.setBackgroundResource(R.color.color_f5);
            out.setBackgroundResource(R.color.color_f5);
            one_minute.setBackgroundResource(R.color.color_f5);
            five_minute.setBackgroundResource(R.color.color_f5);
            thirty_minutes.setBackgroundResource(R.color.color_f5);
            one_hour.setBackgroundResource(R.color.color_f5);
            six_hour.setBackgroundResource(R.color.color_f5);
            twelve_hour.setBackgroundResource(R.color.color_f5);
            one_day.setBackgroundResource(R.color.green_4DC0A4);
            one_week.setBackgroundResource(R.color.color_f5);
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.one_week) {
            close.setBackgroundResource(R.color.color_f5);
            out.setBackgroundResource(R.color.color_f5);
            one_minute.setBackgroundResource(R.color.color_f5);
            five_minute.setBackgroundResource(R.color.color_f5);
            thirty_minutes.setBackgroundResource(R.color.color_f5);
            one_hour.setBackgroundResource(R.color.color_f5);
            six_hour.setBackgroundResource(R.color.color_f5);
            twelve_hour.setBackgroundResource(R.color.color_f5);
            one_day.setBackgroundResource(R.color.color_f5);
            one_week.setBackgroundResource(R.color.green_4DC0A4);
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.cancal) {
            // Only forwards the tap, leaving the current highlight as it is; closing the dialog is
            // left to the listener.
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.ojbk) {
            // Same as cancal: the listener gets the view and decides what follows.
            mDialogNameListener.onSetDialogNumOneListener(v);
        }
    }

    /**
     * 定义接口
     */
    public interface DialogEditNameListener {
        /**
         * The one callback for all twelve views; the implementer tells them apart by the passed
         * view's id.
         */
        void onSetDialogNumOneListener(View view);
    }
}
