package com.seltador.bears;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities, newest on top. Activities add themselves when created and are
 * removed when they finish.
 */
public class AppManager {

    private static final Stack<Activity> ACTIVITY_STACK = new Stack<>();
    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !ACTIVITY_STACK.contains(activity)) {
            ACTIVITY_STACK.add(activity);
        }
    }

    /** Takes the activity off the stack without finishing it. */
    public void removeActivity(Activity activity) {
        ACTIVITY_STACK.remove(activity);
    }

    public boolean findActivity(Activity activity) {
        return ACTIVITY_STACK.contains(activity);
    }

    /** The newest activity still on the stack, or null when none is. */
    public Activity currentActivity() {
        return ACTIVITY_STACK.isEmpty() ? null : ACTIVITY_STACK.lastElement();
    }

    /** Takes the activity off the stack and finishes it unless it is already finishing. */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        ACTIVITY_STACK.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every activity above the newest one of the given class, which stays open. */
    public void finishToActivity(Class<?> cls) {
        while (!ACTIVITY_STACK.isEmpty()) {
            Activity top = ACTIVITY_STACK.lastElement();
            if (top.getClass().equals(cls)) {
                return;
            }
            finishActivity(top);
        }
    }
}
