/*
 * Routes text edits to the request template fragment by kind: kind 0 refreshes the submit button,
 * kind 1 stores the text in the view model and then refreshes Next, and any other kind only
 * refreshes Next. The before- and during-change callbacks do nothing for every kind.
 */
package app.factory

import android.text.Editable
import android.text.TextWatcher
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requesttemplate.RequestTemplateFragment

class RequestTemplateTextWatcher (private val f: RequestTemplateFragment,private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            else -> {}
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            else -> {}
        }
    }

    override fun afterTextChanged(p0: Editable?) {
        when (kind) {
            0 -> { f.updateSubmitButton() }
            1 -> {
                // A null Editable is stored as an empty string.
                f.viewModel.setCustomText(p0?.toString().orEmpty())
                f.updateNextButton()
            }
            else -> { f.updateNextButton() }
        }
    }
}
