/*
 * Shows a confirmation prompt in a centered dialog as wide as the screen: a message, a confirm
 * button whose label the caller supplies, and an optional icon. The setters only store values.
 * onCreate calls initView, which applies the message, button label and icon visibility once, so
 * the setters must be called before the first show. Both buttons report through one listener
 * method that gets the clicked view.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 删除
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {

    private DialogEditNameListener mDialogNameListener = null;
    private AppCompatTextView btn_editdialog_ensure;
    private AppCompatTextView btn_cancel, txt_content;
    private String tv_titleText,contents,status;
    private CircleImageView imgTag;
    //控制图片显示
    private boolean isShowImgTag;

    public DeleteDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public DeleteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 标题
     * @param tv_titleText
     */
    public void setTitleText(String tv_titleText){
        this.tv_titleText=tv_titleText;
    }

    /**
     * 设置内容
     * @param content
     */
    public void setContent(String content) {
        this.contents=content;
    }

    /**
     * 设置按钮文本
     * @param status
     */
    public void setStatus(String status) {
        // Becomes the confirm button's label in initView, so the caller picks the wording of the
        // action.
        this.status=status;
    }

    /**
     * 设置图片是否显示，默认是不显示的
     * @param isShowImgTag
     */
    public void setTagShow(boolean isShowImgTag){
        this.isShowImgTag=isShowImgTag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because all the lookups there search it.
        this.setContentView(R.layout.dialog_delete);
        initView();
        initEvent();
        // Centers the window and stretches its width to the display width, for example 1080 on a
        // screen 1080 pixels wide.
        this.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp1=this.getWindow().getAttributes(); //获取对话框当前的参数值,如果是Activity中用getWindow().getAttributes()
        Display display = this.getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams lp=this.getWindow().getAttributes(); //获取对话框当前的参数值
        lp.width = (int) (display.getWidth()); //宽度设置为全屏
        this.getWindow().setAttributes(lp);
    }

    /**
     * 插入监听
     * @param listener
     */
    public void setOnItemClickListener(DialogEditNameListener listener) {
        this.mDialogNameListener=listener;
    }


    /***
     * 初始化视图
     */
    private void initView() {
        imgTag=(CircleImageView) findViewById(R.id.prompt_icon);
        // isShowImgTag is read once here. GONE rather than INVISIBLE means a hidden icon takes no
        // layout space.
        imgTag.setVisibility(isShowImgTag?View.VISIBLE:View.GONE);
        btn_editdialog_ensure = (AppCompatTextView) findViewById(R.id.btn_editdialog_ensure);
        // The label comes from setStatus, so the same dialog can serve different actions.
        btn_editdialog_ensure.setText(status);
        btn_cancel=(AppCompatTextView) findViewById(R.id.btn_cancel);
        txt_content=(AppCompatTextView) findViewById(R.id.txt_content);
        //显示传递过
        txt_content.setText(contents);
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
        // Both buttons make the same listener call, so the listener must branch on the view id and
        // must be set before any tap.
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
         * Receives only the clicked view, and any dismiss is up to the implementer.
         */
        void onSetDialogNumOneListener(View view);
    }


}
