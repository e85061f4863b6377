/*
 * Shows a title and a message in a centered dialog that spans the screen width, with a single
 * confirm control whose taps go to the DialogEditNameListener. setTitleText and setContent only
 * store strings, and initView copies them into the views once during onCreate. Both setters must
 * therefore run before the first show; calls made later have no visible effect.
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

public class NotSetDialog extends Dialog implements View.OnClickListener {

    private DialogEditNameListener mDialogNameListener = null;
    private String tv_titleText;
    private String txt_content;
    private AppCompatTextView tv_content;
    private AppCompatTextView btn_editdialog_ensure;
    private AppCompatTextView title;


    public NotSetDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public NotSetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setTitleText(String text) {
        this.tv_titleText = text;
    }

    public void setContent(String text) {
        this.txt_content = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_no_set);
        initView();
        initEvent();
        getWindow().setGravity(Gravity.CENTER);

        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        // Only the width is replaced; the height and the centered gravity set above remain.
        lp.width = d.getWidth(); // 宽度设置为屏幕
        this.getWindow().setAttributes(lp);
    }

    public void setOnItemClickListener(DialogEditNameListener listener) {
        this.mDialogNameListener = listener;
    }

    private void initView() {
        btn_editdialog_ensure = (AppCompatTextView) findViewById(R.id.btn_editdialog_ensure);
        tv_content = (AppCompatTextView) findViewById(R.id.txt_content);
        title = (AppCompatTextView) findViewById(R.id.title);
        // Copied once here; no later code path refreshes these views from the fields.
        title.setText(tv_titleText);
        tv_content.setText(txt_content);
    }

    private void initEvent() {
        btn_editdialog_ensure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener receives the ensure view and is responsible for dismissing. It must be set
        // before the user can tap.
        if (v.getId() == R.id.btn_editdialog_ensure) {
            mDialogNameListener.onSetDialogNumOneListener(v);
        }
    }

    public interface DialogEditNameListener {
        void onSetDialogNumOneListener(View v);
    }

}
