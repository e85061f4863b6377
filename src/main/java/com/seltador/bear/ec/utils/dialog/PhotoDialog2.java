/*
 * Offers three choices in a dialog anchored to the bottom of the screen and stretched to its full
 * width. The three controls, paizhao, xiangce and cancel, are all registered with the same
 * onClick, which passes the tapped view to one DialogEditNameListener. The listener tells the
 * choices apart by view id and handles dismissing.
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

public class PhotoDialog2 extends Dialog implements View.OnClickListener {

    private DialogEditNameListener mDialogNameListener = null;
    /**
     * Looked up in initView, which must run after setContentView and before initEvent.
     */
    private AppCompatTextView paizhao, xiangce, cancel;


    public PhotoDialog2(Context context) {
        super(context, R.style.MyDialog);
    }

    public PhotoDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_photo2);
        initView();
        initEvent();
        // BOTTOM gravity, together with the full-width override below, keeps the sheet along the
        // lower edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);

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
        paizhao = (AppCompatTextView) findViewById(R.id.paizhao);
        xiangce = (AppCompatTextView) findViewById(R.id.xiangce);
        cancel = (AppCompatTextView) findViewById(R.id.cancel);
    }

    private void initEvent() {
        paizhao.setOnClickListener(this);
        xiangce.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three branches make the same call, and an id outside these three does nothing. The
        // listener must be set before the dialog is shown.
        if (v.getId() == R.id.paizhao) {
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.cancel) {
            mDialogNameListener.onSetDialogNumOneListener(v);
        } else if (v.getId() == R.id.xiangce) {
            mDialogNameListener.onSetDialogNumOneListener(v);
        }
    }


    public interface DialogEditNameListener {
        void onSetDialogNumOneListener(View v);
    }

}
