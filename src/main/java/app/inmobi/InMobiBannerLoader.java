/*
 * Performs the last step of a banner request. It builds an extras map from the request's context
 * and mediation extras, tagged with "c_admob", and attaches it to the InMobi banner held by the
 * wrapper. It then sets empty keywords and starts the load.
 */
package app.inmobi;

import android.content.Context;
import android.os.Bundle;

import app.inmobibase.InMobiBannerAd;
import app.inmobicore.InMobiAdFactory;
import app.inmobicore.InMobiBannerWrapper;
import app.inmobicore.InMobiInitializer;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.inmobi.ads.InMobiBanner;

import java.util.HashMap;

public final class InMobiBannerLoader extends InMobiBannerAd {
    @Override // app.inmobibase.InMobiBannerAd
    public final void internalLoadAd(InMobiBannerWrapper inMobiBannerWrapper, MediationBannerAdConfiguration mediationBannerAdConfiguration) {
        Context context = mediationBannerAdConfiguration.getContext();
        Bundle mediationExtras = mediationBannerAdConfiguration.getMediationExtras();
        // Only the builder result's parameterMap field is kept. Which entries it holds is decided
        // by ExtrasBuilder, from the context and the possibly empty mediation extras.
        HashMap hashMap = com.bumptech.glide.ExtrasBuilder.build(context, "c_admob", mediationExtras).parameterMap;
        InMobiBanner inMobiBanner = inMobiBannerWrapper.banner;
        inMobiBanner.setExtras(hashMap);
        inMobiBanner.setKeywords("");
        // Called last so that the extras and keywords are already on the banner when the request
        // starts.
        inMobiBanner.load();
    }

    public InMobiBannerLoader(MediationAdLoadCallback mediationAdLoadCallback, InMobiInitializer inMobiInitializer, InMobiAdFactory inMobiAdFactory) {
        super(mediationAdLoadCallback, inMobiInitializer, inMobiAdFactory);
    }
}
