/*
 * Presents ensure and cancel controls in a centered dialog that spans the screen width. Both
 * controls are registered with the same onClick, which passes the tapped view to one
 * DialogEditNameListener. The listener tells them apart by id and decides whether to dismiss,
 * since nothing in this class closes the dialog on a tap.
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

public class ReportDialog extends Dialog implements View.OnClickListener {

    private DialogEditNameListener mDialogNameListener = null;
    private AppCompatTextView btn_editdialog_ensure,btn_cancel;


    public ReportDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public ReportDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_report);
        // initView must follow setContentView so that findViewById finds the two controls.
        // initEvent must follow initView so that both are non-null when their listeners are
        // attached.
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
        btn_editdialog_ensure = (AppCompatTextView) findViewById(R.id.btn_editdialog_ensure);
        btn_cancel = (AppCompatTextView) findViewById(R.id.btn_cancel);
    }

    private void initEvent() {
        btn_editdialog_ensure.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both branches make the same call, so the listener sees cancel as well as ensure and must
        // be set before either is tapped.
        if (v.getId() == R.id.btn_editdialog_ensure) {
            mDialogNameListener.onSetDialogNumOneListener(v);
        }else if(v.getId() == R.id.btn_cancel){
            mDialogNameListener.onSetDialogNumOneListener(v);
        }
    }

    public interface DialogEditNameListener {
        void onSetDialogNumOneListener(View v);
    }

}
