/*
 * Waits for SDK initialization on behalf of a native ad loader. On success it asks the loader to
 * load the stored placement id in the stored context. On failure it logs a warning and passes the
 * error to the loader's load callback if one is set.
 */
package app.inmobi;

import android.content.Context;
import android.util.Log;

import app.inmobicore.InitializeListener;

import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

public final class InMobiInitListener implements InitializeListener {
    public final InMobiNativeLoader loader;
    public final Context context;
    /**
     * Carried unchanged from construction to the loader's loadAd call. It is not checked here.
     */
    public final long placementId;

    public InMobiInitListener(InMobiNativeLoader inMobiNativeLoader, Context context, long placementId) {
        this.loader = inMobiNativeLoader;
        this.context = context;
        this.placementId = placementId;
    }

    @Override // app.inmobicore.InitializeListener
    public final void onInitializeError(AdError adError) {
        Log.w(InMobiMediationAdapter.TAG, adError.toString());
        MediationAdLoadCallback mediationAdLoadCallback = this.loader.mediationAdLoadCallback;
        // With a null callback, the failure is only logged and the loader is never told.
        if (mediationAdLoadCallback != null) {
            mediationAdLoadCallback.onFailure(adError);
        }
    }

    @Override // app.inmobicore.InitializeListener
    public final void onInitializeSuccess() {
        this.loader.loadAd(this.context, this.placementId);
    }
}
