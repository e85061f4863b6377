/*
 * An EditText that, while empty, paints a search icon and hint text centered in the field, and
 * shows a right-hand clear icon only while it has focus and contains text. Focus changes toggle
 * the cursor, the clear icon and the soft keyboard, and text changes re-check the clear icon. A
 * touch released over the right drawable area empties the field. The search icon is loaded on
 * attach and dropped on detach. DrawSearchIcon measures hint_txt, so setHintText must be called
 * before the field first draws while empty.
 */
package com.seltador.bear.ec.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.seltador.bear.ec.R;

public class SearchView extends EditText implements View.OnFocusChangeListener,TextWatcher {

    /*搜索图标*/
    Drawable mDrawable;

    float searchSize=0; //搜索图标大小
    float textSize=0;   //文本大小
    int textColor=Color.BLACK;  //文本颜色
    Paint paint;
    private String hint_txt;
    /**
     * Mirrors the current focus state for onTextChanged.
     */
    private boolean hasFoucs;
    /*右侧按钮图标*/
    Drawable mClearDrawable;

    public SearchView(Context context,AttributeSet attrs) {
        super(context, attrs);
        InitResource(context, attrs);
        InitPaint();
    }

    public void setHintText(String hintText) {
        this.hint_txt = hintText;

    }
    private void InitResource(Context context,AttributeSet attrs) {

        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.XEditText);
        float density = context.getResources().getDisplayMetrics().density;

        // Default is 18dp rounded to pixels: at density 2, 2 * 18 + 0.5 = 36.5.
        this.searchSize = localTypedArray.getDimension(0, density * 18 + 0.5f);

        this.textColor = localTypedArray.getColor(0,0xFF848484);

        this.textSize = localTypedArray.getDimension(0,density*14+0.5f);

        // Returns the styled attribute array for reuse once its values have been read.
        localTypedArray.recycle();

    }

    private void InitPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // The cursor stays hidden until the field gains focus.
        setCursorVisible(false);
        /*右侧按钮图标*/
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null){
            mClearDrawable = getResources().getDrawable(R.drawable.icon_signin_delete);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to its
        // intrinsic size.
        mClearDrawable.setBounds(0,0,mClearDrawable.getIntrinsicWidth(),mClearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawSearchIcon(canvas);
    }

    private void DrawSearchIcon(Canvas canvas)
    {
        if(getText().toString().length() == 0)
        {

            float textWidth = paint.measureText(hint_txt);
            float fontLeading = getFontLeading(paint);
            //计算位置
            float x=(getWidth() - searchSize - textWidth - 8)/2;
            float y=(getHeight() - searchSize)/2;


            canvas.save();
            // Adding the scroll offset keeps the icon and hint fixed in the visible area when the
            // text scrolls.
            canvas.translate(getScrollX() + x,getScrollY() + y);

            if(mDrawable != null)
            {
                mDrawable.draw(canvas);
            }
            // The hint starts after the icon and gap; subtracting y cancels the vertical
            // translation, so the baseline centers the line height in the full view height.
            canvas.drawText(hint_txt, getScrollX() + searchSize + 8, getScrollY() + (getHeight() - (getHeight() - fontLeading)/2) - paint.getFontMetrics().bottom - y, paint);

            canvas.restore();
        }
    }
    @Override
    public void setCursorVisible(boolean visible) {
        super.setCursorVisible(visible);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Loaded lazily and sized to a searchSize square; if loading fails, mDrawable stays null
        // and only the hint is drawn.
        if(mDrawable == null)
        {
            try {
                mDrawable = getContext().getResources().getDrawable(R.drawable.icon_sousuo);
                mDrawable.setBounds(0,0,(int)searchSize,(int)searchSize);

            }catch (Exception e){}
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if(mDrawable != null)
        {
            // Detaches the callback before dropping the reference; the icon is loaded again on the
            // next attach.
            mDrawable.setCallback(null);
            mDrawable = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns the full line height, bottom minus top (top is negative).
     */
    public float getFontLeading(Paint paint)
    {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom-fontMetrics.top;
    }
    /*文本变化时切换清除图标*/
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("abcs","fww");
        // Clear icon shows only while the field has focus and is non-empty.
        setClearIconVisible(hasFoucs && s.length()>0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP){
            if (getCompoundDrawables()[2] != null){
                // Tests only the horizontal position, between the start of the right padding area
                // (which includes the drawable) and the inner padding edge; the vertical position
                // is not checked.
                boolean touchcable = event.getX()>getWidth()-getTotalPaddingRight()&&(event.getX()<getWidth()-getPaddingRight());

                if (touchcable){
                    // Emptying the text triggers onTextChanged, which hides the clear icon again.
                    this.setText("");

                }
            }
        }
        return super.onTouchEvent(event);
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus){
            setCursorVisible(true);
            setClearIconVisible(getText().length()>0);
        }else {
            // On losing focus the soft keyboard is hidden and the clear icon and cursor are turned
            // off.
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            setClearIconVisible(false);
            setCursorVisible(false);
        }


    }

    protected void setClearIconVisible(boolean visible)
    {
        // Only the right drawable is swapped and the other three are kept; hiding it sets null, so
        // onTouchEvent ignores taps there while it is hidden.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
