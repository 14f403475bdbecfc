/*
 * Shows a dialog asking the user to turn on notifications. Each of its two buttons runs its
 * optional callback and then dismisses the dialog. If notification permission is already granted,
 * the turn-on button instead offers to open notification settings and the cancel button is hidden.
 */
package app.requestfeature

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment
import binding.NotificationPromptBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import app.helpers.AppUtils
import app.pool.ViewUtils

class NotificationPromptDialogFragment : BaseBindingFragment<NotificationPromptBinding>() {

    @JvmField
    var onTurnOnNotificationClick: (() -> Unit)? = null
    @JvmField
    var onCancelClick: (() -> Unit)? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): NotificationPromptBinding {
        return NotificationPromptBinding.inflate(inflater, container, false)
    }

    override fun setupListeners() {
        binding.btnTurnOn.setOnClickListener {
            // The callback is read at click time, so it may be set any time before the click.
            onTurnOnNotificationClick?.invoke()
            dismiss()
        }

        binding.btnCancel.setOnClickListener {
            onCancelClick?.invoke()
            dismiss()
        }

        // The label is chosen when setupListeners runs, so a permission change while the dialog is
        // open does not update it.
        if(AppUtils.hasNotificationPermission()){
            binding.btnTurnOn.text = getString(R.string.open_notification_settings)
            ViewUtils.hide(binding.btnCancel)
        }
    }


}
