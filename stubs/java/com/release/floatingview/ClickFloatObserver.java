// Stand-in for the floating button library's observer (com.release.floatingview): click and show/hide fan-out.
package com.release.floatingview;

import java.util.ArrayList;
import java.util.List;

public class ClickFloatObserver {
    private static final ClickFloatObserver instance = new ClickFloatObserver();
    private final List<OnClickFloatListener> listeners = new ArrayList<>();

    public interface OnClickFloatListener {
        void onClickFloatListener();

        void onState(boolean isState);
    }

    public static ClickFloatObserver mInstance() {
        return instance;
    }

    public void addOnClickFloatListener(OnClickFloatListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnClickFloatListener(OnClickFloatListener listener) {
        listeners.remove(listener);
    }

    public void clearAll() {
        listeners.clear();
    }

    public void onClick() {
        for (OnClickFloatListener listener : new ArrayList<>(listeners)) listener.onClickFloatListener();
    }

    public void onChanger(boolean isState) {
        for (OnClickFloatListener listener : new ArrayList<>(listeners)) listener.onState(isState);
    }
}
