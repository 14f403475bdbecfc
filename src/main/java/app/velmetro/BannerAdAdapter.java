/*
 * Banner ad object given to Google mediation. It holds the load callback it answers to and the
 * container it exposes as its view. A static map keyed by instance id holds weak references to
 * these objects, so code that has only an id can look up the matching adapter.
 */
package app.velmetro;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class BannerAdAdapter implements MediationBannerAd {
    /**
     * Values are WeakReference objects wrapping adapters, so an entry here does not by itself keep
     * its adapter alive.
     */
    public static final ConcurrentHashMap bannersByInstanceId = new ConcurrentHashMap();
    public static final BannerRegistryLock registryLock = new BannerRegistryLock();
    public MediationBannerAdCallback adCallback;
    public FrameLayout container;
    public ISDemandOnlyBannerLayout view;
    public ISBannerSize wantedSize;
    public final MediationAdLoadCallback wrappedLoadCallback;

    public BannerAdAdapter(MediationAdLoadCallback mediationAdLoadCallback) {
        this.wrappedLoadCallback = mediationAdLoadCallback;
    }

    /**
     * Returns null both when the id has no entry and when the weakly held adapter has already been
     * collected.
     */
    public static BannerAdAdapter findByInstanceId(String str) {
        ConcurrentHashMap concurrentHashMap = bannersByInstanceId;
        if (concurrentHashMap.containsKey(str)) {
            return (BannerAdAdapter) ((WeakReference) concurrentHashMap.get(str)).get();
        }
        return null;
    }

    @Override
    public final View getView() {
        // Mediation receives the container rather than the banner layout itself; this is null
        // until container is assigned.
        return this.container;
    }
}
