/*
 * Shows a full-screen countdown to a target time that is given as a numeric string. setTitleText
 * stores the string, and onCreate gives a TimerTextView a formatter that compares it with
 * CommonUtils.getServicesTimeLong() and renders the remaining span as minutes and seconds. Taps on
 * the close image go to the DialogEditNameListener. setTitleText must run before the timer first
 * queries the formatter, because both formatter methods parse the stored string.
 */
package com.seltador.bear.ec.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.seltador.bear.ec.R;
import com.seltador.bears.util.DateUtils;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.view.TimerTextView;

public class LoadingDialog extends Dialog implements View.OnClickListener {

    private DialogEditNameListener mDialogNameListener = null;
    /**
     * Target time as a decimal string. Long.valueOf throws NumberFormatException if it is null or
     * not a number.
     */
    private String times;
    private TimerTextView time;
    private AppCompatImageView close;


    public LoadingDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setTitleText(String times) {
        this.times = times;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_loading);
        initView();
        initEvent();
        WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes(); // 获取对话框当前的参数值

        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = this.getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        // Width and height are both set to the display size, so the dialog covers the whole
        // screen.
        p.width = d.getWidth(); // 宽度设置为屏幕
        p.height = d.getHeight();
        this.getWindow().setAttributes(p);
    }

    public void setOnItemClickListener(DialogEditNameListener listener) {
        this.mDialogNameListener = listener;
    }

    private void initView() {
        time = (TimerTextView) findViewById(R.id.time);
        time.setFormat(new TimerTextView.ITimerFormate() {

            @Override
            public boolean isTimerRunning() {
                // The timer keeps running while the target is at or after the server time; equal
                // values still count as running.
                return Long.valueOf(times) >= CommonUtils.getServicesTimeLong();
            }

            @Override
            public CharSequence parseTimerTip() {
                // The remaining time formatted by DateUtils is split at its first colon, so a
                // result of "05:30" becomes "05 分 30 秒". The formatted text must contain a colon,
                // otherwise indexOf returns -1 and substring throws.
                String str = DateUtils.timeCountDownLong(0 + Long.valueOf(times) - CommonUtils.getServicesTimeLong());
                return Html.fromHtml(str.substring(0, str.indexOf(":")) + " 分 "
                        + str.substring(str.indexOf(":") + 1, str.length()) + " 秒");
            }
        });
        close = (AppCompatImageView) findViewById(R.id.close);
    }

    private void initEvent() {
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No id check is made here; close is the only view registered, and the listener must be
        // set before it is tapped.
        mDialogNameListener.onSetDialogNumOneListener(v);
    }

    public interface DialogEditNameListener {
        void onSetDialogNumOneListener(View v);
    }


}
