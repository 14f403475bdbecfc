/*
 * Acts as the initialization listener for both interstitial and rewarded loaders and tells them
 * apart by the type field. The stored listener object is the loader itself. It is cast to
 * InMobiInterstitialLoader when type is 0 and to InMobiRewardedLoader otherwise, so the
 * constructor arguments must match the type or the casts throw ClassCastException. On success it
 * forwards the stored context and configuration to that loader's loadAd. On failure it logs the
 * error and reports it to that loader's callback if present.
 */
package app.inmobi;

import android.content.Context;
import android.util.Log;

import app.inmobicore.InitializeListener;

import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

public final class InMobiInterstitialListener implements InitializeListener {
    // 0 for an interstitial loader, any other value for a rewarded loader.
    public final int type;
    public final InterstitialAdEventListener listener;
    public final Context context;
    public final MediationAdConfiguration configuration;

    /**
     * InMobiRewardedLoader.loadRewardedAd builds one of these with itself as the listener and type
     * 1.
     */
    public InMobiInterstitialListener(InterstitialAdEventListener interstitialAdEventListener, Context context, MediationAdConfiguration mediationAdConfiguration, int type) {
        this.type = type;
        this.listener = interstitialAdEventListener;
        this.context = context;
        this.configuration = mediationAdConfiguration;
    }

    @Override // app.inmobicore.InitializeListener
    public final void onInitializeError(AdError adError) {
        switch (this.type) {
            case 0:
                Log.w(InMobiMediationAdapter.TAG, adError.toString());
                // The callback is read from the interstitial loader at failure time. If it is
                // null, the error is only logged.
                MediationAdLoadCallback mediationAdLoadCallback = ((InMobiInterstitialLoader) this.listener).mediationAdLoadCallback;
                if (mediationAdLoadCallback != null) {
                    mediationAdLoadCallback.onFailure(adError);
                    return;
                }
                return;
            default:
                Log.w(InMobiMediationAdapter.TAG, adError.toString());
                // The same handling applies to the rewarded loader: report to its callback if set,
                // otherwise only log.
                MediationAdLoadCallback mediationAdLoadCallback2 = ((InMobiRewardedLoader) this.listener).mediationAdLoadCallback;
                if (mediationAdLoadCallback2 != null) {
                    mediationAdLoadCallback2.onFailure(adError);
                    return;
                }
                return;
        }
    }

    @Override // app.inmobicore.InitializeListener
    public final void onInitializeSuccess() {
        switch (this.type) {
            // The configuration is cast to the interstitial subtype, so a type 0 listener must be
            // built with a MediationInterstitialAdConfiguration.
            case 0:
                ((InMobiInterstitialLoader) this.listener).loadAd(this.context, (MediationInterstitialAdConfiguration) this.configuration);
                return;
            // Any non-zero type, such as the 1 passed by InMobiRewardedLoader, takes this branch
            // and needs a MediationRewardedAdConfiguration.
            default:
                ((InMobiRewardedLoader) this.listener).loadAd(this.context, (MediationRewardedAdConfiguration) this.configuration);
                return;
        }
    }
}
