/*
 * Shows a title, a price and a Glide-loaded image in a centered dialog that spans the screen
 * width, with a copy control whose taps go to the DialogEditNameListener. setTitleText, setPrice
 * and setCode only store values, and initView reads all three once during onCreate, so they must
 * be set before the dialog is first shown.
 */
package com.seltador.bear.ec.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.seltador.bear.ec.R;

public class QRCodeDialog extends Dialog implements View.OnClickListener {

    private DialogEditNameListener mDialogNameListener = null;
    private String tv_titleText;
    private AppCompatTextView tv_title;
    private String url;
    private AppCompatImageView iv_code;
    private AppCompatTextView tv_copy;
    /**
     * Must contain CNY after the amount; initView keeps only the text before it.
     */
    private String price;
    private AppCompatTextView tv_price;


    public QRCodeDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public QRCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setTitleText(String text) {
        this.tv_titleText = text;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCode(String url) {
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_qrcode);
        initView();
        initEvent();
        getWindow().setGravity(Gravity.CENTER);

        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth(); // 宽度设置为屏幕
        this.getWindow().setAttributes(lp);
    }

    public void setOnItemClickListener(DialogEditNameListener listener) {
        this.mDialogNameListener = listener;
    }

    private void initView() {
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        tv_title.setText(tv_titleText);
        tv_price = (AppCompatTextView) findViewById(R.id.tv_price);
        // Cuts the price at the first CNY and adds a yuan sign in front, so "12.50CNY" shows
        // "¥12.50". A null price, or one without CNY, makes this line throw.
        tv_price.setText("¥" + price.substring(0, price.indexOf("CNY")));
        tv_copy = (AppCompatTextView) findViewById(R.id.tv_copy);
        iv_code = (AppCompatImageView) findViewById(R.id.iv_code);
        // The URL is read only here, and Glide is bound to this dialog's context.
        Glide.with(getContext()).load(url).into(iv_code);
    }

    private void initEvent() {
        tv_copy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_copy is registered, and the listener must be set before it can be tapped.
        if (v.getId() == R.id.tv_copy) {
            mDialogNameListener.onSetDialogNumOneListener(v);
        }
    }


    public interface DialogEditNameListener {
        void onSetDialogNumOneListener(View v);
    }

}
