/*
 * Decides where the limited-offer paywall goes when it closes and when a purchase succeeds, based
 * on the paywall position it was opened at. The close path gets that position as a parameter,
 * while the success path reads it from iapViewModel.positionState. On both paths, Introduction
 * runs showOnboarding on first use and otherwise posts the same privacy-dialog result as
 * PrivacyDialog. The success path's Project branch takes the item and type held in iapViewModel,
 * and showOnboarding uses a remote flag to choose between the language screen and a library
 * onboarding flow.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.limitedoffer

// Parts moved unchanged out of IapLimitedOfferFragment.kt; this file stays out of the build. They
// belong to another version of the paywall: they branch on paywall positions that this app's
// IapPosition does not have (PrivacyDialog, Introduction, Language, OnboardingViewPager,
// OnboardingProcess, Home, GenerateImage, ImageEditor, Permission, Project), so no position the app
// sets reaches them, and showOnboarding, which only they call, opens a library's onboarding flow.
// With them out, every position closes the paywall through the remaining else branches.

import android.os.Bundle
import app.helpers.AppUtils
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import args.PhotoArgs
import com.norridor.data.model.Language
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import app.ads6.CommonUtils
import remote.AdLog
import app.ui2.AppConfigs

// Branches of handlePositionAction's when (currentPositionIap):
private fun IapLimitedOfferFragment.handlePositionActionLeftOut(currentPositionIap: IapPosition?) {
        // A null position matches no branch, so the paywall takes no action here.
        when (currentPositionIap) {
            IapPosition.PrivacyDialog -> AppUtils.postFragmentResult(
                this, R.id.privacyIapDialog, null
            )

            IapPosition.Introduction -> {
                // The rating flag is set before onboarding opens; only a first use reaches
                // onboarding, and any later use posts the privacy-dialog result.
                if (AppPrefs.isFirstTimeUsingNew()) {
                    AppPrefs.isShowRatingFirstSession = true
                    showOnboarding()
                } else {
                    AppUtils.postFragmentResult(this, R.id.privacyIapDialog, null)
                }
            }

            // These positions just pop back to the screen below the paywall.
            IapPosition.Language, IapPosition.OnboardingViewPager, IapPosition.OnboardingProcess, IapPosition.Home, IapPosition.GenerateImage, IapPosition.ImageEditor -> {
                AppUtils.popBackStackSafely(this)
            }

            // Permission is handled with the same navigateSafely call on the close and success
            // paths.
            IapPosition.Permission -> {
                AppUtils.navigateSafely(this)
            }

        }
}

    fun showOnboarding() {
        // With the remote flag on, a result keyed by the language screen's id is posted. Otherwise
        // the library onboarding opens with eleven languages and three image pages, its
        // main-onboard setting following AppConfigs.isFullScreen().
        if (AdLog.isEnabled("is_use_custom_ob_draw_sketch")) {
            AppUtils.postFragmentResult(this, R.id.languageFragment, null)
        } else {
            CommonUtils.openOnboarding(
                this, OnboardingConfig(
                    languages = listOf(
                        Language.ENGLISH,
                        Language.SPANISH,
                        Language.VIETNAMESE,
                        Language.FRANCAIS,
                        Language.INDONESIA,
                        Language.RUSSIA,
                        Language.PORTUGAL,
                        Language.ROMANIA,
                        Language.DEUTSCH,
                        Language.ITALIA,
                        Language.NETHERLANDS
                    ), onboardingData = listOf(
                        OnboardingItem(
                            type = "image",
                            title = 2132017913,
                            image = 2131231777,
                            layoutId = 2131558771
                        ), OnboardingItem(
                            type = "image",
                            title = 2132017915,
                            image = 2131231778,
                            layoutId = 2131558771
                        ), OnboardingItem(
                            type = "image",
                            title = 2132017917,
                            image = 2131231779,
                            layoutId = 2131558771
                        )
                    ), isMainOnboard = AppConfigs.isFullScreen()
                )
            )
        }
    }

// Branches of onSuccess's when (iapViewModel.positionState.value), after a purchase:
private fun IapLimitedOfferFragment.onSuccessLeftOut() {
            // The success path reads the position from the view model, not from a parameter.
            // Unlike the close path, it also handles ImageEditor and Project specially.
            when (iapViewModel.positionState.value) {
                IapPosition.Introduction -> {
                    if (AppPrefs.isFirstTimeUsingNew()) {
                        AppPrefs.isShowRatingFirstSession = true
                        showOnboarding()
                    } else {
                        AppUtils.postFragmentResult(this, R.id.privacyIapDialog, null)
                    }
                }

                IapPosition.PrivacyDialog -> {
                    AppUtils.postFragmentResult(this, R.id.privacyIapDialog, null)
                }

                IapPosition.Language, IapPosition.OnboardingViewPager, IapPosition.OnboardingProcess, IapPosition.Home -> {
                    AppUtils.popBackStackSafely(this)
                }

                IapPosition.GenerateImage -> {
                    AppUtils.popBackStackSafely(this)
                }

                // With the camera permission already granted, the camera screen opens. Otherwise
                // the permission is requested, and OfferActionCallback receives the answer.
                IapPosition.ImageEditor -> {
                    if (AppUtils.hasCameraPermission(this)) {
                        AppUtils.navigateWithBundle(this, R.id.cameraFragment)
                    } else {
                        AppUtils.requestCameraPermission(this, OfferActionCallback(this, 0))
                    }
                }

                IapPosition.Permission -> {
                    AppUtils.navigateSafely(this)
                }

                IapPosition.Project -> {
                    val item = iapViewModel.pendingItem
                    val type = iapViewModel.pendingType
                    // The pending item and type are both required; if either is null, the paywall
                    // just pops back.
                    if (item != null && type != null) {
                        // Both are cleared before navigating, so one stored pair opens the image
                        // generator only once.
                        iapViewModel.pendingItem = null
                        iapViewModel.pendingType = null
                        AppUtils.navigateWithBundle(
                            this, R.id.generateImageFragment, PhotoArgs(null, type, item).toBundle()
                        )
                    } else {
                        AppUtils.popBackStackSafely(this)
                    }
                }

            }
}
