/*
 * Relays edits in a text field to the screen that created the watcher. onTextChanged mirrors the
 * typed text into a text-art preview for kinds 0-2. afterTextChanged refreshes submit buttons or a
 * character counter for kinds 3-7. target is cast to the class implied by kind, so a mismatched
 * pair throws ClassCastException on the first edit. Kinds outside 0-7 do nothing in either
 * callback.
 */
package app.sketch.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import app.dialog.AppRatingDialogFragment
import app.dialog.FeedbackFragment
import app.dialog.ReportFormFragment
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.reportissue.ReportIssueFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requestfeature.RequestFeatureFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import com.google.android.material.textfield.TextInputEditText

/** Text watcher shared by several screens; [kind] selects the target: 0-2 the sketch fragments (text art),
 *  3 ReportIssueFragment, 4 RequestFeatureFragment, 5 FeedbackFragment, 6 ReportFormFragment,
 *  7 AppRatingDialogFragment, any other value a [SearchView]. */
class SketchTextWatcher(
    private val target: Any,
    private val kind: Int,
) : TextWatcher {

    /**
     * No kind needs the text before a change, so this callback does nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            3 -> (target as ReportIssueFragment).updateSubmitButton()
            // Submit is enabled only when the trimmed title is non-empty. For example, a title of
            // three spaces trims to "", so the button is disabled and tinted app_BDBDBD.
            4 -> (target as RequestFeatureFragment).run {
                val title = binding!!.etTitle.text?.toString()?.trim().orEmpty()
                val desc = binding!!.etDetail.text?.toString()?.trim().orEmpty()
                val canSubmit = title.isNotEmpty()
                binding!!.btnSubmit.isEnabled = canSubmit
                val colorRes = if (canSubmit) com.evnelia.sketch.ardrawing.trace.anime.paint.R.color.app_3686E2 else com.evnelia.sketch.ardrawing.trace.anime.paint.R.color.app_BDBDBD
                binding!!.btnSubmit.backgroundTintList = ContextCompat.getColorStateList(requireContext(), colorRes)
            }
            5 -> (target as FeedbackFragment).updateSubmitState()
            // These three steps run in this order after every change to the text.
            6 -> (target as ReportFormFragment).run { showCompleted(); updateSubmitState(); startTimerFromConfig() }
            // Logs an event on every edit, then writes the current feedback length into the
            // counter through char_count_format. A field whose text is null counts as 0.
            7 -> (target as AppRatingDialogFragment).run {
                AppUtils.logFragmentEventDefault(this, "dialog_rate_app_feedback")
                val counterBinding = binding!!
                val countFormat = getString(R.string.char_count_format)
                val count = (binding!!.feedbackInput as TextInputEditText).text?.length ?: 0
                (counterBinding.counterText as TextView).text = String.format(countFormat, count)
            }
        }
    }

    /**
     * Runs before afterTextChanged on each change. Kinds 0-2 log a typing event and copy the whole
     * current text s into the preview, so the preview always matches the field.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = when (kind) {
        0 -> (target as SketchFragment).run {
            AppUtils.logFragmentEventDefault(this, "text_art_typing")
            (binding!!.includedHeader.textArtView as AppCompatTextView).text = s
        }
        // Variant A keeps its preview inside layoutAddText, while the other two sketch screens
        // keep it in includedHeader.
        1 -> (target as SketchVariantAFragment).run {
            AppUtils.logFragmentEventDefault(this, "text_art_typing")
            (binding!!.layoutAddText.textArtView as AppCompatTextView).text = s
        }
        2 -> (target as SketchVariantBFragment).run {
            AppUtils.logFragmentEventDefault(this, "text_art_typing")
            (binding!!.includedHeader.textArtView as AppCompatTextView).text = s
        }
        // Form and dialog kinds react only in afterTextChanged.
        3, 4, 5, 6, 7 -> Unit
        else -> Unit
    }
}
