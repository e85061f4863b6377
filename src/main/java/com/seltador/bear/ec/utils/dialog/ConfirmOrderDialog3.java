/*
 * Shows a read-only order confirmation in a centered dialog as wide as the screen: title, quantity
 * with its unit, total and total unit. The setters store values that initView writes into the
 * views only once, when onCreate runs, so they must be set before the dialog is first shown. It
 * uses the same layout resource as the confirm-order dialog. Both of its buttons report through a
 * single listener method that carries the clicked view.
 */
package com.seltador.bear.ec.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.seltador.bear.ec.R;

public class ConfirmOrderDialog3 extends Dialog implements View.OnClickListener {

    private DialogEditNameListener mDialogNameListener = null;
    private AppCompatTextView title, btn_editdialog_ensure, btn_cancel, tv_num, buy_unit, total_price, total_unit;

    private String tv_titleText;
    private String num;
    private String buy_units;
    private String total_units;
    private String price;

    public ConfirmOrderDialog3(Context context) {
        super(context, R.style.MyDialog);
    }

    public ConfirmOrderDialog3(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setTitleText(String tv_titleText) {
        this.tv_titleText = tv_titleText;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setBuy_units(String buy_units) {
        this.buy_units = buy_units;
    }

    public void setTotal_unit(String total_units) {
        this.total_units = total_units;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView, whose lookups search it.
        this.setContentView(R.layout.dialog_confirm_order);
        initView();
        initEvent();
        // Centers the window and sets its width to the default display's width, for example 1440
        // on a screen 1440 pixels wide.
        this.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp1 = this.getWindow().getAttributes(); //获取对话框当前的参数值,如果是Activity中用getWindow().getAttributes()
        Display display = this.getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams lp = this.getWindow().getAttributes(); //获取对话框当前的参数值
        lp.width = (int) (display.getWidth()); //宽度设置为全屏
        this.getWindow().setAttributes(lp);
    }

    /**
     * 插入监听
     *
     * @param listener
     */
    public void setOnItemClickListener(DialogEditNameListener listener) {
        // Must be set before the user can tap a button, since onClick calls it directly.
        this.mDialogNameListener = listener;
    }


    /***
     * 初始化视图
     */
    private void initView() {
        btn_editdialog_ensure = (AppCompatTextView) findViewById(R.id.btn_editdialog_ensure);
        btn_cancel = (AppCompatTextView) findViewById(R.id.btn_cancel);
        tv_num = (AppCompatTextView) findViewById(R.id.num);
        buy_unit = (AppCompatTextView) findViewById(R.id.buy_unit);
        total_price = (AppCompatTextView) findViewById(R.id.total_price);
        total_unit = (AppCompatTextView) findViewById(R.id.total_unit);
        title = (AppCompatTextView) findViewById(R.id.title);
        //显示传递过
        title.setText(tv_titleText);
        tv_num.setText(num);
        // Here the unit beside the quantity is the value passed to setBuy_units, not a coin name.
        buy_unit.setText(buy_units);
        total_unit.setText(total_units);
        total_price.setText(price);

    }

    /***
     * 初始化事件
     */
    private void initEvent() {
        btn_editdialog_ensure.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Confirm and cancel make the same call, so the listener tells them apart by view id and
        // handles any dismiss.
        if (v.getId() == R.id.btn_editdialog_ensure) {
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.btn_cancel) {
            mDialogNameListener.onSetDialogNumOneListener(v);
        }
    }

    /**
     * 自定义接口
     */
    public interface DialogEditNameListener {
        /**
         * Receives only the clicked view, so the caller has no text to read.
         */
        void onSetDialogNumOneListener(View view);
    }
}
