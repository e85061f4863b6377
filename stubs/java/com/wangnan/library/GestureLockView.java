// Stand-in for the gesture lock library's view (com.wangnan.library): a 3x3 pattern drawn by touch.
package com.wangnan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wangnan.library.listener.OnGestureLockListener;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends View {
    private static final int NORMAL = 0xFFCCCCCC, SELECTED = 0xFF0099CC, ERROR = 0xFFFF4444;
    private final float[] cx = new float[9], cy = new float[9];
    private final List<Integer> cells = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float radius, touchX, touchY;
    private boolean drawing, error;
    private OnGestureLockListener listener;
    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            clearView();
        }
    };

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setGestureLockListener(OnGestureLockListener listener) {
        this.listener = listener;
    }

    public void clearView() {
        removeCallbacks(clearTask);
        cells.clear();
        drawing = false;
        error = false;
        invalidate();
    }

    public void showErrorStatus(long millis) {
        error = true;
        drawing = false;
        invalidate();
        removeCallbacks(clearTask);
        postDelayed(clearTask, millis);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        if (MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED) w = h;
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) h = w;
        int side = Math.min(w, h);
        setMeasuredDimension(resolveSize(side, widthSpec), resolveSize(side, heightSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float side = Math.min(w, h), cell = side / 3f;
        float left = (w - side) / 2f, top = (h - side) / 2f;
        radius = cell * 0.3f;
        for (int i = 0; i < 9; i++) {
            cx[i] = left + cell * (i % 3 + 0.5f);
            cy[i] = top + cell * (i / 3 + 0.5f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = error ? ERROR : SELECTED;
        paint.setStrokeWidth(radius * 0.08f + 1);
        for (int i = 0; i < 9; i++) {
            boolean on = cells.contains(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(on ? color : NORMAL);
            canvas.drawCircle(cx[i], cy[i], radius, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx[i], cy[i], radius * 0.3f, paint);
            }
        }
        if (cells.isEmpty()) return;
        path.reset();
        path.moveTo(cx[cells.get(0)], cy[cells.get(0)]);
        for (int i = 1; i < cells.size(); i++) path.lineTo(cx[cells.get(i)], cy[cells.get(i)]);
        if (drawing) path.lineTo(touchX, touchY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearView();
                drawing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStarted();
                hit();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) hit();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!drawing) break;
                drawing = false;
                if (!cells.isEmpty() && listener != null) listener.onComplete(password());
                break;
        }
        invalidate();
        return true;
    }

    private void hit() {
        for (int i = 0; i < 9; i++) {
            float dx = touchX - cx[i], dy = touchY - cy[i];
            if (dx * dx + dy * dy > radius * radius || cells.contains(i)) continue;
            if (!cells.isEmpty()) {
                int last = cells.get(cells.size() - 1);
                int r = last / 3 + i / 3, c = last % 3 + i % 3, mid = r / 2 * 3 + c / 2;
                if (r % 2 == 0 && c % 2 == 0 && !cells.contains(mid)) cells.add(mid);
            }
            cells.add(i);
            if (listener != null) listener.onProgress(password());
        }
    }

    private String password() {
        StringBuilder sb = new StringBuilder();
        for (int c : cells) sb.append(c + 1);
        return sb.toString();
    }
}
