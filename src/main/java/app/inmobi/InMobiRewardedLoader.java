/*
 * Handles a rewarded request in two stages. loadRewardedAd reads the account id and placement id
 * from the server parameters. If validation returns an error it fails the load callback at once;
 * otherwise it starts SDK initialization with an InMobiInterstitialListener of type 1. When
 * initialization succeeds, that listener calls loadAd on this loader. internalLoadAd then attaches
 * "c_admob"-tagged extras and empty keywords to the InMobiInterstitial in the event and loads it.
 */
package app.inmobi;

import android.content.Context;
import android.os.Bundle;

import app.adholder.LoadedAdEvent;
import app.inmobibase.InMobiRewardedAd;
import app.inmobicore.InMobiAdFactory;
import app.inmobicore.InMobiAdapterUtils;
import app.inmobicore.InMobiInitializer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import java.util.HashMap;

public final class InMobiRewardedLoader extends InMobiRewardedAd {
    @Override // app.inmobibase.InMobiRewardedAd
    public final void internalLoadAd(LoadedAdEvent loadedAdEvent, MediationRewardedAdConfiguration mediationRewardedAdConfiguration) {
        Context context = mediationRewardedAdConfiguration.getContext();
        Bundle mediationExtras = mediationRewardedAdConfiguration.getMediationExtras();
        HashMap hashMap = com.bumptech.glide.ExtrasBuilder.build(context, "c_admob", mediationExtras).parameterMap;
        ((InMobiInterstitial) loadedAdEvent.ad).setExtras(hashMap);
        // Rewarded ads use the InMobiInterstitial class too, so the event must carry one or the
        // casts fail.
        InMobiInterstitial inMobiInterstitial = (InMobiInterstitial) loadedAdEvent.ad;
        inMobiInterstitial.setKeywords("");
        inMobiInterstitial.load();
    }

    public final void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration) {
        Context context = mediationRewardedAdConfiguration.getContext();
        Bundle serverParameters = mediationRewardedAdConfiguration.getServerParameters();
        // Bundle.getString returns null when the key is absent, and that value goes to
        // validateParams unchanged.
        String string = serverParameters.getString("accountid");
        AdError adError = InMobiAdapterUtils.validateParams(InMobiAdapterUtils.getPlacementId(serverParameters), string);
        // A non-null error ends the request here, so initialization is never started for bad
        // parameters.
        if (adError != null) {
            this.mediationAdLoadCallback.onFailure(adError);
            return;
        }
        // Type 1 makes the listener treat this object as an InMobiRewardedLoader and cast the
        // configuration to the rewarded subtype when it succeeds.
        InMobiInterstitialListener inMobiInterstitialListener = new InMobiInterstitialListener(this, context, mediationRewardedAdConfiguration, 1);
        // Only the account id reaches init. The placement id is validated above but is not passed
        // on by this method.
        this.inMobiInitializer.init(context, string, inMobiInterstitialListener);
    }

    public InMobiRewardedLoader(MediationAdLoadCallback mediationAdLoadCallback, InMobiInitializer inMobiInitializer, InMobiAdFactory inMobiAdFactory) {
        super(mediationAdLoadCallback, inMobiInitializer, inMobiAdFactory);
    }
}
