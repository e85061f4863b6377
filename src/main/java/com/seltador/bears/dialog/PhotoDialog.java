/*
 * A bottom-anchored, full-width dialog offering camera, album and cancel choices. onCreate
 * inflates the layout, binds the views, sets the title from the text stored by setTitleText and
 * registers this dialog as the click handler for six views. Every click on those views is passed
 * on, with the clicked view, to the single DialogEditNameListener, which tells the choices apart
 * by view id; the dialog does not dismiss itself.
 */
package com.seltador.bears.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.seltador.bears.R;

/**
 * PhotoDialog
 * 用途：选择拍照上传头像dialog
 */

public class PhotoDialog extends Dialog implements View.OnClickListener {

    private AppCompatTextView paizhao;
    private AppCompatTextView xiangce;
    private AppCompatImageView cancel;
    private AppCompatTextView tv_title;
    private DialogEditNameListener mDialogNameListener=null;
    private ConstraintLayout cl_camera,cl_cancel,cl_album;
    /**
     * Read only in initView during onCreate, so setTitleText must be called before the dialog is
     * first shown for the title to appear.
     */
    private String tv_titleText;
    public void setTitleText(String titleText){
        tv_titleText=titleText;
    }

    public PhotoDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * This constructor passes no style, so R.style.MyDialog applies only when the one-argument
     * constructor is used.
     */
    public PhotoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo);
        initView();
        initEvent();
        // The window sits at the bottom edge and its width is set to the full display width in
        // pixels.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lParams = getWindow().getAttributes();
        //设置dialog宽度为屏幕的
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);

    }
    /**
     * Has to be set before the user can click, because onClick calls the listener for every
     * registered view.
     */
    public void setOnItemClickListener(DialogEditNameListener dialogNameListener) {
        this.mDialogNameListener = dialogNameListener;
    }
    private  void initView(){
        paizhao= (AppCompatTextView) findViewById(R.id.paizhao);
        xiangce= (AppCompatTextView) findViewById(R.id.xiangce);
        cancel= (AppCompatImageView) findViewById(R.id.cancel);
        tv_title=findViewById(R.id.tv_title);
        cl_camera=findViewById(R.id.cl_camera);
        cl_cancel=findViewById(R.id.cl_cancel);
        cl_album=findViewById(R.id.cl_album);
        tv_title.setText(tv_titleText);
    }
    private  void initEvent(){
        paizhao.setOnClickListener(this);
        xiangce.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // The three views bound above and the three ConstraintLayouts all share this one handler.
        cl_camera.setOnClickListener(this);
        cl_cancel.setOnClickListener(this);
        cl_album.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.paizhao){
            mDialogNameListener.onSetDialogNumOneListener(v);
        }else if (v.getId()==R.id.cancel){
            mDialogNameListener.onSetDialogNumOneListener(v);
        }
        else if (v.getId()==R.id.xiangce){
            mDialogNameListener.onSetDialogNumOneListener(v);
        }
        // A second, independent chain for the container ids; a view matching neither chain is
        // ignored.
        if (v.getId()==R.id.cl_camera){
            mDialogNameListener.onSetDialogNumOneListener(v);
        }else if (v.getId()==R.id.cl_cancel){
            mDialogNameListener.onSetDialogNumOneListener(v);
        }
        else if (v.getId()==R.id.cl_album){
            mDialogNameListener.onSetDialogNumOneListener(v);
        }
    }
    public interface DialogEditNameListener {
        void onSetDialogNumOneListener(View view);
    }
}
