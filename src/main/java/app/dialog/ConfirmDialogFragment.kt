package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.ui.binding.DialogButtonsBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * The "watch an ad to draw this photo" sheet of the gallery/camera segment (variant vA): its first
 * button runs [onConfirm], its second [onCancel]; either closes the sheet first.
 */
class ConfirmDialogFragment(
    var onConfirm: (() -> Any?)? = null,
    var onCancel: (() -> Any?)? = null,
) : BaseBindingFragment<DialogButtonsBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        DialogButtonsBinding.inflate(inflater, container, false)

    override fun setupListeners() {
        binding.buttonOne.setText(R.string.watch_ad_to_draw)
        binding.buttonTwo.setText(R.string.cancel_draw_photo)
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
