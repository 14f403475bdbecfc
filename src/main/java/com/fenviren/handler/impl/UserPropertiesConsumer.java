/*
 * Routes a ValueConsumer value into DefaultUserPropertiesHandler. Mode 0 casts it to
 * PreferencesScope for loadGeoFromDataStore, and any other mode casts it to Throwable for
 * onGeoLoadFailure, so a mode-0 instance given a Throwable fails its cast.
 */
package com.fenviren.handler.impl;

import prefs.PreferencesScope;

public final class UserPropertiesConsumer implements functions.ValueConsumer {
    public final int mode;
    public final DefaultUserPropertiesHandler handler;

    public UserPropertiesConsumer(DefaultUserPropertiesHandler defaultUserPropertiesHandler, int mode) {
        this.mode = mode;
        this.handler = defaultUserPropertiesHandler;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                DefaultUserPropertiesHandler.loadGeoFromDataStore(this.handler, (PreferencesScope) obj);
                return;
            default:
                DefaultUserPropertiesHandler.onGeoLoadFailure(this.handler, (Throwable) obj);
        }
    }
}
