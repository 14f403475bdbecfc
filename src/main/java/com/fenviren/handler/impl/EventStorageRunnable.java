/*
 * Defers an EventStorageHandler call to whatever executes this Runnable: mode 0 runs
 * runPeekEventsAsync, any other mode runs runGetAndClearEventsAsync, each with the bound handler
 * and consumer.
 */
package com.fenviren.handler.impl;

import java.util.function.Consumer;

public final class EventStorageRunnable implements Runnable {
    public final int mode;
    public final EventStorageHandler handler;
    public final Consumer consumer;

    public EventStorageRunnable(EventStorageHandler eventStorageHandler, Consumer consumer, int mode) {
        this.mode = mode;
        this.handler = eventStorageHandler;
        this.consumer = consumer;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                EventStorageHandler.runPeekEventsAsync(this.handler, this.consumer);
                return;
            default:
                EventStorageHandler.runGetAndClearEventsAsync(this.handler, this.consumer);
        }
    }
}
