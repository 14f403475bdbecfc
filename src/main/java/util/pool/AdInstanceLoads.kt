package util.pool

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.ads5.BannerAdListener
import bannerui.BannerLoadCallback
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlin.jvm.internal.Ref

/*
 * The load of AdInstance's banner unit. It hands the banner to BannerAdListener, which enters the
 * build with the fragments, while AdInstance's binding roles are in the build already; so it
 * stands beside the class.
 */

/**
 * Loads this banner unit (variant 3) in a new banner view for [activity] and returns the view;
 * [callback] hears how the load ends. A [collapsible] position ("top" or "bottom") asks for a
 * collapsible banner.
 */
fun AdInstance.load(activity: Activity, callback: BannerLoadCallback, collapsible: String?): View {
    val adUnitId = second as String
    val adView = AdView(activity)
    adView.setAdSize(first as AdSize? ?: AdSize.BANNER)
    adView.adUnitId = adUnitId
    adView.setAdListener(BannerAdListener(activity, Ref.LongRef(), callback, adUnitId, this, System.currentTimeMillis(), adView))
    val request = AdRequest.Builder()
    if (collapsible != null) {
        request.addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("collapsible", collapsible) })
    }
    adView.loadAd(request.build())
    return adView
}
