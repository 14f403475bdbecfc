/*
 * Links SDK initialization to a banner load. It keeps the loader, context, size and configuration
 * given at construction. On success it hands them to the loader's loadAd. On failure it logs a
 * warning under the adapter tag and passes the error to the loader's load callback, so the
 * mediation request ends as a failure.
 */
package app.inmobi;

import android.content.Context;
import android.util.Log;

import app.inmobicore.InitializeListener;

import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public final class InMobiBannerInitListener implements InitializeListener {
    public final InMobiBannerLoader loader;
    public final Context context;
    public final AdSize adSize;
    public final MediationBannerAdConfiguration configuration;

    public InMobiBannerInitListener(InMobiBannerLoader inMobiBannerLoader, Context context, AdSize adSize, MediationBannerAdConfiguration mediationBannerAdConfiguration) {
        this.loader = inMobiBannerLoader;
        this.context = context;
        this.adSize = adSize;
        this.configuration = mediationBannerAdConfiguration;
    }

    @Override // app.inmobicore.InitializeListener
    public final void onInitializeError(AdError adError) {
        Log.w(InMobiMediationAdapter.TAG, adError.toString());
        this.loader.mediationAdLoadCallback.onFailure(adError);
    }

    @Override // app.inmobicore.InitializeListener
    public final void onInitializeSuccess() {
        // This runs only after initialization succeeds, so the load uses exactly the values that
        // were captured when this listener was built.
        this.loader.loadAd(this.context, this.adSize, this.configuration);
    }
}
