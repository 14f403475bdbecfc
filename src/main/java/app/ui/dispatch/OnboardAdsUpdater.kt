/*
 * Suspending callback that shows or removes the onboarding native ad according to an
 * OnboardConfig. A null config leaves the ad view as it is. When adsShowSafe is true, the view is
 * shown and the "native_onboard1" ad is loaded into it; otherwise it is set to gone. It must run
 * while the fragment's binding is non-null.
 */
package app.ui.dispatch

import app.pool.ViewUtils
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OnboardConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OBCustomFragment

class OnboardAdsUpdater(
    val fragment: OBCustomFragment,
) : suspend (OnboardConfig?) -> Unit {
    override suspend fun invoke(onboardConfig: OnboardConfig?) {
        val v = this
        onboardConfig ?: return
        if (onboardConfig.adsShowSafe) {
            ViewUtils.show(v.fragment.binding!!.nativeAdView)
            AppUtils.showNativeAdView(v.fragment, v.fragment.binding!!.nativeAdView, "native_onboard1", null)
        } else {
            ViewUtils.gone(v.fragment.binding!!.nativeAdView)
        }
    }
}
