package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getColorStateList
import androidx.core.widget.addTextChangedListener
import app.base.BaseBindingFragment
import com.google.android.material.card.MaterialCardView
import databinding.FeedbackBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import app.home.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.helpers.setDebouncedClickListener
import app.helpers.AppUtils.Companion.trackSketchComplete

class FeedbackFragment : BaseBindingFragment<FeedbackBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FeedbackBinding {
        return FeedbackBinding.bind(inflater.inflate(R.layout.bottom_dialog_feedback, container, false))
    }

    /**
     * Receives the same response string that was just sent to the view model.
     */
    var onSubmitCallback: ((feedback: String) -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Stays null until a card is tapped, and decides both whether Submit is enabled and which
     * response is built.
     */
    private var selectedOption: FeedbackChoice? = null
    /**
     * Sent with the response to submitIncompleteReason, so callers should set it before the user
     * can submit.
     */
    var imagePath: String = ""


    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * see the same instance.
     */
    private val viewModel: MainViewModel by sharedViewModel()

    override fun setupListeners() {
        // Submit starts disabled because no option is chosen yet; only updateSubmitState turns it
        // back on.
        binding.btnSubmit.isEnabled = false
        binding.cardYesDone.setDebouncedClickListener { it: MaterialCardView ->
            selectedOption = FeedbackChoice.YES_DONE
            // The reason section is shown only for "Not yet", because a finished sketch needs no
            // reason.
            binding.layoutFeedback.visibility = View.GONE
            updateColors()
            updateSubmitState()
        }

        binding.cardNotYet.setDebouncedClickListener { it: MaterialCardView ->
            selectedOption = FeedbackChoice.NOT_YET
            binding.layoutFeedback.visibility = View.VISIBLE
            updateColors()
            updateSubmitState()
        }
        // Picking a reason, or typing when the error reason is picked, can change whether Submit
        // is allowed.
        binding.rgReason.setOnCheckedChangeListener { _, _ ->
            updateSubmitState()
        }
        binding.edtReason.addTextChangedListener {
            updateSubmitState()
        }
        binding.btnClose.setDebouncedClickListener {
            onDismissCallback?.invoke()
            dialog?.dismiss()
        }
        binding.btnSubmit.setDebouncedClickListener { v ->
            var response = ""
            // A null choice leaves the response empty, but Submit is disabled then. With "Not
            // yet", the error option sends the typed text and the other options send their string
            // resources.
            when (selectedOption) {
                FeedbackChoice.YES_DONE -> response = "Yes, I'm done"
                FeedbackChoice.NOT_YET -> {
                    response = when (binding.rgReason.checkedRadioButtonId) {
                        R.id.rbIWantAiToDraw -> getString(R.string.i_want_ai_to_draw)
                        R.id.rbOneElementMissing -> getString(R.string.one_element_missing)
                        R.id.rbTooDetailed -> getString(R.string.too_detailed)
                        R.id.rbNotLooksLikeMe -> getString(R.string.not_look_like_me)
                        R.id.rbError -> binding.edtReason.text?.toString().orEmpty()
                        else -> "No, I'm not yet"
                    }
                }
                null -> { }
            }
            // Completion is tracked only for the "done" answer.
            if (selectedOption == FeedbackChoice.YES_DONE) {
                trackSketchComplete(this)
            }
            // Send response to ViewModel
            viewModel.submitIncompleteReason(response, imagePath)
            // Call callback
            onSubmitCallback?.invoke(response)
            dialog?.dismiss()
        }
        // Skip dismisses without calling onDismissCallback or onSubmitCallback.
        binding.tvSkip.setOnClickListener {
            dismiss()
        }
    }

    /**
     * For example, "Not yet" with the error reason picked and the text "  " gives true from
     * isNullOrBlank, so Submit stays disabled. -1 means no reason is picked.
     */
    fun updateSubmitState() {
          binding.btnSubmit.isEnabled = when (selectedOption) {
                FeedbackChoice.YES_DONE -> true
              FeedbackChoice.NOT_YET -> {
                  when (binding.rgReason.checkedRadioButtonId) {
                      -1 -> false
                      R.id.rbError -> !binding.edtReason.text.isNullOrBlank()
                      else -> true
                  }
              }
              null -> false
          }
    }

    /**
     * Both cards are restyled on every call, so the card that is no longer chosen goes back to the
     * thin white_50 outline. The chosen card gets a thicker stroke, with color_brand for "done"
     * and text_tag for "not yet".
     */
    private fun updateColors() {
        val yesDoneSelected = selectedOption == FeedbackChoice.YES_DONE
        val notYetSelected = selectedOption == FeedbackChoice.NOT_YET
        binding.cardYesDone.apply {
            strokeWidth = this@FeedbackFragment.resources.getDimensionPixelSize(if (yesDoneSelected) R.dimen._2sdp else R.dimen._1sdp)
            strokeColor = getColor(requireContext(), if (yesDoneSelected) R.color.color_brand else R.color.white_50)
        }
        binding.tvYesDone.setTextColor(getColor(requireContext(), if (yesDoneSelected) R.color.color_brand else R.color.white_50))
        binding.ivYesDone.imageTintList = getColorStateList(requireContext(), if (yesDoneSelected) R.color.color_brand else R.color.white_50)
        binding.cardNotYet.apply {
            strokeWidth = this@FeedbackFragment.resources.getDimensionPixelSize(if (notYetSelected) R.dimen._2sdp else R.dimen._1sdp)
            strokeColor = getColor(requireContext(), if (notYetSelected) R.color.text_tag else R.color.white_50)
        }
        binding.tvNotYet.setTextColor(getColor(requireContext(), if (notYetSelected) R.color.text_tag else R.color.white_50))
        binding.ivNotYet.imageTintList = getColorStateList(requireContext(), if (notYetSelected) R.color.text_tag else R.color.white_50)
    }

}
