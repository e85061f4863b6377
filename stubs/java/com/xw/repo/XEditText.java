// Stand-in for XEditText: an EditText with a clear button, or a show/hide toggle for passwords, as its end drawable.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XEditText extends AppCompatEditText {

    private boolean ready;
    private boolean password;
    private boolean passwordShown;
    private IconDrawable icon;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int variation = getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        password = variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        icon = new IconDrawable();
        icon.setBounds(0, 0, size, size);
        ready = true;
        updateIcon();
    }

    private void updateIcon() {
        if (!ready) {
            return;
        }
        boolean show = password ? length() > 0 : hasFocus() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        Drawable end = show ? icon : null;
        if (d[2] != end) {
            setCompoundDrawables(d[0], d[1], end, d[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        if (end == icon && event.getX() >= getWidth() - getPaddingRight() - icon.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (password) {
                    passwordShown = !passwordShown;
                    int selection = getSelectionEnd();
                    setTransformationMethod(passwordShown ? HideReturnsTransformationMethod.getInstance()
                            : PasswordTransformationMethod.getInstance());
                    setSelection(Math.max(0, Math.min(selection, length())));
                    icon.invalidateSelf();
                } else {
                    setText("");
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** A grey clear cross in a circle, or an eye (struck through while the password is hidden). */
    private class IconDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            float r = b.width() / 2f;
            paint.setColor(0xFF999999);
            paint.setStrokeWidth(r / 5f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            if (!password) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, r, paint);
                paint.setColor(0xFFFFFFFF);
                float a = r * 0.4f;
                canvas.drawLine(cx - a, cy - a, cx + a, cy + a, paint);
                canvas.drawLine(cx - a, cy + a, cx + a, cy - a, paint);
                return;
            }
            paint.setStyle(Paint.Style.STROKE);
            oval.set(b.left, cy - r * 0.55f, b.right, cy + r * 0.55f);
            canvas.drawOval(oval, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, r * 0.25f, paint);
            if (!passwordShown) {
                canvas.drawLine(b.left + r * 0.2f, b.bottom - r * 0.2f, b.right - r * 0.2f, b.top + r * 0.2f, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
