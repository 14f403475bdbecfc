/*
 * Bridges InitializationListener to the Google Mobile Ads InitializationCompleteCallback. Success
 * is forwarded unchanged. On failure, the AdError text is logged under the Vungle adapter's tag
 * and then passed on as the failure message.
 */
package app.ads.vungle;

import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public final class InitializationCallbackAdapter implements InitializationListener {
    public final InitializationCompleteCallback callback;

    public InitializationCallbackAdapter(InitializationCompleteCallback initializationCompleteCallback) {
        this.callback = initializationCompleteCallback;
    }

    @Override
    public final void onInitializeSuccess() {
        this.callback.onInitializationSucceeded();
    }

    @Override
    public final void onInitializeFailure(AdError adError) {
        // The same toString text is logged at warning level and handed to the callback, so the log
        // and the reported message match.
        Log.w(VungleMediationAdapter.TAG, adError.toString());
        this.callback.onInitializationFailed(adError.toString());
    }
}
