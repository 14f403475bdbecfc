/*
 * Contract for types that hand out a ConsentInfo through getMediation.
 */
package app.ads6;

import app.consent.ConsentInfo;

public interface MediationProvider {
    ConsentInfo getMediation();
}
