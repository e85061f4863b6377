// Stand-in for AVLoadingIndicatorView's BallPulseIndicator: three dots pulsing one after another.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.wang.avi.Indicator;

public class BallPulseIndicator extends Indicator {

    @Override
    protected void draw(Canvas canvas, Paint paint, float fraction) {
        Rect b = getBounds();
        float gap = b.width() / 12f;
        float radius = (b.width() - gap * 2) / 6f;
        float cy = b.exactCenterY();
        for (int i = 0; i < 3; i++) {
            float phase = (fraction + 1f - i * 0.2f) % 1f;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(Math.PI * phase));
            float cx = b.left + radius + i * (radius * 2 + gap);
            canvas.drawCircle(cx, cy, radius * scale, paint);
        }
    }
}
