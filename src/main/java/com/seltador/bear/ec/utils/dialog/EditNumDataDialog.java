/*
 * Collects a short entry of up to eight characters in a centered dialog as wide as the screen,
 * with confirm, cancel and clear controls, using its own layout and listener type. The setters
 * store the title and hint, and initView applies them once when onCreate runs, so they must be set
 * before the first show. Confirm sends the trimmed text to DialogEditNumListener and empties the
 * field. Cancel sends an empty string, and clear empties the field without calling the listener.
 */
package com.seltador.bear.ec.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bear.ec.R;

public class EditNumDataDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be set before a button is tapped, since onClick calls it directly.
     */
    private DialogEditNumListener mDialogNameListener = null;

    private TextView btn_editdialog_ensure;
    private TextView btn_cancel;
    private EditText et_editdialog_nickname;
    private ImageView iv_clear;
    private String tv_titleText;
    private String et_hintText;

    public EditNumDataDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public EditNumDataDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 标题
     *
     * @param tv_titleText
     */
    public void setTitleText(String tv_titleText) {
        this.tv_titleText = tv_titleText;
    }

    /**
     * 设置输入框提示
     *
     * @param et_hintText
     */
    public void setEditHintText(String et_hintText) {
        this.et_hintText = et_hintText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because the lookups there search it.
        this.setContentView(R.layout.dialog_edit_num_date);
        initView();
        initEvent();
        // Centers the window and sets its width to the display width, for example 720 on a screen
        // 720 pixels wide.
        this.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp1 = this.getWindow().getAttributes(); //获取对话框当前的参数值,如果是Activity中用getWindow().getAttributes()
        Display display = this.getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams lp = this.getWindow().getAttributes(); //获取对话框当前的参数值
        lp.width = (int) (display.getWidth()); //相对于手机宽度
        this.getWindow().setAttributes(lp);

    }

    /**
     * 插入监听
     *
     * @param listener
     */
    public void setOnItemClickListener(DialogEditNumListener listener) {
        this.mDialogNameListener = listener;
    }


    /***
     * 初始化视图
     */
    private void initView() {
        btn_editdialog_ensure = (TextView) findViewById(R.id.btn_editdialog_ensure);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        et_editdialog_nickname = (EditText) findViewById(R.id.et_editdialog_nickname);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        TextView title = (TextView) findViewById(R.id.order_text_1);//标题栏标题
        title.setText(tv_titleText);
        // Attaching the watcher here caps the entry at eight characters from the first keystroke.
        et_editdialog_nickname.addTextChangedListener(watcher);
        et_editdialog_nickname.setHint(et_hintText);
    }

    /***
     * 初始化事件
     */
    private void initEvent() {
        btn_editdialog_ensure.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_editdialog_ensure) {//确认按钮
            // Trimmed, so " 42 " arrives as "42". Unlike the twelve-character edit dialog, confirm
            // here does not hide the soft keyboard.
            String content = et_editdialog_nickname.getText().toString().trim();
            mDialogNameListener.onSetDialogNumOneListener(v, content);
            et_editdialog_nickname.setText("");
        } else if (v.getId() == R.id.btn_cancel) {
            // Cancel passes an empty string and leaves the typed text in place.
            mDialogNameListener.onSetDialogNumOneListener(v, "");
        } else if (v.getId() == R.id.iv_clear) {//清除按钮
            et_editdialog_nickname.setText("");
        }
    }

    /**
     * 自定义接口
     */
    public interface DialogEditNumListener {
        /**
         * Receives the clicked view and the trimmed entry, or an empty string on cancel.
         */
        void onSetDialogNumOneListener(View view, String content);
    }


    //限制最高输入
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The limit is eight: typing a ninth character into "12345678" gives length 9, and
            // delete(8, 9) restores "12345678". The call that the delete itself triggers sees
            // length 8 and stops.
            int inputLength = s.length();
            int i = 8;
            if (inputLength > i) {
                s.delete(i, s.length());
            }
        }
    };
}
