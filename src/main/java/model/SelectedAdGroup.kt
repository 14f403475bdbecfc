package model

import com.google.android.gms.ads.nativead.NativeAd

/**
 * The loaded native ad chosen for a view: its network and, for AdMob, the ad itself.
 */
interface SelectedAdGroup {
    val adSource: AdSource?
    val admobNativeAd: NativeAd?
}
