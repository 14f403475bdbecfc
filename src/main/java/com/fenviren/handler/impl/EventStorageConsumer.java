/*
 * Adapts a functions.ValueConsumer callback to one of two static EventStorageHandler steps, chosen
 * by the mode fixed at construction, passing the bound handler and the received value cast to
 * PreferencesScope.
 */
package com.fenviren.handler.impl;

import prefs.PreferencesScope;

public final class EventStorageConsumer implements functions.ValueConsumer {
    public final int mode;
    public final EventStorageHandler handler;

    public EventStorageConsumer(EventStorageHandler eventStorageHandler, int mode) {
        this.mode = mode;
        this.handler = eventStorageHandler;
    }

    @Override
    public final void accept(Object obj) {
        // Any mode other than 0 takes the refresh branch.
        switch (mode) {
            case 0:
                EventStorageHandler.logSaveEventsSuccess(this.handler, (PreferencesScope) obj);
                return;
            default:
                EventStorageHandler.applyRefreshEventCount(this.handler, (PreferencesScope) obj);
        }
    }
}
