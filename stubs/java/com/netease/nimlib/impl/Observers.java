// In-memory IM stand-in: the registered observers of one event, called on the main thread.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

public class Observers<T> {
    private final List<Observer<T>> list = new ArrayList<>();

    public synchronized void set(Observer<T> observer, boolean register) {
        list.remove(observer);
        if (register && observer != null) {
            list.add(observer);
        }
    }

    public synchronized void fire(final T event) {
        final List<Observer<T>> copy = new ArrayList<>(list);
        Store.get().post(() -> {
            for (Observer<T> o : copy) {
                o.onEvent(event);
            }
        });
    }
}
