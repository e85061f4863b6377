/*
 * Collects a six-character trade password through one EditText and mirrors its length on six
 * indicator TextViews and six marker views. Each text change shows the first N indicators and the
 * marker at position N, where N is the current length. Reaching six characters passes the trimmed
 * text to the finish listener and clears the field. Clearing fires the watcher again with length 0
 * and resets the display. payType switches the field and the soft keyboard on or off according to
 * whether a trade password exists.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltador.bears.R;
import com.seltador.bears.util.InputMethodUtils;

import java.util.ArrayList;

public class DialogPSWLayout extends RelativeLayout {

    private EditText mEdit;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 交易密码输入框组件

        mEdit = findViewById(R.id.dialog_pay_psw_edit);
        mTvPSW1 = findViewById(R.id.dialog_pay_psw_1);
        mTvPSW2 = findViewById(R.id.dialog_pay_psw_2);
        mTvPSW3 = findViewById(R.id.dialog_pay_psw_3);
        mTvPSW4 = findViewById(R.id.dialog_pay_psw_4);
        mTvPSW5 = findViewById(R.id.dialog_pay_psw_5);
        mTvPSW6 = findViewById(R.id.dialog_pay_psw_6);

        mTvPSWLayout1 = findViewById(R.id.dialog_pay_psw_layout1);
        mTvPSWLayout2 = findViewById(R.id.dialog_pay_psw_layout2);
        mTvPSWLayout3 = findViewById(R.id.dialog_pay_psw_layout3);
        mTvPSWLayout4 = findViewById(R.id.dialog_pay_psw_layout4);
        mTvPSWLayout5 = findViewById(R.id.dialog_pay_psw_layout5);
        mTvPSWLayout6 = findViewById(R.id.dialog_pay_psw_layout6);

        // Cursor goes to the end and the field takes focus as soon as the layout is inflated, so
        // typed keys land in it.
        mEdit.setSelection(mEdit.getText().length());
        mEdit.setFocusable(true);
        mEdit.setFocusableInTouchMode(true);
        mEdit.requestFocus();

        // List order fixes the index mapping used by setPswShow: index 0 is the first digit
        // indicator, through index 5 for the sixth.
        mTvPsw.add(mTvPSW1);
        mTvPsw.add(mTvPSW2);
        mTvPsw.add(mTvPSW3);
        mTvPsw.add(mTvPSW4);
        mTvPsw.add(mTvPSW5);
        mTvPsw.add(mTvPSW6);

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setPswShow(s.length());
                // Fires only at exactly six characters; clearing the text inside the watcher
                // causes a nested change with length 0 that hides all indicators and shows the
                // first marker.
                if (s.length() == 6) {
                    if (mOnInputFinishListener != null) {
                        mOnInputFinishListener.onInputFinishListener(mEdit.getText().toString().trim());
                    }
                    mEdit.setText("");
                }
                // Only the marker at the current length is visible; no branch covers length 6,
                // which is handled by the reset above.
                if (s.length() == 0) {
                    mTvPSWLayout1.setVisibility(VISIBLE);
                    mTvPSWLayout2.setVisibility(GONE);
                    mTvPSWLayout3.setVisibility(GONE);
                    mTvPSWLayout4.setVisibility(GONE);
                    mTvPSWLayout5.setVisibility(GONE);
                    mTvPSWLayout6.setVisibility(GONE);
                } else if (s.length() == 1) {
                    mTvPSWLayout1.setVisibility(GONE);
                    mTvPSWLayout2.setVisibility(VISIBLE);
                    mTvPSWLayout3.setVisibility(GONE);
                    mTvPSWLayout4.setVisibility(GONE);
                    mTvPSWLayout5.setVisibility(GONE);
                    mTvPSWLayout6.setVisibility(GONE);
                } else if (s.length() == 2) {
                    mTvPSWLayout1.setVisibility(GONE);
                    mTvPSWLayout2.setVisibility(GONE);
                    mTvPSWLayout3.setVisibility(VISIBLE);
                    mTvPSWLayout4.setVisibility(GONE);
                    mTvPSWLayout5.setVisibility(GONE);
                    mTvPSWLayout6.setVisibility(GONE);
                } else if (s.length() == 3) {
                    mTvPSWLayout1.setVisibility(GONE);
                    mTvPSWLayout2.setVisibility(GONE);
                    mTvPSWLayout3.setVisibility(GONE);
                    mTvPSWLayout4.setVisibility(VISIBLE);
                    mTvPSWLayout5.setVisibility(GONE);
                    mTvPSWLayout6.setVisibility(GONE);
                } else if (s.length() == 4) {
                    mTvPSWLayout1.setVisibility(GONE);
                    mTvPSWLayout2.setVisibility(GONE);
                    mTvPSWLayout3.setVisibility(GONE);
                    mTvPSWLayout4.setVisibility(GONE);
                    mTvPSWLayout5.setVisibility(VISIBLE);
                    mTvPSWLayout6.setVisibility(GONE);
                } else if (s.length() == 5) {
                    mTvPSWLayout1.setVisibility(GONE);
                    mTvPSWLayout2.setVisibility(GONE);
                    mTvPSWLayout3.setVisibility(GONE);
                    mTvPSWLayout4.setVisibility(GONE);
                    mTvPSWLayout5.setVisibility(GONE);
                    mTvPSWLayout6.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only the XML constructor exists, so children are bound in onFinishInflate rather than here.
     */
    public DialogPSWLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private TextView mTvPSW1;
    private TextView mTvPSW2;
    private TextView mTvPSW3;
    private TextView mTvPSW4;
    private TextView mTvPSW5;
    private TextView mTvPSW6;

    private View mTvPSWLayout1;
    private View mTvPSWLayout2;
    private View mTvPSWLayout3;
    private View mTvPSWLayout4;
    private View mTvPSWLayout5;
    private View mTvPSWLayout6;

    /**
     * Holds the six indicator TextViews in position order.
     */
    private ArrayList<TextView> mTvPsw = new ArrayList<>();

    /**
     * Optional; without a listener a completed six-character input is simply cleared.
     */
    private OnInputFinishListener mOnInputFinishListener;

    /**
     * Value 1 shows and clears the field and raises the keyboard: with the 100L overload when
     * isShowInput is true, otherwise with the plain call. Any other value hides the field, clears
     * it and hides the keyboard.
     */
    public void payType(int payType, boolean isShowInput) {
        // 支付方式 0 没有开通交易密码  1 设置交易密码
        if (payType == 1) {   // 显示交易密码输入框
            mEdit.setVisibility(View.VISIBLE);
            mEdit.setText("");
            if (isShowInput) {
                InputMethodUtils.showInputMethod(mEdit, 100L);
            } else {
                InputMethodUtils.showInputMethod(mEdit);
            }
        } else {
            mEdit.setVisibility(View.GONE);
            mEdit.setText("");
            InputMethodUtils.hindInputMethod(getContext());
        }
    }

    /**
     * Runs through the text watcher, so a six-character value immediately triggers the finish
     * listener and the reset.
     */
    public void setEdit(String num) {
        mEdit.setText(num);
        mEdit.setSelection(mEdit.getText().length());
    }


    /**
     * Example: len 3 shows indices 0 to 2 and hides 3 to 5; len 0 hides all six, and any len of 6
     * or more shows all six.
     */
    private void setPswShow(int len) {
        for (int i = 0; i < mTvPsw.size(); i++) {
            if (i < len) {
                mTvPsw.get(i).setVisibility(View.VISIBLE);
            } else {
                mTvPsw.get(i).setVisibility(View.GONE);
            }

        }
    }

    public void setmOnInputFinishListener(OnInputFinishListener mOnInputFinishListener) {
        this.mOnInputFinishListener = mOnInputFinishListener;
    }


    /**
     * Receives the trimmed six-character password.
     */
    public interface OnInputFinishListener {
        void onInputFinishListener(String mPWD);
    }
}
