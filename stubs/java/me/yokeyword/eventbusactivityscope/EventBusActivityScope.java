// Stand-in for the activity-scoped EventBus helper: one EventBus per activity, dropped after the activity is destroyed.
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EventBusActivityScope {
    // A null activity (e.g. getParent() of a top-level activity) gets a bus of its own.
    private static final Map<Activity, EventBus> BUSES = new HashMap<>();
    private static Application sWatched;

    public static synchronized EventBus getDefault(Activity activity) {
        if (activity != null && activity.getApplication() != sWatched) {
            sWatched = activity.getApplication();
            sWatched.registerActivityLifecycleCallbacks(new Watcher());
        }
        EventBus bus = BUSES.get(activity);
        if (bus == null) {
            bus = new EventBus();
            BUSES.put(activity, bus);
        }
        return bus;
    }

    private static synchronized void drop(Activity activity) {
        BUSES.remove(activity);
    }

    private static class Watcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityDestroyed(final Activity activity) {
            // Dropped after the current message, so fragments unregistering later in the same teardown reach the same bus.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    drop(activity);
                }
            });
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    }
}
