/*
 * Collects one line of text, up to twelve characters, in a centered dialog as wide as the screen,
 * with confirm, cancel and clear controls. The title and hint setters must run before the dialog
 * is first shown, since initView applies them once. setContent works the other way round and needs
 * the views that onCreate creates. Confirm sends the trimmed text to the listener, empties the
 * field and hides the soft keyboard through InputMethodUtils. Cancel sends an empty string, and
 * clear only empties the field.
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
import com.seltador.bears.util.InputMethodUtils;

public class EditDataDialog extends Dialog implements View.OnClickListener {
    private DialogEditNameListener mDialogNameListener = null;

    private TextView btn_editdialog_ensure;
    private TextView btn_cancel;
    private EditText et_editdialog_nickname;
    private ImageView iv_clear;
    private String tv_titleText;
    private String et_hintText;

    public EditDataDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public EditDataDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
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
        // The layout must be set before initView, whose lookups all search it.
        this.setContentView(R.layout.dialog_editdate_ec);
        initView();
        initEvent();
        // Centers the window and sets its width to the display width, for example 1080 on a screen
        // 1080 pixels wide.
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
    public void setOnItemClickListener(DialogEditNameListener listener) {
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
        // Attached before any text is set, so typing and setContent are both held to twelve
        // characters.
        et_editdialog_nickname.addTextChangedListener(watcher);
        et_editdialog_nickname.setHint(et_hintText);

    }

    /**
     * 显示内容
     * @param content
     */
    public void setContent(String content) {
        // content must be non-null and the dialog already created, because the field is only
        // assigned in initView.
        et_editdialog_nickname.setText(content);
        // setText runs the watcher, so a 15-character value is already cut to 12, and capping the
        // cursor at 12 keeps it inside the cut text, at its end. A 5-character value puts the
        // cursor at 5.
        int l = content.length();
        int l_12 = 12;
        et_editdialog_nickname.setSelection(l <= l_12 ? l : l_12);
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
            // Trimmed before delivery, so "  abc " arrives as "abc", and clearing afterwards
            // leaves the field empty for the next use.
            String content = et_editdialog_nickname.getText().toString().trim();
            mDialogNameListener.onSetDialogNumOneListener(v, content);
            et_editdialog_nickname.setText("");
            InputMethodUtils.hindInputMethod(getContext());//隐藏软键盘
        } else if (v.getId() == R.id.btn_cancel) {
            // Cancel sends an empty string and leaves the text and the keyboard as they are. The
            // dialog does not dismiss itself in any branch.
            mDialogNameListener.onSetDialogNumOneListener(v, "");
        } else if (v.getId() == R.id.iv_clear) {//清除按钮
            // Clear empties the field without calling the listener.
            et_editdialog_nickname.setText("");
        }
    }

    /**
     * 自定义接口
     */
    public interface DialogEditNameListener {
        /**
         * Receives the clicked view and the trimmed text, or an empty string on cancel.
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
            // The limit is twelve: pasting 20 characters gives length 20, and delete(12, 20) keeps
            // the first 12. The delete fires this method again, which then finds 12 and stops.
            int inputLength = s.length();
            int i = 12;
            if (inputLength > i) {
                s.delete(i, s.length());
            }
        }
    };
}
