package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.ui.binding.DialogButtonsBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * The hybrid sheet of the gallery/camera segment (variant vB) for the photo at [sketchPath]: its
 * first button watches an ad ([onConfirm]), its second goes premium ([onCancel]); either closes the
 * sheet first.
 */
class SketchDialogFragment(
    var sketchPath: String = "",
    var onConfirm: (() -> Any?)? = null,
    var onCancel: (() -> Any?)? = null,
) : BaseBindingFragment<DialogButtonsBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        DialogButtonsBinding.inflate(inflater, container, false)

    override fun setupListeners() {
        binding.buttonOne.setText(R.string.watch_ad_to_draw)
        binding.buttonTwo.setText(R.string.go_premium_to_draw)
        binding.buttonOne.setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
        binding.buttonTwo.setOnClickListener {
            dismiss()
            onCancel?.invoke()
        }
    }
}
