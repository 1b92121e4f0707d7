/*
 * Keeps a list of listeners and passes start, progress and result events to each one in the order
 * they were added. The list lock is held for the whole dispatch loop, so a slow listener blocks
 * other threads that add listeners or dispatch events. A listener added twice is notified twice.
 */
package com.dradavan.lynx.net.http;

import java.util.ArrayList;

//定义的观察者
/**
 * 通知者
 */
public abstract class Notifier<T> {

    private final ArrayList<Listener> listeners = new ArrayList<Listener>();

    protected void addListener(Listener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    void substractResult(Object tag, Result result) {
        synchronized (this.listeners) {
            for (Listener listener : this.listeners) {
                listener.onResult(this, tag, result);
            }
        }
    }

    void substractProgress(long count, long total) {
        synchronized (this.listeners) {
            for (Listener listener : this.listeners) {
                listener.onProgress(count, total);
            }
        }
    }

    void substractStart() {
        synchronized (this.listeners) {
            for (Listener listener : this.listeners) {
                listener.onStart();
            }
        }
    }
}
