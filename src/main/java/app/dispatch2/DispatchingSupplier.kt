package app.dispatch2


import android.view.View

import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment


import core.UnreachableBranchException

import databinding.SplashBinding



import main.MainActivityHelper

import navigation.NavHelper



import preview.PreviewFragment

import app.ui2.AppPrefs
import settings.RemoteFlags


import splash.SplashConfigLoader

import status.StatusProvider



import tracking.TrackingStore

/**
 * Each rank casts objects to a different type, so a rank must be paired with the matching object
 * or the cast throws ClassCastException. Any rank above 28 falls to the else branch.
 */
class DispatchingSupplier(val objects: Any?, val rank: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (rank) {
            1 -> {
                (objects as View).isEnabled = true
                return Unit
            }
            2 -> {
                return (objects as TrackingStore).context.getSharedPreferences("TrackingSharePref", 0)
            }
            4 -> {
                // An absent arguments bundle or key yields an empty path.
                return (objects as PreviewFragment).arguments?.getString("path_key") ?: ""
            }
            5 -> {
                // Index of the current status; any other value is not expected
                return when ((objects as StatusProvider).getStatus().ordinal) {
                    // Ordinals 0 to 3 map to themselves, so adding a status means adding a branch
                    // here.
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> throw UnreachableBranchException(0)
                }
            }
            9 -> {
                // Chooses the screen that follows the splash
                val fragment = objects as SplashFragment
                (fragment.binding!! as SplashBinding).videoView.pause()
                // Config loading is launched only while configState has no value yet, so reopening
                // the splash does not start a second load.
                if (fragment.getViewModel().configState.value == null) {
                    val viewModel = fragment.getViewModel()
                    android.support.v4.media.session.b_2.w(viewModel, ng.d_2.c, SplashConfigLoader(viewModel, null), 2)
                }
                val position = IapPosition.AFTER_SPLASH
                val afterSplash = fragment.getViewModel().getIapConfig(position)
                val afterSplashEnabled = afterSplash.first
                val navKey = afterSplash.second
                val onboardingPosition = IapPosition.ONBOARDING
                val onboardingEnabled = fragment.getViewModel().getIapConfig(onboardingPosition).first
                val showAfterSplash = RemoteFlags.isIapEnabled() && afterSplashEnabled && !AppPrefs.isPremium()
                val showOnboarding = RemoteFlags.isIapEnabled() && onboardingEnabled &&
                        !AppPrefs.isPremium() && AppPrefs.isOnboardingPending()
                // The after-splash paywall is shown only when the onboarding paywall will not be.
                // Both need the remote IAP flag and a non-premium user.
                if (showAfterSplash && !showOnboarding) {
                    fragment.getViewModel().setIapPosition(position)
                    NavHelper.navigate(fragment, getIapNavId(navKey), null)
                } else if (AppPrefs.isOnboardingPending()) {
                    AppPrefs.setOnboardingFlow(true)
                    fragment.getViewModel().setIapPosition(onboardingPosition)
                    NavHelper.navigate(fragment, 2131363142, null)
                } else {
                    AppPrefs.setOnboardingFlow(false)
                    NavHelper.navigate(fragment, 2131362407, null)
                }
                return Unit
            }
            11 -> {
                return MainActivityHelper(objects as MainActivity)
            }
            15 -> {
                // Returns the object unchanged.
                return objects
            }
            else -> {
                val template = objects as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.c_2
                val combined = hg.i0_2(
                    template.f,
                    template.c.g,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2(3, null, 4)
                )
                return hg.t0_2.C(combined, template.a, hg.w0_2.a, false)
            }
        }
    }
}
