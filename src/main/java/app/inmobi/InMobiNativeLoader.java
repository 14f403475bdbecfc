/*
 * Completes a native request. Unlike the banner and interstitial loaders, it reads the context and
 * mediation extras from the adConfiguration field it inherits instead of from a method parameter.
 * It turns them into a "c_admob"-tagged extras map, applies the map and empty keywords to the
 * InMobiNative in the argument's ad field, and then starts the load.
 */
package app.inmobi;

import android.content.Context;
import android.os.Bundle;

import app.inmobibase.InMobiNativeAd;
import app.inmobicore.InMobiAdFactory;
import app.inmobicore.InMobiInitializer;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.inmobi.ads.InMobiNative;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.InlineInstallFactory;

import java.util.HashMap;

public final class InMobiNativeLoader extends InMobiNativeAd {
    @Override // app.inmobibase.InMobiNativeAd
    public final void internalLoadAd(InlineInstallFactory inlineInstallFactory) {
        // This relies on adConfiguration already being non-null when the method runs, or the
        // getContext call throws.
        MediationAdConfiguration mediationAdConfiguration = this.adConfiguration;
        Context context = mediationAdConfiguration.getContext();
        Bundle mediationExtras = mediationAdConfiguration.getMediationExtras();
        HashMap hashMap = com.bumptech.glide.ExtrasBuilder.build(context, "c_admob", mediationExtras).parameterMap;
        ((InMobiNative) inlineInstallFactory.ad).setExtras(hashMap);
        // The argument's ad field must hold an InMobiNative, or both casts throw
        // ClassCastException.
        InMobiNative inMobiNative = (InMobiNative) inlineInstallFactory.ad;
        inMobiNative.setKeywords("");
        inMobiNative.load();
    }

    /**
     * The native configuration is passed to the base constructor ahead of the callback, unlike the
     * other loaders, which take no configuration at construction.
     */
    public InMobiNativeLoader(MediationNativeAdConfiguration mediationNativeAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback, InMobiInitializer inMobiInitializer, InMobiAdFactory inMobiAdFactory) {
        super(mediationNativeAdConfiguration, mediationAdLoadCallback, inMobiInitializer, inMobiAdFactory);
    }
}
