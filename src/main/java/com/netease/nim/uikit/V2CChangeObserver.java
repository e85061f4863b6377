package com.netease.nim.uikit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered observers that the camera screen changes mode (10002: from photo to video).
 */
public class V2CChangeObserver {

    public interface Observer {
        void onChange(int code);
    }

    private static final V2CChangeObserver instance = new V2CChangeObserver();

    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public static V2CChangeObserver getInstance() {
        return instance;
    }

    /** Adds the observer when register is true, removes it otherwise. */
    public void observe(Observer observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void notifyChange(int code) {
        for (Observer observer : observers) {
            observer.onChange(code);
        }
    }
}
