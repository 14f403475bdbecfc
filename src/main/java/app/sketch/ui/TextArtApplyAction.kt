/*
 * Applies the text typed into the add-text panel of the variant-A sketch screen when its button is
 * pressed. Kind 0 either writes the text into the text view being edited and then ends editing, or
 * adds a new text view. Other kinds log the apply and always add a new one. Both paths clear the
 * view's background, empty the input, and hide the panel and the keyboard.
 */
package app.sketch.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

class TextArtApplyAction(
    val view: TextView,
    val fragment: SketchVariantAFragment,
    val kind: Int
) : Function1<AppCompatButton, Unit> {

    override fun invoke(button: AppCompatButton) {
        when (kind) {
            0 -> {
                view.background = null
                val b = fragment
                val text = b.binding.layoutAddText.editText.text.toString()
                val editingView = b.editingTextView
                // A non-null editingTextView means an existing label is being edited. Its text is
                // replaced instead of adding a duplicate view, and the field is cleared to end
                // edit mode.
                if (editingView != null) {
                    editingView.text = text
                    b.editingTextView?.typeface = null
                    b.editingTextView = null
                } else {
                    b.addTextView(b.requireContext(), text)
                }
                b.binding.layoutAddText.editText.setText(null as CharSequence?)
                b.hideAddTextLayout()
                val id: Int? = b.editingTextView?.id
                if (id != null) {
                    val removed = b.textViewMap.remove(id) as TextView?
                    if (removed != null) {
                        b.textViews.remove(removed)
                        b.binding.layoutRoot.removeView(removed)
                    }
                }
                // Leaves the panel with cancel hidden and confirm shown for the next time it
                // opens.
                b.binding.layoutAddText.buttonCancel.visibility = View.GONE
                b.binding.layoutAddText.confirmButton.visibility = View.VISIBLE
                AppUtils.hideKeyboard(button as View)
                Unit
            }

            else -> {
                view.background = null
                val b = fragment
                AppUtils.logFragmentEventDefault(b, "text_art_click_apply", null, 6)
                val text = b.binding.layoutAddText.editText.text
                b.binding.layoutAddText.editText.setText(null as CharSequence?)
                b.addTextView(b.requireContext(), text.toString())
                b.hideAddTextLayout()
                AppUtils.hideKeyboard(button as View)
                Unit
            }
        }
    }
}
