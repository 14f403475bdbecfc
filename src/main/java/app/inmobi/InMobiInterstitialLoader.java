/*
 * Completes an interstitial request once an ad event is available. It builds an extras map tagged
 * "c_admob" from the request's context and mediation extras. It then sets the map and empty
 * keywords on the InMobiInterstitial held in the event before calling load.
 */
package app.inmobi;

import android.content.Context;
import android.os.Bundle;

import app.adholder.LoadedAdEvent;
import app.inmobibase.InMobiInterstitialAd;
import app.inmobicore.InMobiAdFactory;
import app.inmobicore.InMobiInitializer;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import java.util.HashMap;

public final class InMobiInterstitialLoader extends InMobiInterstitialAd {
    @Override // app.inmobibase.InMobiInterstitialAd
    public final void internalLoadAd(LoadedAdEvent loadedAdEvent, MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration) {
        Context context = mediationInterstitialAdConfiguration.getContext();
        Bundle mediationExtras = mediationInterstitialAdConfiguration.getMediationExtras();
        HashMap hashMap = com.bumptech.glide.ExtrasBuilder.build(context, "c_admob", mediationExtras).parameterMap;
        ((InMobiInterstitial) loadedAdEvent.ad).setExtras(hashMap);
        // The event's ad field is cast at each use, so it must hold an InMobiInterstitial or a
        // ClassCastException is thrown.
        InMobiInterstitial inMobiInterstitial = (InMobiInterstitial) loadedAdEvent.ad;
        inMobiInterstitial.setKeywords("");
        // Load comes after setExtras and setKeywords, so the request goes out with both already
        // applied.
        inMobiInterstitial.load();
    }

    public InMobiInterstitialLoader(MediationAdLoadCallback mediationAdLoadCallback, InMobiInitializer inMobiInitializer, InMobiAdFactory inMobiAdFactory) {
        super(mediationAdLoadCallback, inMobiInitializer, inMobiAdFactory);
    }
}
