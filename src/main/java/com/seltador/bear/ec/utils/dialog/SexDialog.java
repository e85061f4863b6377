/*
 * Presents a bottom-anchored, full-width choice between male and female and reports the choice
 * through onDialogItemClickListener. setSex must be called with a non-null code before the dialog
 * is first shown, because initView switches on it during onCreate: "1" shows the male check icon,
 * "2" shows the female one, and any other value leaves the icons as the layout defines them.
 * Tapping a male or female row or label replaces sex with that label's displayed text, then clicks
 * submit programmatically, which passes sex to the listener and dismisses the dialog.
 */
package com.seltador.bear.ec.utils.dialog;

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

import com.seltador.bear.ec.R;

public class SexDialog extends Dialog implements View.OnClickListener {

    private String sex;
    private AppCompatTextView tv_male;
    private AppCompatImageView tv_male_icon;
    private AppCompatTextView tv_female;
    private AppCompatImageView tv_female_icon;
    private AppCompatTextView submit;

    private onDialogItemClickListener itemClickListener = null;

    public SexDialog(Context mContext) {
        super(mContext, R.style.MyDialog);
        this.mContext = mContext;
    }

    /**
     * This constructor uses Dialog's cancelable and cancelListener form instead of
     * R.style.MyDialog, and it keeps the second Context only as mContext.
     */
    public SexDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, Context mContext) {
        super(context, cancelable, cancelListener);
        this.mContext = mContext;
    }

    private Context mContext;

    public void setSex(String sex) {
        this.sex = sex;
    }

    private ConstraintLayout cl_male;

    private ConstraintLayout cl_female;
    private ConstraintLayout cl_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sex);
        initView();
        initEvent();
    }

    private void initView() {
        tv_male = findViewById(R.id.tv_male);
        tv_male_icon = findViewById(R.id.icon_1);
        tv_female = findViewById(R.id.tv_female);
        tv_female_icon = findViewById(R.id.icon_2);
        submit = findViewById(R.id.submit);

        cl_male = findViewById(R.id.cl_male);
        cl_female = findViewById(R.id.cl_female);
        cl_cancel = findViewById(R.id.cl_cancel);


        // Compares the code passed to setSex, not the label text that onClick stores later.
        switch (sex) {
            case "1":
                tv_male_icon.setVisibility(View.VISIBLE);
                tv_female_icon.setVisibility(View.GONE);
                break;
            case "2":
                tv_male_icon.setVisibility(View.GONE);
                tv_female_icon.setVisibility(View.VISIBLE);
                break;
            case "0":
                break;
        }

        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        lp = getWindow().getAttributes();

        lp.width = d.getWidth();
        getWindow().setAttributes(lp);
    }

    private void initEvent() {
        tv_male.setOnClickListener(this);
        tv_female.setOnClickListener(this);
        submit.setOnClickListener(this);
        cl_male.setOnClickListener(this);
        cl_female.setOnClickListener(this);
        cl_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cl_male || v.getId() == R.id.tv_male) {
            // From here on sex holds the displayed text, for example the male label, not the code
            // "1" that setSex received.
            sex = tv_male.getText().toString();
            // performClick runs onClick again with the submit view, so the listener gets the
            // submit view as v, not the tapped row.
            submit.performClick();
        } else if (v.getId() == R.id.cl_female || v.getId() == R.id.tv_female) {
            sex = tv_female.getText().toString();
            submit.performClick();
        } else if (v.getId() == R.id.submit) {
            // The listener must be set through setOnItemClickListener before submit is tapped,
            // because it is called without a null check.
            itemClickListener.onItemClick(v, sex);
            dismiss();
        } else if (v.getId() == R.id.cl_cancel) {
            dismiss();
        }
    }

    /**
     * 设置dialog监听事件
     *
     * @param dialogItemClickListener
     */
    public void setOnItemClickListener(onDialogItemClickListener dialogItemClickListener) {
        itemClickListener = dialogItemClickListener;
    }

    public interface onDialogItemClickListener {
        void onItemClick(View v, String sex);
    }
}
