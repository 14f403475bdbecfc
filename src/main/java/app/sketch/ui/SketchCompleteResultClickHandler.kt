/*
 * Turns clicks and a saved-result callback on the sketch-complete screen into a camera launch or a
 * navigation result. caseIndex is fixed at construction and picks the branch that invoke runs, so
 * value must match that case: a LinearLayout for 0 and 1, a String path otherwise. Each branch
 * first reports the sketch as complete at most once, through the viewModel's shouldTrackComplete
 * flag. createBundle packs the path for the full-sketch destinations.
 */
package app.sketch.ui

import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import app.helpers.AppUtils
import app.home.SourceType
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchCompleteResultFragment
import java.io.Serializable

class SketchCompleteResultClickHandler(
    private val fragment: SketchCompleteResultFragment,
    private val caseIndex: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                // The cast only checks the clicked view's type; a mismatch throws
                // ClassCastException before anything is tracked.
                value as LinearLayout
                fragment.run {
                    // Clearing the flag before tracking means later clicks on this screen skip the
                    // report.
                    if (viewModel.shouldTrackComplete) {
                        viewModel.shouldTrackComplete = false
                        AppUtils.trackSketchComplete(this)
                    }
                    // Without camera permission, the request is made with CompleteResultTask(this,
                    // 2) instead of launching the camera here.
                    if (!AppUtils.hasCameraPermission(this)) {
                        AppUtils.requestCameraPermission(
                            this, CompleteResultTask(
                                this, 2
                            )
                        )
                    } else {
                        launchCamera()
                    }
                }
            }
            1 -> {
                value as LinearLayout
                fragment.run {
                    if (viewModel.shouldTrackComplete) {
                        viewModel.shouldTrackComplete = false
                        AppUtils.trackSketchComplete(this)
                    }
                    if (!AppUtils.hasCameraPermission(this)) {
                        AppUtils.requestCameraPermission(
                            this, CompleteResultTask(
                                this, 2
                            )
                        )
                    } else {
                        launchCamera()
                    }
                }
            }
            else -> {
                // Any caseIndex other than 0 or 1 lands here, and value must be a String path or
                // this throws ClassCastException.
                val path = value as String
                fragment.run {
                    if (viewModel.shouldTrackComplete) {
                        viewModel.shouldTrackComplete = false
                        AppUtils.trackSketchComplete(this)
                    }
                    val model = PackModel(
                        name = "", idFeature = "", tabs = emptyList(),
                        tools = emptyList(),
                        imageUrl = viewModel.imageUrl.value ?: ""
                    )

                    // Only REMOTE and LOCAL post a result, each to its own full-sketch
                    // destination.
                    when (viewModel.sourceType.value) {
                        SourceType.REMOTE -> {
                            AppUtils.postFragmentResult(
                                this,
                                R.id.navigation_sketch_full_remote,
                                createBundle(path, TypePhoto.REMOTE)
                            )
                        }

                        SourceType.LOCAL -> {
                            AppUtils.postFragmentResult(
                                this,
                                R.id.navigation_sketch_full,
                                createBundle(path, TypePhoto.REMOTE)
                            )
                        }

                    }
                }
            }
        }
    }

    // Arguments of a destination that takes a path and a photo type
    private fun createBundle(path: String, typePhoto: TypePhoto): Bundle {
        val bundle = Bundle()
        bundle.putString("path", path)
        // The check is on the TypePhoto class, not the value. Parcelable is tried first and
        // Serializable is the fallback; a type that is neither throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
            bundle.putParcelable("typePhoto", typePhoto as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                throw UnsupportedOperationException(
                    TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("typePhoto", typePhoto as Serializable)
        }
        return bundle
    }
}
