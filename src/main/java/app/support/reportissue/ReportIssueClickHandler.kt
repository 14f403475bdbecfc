/*
 * Dispatches clicks by mode. Mode 0 launches the photo picker only while fewer than three photos
 * are attached. Mode 1 uploads the attached photos through the view model, or submits the report
 * with no images. Any other mode removes the photo at the given position and refreshes the list
 * and buttons.
 */
package app.support.reportissue

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.reportissue.ReportIssueFragment
import com.google.android.material.button.MaterialButton
import common.createDefaultMediaType

class ReportIssueClickHandler(
    private val fragment: ReportIssueFragment,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                (p1 as MaterialButton)
                if (fragment.photoUris.size < 3) {
                    val request = createDefaultMediaType()
                    fragment.photoPickerLauncher.launch(request)
                }
            }
            1 -> {
                (p1 as MaterialButton)
                if (fragment.photoUris.isNotEmpty()) {
                    val vm = fragment.viewModel
                    val context = fragment.requireContext()
                    vm.uploadFeedbackImages(context, fragment.photoUris.toList())
                } else {
                    fragment.submitReport(emptyList())
                }
            }
            else -> {
                // p1 must be an Int index within photoUris; the earlier casts likewise throw if p1
                // is not a MaterialButton.
                val pos = p1 as Int
                fragment.photoUris.removeAt(pos)
                fragment.refreshPhotoList()
                fragment.updateUploadButton()
                fragment.updateSubmitButton()
            }
        }
    }
}
