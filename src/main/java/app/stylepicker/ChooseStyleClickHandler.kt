/*
 * Handles a click in the style picker, with the action fixed by the index given at construction.
 * Index 0 applies the ORIGINAL style and index 1 applies SIMPLE_SKETCH. Index 2 opens the
 * import-photo dialog, wired back to the fragment's gallery and camera methods. Any other index
 * posts a navigation result toward the converting screen. Each branch first casts the clicked view
 * to the widget it expects, so a view of another type throws ClassCastException.
 */
package app.stylepicker

import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.dialog.FeedbackDialogFragment
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.StyleType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.choosestyle.ChooseStyleFragment
import java.io.Serializable

internal class ChooseStyleClickHandler(
    private val fragment: ChooseStyleFragment,
    private val index: Int,
) : Function1<Any?, Unit> {
    override fun invoke(vIn: Any?) {
        when (index) {
            0 -> {
                vIn as FrameLayout
                fragment.applyStyle(
                    StyleType.ORIGINAL,
                )
            }

            1 -> {
                vIn as FrameLayout
                fragment.applyStyle(
                    StyleType.SIMPLE_SKETCH,
                )
            }

            2 -> {
                vIn as TextView
                // The lambdas capture the fragment, so the dialog calls back into it when the user
                // makes a choice.
                val onGallerySelected = { fragment.openGallery() }
                val onCameraSelected = { fragment.openCamera() }
                FeedbackDialogFragment().apply {
                    onGallery = onGallerySelected
                    onCamera = onCameraSelected
                }.show(fragment.childFragmentManager, "ImportPhotoDialog")
            }

            else -> {
                vIn as Button
                // The result is posted only when isEnable is false, that is, when imageShown or
                // hasPhotoFlag is true.
                val isEnable = !(fragment.imageShown || fragment.hasPhotoFlag)
                if (!isEnable) {
                    val path = fragment.photoPathValue
                    val type = fragment.photoSource
                    // Passes the enum constant's name, such as "SIMPLE_SKETCH", which
                    // ConvertingStyleFragmentArgs reads back as a plain string.
                    val styleName = fragment.styleType.name
                    val bundle = Bundle()
                    // The keys "path", "typePhoto" and "styleType" must match those read by
                    // ConvertingStyleFragmentArgs.fromBundle, which throws if path or typePhoto is
                    // missing.
                    bundle.putString("path", path)
                    // TypePhoto is stored as a Parcelable if its class implements that interface,
                    // otherwise as a Serializable. If it implements neither, this throws.
                    if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                        bundle.putParcelable("typePhoto", type as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                            throw UnsupportedOperationException(TypePhoto::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                        }
                        bundle.putSerializable("typePhoto", type as Serializable)
                    }
                    bundle.putString("styleType", styleName)
                    AppUtils.postFragmentResult(
                        fragment,
                        R.id.action_chooseStyleFragment_to_convertingStyleFragment,
                        bundle,
                    )
                }
            }
        }
    }
}
