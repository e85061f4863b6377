package com.seltador.bears.util.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that shows a countdown: every second, while the format says the timer is running,
 * it shows the format's text. It ticks only while attached to a window.
 */
public class TimerTextView extends AppCompatTextView {

    public interface ITimerFormate {
        boolean isTimerRunning();

        CharSequence parseTimerTip();
    }

    private static final long TICK = 1000;
    private ITimerFormate mFormat;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mFormat != null && mFormat.isTimerRunning()) {
                setText(mFormat.parseTimerTip());
                postDelayed(this, TICK);
            }
        }
    };

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the format and starts counting with it at once. */
    public void setFormat(ITimerFormate format) {
        removeCallbacks(mTick);
        mFormat = format;
        mTick.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mTick);
        mTick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
