/*
 * Shows a two-button sheet in which each button dismisses the sheet and then runs an optional
 * callback. newInstance fills both callbacks, and setupListeners wires the buttons of the binding
 * that createBinding inflates.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.helpers.setDebouncedClickListener
import app.ui.binding.DialogButtonsBinding

class ActionSheetFragment : BaseBindingFragment<DialogButtonsBinding>() {
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return DialogButtonsBinding.inflate(inflater, container, false)
    }

    override fun setupListeners() {
        // The second button goes through the debounced helper and the first through a plain
        // listener. Both dismiss the sheet before calling back.
        binding.buttonTwo.setDebouncedClickListener {
            dismiss()
            onNegative?.invoke()
        }
        binding.buttonOne.setOnClickListener {
            dismiss()
            onPositive?.invoke()
        }
    }

    companion object {
        /** The sheet of the no-internet case: its first button runs [onPositive], its second [onNegative]. */
        fun newInstance(onPositive: () -> Any?, onNegative: () -> Any?) = ActionSheetFragment().apply {
            // These wrappers drop whatever the passed lambdas return, which adapts the () -> Any?
            // arguments to the () -> Unit fields.
            this.onPositive = { onPositive() }
            this.onNegative = { onNegative() }
        }
    }
}
