package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack

// Branches moved unchanged out of IapOnePackFragment.kt; this file stays out of the build. They
// belong to another version of the paywall: they branch on paywall positions that this app's
// IapPosition does not have (PRO_ICON, REMOVE_ADS, EXPORT, TOOL, SETTING, LIBRARY, CAPTURE,
// TUTORIAL_CANVAS), so no position the app sets reaches them. (The SPLASH branches stay in the
// fragment as AFTER_SPLASH, the position the splash opens the paywall at.) Every other position
// closes the paywall through the remaining else branches.

import app.helpers.AppUtils
import app.list.SelectModeFragmentArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition

// Branches of handlePositionAction's when (sharedViewModel.iapPositionHolder.value):
private fun IapOnePackFragment.handlePositionActionLeftOut() {
        when (sharedViewModel.iapPositionHolder.value) {
            IapPosition.PRO_ICON, IapPosition.REMOVE_ADS, IapPosition.EXPORT, IapPosition.TOOL, IapPosition.SETTING, IapPosition.LIBRARY -> AppUtils.popBackStackSafely(
                this
            )

            IapPosition.CAPTURE -> AppUtils.navigateSafely(this)
        }
}

// Branches of onSuccess's when (sharedViewModel.iapPositionHolder.value), after a purchase:
private fun IapOnePackFragment.onSuccessLeftOut() {
            when (sharedViewModel.iapPositionHolder.value) {
                    IapPosition.PRO_ICON, IapPosition.REMOVE_ADS, IapPosition.EXPORT, IapPosition.TOOL -> AppUtils.popBackStackSafely(
                    this
                )

                IapPosition.SETTING -> AppUtils.popBackStackSafely(this)
                // After a purchase from LIBRARY the screen moves forward when navigation is ready;
                // otherwise it waits and then pops back instead.
                IapPosition.LIBRARY -> {
                    if (AppUtils.isNavigationReady(this)) {
                        AppUtils.navigateWithBundle(this, 2131362103, null)
                    } else {
                        AppUtils.waitForNavigation(this) { AppUtils.popBackStackSafely(this) }
                    }
                }

                IapPosition.CAPTURE -> AppUtils.navigateSafely(this)
                IapPosition.TUTORIAL_CANVAS -> {
                    val photoPath = sharedViewModel.photoPath
                    val photoType = sharedViewModel.photoType
                    // Both values are needed to open the mode screen. They are cleared before
                    // navigating, so returning here later cannot reuse the same photo.
                    if (photoPath != null && photoType != null) {
                        sharedViewModel.photoPath = null
                        sharedViewModel.photoType = null
                        AppUtils.navigateWithBundle(
                            this,
                            R.id.selectModeFragment,
                            SelectModeFragmentArgs(null, photoType, photoPath).toBundle()
                        )
                    } else {
                        AppUtils.popBackStackSafely(this)
                    }
                }
            }
}
