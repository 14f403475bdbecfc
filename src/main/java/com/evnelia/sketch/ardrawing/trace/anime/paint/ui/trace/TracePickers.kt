package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera.IntentUtil
import review.requestInAppReview
import utils.showInterstitialAd

/*
 * Where the trace screen's pick buttons lead: the store review, the device's pictures and the
 * camera screen.
 */

/** Asks for the store review, then runs [then]. */
fun Fragment.requestReview(then: () -> Unit) = requestInAppReview(this, Runnable(then))

/** Shows the gallery interstitial, then the system picker for one picture of [type]. */
fun Fragment.openGallerySingleImageShowAd(type: TypePhoto) =
    showInterstitialAd("full_gallery") { IntentUtil.openGalleryPhoto(this) }

/** Opens the camera screen for a photo of [type]. */
fun Fragment.openCameraScreen(type: TypePhoto) =
    findNavController().navigate(R.id.cameraFragment, bundleOf("typePhoto" to type))
