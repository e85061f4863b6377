/*
 * Watches each global layout of rootView and measures how much of the window lies below the
 * visible display frame. Listeners get opened with that height, or closed, once per transition,
 * because opened records the last state reported.
 */
package com.seltador.bear.ec.utils.view.blur;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the soft keyboard opens or closes, from the visible height of the
 * watched view's window: a drop of more than a quarter of the view's height counts as open.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View rootView;
    private boolean opened;

    public KeyboardWatcher(View rootView) {
        this.rootView = rootView;
        // Watching starts as soon as the object is built.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // A 1920px root with a visible bottom of 1100 gives 820px covered.
        int heightDiff = rootView.getRootView().getHeight() - visible.bottom;
        // The threshold is a quarter of rootView's own height, so a 1600px view needs more than
        // 400px covered to count as open.
        if (!opened && heightDiff > rootView.getHeight() / 4) {
            opened = true;
            // A copy is iterated, so a listener may add or remove listeners inside its callback
            // without a ConcurrentModificationException.
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (opened && heightDiff <= rootView.getHeight() / 4) {
            opened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
}
