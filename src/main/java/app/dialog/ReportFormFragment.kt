/*
 * Presents a report form where the user picks a reason, or types one under the Others option, and
 * submits it through the shared MainViewModel together with currentPath. setupListeners keeps the
 * submit button in step with the selection and wires the close, cancel and submit actions. It then
 * starts an optional timer built from the quick-feedback time config. showCompleted and
 * onDestroyView both cancel the timers, and isFinished makes showCompleted do its work only once.
 */
package app.dialog

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import app.base.BaseBindingFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import app.home.MainViewModel
import app.ui.binding.ReportFormBinding
import app.ui2.AppConfigs
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ReportFormFragment : BaseBindingFragment<ReportFormBinding>() {

    var onCancel: (() -> Unit)? = null
    /**
     * Receives the same reason string that was sent to the view model.
     */
    var onSubmit: ((String) -> Unit)? = null 

    private var isFinished = false
    private var autoCloseTimer: android.os.CountDownTimer? = null
    var delayTimer: android.os.CountDownTimer? = null

    /**
     * Sent as path along with the submitted reason. If it is not set before the user submits, an
     * empty path is sent.
     */
    var currentPath: String = ""

    private val viewModel: MainViewModel by sharedViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ReportFormBinding.inflate(inflater, container, false)

    override fun setupListeners() {
        // Submit starts disabled and stays so until updateSubmitState finds a valid choice.
        binding.submitButton.isEnabled = false
        binding.reasonGroup.setOnCheckedChangeListener { _, _ ->
            updateSubmitState()
        }

        binding.feedbackInput.addTextChangedListener {
            updateSubmitState()
        }

        binding.closeIcon.setOnClickListener {
            onCancel?.invoke()
            dialog?.dismiss()
        }

        binding.submitButton.setOnClickListener {
            // Stops both timers and relabels the cancel button before the reason is sent.
            showCompleted()
            // Maps the checked radio button to its string resource. Others uses the typed text,
            // and a missing or unknown id yields an empty string.
            val selectedReason = when (binding.reasonGroup.checkedRadioButtonId) {
                R.id.rbTooManyAds -> getString(R.string.reason_feedback_too_many_ads)
                R.id.rbSlowTransitions -> getString(R.string.reason_feedback_slow_transitions)
                R.id.rbNoImageResults -> getString(R.string.reason_feedback_no_image_results)
                R.id.rbNoVideoResults -> getString(R.string.reason_feedback_no_video_results)
                R.id.rbOthers -> binding.feedbackInput.text?.toString() ?: ""
                else -> ""
            }

            viewModel.submitIncompleteReason(selectedReason, path = currentPath)

            onSubmit?.invoke(selectedReason)
            dialog?.dismiss()
        }

        // change button cancelButton actions
        binding.cancelButton.setOnClickListener {
            onCancel?.invoke()
            dialog?.dismiss() 
        }

        startTimerFromConfig()
    }

    fun showCompleted() {
        // The flag turns repeat calls into no-ops, so the timers are cancelled and the label
        // changed only once.
        if (isFinished) return
        isFinished = true
        autoCloseTimer?.cancel()
        autoCloseTimer = null
        delayTimer?.cancel()
        delayTimer = null
        binding.cancelButton.text = getString(R.string.close_button)
    }

    fun startTimerFromConfig() {
        // Blank config, malformed JSON, or a missing or non-numeric x or y all return without
        // creating a timer; parse exceptions are printed.
        val xy = try {
            val json = AppConfigs.getQuickFeedbackTimeConfig()
            if (json.isBlank()) return

            val obj = JSONObject(json)

            // optString gives the value as text, so both "2.5" and 2.5 parse. For example, x = 2.5
            // becomes 2500 ms below.
            val x = obj.optString("x", "").toFloatOrNull() ?: return
            val y = obj.optString("y", "").toFloatOrNull() ?: return
            x to y
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val x = xy.first
        val y = xy.second

        val xMs = (x * 1000).toLong()

        // The result of start() is kept as autoCloseTimer so that showCompleted and onDestroyView
        // can cancel it. y is passed through as it is, while x is first converted to milliseconds.
        autoCloseTimer = CategoryClickAction(xMs, this, y).start()
    }

    fun updateSubmitState() {
        val checkedId = binding.reasonGroup.checkedRadioButtonId
        // No selection disables submit, Others needs non-blank text, and any other reason enables
        // submit at once.
        val enable = when {
            checkedId == View.NO_ID -> false
            checkedId == R.id.rbOthers -> !binding.feedbackInput.text.isNullOrBlank()
            else -> true
        }
        binding.submitButton.isEnabled = enable
    }

    override fun onDestroyView() {
        // Both timers are cancelled before super, so neither keeps running once the view is gone.
        autoCloseTimer?.cancel()
        autoCloseTimer = null
        delayTimer?.cancel()
        delayTimer = null
        super.onDestroyView()
    }
}
