/*
 * Asks AdManager whether an ad is available for the stored unit ID and hands the Boolean answer to
 * the callback. Both branches of the state switch make the same call, so every state gives the
 * same result.
 */
package app.ads4;

import kotlin.jvm.functions.Function1;

public final class RequestRunnable implements Runnable {

    public final int state;
    public final Function1 callback;
    public final AdManager owner;
    public final String unitId;

    public RequestRunnable(Function1 callback, AdManager owner, String unitId, int state) {
        this.state = state;
        this.callback = callback;
        this.owner = owner;
        this.unitId = unitId;
    }

    @Override
    public void run() {
        switch (state) {
            case 0:
                // The check and the callback both run on whichever thread executes this runnable.
                Boolean availability = AdManager.isAdAvailable(owner, null, unitId, 1);
                callback.invoke(availability);
                break;
            default:
                final Boolean availability1 = AdManager.isAdAvailable(owner, null, unitId, 1);
                callback.invoke(availability1);
                break;
        }
    }
}
