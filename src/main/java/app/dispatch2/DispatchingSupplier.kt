/*
 * Runs one action picked by rank on the stored object: enable a view, open a shared-preferences
 * file, read a dialog argument, route onward from the splash screen, wrap an activity in a
 * MainActivityHelper, or hand the object back unchanged. Action branches that produce nothing
 * return Unit, so callers can tell a handled rank from an unmatched one, which yields null.
 */
package app.dispatch2

import android.view.View

import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity



import main.MainActivityHelper


import app.profile.PhotoAlbumProfileDialogFragment



import androidx.lifecycle.viewModelScope
import app.home.LoadIapConfig
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment
import databinding.SplashBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.context.ContextHolder

/**
 * Each rank casts objects to a different type, so a rank must be paired with the matching object
 * or the cast throws ClassCastException. Any other rank returns null.
 */
class DispatchingSupplier(val objects: Any?, val rank: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (rank) {
            1 -> {
                (objects as View).isEnabled = true
                return Unit
            }
            2 -> {
                // Mode 0 opens the preferences file as private to the app.
                return (objects as ContextHolder).context.getSharedPreferences("TrackingSharePref", 0)
            }
            4 -> {
                // A missing arguments bundle or a missing key both give an empty string rather
                // than null.
                return (objects as PhotoAlbumProfileDialogFragment).arguments?.getString("path_key") ?: ""
            }
            9 -> {
                // Chooses the screen that follows the splash
                val fragment = objects as SplashFragment
                (fragment.binding!! as SplashBinding).video.pause()
                if (fragment.getViewModel().iapConfig.value == null) {
                    val viewModel = fragment.getViewModel()
                    // The load is launched on the IO dispatcher and not awaited, so the
                    // shouldShowIap checks below use whatever config is present at this moment.
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = LoadIapConfig(viewModel, null) as suspend CoroutineScope.() -> Unit)
                }
                val position = IapPosition.AFTER_SPLASH
                val afterSplash = fragment.getViewModel().shouldShowIap(position)
                val afterSplashEnabled = afterSplash.first
                val navKey = afterSplash.second
                val onboardingPosition = IapPosition.ONBOARDING
                val onboardingEnabled = fragment.getViewModel().shouldShowIap(onboardingPosition).first
                val showAfterSplash = AppConfigs.isIapEnabled() && afterSplashEnabled && !AppPrefs.isPremium()
                // The onboarding paywall also needs a first-time user, so a returning non-premium
                // user can only reach the after-splash paywall.
                val showOnboarding = AppConfigs.isIapEnabled() && onboardingEnabled &&
                        !AppPrefs.isPremium() && AppPrefs.isFirstTimeUsingNew()
                // The onboarding route takes priority. For example, a first-time non-premium user
                // with IAP on and both positions enabled gets showOnboarding true and falls to the
                // next branch.
                if (showAfterSplash && !showOnboarding) {
                    fragment.getViewModel().setCurrentIapPosition(position)
                    fragment.navigateTo(navKey.orEmpty().getIapNavId(), null)
                } else if (AppPrefs.isFirstTimeUsingNew()) {
                    AppPrefs.setOnboardingFlow(true)
                    fragment.getViewModel().setCurrentIapPosition(onboardingPosition)
                    fragment.navigateTo(2131363142, null)
                } else {
                    // The onboarding flag is cleared on this path so a value stored on an earlier
                    // launch does not remain set.
                    AppPrefs.setOnboardingFlow(false)
                    fragment.navigateTo(2131362407, null)
                }
                return Unit
            }
            11 -> {
                return MainActivityHelper(objects as MainActivity)
            }
            15 -> {
                return objects
            }
        }
        return null
    }
}
