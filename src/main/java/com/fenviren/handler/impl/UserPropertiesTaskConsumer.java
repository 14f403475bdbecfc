/*
 * Forwards a ValueConsumer value, together with the bound PreferencesKey, to
 * DefaultUserPropertiesHandler. Mode 0 casts it to PreferencesScope for logSaveSuccess, and any
 * other mode casts it to Throwable for logSaveFailure.
 */
package com.fenviren.handler.impl;

import prefs.PreferencesKey;
import prefs.PreferencesScope;

public final class UserPropertiesTaskConsumer implements functions.ValueConsumer {
    public final int mode;
    public final PreferencesKey handler;

    public UserPropertiesTaskConsumer(PreferencesKey preferencesKey, int mode) {
        this.mode = mode;
        this.handler = preferencesKey;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                DefaultUserPropertiesHandler.logSaveSuccess(this.handler, (PreferencesScope) obj);
                return;
            default:
                DefaultUserPropertiesHandler.logSaveFailure(this.handler, (Throwable) obj);
        }
    }
}
