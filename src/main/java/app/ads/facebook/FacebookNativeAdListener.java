/*
 * Handles Facebook Audience Network callbacks for two native ad kinds chosen by type: 0 treats
 * adData as a FacebookNativeAdvertisement with "native_facebook" labels, and any other value
 * treats it as a FacebookNativeBannerAd with "native_icon_facebook" labels. Each callback writes a
 * log line and reports a tracking event through FenviRenTrackingManager with an elapsed time.
 * Clicks and impressions also update the shared per-unit statistics in AdStatsRegistry and
 * AdCounter. The outcome of a load reaches the caller only through the AdLoadCallback. The banner
 * branch stamps its impression time, which its click handler later reads.
 */
package app.ads.facebook;

import placement.flow.NativeAdListener2;

import util.MathUtils;

import android.content.Context;
import android.util.Log;

import com.veltelix.ads.ads.databucket.FenviRenTrackingManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import revenue.AdRevenue;

import ads.AdCounter;
import app.ads4.AdProvider;
import app.ads4.UnitIdBlocker;
import app.imaging.MultiTaskAdapter;
import adload.AdLoadCallback;
import zalrenex.StickerTabHelper;
import adstats.AdStatsRegistry;
import logging.AdLog;

import java.util.LinkedHashMap;

public final class FacebookNativeAdListener implements NativeAdListener {
    /**
     * Selects the branch in every callback and must match adData's concrete class, since each
     * branch casts adData and a mismatch throws ClassCastException.
     */
    public final int type;
    public final NativeAdListener2 adData;
    public final Context context;
    /**
     * Time in milliseconds at which the load request began; onLoaded and onError measure their
     * latency from it, while clicks measure from fields on the ad itself.
     */
    public final long startTime;
    /**
     * onLoaded forwards the ad to it and onError calls its onFailed, so each load result reported
     * to this listener reaches it once.
     */
    public final AdLoadCallback callback;

    public FacebookNativeAdListener(
            NativeAdListener2 adData,
            Context context,
            long startTime,
            AdLoadCallback callback,
            int type) {
        this.type = type;
        this.adData = adData;
        this.context = context;
        this.startTime = startTime;
        this.callback = callback;
    }

    private void recordAdCreated(Ad ad) {
    }

    private void recordAdFailed(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
        switch (type) {
            case 0: {
                // The click is reported with placementTracking and placementTrackingDtb, not with
                // the placement field that the load and error events use.
                FacebookNativeAdvertisement advertisement = (FacebookNativeAdvertisement) adData;
                AdLog.appendAndLog(advertisement.unitId, new StringBuilder("FacebookNativeAdvertisement onAdClicked: "), "TAG::");

                StickerTabHelper helper = AdProvider.stickerTabHelper;
                String str = advertisement.placementTracking;
                // A null placement is sent as an empty string, so the tracking call always gets a
                // non-null value; the other branches follow the same rule.
                if (str == null) {
                    str = "";
                }
                // Latency is counted from loadStartMillis on the ad, and the difference goes
                // through MathUtils.atLeast with 0; for example, now 8000 and a load start of 5000
                // give 3000.
                long elapsed = MathUtils.atLeast(System.currentTimeMillis() - advertisement.loadStartMillis, 0L);

                Context context1 = this.context;
                String placementTrackingDtb = String.valueOf(advertisement.placementTrackingDtb);
                FenviRenTrackingManager.trackAdClick(elapsed, context1, "native_facebook", "facebook_view", "facebook_view", advertisement.unitId, str, placementTrackingDtb);

                MultiTaskAdapter adapter = AdStatsRegistry.adapter;
                AdStatsRegistry sharedInstance = adapter.getSharedInstance();
                String unitId = advertisement.unitId;
                // Records the click count and then marks the unit as clicked, both on the shared
                // registry instance and keyed by unitId.
                sharedInstance.recordClick(unitId);
                adapter.getSharedInstance().setClicked(unitId, Boolean.TRUE);
                break;
            }
            default: {
                FacebookNativeBannerAd advertisement = (FacebookNativeBannerAd) adData;
                AdLog.appendAndLog(advertisement.unitId, new StringBuilder("FacebookNativeBannerAdvertisement onAdClicked: "), "TAG::");

                // In this branch the registry is updated before the tracking event, the reverse of
                // the type 0 order.
                MultiTaskAdapter adapter = AdStatsRegistry.adapter;
                AdStatsRegistry sharedInstance = adapter.getSharedInstance();
                String unitId = advertisement.unitId;
                sharedInstance.recordClick(unitId);
                adapter.getSharedInstance().setClicked(unitId, Boolean.TRUE);

                StickerTabHelper helper = AdProvider.stickerTabHelper;
                String str = advertisement.placement;
                if (str == null) {
                    str = "";
                }
                // Measures from the timestamp that onLoggingImpression sets, so an impression at
                // 10000 ms followed by a click at 12500 ms reports 2500.
                long elapsed = MathUtils.atLeast(System.currentTimeMillis() - advertisement.timestamp, 0L);

                Context context1 = this.context;
                String valueOf = String.valueOf(advertisement.source);
                FenviRenTrackingManager.trackAdClick(elapsed, context1, "native_icon_facebook", "facebook_icon", "facebook_icon", advertisement.unitId, str, valueOf);
                break;
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        switch (type) {
            case 0: {
                FacebookNativeAdvertisement advertisement = (FacebookNativeAdvertisement) adData;
                AdLog.appendAndLog(advertisement.unitId, new StringBuilder("FacebookNativeAdvertisement loaded: "), "TAG::");

                StickerTabHelper helper = AdProvider.stickerTabHelper;
                String str = advertisement.placement;
                if (str == null) {
                    str = "";
                }

                Context context1 = this.context;
                // Load latency is measured from startTime; a request started at 1000 and loaded at
                // 1800 reports 800.
                long elapsed = MathUtils.atLeast(System.currentTimeMillis() - this.startTime, 0L);
                FenviRenTrackingManager.trackAdRequest(context1, "native_facebook", "facebook_view", "facebook_view", advertisement.unitId, str, true, elapsed);

                // Only a NativeAd is stored, and its media download is started before the callback
                // runs, so the advertisement handed to the caller already holds the NativeAd
                // reference.
                if (ad instanceof NativeAd) {
                    advertisement.nativeAd = (NativeAd) ad;
                    NativeAd nativeAd = advertisement.nativeAd;
                    if (nativeAd != null) {
                        nativeAd.downloadMedia();
                    }
                }

                // Called after tracking and the media download request, whereas the banner branch
                // notifies the callback first.
                callback.onLoaded(advertisement);
                break;
            }
            default: {
                FacebookNativeBannerAd advertisement = (FacebookNativeBannerAd) adData;
                AdLog.appendAndLog(advertisement.unitId, new StringBuilder("FacebookNativeBannerAdvertisement loaded: "), "TAG::");
                // The caller is notified before the load is tracked.
                callback.onLoaded(advertisement);

                StickerTabHelper helper = AdProvider.stickerTabHelper;
                String str = advertisement.placement;
                if (str == null) {
                    str = "";
                }
                long elapsed = MathUtils.atLeast(System.currentTimeMillis() - this.startTime, 0L);

                Context context1 = this.context;
                FenviRenTrackingManager.trackAdRequest(context1, "native_icon_facebook", "facebook_icon", "facebook_icon", advertisement.unitId, str, true, elapsed);
                break;
            }
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        switch (type) {
            case 0: {
                FacebookNativeAdvertisement advertisement = (FacebookNativeAdvertisement) adData;
                StringBuilder sb = new StringBuilder("FacebookNativeAdvertisement error load: ");
                sb.append(advertisement.unitId).append(" + ");
                // The SDK error may be null, in which case null is passed as the message text.
                AdLog.appendAndLog(error != null ? error.getErrorMessage() : null, sb, "TAG::");

                StickerTabHelper helper = AdProvider.stickerTabHelper;
                String str = advertisement.placement;
                if (str == null) {
                    str = "";
                }

                Context context1 = this.context;
                // Failure latency is taken from startTime as in onLoaded, but here the difference
                // is passed without the MathUtils.atLeast call.
                long currentTimeMillis = System.currentTimeMillis() - this.startTime;
                FenviRenTrackingManager.trackAdRequest(context1, "native_facebook", "facebook_view", "facebook_view", advertisement.unitId, str, false, currentTimeMillis);

                // The blocker is a static that may be unset; when it is present, it receives the
                // unit id and the raw error, which may be null.
                UnitIdBlocker unitIdBlocker = UnitIdBlocker.facebookBlocker;
                if (unitIdBlocker != null) {
                    unitIdBlocker.recordFacebookFailure(advertisement.unitId, error);
                }

                if (error != null) error.getErrorMessage();
                // onFailed carries no error details, so the message exists only in the log line
                // above.
                callback.onFailed();
                break;
            }
            default: {
                FacebookNativeBannerAd advertisement = (FacebookNativeBannerAd) adData;
                StringBuilder sb = new StringBuilder("FacebookNativeBannerAdvertisement error load: ");
                sb.append(advertisement.unitId).append(" + ");
                AdLog.appendAndLog(error != null ? error.getErrorMessage() : null, sb, "TAG::");

                StickerTabHelper helper = AdProvider.stickerTabHelper;
                String str = advertisement.placement;
                if (str == null) {
                    str = "";
                }

                Context context1 = this.context;
                long currentTimeMillis = System.currentTimeMillis() - this.startTime;
                FenviRenTrackingManager.trackAdRequest(context1, "native_icon_facebook", "facebook_icon", "facebook_icon", advertisement.unitId, str, false, currentTimeMillis);

                UnitIdBlocker unitIdBlocker = UnitIdBlocker.facebookBlocker;
                if (unitIdBlocker != null) {
                    unitIdBlocker.recordFacebookFailure(advertisement.unitId, error);
                }

                if (error != null) error.getErrorMessage();
                callback.onFailed();
                break;
            }
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        switch (type) {
            case 0: {
                FacebookNativeAdvertisement advertisement = (FacebookNativeAdvertisement) adData;
                AdLog.appendAndLog(advertisement.unitId, new StringBuilder("FacebookNativeAdvertisement onLoggingImpression: "), "TAG::");

                StickerTabHelper helper = AdProvider.stickerTabHelper;
                String str = advertisement.placementTracking;
                if (str == null) {
                    str = "";
                }
                // The revenue value sent is whatever AdRevenue.impressionValue holds at the moment
                // of the impression, not a figure stored on this ad.
                double value = AdRevenue.impressionValue;

                Context context1 = this.context;
                String placementTrackingDtb = String.valueOf(advertisement.placementTrackingDtb);
                FenviRenTrackingManager.trackAdImpression(context1, "native_facebook", "facebook_view", "facebook_view", advertisement.unitId, str, value, placementTrackingDtb);

                LinkedHashMap counts = AdCounter.counts;
                String unitId = advertisement.unitId;
                // Bumps the per-unit count in AdCounter and the impression count in the shared
                // registry, both keyed by unitId.
                AdCounter.increment(unitId);
                AdStatsRegistry.adapter.getSharedInstance().recordImpression(unitId);
                break;
            }
            default: {
                FacebookNativeBannerAd advertisement = (FacebookNativeBannerAd) adData;
                // This branch logs through Log.d directly instead of AdLog.
                Log.d("TAG::", "FacebookNativeBannerAdvertisement onLoggingImpression: " + advertisement.unitId);
                // onAdClicked subtracts this timestamp from the click time for the banner.
                advertisement.timestamp = System.currentTimeMillis();

                StickerTabHelper helper = AdProvider.stickerTabHelper;
                String str = advertisement.placement;
                if (str == null) {
                    str = "";
                }

                Context context1 = this.context;
                double value = AdRevenue.impressionValue;
                String valueOf = String.valueOf(advertisement.source);
                // The banner impression is tracked with the "facebook_view" labels, while the
                // banner's load and click events use "facebook_icon".
                FenviRenTrackingManager.trackAdImpression(context1, "native_icon_facebook", "facebook_view", "facebook_view", advertisement.unitId, str, value, valueOf);

                LinkedHashMap counts = AdCounter.counts;
                String unitId = advertisement.unitId;
                AdCounter.increment(unitId);
                AdStatsRegistry.adapter.getSharedInstance().recordImpression(unitId);
                break;
            }
        }
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        switch (type) {
            case 0:
                break;
            default:
                break;
        }
    }
}
