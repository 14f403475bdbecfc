/*
 * Reports either success or an AdError at the end of initialization.
 */
package app.ads.vungle;

import com.google.android.gms.ads.AdError;

public interface InitializationListener {
    void onInitializeFailure(AdError adError);

    void onInitializeSuccess();
}
