/*
 * Quantity stepper: an inflated layout with a number field between a minus and a plus image. Three
 * fields drive it: mGoodsNumber holds the value, decimalNum the count of decimal places last
 * typed, and perNumber the step, one unit of that last place. A button click changes mGoodsNumber,
 * then updateGoodsNumber writes it back to the field. That setText fires the text watcher, which
 * re-parses the text, re-derives decimalNum and perNumber, and reports the value to the registered
 * listener. Input is limited to a number of decimal places only once setDigs has installed its
 * filter.
 */
package com.seltador.bears;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.seltador.bear.ec.utils.decimalFormat.NumberUtil;
import com.socks.library.KLog;

public class CounterView extends FrameLayout {

    AppCompatEditText et_number;
    AppCompatImageView tv_add;
    AppCompatImageView tv_sub;

    double mGoodsNumber = 0;
    /**
     * Step used by the plus and minus buttons; the text watcher sets it to 10 to the power of
     * minus decimalNum.
     */
    double perNumber = 1;
    int decimalNum;

    int digs=2;

    public CounterView(Context context) {
        this(context, null);
    }

    public CounterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_counter, this, false);
        addView(view);
        et_number = (AppCompatEditText) findViewById(R.id.et_number);
        // Picks up any text the layout gives the field so the counter starts from it; the text
        // watcher is not attached yet, so no listener callback fires here.
        String goodsNumber = et_number.getText().toString();
        if (!TextUtils.isEmpty(goodsNumber)){
            et_number.setSelection(goodsNumber.length());
            mGoodsNumber = Double.parseDouble(goodsNumber);
        }

        tv_sub = (AppCompatImageView) findViewById(R.id.tv_sub);
        tv_add = (AppCompatImageView) findViewById(R.id.tv_add);
        tv_sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                subNumber();
                // Writes the new value back to the field; the resulting text change is what
                // notifies the listener.
                updateGoodsNumber();
            }
        });
        tv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNumber();
                updateGoodsNumber();
            }
        });
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String text = s.toString();
                // Empty text or a lone "." counts as 0, with whole-number steps.
                if (!TextUtils.isEmpty(text)&&!text.equals(".")){
                    mGoodsNumber = Double.parseDouble(text);
                    // Keeps the cursor at the end after every change, including programmatic
                    // setText calls from the buttons.
                    et_number.setSelection(text.length());
                    if (text.contains(".")){
                        // The digits after the dot set the step: "2.35" gives 4 - 1 - 1 = 2
                        // places, so perNumber = 0.01 and plus yields 2.36.
                        decimalNum = text.length()-text.indexOf(".")-1;
                        perNumber = 1/Math.pow(10,decimalNum);
                    }else{
                        decimalNum =0;
                        perNumber = 1;
                    }
                }else{
                    mGoodsNumber= 0;
                    decimalNum = 0;
                    perNumber = 1;
                }
                KLog.e("textChanged","mGoodsNumber="+mGoodsNumber+ "  decimalNum="+decimalNum+"  perNumber="+perNumber);

                // Fires on every text change, whether typed, from the buttons or from
                // setGoodsNumber.
                if (mUpdateGoodsNumberListener !=null){
                    mUpdateGoodsNumberListener.updateGoodsNumber(mGoodsNumber);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setDigs(final int digs){
        this.digs=digs;
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source means a deletion, which is always accepted.
                if ("".equals(source.toString())){
                    return null;
                }
                String dValue = dest.toString();
                String[] splitArray = dValue.split("\\.");
                // Only insertions after an existing dot with digits behind it are checked; "3."
                // splits into one part and passes.
                if (splitArray.length>1 && dstart>dValue.indexOf(".")){
                    String dotValue = splitArray[1];
                    // diff counts the inserted characters that would go past digs. With digs 2 and
                    // dest "3.45", typing "6" gives 2 + 1 - 2 = 1, so end - diff = 0 is not above
                    // start and "" rejects it; with dest "3.4" diff is 0 and the digit is kept.
                    int diff = dotValue.length()+1-CounterView.this.digs;
                    if (diff>0){
                        return end-diff>start ? source.subSequence(start,end-diff) : "";
                    }
                }
                return null;
            }
        };
        // Replaces any filters already on the field and also caps its length at 15 characters.
        et_number.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(15)});
    }

    public void updateGoodsNumber() {

        // Formats with the current decimalNum so a step keeps the precision the user typed.
        String s = NumberUtil.stringFormat(mGoodsNumber, decimalNum);
        et_number.setText(s);
    }

    /**
     * 赋值使用
     */
    public void updateNumber(double input){
        // String.valueOf(3.0) is "3.0": trailing zeros and then the bare dot are removed, giving
        // "3", and 2.50 shows as "2.5".
        String s = String.valueOf(input);
        if (s.contains(".")){
            while (s.endsWith("0")){
                s = s.substring(0,s.length()-1);
            }
            if (s.endsWith(".")){
                s = s.substring(0,s.length()-1);
            }
            et_number.setText(s);

        }else{
            et_number.setText(s);
        }
    }

    public void addNumber(){
        double addBigDecimal = mGoodsNumber+perNumber;
        mGoodsNumber= NumberUtil.numberRound(addBigDecimal,decimalNum);
    }

    public void subNumber(){
        double subBigDecimal =mGoodsNumber-perNumber ;
        // Minus stops at 0 instead of going negative: 0.5 with a step of 1 becomes 0.
        if (subBigDecimal<0) {
            mGoodsNumber = 0;
        }else{
            mGoodsNumber = subBigDecimal;
        }
        mGoodsNumber = NumberUtil.numberRound(mGoodsNumber,decimalNum);
    }

    public double getGoodsNumber() {
        return mGoodsNumber;
    }

    public void setGoodsNumber(double goodsNumber) {
        // The setText inside updateNumber also runs the text watcher, which re-derives decimalNum
        // from the shown text and notifies the listener.
        mGoodsNumber = goodsNumber;
        updateNumber(mGoodsNumber);
    }

    public void setUpdateGoodsNumberListener(UpdateGoodsNumberListener updateGoodsNumberListener) {
        mUpdateGoodsNumberListener = updateGoodsNumberListener;
    }

    private UpdateGoodsNumberListener mUpdateGoodsNumberListener;
    public interface UpdateGoodsNumberListener{
        void updateGoodsNumber(double number);
    }
}
