/*
 * Hosts a confirm and a cancel button whose clicks call listeners the owner assigns. When
 * hasNotificationPermission() returns true, the confirm button shows the allow title and cancel is
 * hidden.
 */
package app.factory

import app.ui.binding.ConfirmCancelBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.helpers.AppUtils.Companion.hasNotificationPermission
import app.pool.hide
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

class ConfirmCancelFragment : BaseBindingFragment<ConfirmCancelBinding>() {

    /**
     * Both listeners can be assigned at any time before a click, and a null listener makes that
     * click do nothing.
     */
    var confirmListener: (() -> Unit)? = null
    var cancelListener: (() -> Unit)? = null


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ConfirmCancelBinding {
        return  ConfirmCancelBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        binding.confirmButton.setOnClickListener {
            confirmListener?.invoke()
        }

        binding.btnCancel.setOnClickListener {
            cancelListener?.invoke()
        }

        if (hasNotificationPermission()) {
            binding.confirmButton.text = getString(R.string.title_allow)
            binding.btnCancel.hide()
        }
    }
}
