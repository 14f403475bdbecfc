package app.bundle

import com.facebook.applinks.b_2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import java.util.concurrent.atomic.AtomicBoolean
import adcallback.AdLoadCallback
import app.ads5.AdmobNativeAd
import placement.flow.ConsentFormCallback
import placement.flow.ConsentResultHandler

/**
 * One handler for several ad and consent callbacks; kind says which, first and second hold its
 * parts. Kinds 15 (app-open) and 20 (rewarded interstitial) write the paid value of the ad in
 * first to the revenue log. Kinds 16 and 17 tell the consent caller in second, once, while the
 * flag in first is still set, that the consent info update failed: kind 16 the privacy options
 * form's caller, kind 17 the launch's consent presenter (which moves on as on a form failure). Kind 19 puts a loaded native ad
 * into the AdmobNativeAd in first and tells the load callback in second.
 */
class ConsentErrorHandler(val kind: Int, val first: Any?, val second: Any?) :
    OnPaidEventListener, ConsentInformation.OnConsentInfoUpdateFailureListener,
    NativeAd.OnNativeAdLoadedListener {

    /** Micros to currency units: 2_500_000 is logged as 2.5. */
    override fun onPaidEvent(adValue: AdValue) {
        b_2.v("admob", adValue.currencyCode, adValue.valueMicros / 1_000_000.0)
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        if ((first as AtomicBoolean).getAndSet(false)) {
            if (kind == 17) (second as ConsentResultHandler).onConsentFormLoadFailure(formError)
            else (second as ConsentFormCallback).onError(formError)
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val ad = first as AdmobNativeAd
        ad.nativeAd = nativeAd
        (second as AdLoadCallback).onLoaded(ad)
    }
}
