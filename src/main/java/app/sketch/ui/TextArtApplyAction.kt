package app.sketch.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import app.helpers.AppUtils
import app.ui.binding.DrawingScreenBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

class TextArtApplyAction(
    val view: TextView,
    val fragment: SketchVariantAFragment,
    val kind: Int
) : Function1<AppCompatButton, Unit> {

    /**
     * Kind 0 writes the editor text into the overlay being edited, or adds a new overlay when none
     * is being edited. Any other kind always adds a new overlay and logs the apply event.
     */
    override fun invoke(button: AppCompatButton) {
        when (kind) {
            0 -> {
                view.background = null
                val b = fragment
                // The text is captured as a String before the field is cleared below.
                val text = ((b.binding as DrawingScreenBinding)
                    .includedHeader.editText as AppCompatEditText).text.toString()
                val editingView = b.editingView
                if (editingView != null) {
                    editingView.text = text
                    b.editingView?.typeface = null
                    // Clearing editingView means the next apply creates a new overlay instead of
                    // overwriting this one.
                    b.editingView = null
                } else {
                    b.addTextOverlay(b.requireContext(), text)
                }
                ((b.binding as DrawingScreenBinding)
                    .includedHeader.editText as AppCompatEditText).setText(null as CharSequence?)
                b.resetTextEditor()
                val id: Int? = b.editingView?.id
                if (id != null) {
                    val removed = b.textViewsById.remove(id) as TextView?
                    if (removed != null) {
                        b.textViews.remove(removed)
                        (b.binding as DrawingScreenBinding).textOverlayContainer.removeView(removed)
                    }
                }
                ((b.binding as DrawingScreenBinding)
                    .includedHeader.cancelButton as AppCompatButton).visibility = View.GONE
                ((b.binding as DrawingScreenBinding)
                    .includedHeader.confirmButton as AppCompatButton).visibility = View.VISIBLE
                // The keyboard is hidden using the clicked button as the view.
                AppUtils.hideKeyboard(button as View)
                Unit
            }

            else -> {
                view.background = null
                val b = fragment
                AppUtils.logFragmentEventDefault(b, "text_art_click_apply", null, 6)
                val text = ((b.binding as DrawingScreenBinding)
                    .includedHeader.editText as AppCompatEditText).text
                ((b.binding as DrawingScreenBinding)
                    .includedHeader.editText as AppCompatEditText).setText(null as CharSequence?)
                b.addTextOverlay(b.requireContext(), text.toString())
                b.resetTextEditor()
                AppUtils.hideKeyboard(button as View)
                Unit
            }
        }
    }
}
