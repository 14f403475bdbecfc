/*
 * Shows a star-rating feedback dialog. When its view is created it logs a show event, changes the
 * guidance text as the rating changes, and enables submit only for non-blank feedback. Submitting
 * sends the text and the star count through the activity-scoped MainViewModel, then calls
 * onSubmitted and dismisses the dialog. onCreateView builds the binding and styles the window,
 * onResume stretches the window to full width, and show adds the dialog with a commit that
 * tolerates state loss.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.ads.util.AdUtils
import app.helpers.AnalyticsConfig
import app.helpers.AppUtils
import app.home.MainViewModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import app.ui.binding.DialogAppRatingBinding
import app.ui2.AppPrefs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppRatingDialogFragment : DialogFragment(), View.OnClickListener {
    var sourceTag: String? = null
    private val viewModel: MainViewModel by activityViewModels()
    // Listeners

    var onSubmitted: (() -> Unit)? = null
    var onClosed: (() -> Unit)? = null
    private var rating: Int = 0
    /**
     * Assigned in onCreateView, so touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogAppRatingBinding

    override fun onClick(view: View?) {
        // Only a view with the id btn_submit acts; a null view or any other id is ignored.
        when (view?.id) {
            R.id.btn_submit -> {
                // The bar's float rating is truncated, so 4.5 stars is sent as "Star: 4".
                val rating = binding.ratingBar.rating.toInt()
                AppUtils.logFragmentEventDefault(this, "dialog_rate_app_send_feedback")
                viewModel.submitFeedback(
                    summary = binding.feedbackInput.text.toString(),
                    description = "Star: $rating"
                )
                onSubmitted?.invoke()

                dialog?.dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAppRatingBinding.inflate(inflater, container, false)

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // Window features must be requested before content is set, so this runs here, before the
        // view is returned.
        dialog?.window?.requestFeature(STYLE_NO_TITLE)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Takes the window's params, sets them to full width and content height, and assigns them
        // back so the window applies the new size. This repeats on every resume.
        dialog?.window?.attributes?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog?.window?.attributes = it
        }
    }

    private var todayDate = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtils.logFragmentEventDefault(this, "dialog_rating_show")
        // The current day, formatted as yyyyMMdd in the default locale, is the key for the session
        // count read next.
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())

        todayDate = AppPrefs.getSessionCount(sdf).toInt()

        activity?.let {
            AdUtils.sdkHolder = AnalyticsConfig("YOUR_APP_ID")
        }

        // A rating of 3 or less shows the low-rating guidance and moves focus to the feedback box.
        // A rating of 4 or 5 shows the normal guidance, and any other value leaves the text
        // unchanged.
        binding.ratingBar.onRateListener = { rating ->
            if (rating <= 3) {
                binding.tvRatingDescription.text = getString(R.string.rate_app_lowest_guideline)
                binding.feedbackInput.requestFocus()
            } else if (rating in 4..5) {
                binding.tvRatingDescription.text = getString(R.string.rate_app_guideline)

            }
        }
        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        binding.submitButton.setOnClickListener(this)

        binding.feedbackInput.addTextChangedListener {
            // Blank or whitespace-only input keeps submit disabled: "  " disables it, while "ok"
            // enables it.
            binding.submitButton.isEnabled = it?.isNotBlank() == true
        }


    }

    override fun show(manager: FragmentManager, tag: String?) {
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state. If the transaction still throws IllegalStateException, the exception is printed
        // and the dialog is not shown.
        try {
            manager.beginTransaction().let { trans ->
                trans.add(this, tag)
                trans.commitAllowingStateLoss()
            }
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }
    }
}
