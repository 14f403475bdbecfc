/*
 * Creates one Callback, given this holder and the number 6, and exposes it as the final field
 * adSession.
 */
package app.ads6;

import app.compose.font.Callback;

public final class AdHolder {
    public final Callback adSession;

    public AdHolder() {
        Callback strDelegate = new Callback(this, 6);
        this.adSession = strDelegate;
    }
}
