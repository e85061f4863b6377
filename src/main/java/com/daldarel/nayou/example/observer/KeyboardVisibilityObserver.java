/*
 * Registers, once init is called with the Application, a lifecycle callback that attaches a
 * global-layout listener to the decor view of every activity created afterwards. On each layout
 * pass that listener measures the window's visible frame against the root view height and logs
 * only when the keyboard state flips, so repeated passes in the same state stay quiet. Activities
 * created before init get no listener, and the other lifecycle callbacks do nothing.
 */
package com.daldarel.nayou.example.observer;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches every activity's window for the soft keyboard coming up or going down: the keyboard is
 * taken as shown while it covers more than a quarter of the window.
 */
public class KeyboardVisibilityObserver {

    /**
     * Eager singleton; init has no guard, so calling it twice registers two callbacks and every
     * activity then gets two listeners.
     */
    private static final KeyboardVisibilityObserver INSTANCE = new KeyboardVisibilityObserver();

    private KeyboardVisibilityObserver() {
    }

    public static KeyboardVisibilityObserver getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
                final View root = activity.getWindow().getDecorView();
                root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Kept per activity by its own listener; it starts false, so the first pass
                    // logs only if the keyboard is already up.
                    private boolean mShown;

                    @Override
                    public void onGlobalLayout() {
                        Rect visible = new Rect();
                        root.getWindowVisibleDisplayFrame(visible);
                        int height = root.getRootView().getHeight();
                        // The part of the window below the visible frame is taken as keyboard;
                        // e.g. height 2000 and visible.bottom 1400 give 600 > 500, so shown, while
                        // bottom 1900 gives 100, so hidden.
                        boolean shown = height - visible.bottom > height / 4;
                        if (shown != mShown) {
                            mShown = shown;
                            Log.d("Keyboard", activity.getClass().getSimpleName() + (shown ? " shown" : " hidden"));
                        }
                    }
                });
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
