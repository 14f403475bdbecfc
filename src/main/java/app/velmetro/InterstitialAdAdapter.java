/*
 * Interstitial ad object handed to Google mediation that shows an IronSource demand-only
 * interstitial for a single instance id. The id is read from the server parameters at
 * construction. A static map of weak references keyed by id lets code holding only that id find
 * the matching adapter.
 */
package app.velmetro;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.ironsource.mediationsdk.IronSource;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class InterstitialAdAdapter implements MediationInterstitialAd {
    public MediationInterstitialAdCallback adCallback;
    public final String instanceId;
    public static final ConcurrentHashMap interstitialsByInstanceId = new ConcurrentHashMap();
    public static final InterstitialRegistryLock registryLock = new InterstitialRegistryLock();
    public final MediationAdLoadCallback wrappedLoadCallback;

    public InterstitialAdAdapter(MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback) {
        // Bundle.getString with a default returns "0" when the key is absent or maps to null, so
        // this path never leaves instanceId null.
        this.instanceId = mediationInterstitialAdConfiguration.getServerParameters().getString("instanceId", "0");
        this.wrappedLoadCallback = mediationAdLoadCallback;
    }

    public static InterstitialAdAdapter findByInstanceId(String str) {
        ConcurrentHashMap concurrentHashMap = interstitialsByInstanceId;
        // Gives null when the id is unknown or when the weakly referenced adapter has been garbage
        // collected.
        if (concurrentHashMap.containsKey(str)) {
            return (InterstitialAdAdapter) ((WeakReference) concurrentHashMap.get(str)).get();
        }
        return null;
    }

    @Override
    public final void showAd(Context context) {
        // The context argument is not used; showing depends only on the instance id captured in
        // the constructor.
        IronSource.showISDemandOnlyInterstitial(this.instanceId);
    }
}
