/*
 * Handles the apply action of the text editor header in two modes, chosen by kind. Kind 0 writes
 * the header's typed text into the selected text view when there is one, and otherwise adds it as
 * a new text view. It then clears the field, restores the controls, swaps the confirm button for
 * the new button and hides the keyboard. Any other kind always adds a new text view and logs an
 * event.
 */
package app.sketch.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import app.helpers.AppUtils
import app.ui.binding.CameraScreenBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment

class SketchClickListener(
    private val textInput: TextView,
    private val fragment: SketchFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                textInput.setBackground(null as Drawable?)
                val binding = fragment.binding as CameraScreenBinding
                // The text is read before the field is cleared further down.
                val input = (binding.includedHeader.textInput as AppCompatEditText).text.toString()
                val selected = fragment.selectedTextView
                // On the editing path, the selected view takes the new text and its typeface is
                // reset by passing null. The selection is then dropped, so this path does not add
                // a new view.
                if (selected != null) {
                    selected.text = input
                    selected.setTypeface(null)
                    fragment.selectedTextView = null
                } else {
                    val ctx = fragment.requireContext()
                    fragment.addDynamicTextView(ctx, input)
                }
                val bindingAgain = fragment.binding as CameraScreenBinding
                (bindingAgain.includedHeader.textInput as AppCompatEditText).setText(null as CharSequence?)
                fragment.showControls()
                // Removal is keyed by the view's id. The view is dropped from the list and the
                // loading layout only when the map held an entry for that id.
                val selected2 = fragment.selectedTextView
                val id = selected2?.id
                if (id != null) {
                    val view = fragment.textViewMap.remove(id)
                    if (view != null) {
                        fragment.textViewList.remove(view)
                        val b = fragment.binding as CameraScreenBinding
                        b.loadingLayout.removeView(view)
                    }
                }
                val b2 = fragment.binding as CameraScreenBinding
                (b2.includedHeader.confirmButton as AppCompatButton).isVisible = false
                val b3 = fragment.binding as CameraScreenBinding
                (b3.includedHeader.newButton as AppCompatButton).isVisible = true
                // v!! throws if the click delivers a null view.
                AppUtils.hideKeyboard(v!!)
            }
            else -> {
                // This add path runs for every non-zero kind and, unlike kind 0, ignores
                // selectedTextView.
                textInput.setBackground(null as Drawable?)
                AppUtils.logFragmentEventDefault(fragment, "text_art_click_apply")
                val binding = fragment.binding as CameraScreenBinding
                val txt = (binding.includedHeader.textInput as AppCompatEditText).text
                val binding2 = fragment.binding as CameraScreenBinding
                (binding2.includedHeader.textInput as AppCompatEditText).setText(null as CharSequence?)
                val ctx = fragment.requireContext()
                fragment.addDynamicTextView(ctx, txt.toString())
                fragment.showControls()
                AppUtils.hideKeyboard(v!!)
            }
        }
    }
}
