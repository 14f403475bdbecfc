/*
 * Exposes a location, a ConsentState and two display calls, show and showMessage.
 */
package app.mediation2;

import app.consent.ConsentState;

public interface MediationView {

    public String getLocation();

    public ConsentState getMediation();

    public void show();

    public void showMessage(String str);
}
