/*
 * Shows a two-button sheet whose labels are set in setupListeners; the gallery and camera
 * callbacks are set through newInstance, and when they are null a tap only dismisses.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.ui.binding.DialogButtonsBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * The import-photo choice of the category screen: its first button runs [onGallery], its second
 * [onCamera]; either closes the sheet first.
 */
class FeedbackDialogFragment : BaseBindingFragment<DialogButtonsBinding>() {
    var onGallery: (() -> Any?)? = null
    var onCamera: (() -> Any?)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        DialogButtonsBinding.inflate(inflater, container, false)

    override fun setupListeners() {
        binding.buttonOne.setText(R.string.category_gallery)
        binding.buttonTwo.setText(R.string.import_camera)
        binding.buttonOne.setOnClickListener {
            dismiss()
            onGallery?.invoke()
        }
        binding.buttonTwo.setOnClickListener {
            dismiss()
            onCamera?.invoke()
        }
    }

    companion object {
        /**
         * The callbacks live in plain fields rather than fragment arguments, so a fragment the
         * system recreates comes back with both of them null.
         */
        fun newInstance(onGallery: () -> Any?, onCamera: () -> Any?) = FeedbackDialogFragment().apply {
            this.onGallery = onGallery
            this.onCamera = onCamera
        }
    }
}
