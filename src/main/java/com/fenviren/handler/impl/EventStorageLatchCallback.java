/*
 * As a ValueConsumer it forwards an error (mode 0) or a PreferencesScope result (other modes) to
 * EventStorageHandler's logging methods along with the latch, and as a Task Continuation it counts
 * the latch down.
 */
package com.fenviren.handler.impl;

import prefs.PreferencesScope;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class EventStorageLatchCallback implements functions.ValueConsumer, Continuation {
    public final int mode;
    public final CountDownLatch latch;

    public EventStorageLatchCallback(CountDownLatch countDownLatch, int mode) {
        this.mode = mode;
        this.latch = countDownLatch;
    }

    @Override
    public void accept(Object obj) {
        switch (mode) {
            case 0:
                EventStorageHandler.logPeekError(this.latch, (Throwable) obj);
                return;
            default:
                EventStorageHandler.logGetAndClearSuccess(this.latch, (PreferencesScope) obj);
        }
    }

    @Override
    public Object then(Task task) {
        // The task is not inspected, so the countdown happens whether it succeeded or failed; null
        // is the continuation's result.
        latch.countDown();
        return null;
    }
}
