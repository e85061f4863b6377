package com.seltador.bears.util;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * Crazy drawable class to give a callback to your code when your animation has finished.
 */
public abstract class CustomAnimationDrawableNew extends AnimationDrawable {

    /** Handles the animation callback. */
    private Handler mAnimationHandler;

    /**
     * Only the frames and their durations are copied. Other settings of the source drawable, such
     * as one-shot, are not.
     */
    protected CustomAnimationDrawableNew(AnimationDrawable aniDrawable) {
        /* Add each frame to our animation drawable */
        for (int i = 0; i < aniDrawable.getNumberOfFrames(); i++) {
            this.addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
        }
    }

    @Override public void start() {
        super.start();
        /*
         * Call super.start() to call the base class start animation method.
         * Then add a handler to call onAnimationFinish() when the total
         * duration for the animation has passed
         */
        if (mAnimationHandler != null) {
            mAnimationHandler.removeCallbacksAndMessages(null);
        }
        mAnimationHandler = new Handler();
        // new Handler() binds to the calling thread's Looper, so start() must run on a thread that
        // has one, and both callbacks run there. The start callback is posted rather than called
        // directly, so onAnimationStart runs after start() returns.
        mAnimationHandler.post(animationStart);
        // Fires once, after one pass through all frames, even if the animation repeats. For
        // example, frames of 100, 100 and 200 ms give 400 ms.
        mAnimationHandler.postDelayed(animationFinish, getTotalDuration_2());
    }

    /**
     * Gets the total duration of all frames.
     *
     * @return The total duration. (ms)
     */
    public int getTotalDuration_2() {
        // With no frames the sum is 0, so the finish callback is posted with no delay.
        int iDuration = 0;

        for (int i = 0; i < this.getNumberOfFrames(); i++) {
            iDuration += this.getDuration(i);
        }

        return iDuration;
    }

    /**
     * Called when the animation finishes.
     */
    public abstract void onAnimationFinish();

    /**
     * Called when the animation starts.
     */
    public abstract void onAnimationStart();

    @Override public void stop() {
        /*
         * Call super.stop() to call the base class stop animation method.
         * Also call mAnimationHandler.removeCallbacks() to make sure onAnimationFinish()
         * will not be called
         */
        super.stop();
        // the handler only exists once start() has been called
        if (mAnimationHandler != null) {
            // Removing both means a stop() before either has run cancels onAnimationStart as well
            // as onAnimationFinish.
            mAnimationHandler.removeCallbacks(animationStart);
            mAnimationHandler.removeCallbacks(animationFinish);
        }
    }

    /** Code to run when the animation is starting. */
    private Runnable animationStart = new Runnable() {
        @Override
        public void run() {
            onAnimationStart();
        }
    };

    /** Code to run when the animation has finished. */
    private Runnable animationFinish = new Runnable() {
        @Override
        public void run() {
            onAnimationFinish();
        }
    };
}
