/*
 * Runs one of two near-identical purchase-screen jumps, picked by caseIndex: case 1 works from a
 * CameraFragment and case 3 from a ListDevicePhotoFragment. Each reads the iap string from a
 * GalleryCameraSegmentConfig and does nothing when it is null or empty. Otherwise it stores the
 * photo and IAP position in the fragment's shared view model, then navigates to the destination
 * derived from that string.
 */
package app.list

import app.helpers.navigateSafe
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.GalleryCameraSegmentConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListDevicePhotoFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera.CameraFragment

/**
 * Bundles several unrelated deferred actions; [caseIndex] selects which one runs.
 */
class SelectModeAction(
    private val label: Any?,
    private val primary: Any?,
    private val secondary: Any?,
    private val caseIndex: Int
) : Function0<Any?> {

    /**
     * Reorders the arguments into the primary constructor and narrows label to String.
     */
    constructor(caseIndex: Int, primary: Any?, secondary: Any?, label: String) : this(label, primary, secondary, caseIndex)

    /**
     * Cases 1 and 3 return Unit. Each case casts label, primary and secondary to the types it
     * needs, so a mismatched caseIndex throws ClassCastException.
     */
    override fun invoke(): Any? {
        // Any caseIndex other than 1 or 3 runs no branch and only returns Unit.
        when (caseIndex) {
            1 -> {
                val config = primary as GalleryCameraSegmentConfig
                var iap = config.iap
                // A null iap is treated like an empty one, so a config without an iap never
                // navigates.
                if (iap == null) iap = ""
                if (iap.isNotEmpty()) {
                    val fragment = secondary as CameraFragment
                    // The photo is stored as TypePhoto.LOCAL. Both view-model writes happen before
                    // navigateSafe, so they are already set when navigation starts.
                    fragment.sharedViewModel.value.setPhoto(label as String, TypePhoto.LOCAL)
                    fragment.sharedViewModel.value.setCurrentIapPosition(IapPosition.GALLERY_CAMERA_SEGMENT)
                    fragment.navigateSafe(iap.getIapNavId(), null)
                }
            }
            // Same steps as case 1, but secondary must be a ListDevicePhotoFragment.
            3 -> {
                val config = primary as GalleryCameraSegmentConfig
                var iap = config.iap
                if (iap == null) iap = ""
                if (iap.isNotEmpty()) {
                    val fragment = secondary as ListDevicePhotoFragment
                    fragment.sharedViewModel.value.setPhoto(label as String, TypePhoto.LOCAL)
                    fragment.sharedViewModel.value.setCurrentIapPosition(IapPosition.GALLERY_CAMERA_SEGMENT)
                    fragment.navigateSafe(iap.getIapNavId(), null)
                }
            }
        }
        return Unit
    }
}
