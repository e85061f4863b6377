/*
 * Shows a title and a Glide-loaded image in a centered dialog that spans the screen width, with a
 * copy control whose taps go to the DialogEditNameListener. The title must be set before the first
 * show, because initView copies it only once. The URL may be set before or after the first show:
 * setCode reloads the image when the view already exists, and initView loads whatever URL is
 * stored.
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
import com.seltador.bears.app.Bears;

public class MyQRCodeDialog extends Dialog implements View.OnClickListener {

    private DialogEditNameListener mDialogNameListener = null;
    private String tv_titleText;
    private AppCompatTextView tv_title;
    private String url;
    private AppCompatImageView iv_code;
    private AppCompatTextView tv_copy;


    public MyQRCodeDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public MyQRCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setTitleText(String text) {
        this.tv_titleText = text;
    }

    /**
     * Before onCreate, iv_code is still null, so the URL is only stored and initView loads it
     * later. After that, the image loads at once.
     */
    public void setCode(String url) {
        this.url = url;
        if (iv_code != null) {
            // Glide is bound to the application from Bears rather than to this dialog's context.
            Glide.with(Bears.getApplication()).load(url).into(iv_code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_my_qrcode);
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
        tv_copy = (AppCompatTextView) findViewById(R.id.tv_copy);
        iv_code = (AppCompatImageView) findViewById(R.id.iv_code);
        // Loads the URL held at creation time, which setCode may have stored before show.
        Glide.with(Bears.getApplication()).load(url).into(iv_code);
    }

    private void initEvent() {
        tv_copy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_copy is registered, and its click goes to the listener, which must be set first.
        if (v.getId() == R.id.tv_copy) {
            mDialogNameListener.onSetDialogNumOneListener(v);
        }
    }

    public interface DialogEditNameListener {
        void onSetDialogNumOneListener(View v);
    }

}
