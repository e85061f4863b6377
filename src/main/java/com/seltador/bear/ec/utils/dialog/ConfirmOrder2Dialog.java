/*
 * Shows an order confirmation as a centered dialog as wide as the screen, with a transaction
 * password field that holds at most six characters. Callers must use the setters for the title,
 * amounts, unit labels and type before the dialog is first shown. onCreate builds the views and
 * initView copies those values into them only once. Clicks on confirm and cancel go through
 * onClick to one DialogEditNameListener method, which gets the clicked view and either the trimmed
 * password or an empty string.
 */
package com.seltador.bear.ec.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.view.ClearEditText;

public class ConfirmOrder2Dialog extends Dialog implements View.OnClickListener {

    /**
     * Gets both button clicks, so it must be set before the user taps a button, because onClick
     * calls it directly.
     */
    private DialogEditNameListener mDialogNameListener = null;

    private AppCompatTextView title, btn_editdialog_ensure, btn_cancel, tv_num, buy_unit, total_price, total_unit,
            fees, fees_unit, mTvType;
    private ClearEditText transaction_password;

    /**
     * These values are held until initView copies them into the text views, so changing them after
     * the dialog is created does not change what is shown.
     */
    private String tv_titleText;
    private String num;
    private String fees_price;
    private String buy_units;
    private String total_units;
    private String fees_units;
    private String price;

    public ConfirmOrder2Dialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public ConfirmOrder2Dialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setTitleText(String tv_titleText) {
        this.tv_titleText = tv_titleText;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setFees(String fees_price) {
        this.fees_price = fees_price;
    }

    public void setBuy_units(String buy_units) {
        this.buy_units = buy_units;
    }

    public void setTotal_unit(String total_units) {
        this.total_units = total_units;
    }

    public void setFees_unit(String fees_units) {
        this.fees_units = fees_units;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView, because every findViewById lookup there
        // searches this content.
        this.setContentView(R.layout.dialog_confirm_order2);
        initView();
        initEvent();
        // Sizing runs after the views are built: it centers the window and sets its width to the
        // default display's width, for example 1080 on a screen 1080 pixels wide.
        this.getWindow().setGravity(Gravity.CENTER);
        Display display = this.getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams lp = this.getWindow().getAttributes(); //获取对话框当前的参数值
        lp.width = display.getWidth(); //宽度设置为全屏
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
        title = (AppCompatTextView) findViewById(R.id.title);
        mTvType = (AppCompatTextView) findViewById(R.id.dialog_buy_type);
        tv_num = (AppCompatTextView) findViewById(R.id.num);
        buy_unit = (AppCompatTextView) findViewById(R.id.buy_unit);
        total_price = (AppCompatTextView) findViewById(R.id.total_price);
        total_unit = (AppCompatTextView) findViewById(R.id.total_unit);
        fees = (AppCompatTextView) findViewById(R.id.fees);
        fees_unit = (AppCompatTextView) findViewById(R.id.fees_unit);
        transaction_password = (ClearEditText) findViewById(R.id.transaction_password);
        btn_editdialog_ensure = (AppCompatTextView) findViewById(R.id.btn_editdialog_ensure);
        btn_cancel = (AppCompatTextView) findViewById(R.id.btn_cancel);

        //显示传递过
        transaction_password.addTextChangedListener(watcher);
        title.setText(tv_titleText);
        tv_num.setText(num);
        fees.setText(fees_price);
        buy_unit.setText(buy_units);
        total_unit.setText(total_units);
        fees_unit.setText(fees_units);
        total_price.setText(price);

        // mType defaults to 0, so the label shows the buy quantity unless setType was called with
        // a non-zero value, such as 1, before creation.
        if (mType == 0) {
            mTvType.setText(R.string.buy_num);
        } else {
            mTvType.setText(R.string.asset_c2c_sale_num);
        }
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
        if (v.getId() == R.id.btn_editdialog_ensure) {
            // The password is trimmed, so " 1234 " reaches the listener as "1234". The field is
            // then cleared so a later confirm does not send the old value again.
            String number = transaction_password.getText().toString().trim();
            mDialogNameListener.onSetDialogNumOneListener(v, number);
            transaction_password.setText("");
        } else if (v.getId() == R.id.btn_cancel) {
            // Cancel passes an empty string, and the listener tells the two cases apart by view
            // id. The dialog does not dismiss itself in either branch.
            mDialogNameListener.onSetDialogNumOneListener(v, "");
        }
    }

    /**
     * 自定义接口
     */
    public interface DialogEditNameListener {
        /**
         * Receives the clicked button and the entered text, or an empty string on cancel.
         */
        void onSetDialogNumOneListener(View view, String number);
    }

    /**
     * Created with the instance, before onCreate, so it is non-null when initView attaches it to
     * the password field and caps input from the first keystroke.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cuts anything past six characters: typing a seventh digit into "123456" gives length
            // 7, and delete(6, 7) leaves "123456", while a ten-character paste is cut with
            // delete(6, 10). The delete fires this method again, but the length is then 6 and
            // nothing changes.
            int inputLength = s.length();
            if (inputLength > 6) {
                s.delete(6, s.length());
            }
        }
    };

    /**
     * Chooses the quantity label in initView, and is read only at creation, so setType must come
     * before show.
     */
    private int mType;

    public void setType(int type) {
        mType = type;
    }
}
