/*
 * Bridges IronSource banner events to Google mediation: it acts as the load listener, then as the
 * view listener of the loaded banner, and as the banner object returned to mediation. A load
 * failure becomes an AdError. A load success adds the banner to the container, registers this
 * object with mediation and keeps the returned ad callback. Later click and impression events are
 * forwarded through that callback, and they are dropped while it is still null.
 */
package app.velmetro;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.ironsourceads.banner.BannerAdViewListener;

public final class IronSourceBannerListener implements MediationBannerAd, BannerAdLoaderListener, BannerAdViewListener {
    public MediationBannerAdCallback adCallback;
    public FrameLayout container;
    public final MediationAdLoadCallback wrappedLoadCallback;

    public IronSourceBannerListener(MediationAdLoadCallback mediationAdLoadCallback) {
        this.wrappedLoadCallback = mediationAdLoadCallback;
    }

    @Override
    public final View getView() {
        return this.container;
    }

    @Override
    public final void onBannerAdClicked(BannerAdView bannerAdView) {
        MediationBannerAdCallback mediationBannerAdCallback = this.adCallback;
        // Clicks that arrive before onSuccess has supplied a callback have nowhere to go and are
        // ignored.
        if (mediationBannerAdCallback == null) {
            return;
        }
        // Each click is reported to mediation as an open followed by a click.
        mediationBannerAdCallback.onAdOpened();
        this.adCallback.reportAdClicked();
    }

    @Override
    public final void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        MediationAdLoadCallback mediationAdLoadCallback = this.wrappedLoadCallback;
        if (mediationAdLoadCallback == null) {
            return;
        }
        // The IronSource code and message pass through unchanged, with the SDK package name as the
        // error domain.
        mediationAdLoadCallback.onFailure(new AdError(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage(), "com.ironsource.mediationsdk"));
    }

    @Override
    public final void onBannerAdLoaded(BannerAdView bannerAdView) {
        // Without a container the banner cannot be shown, so the load is dropped and mediation
        // hears neither success nor failure.
        if (this.container == null) {
            return;
        }
        MediationAdLoadCallback mediationAdLoadCallback = this.wrappedLoadCallback;
        if (mediationAdLoadCallback == null) {
            return;
        }
        // The view listener is attached before the banner is added, so shown and clicked events
        // from this banner reach this object.
        bannerAdView.setListener(this);
        this.container.addView(bannerAdView);
        // onSuccess comes last, so mediation receives this ad only after the container holds the
        // banner. The callback it returns is what click and impression events use.
        this.adCallback = (MediationBannerAdCallback) mediationAdLoadCallback.onSuccess(this);
    }

    @Override
    public final void onBannerAdShown(BannerAdView bannerAdView) {
        MediationBannerAdCallback mediationBannerAdCallback = this.adCallback;
        // An impression that fires before a callback has been stored is not reported.
        if (mediationBannerAdCallback != null) {
            mediationBannerAdCallback.reportAdImpression();
        }
    }
}
