/*
 * Counts activities that have started but not yet stopped, and notifies the shared
 * AppStatusChangeObserver with true when that count leaves zero and false when it returns to zero.
 * The changingConfigurations flag is carried from a stop to the next start, so an activity that is
 * recreated does not look like the app leaving and coming back. Only the start and stop callbacks
 * do anything; the rest are required by the interface and left empty.
 */
package com.seltador.bears.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.seltador.bears.observer.AppStatusChangeObserver;

/**
 * Counts the started activities of the app and tells AppStatusChangeObserver when the app comes to
 * the foreground (first one started) or goes to the background (last one stopped).
 */
public class SwitchBackgroundCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities started and not yet stopped; the guard in onActivityStopped keeps it
     * from going below zero.
     */
    private int startedCount = 0;
    /**
     * Set by the most recent stop; true when that stop belonged to a configuration change.
     */
    private boolean changingConfigurations = false;

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old value. Rotation example: the only activity stops (count
        // 1 to 0, flag true, nothing sent), then its new instance starts (count 0 to 1, flag still
        // true, nothing sent).
        if (startedCount++ == 0 && !changingConfigurations) {
            AppStatusChangeObserver.getInstance().notifyAppStatusChangeListener(true);
        }
        // Cleared after every start so that a later real return from the background is reported.
        changingConfigurations = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Read before the count check below, so a stop caused by recreation does not report the
        // app as backgrounded.
        changingConfigurations = activity.isChangingConfigurations();
        // The startedCount > 0 check means a stop without a matching start cannot push the count
        // negative.
        if (startedCount > 0 && --startedCount == 0 && !changingConfigurations) {
            AppStatusChangeObserver.getInstance().notifyAppStatusChangeListener(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
