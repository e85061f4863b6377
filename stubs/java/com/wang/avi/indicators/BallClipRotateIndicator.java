// Stand-in for AVLoadingIndicatorView's BallClipRotateIndicator: a spinning, breathing arc.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.wang.avi.Indicator;

public class BallClipRotateIndicator extends Indicator {

    private final RectF oval = new RectF();

    @Override
    protected void draw(Canvas canvas, Paint paint, float fraction) {
        Rect b = getBounds();
        float stroke = Math.max(2f, b.width() / 12f);
        float scale = 0.6f + 0.4f * (float) Math.abs(Math.cos(Math.PI * fraction));
        float half = (Math.min(b.width(), b.height()) / 2f - stroke) * scale;
        oval.set(b.exactCenterX() - half, b.exactCenterY() - half, b.exactCenterX() + half, b.exactCenterY() + half);
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(oval, 360f * fraction - 45f, 270f, false, paint);
        paint.setStyle(style);
    }
}
