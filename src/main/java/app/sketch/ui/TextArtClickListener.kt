/*
 * Handles the confirm button of the text art editor in SketchVariantBFragment, in two modes chosen
 * by actionId. Case 0 either updates the text view being edited or adds a new one, then clears the
 * field and restores the add button; the other case always adds a new text view. Both clear the
 * label's background first and end by hiding the keyboard.
 */
package app.sketch.ui

import android.view.View
import android.widget.TextView
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment

class TextArtClickListener(private val label: TextView, private val fragment: SketchVariantBFragment, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                label.background = null
                fragment.apply {
                    val text = binding.includedHeader.textField.text.toString()

                    // When overlayText is set, its text is replaced, its typeface cleared and
                    // overlayText then set to null; only when it was already null does addTextView
                    // add a new view.
                    overlayText?.apply {
                        this.text = text

                        this.typeface = null
                    }
                        ?.also {
                            overlayText = null
                        } ?: run { addTextView(requireContext(), text) }

                    binding.includedHeader.textField.setText(null)
                    resetControls()

                    // If overlayText is non-null at this point, its view is removed from
                    // viewsById, textViews and loadingLayout.
                    overlayText?.id?.let { textViewId ->
                        viewsById.remove(textViewId)?.let { textViewToRemove ->
                            textViews.remove(textViewToRemove)
                            binding.loadingLayout.removeView(textViewToRemove)
                        }
                    }

                    // Edit mode ends: the edit button hides and the add button shows.
                    binding.includedHeader.editButton.visibility = View.GONE
                    binding.includedHeader.addButton.visibility = View.VISIBLE
                    hideKeyboard(view)
                }
            }

            else -> {
                // Same steps as case 7 in SketchClickListener2, but with resetControls after
                // adding the text view.
                label.background = null
                fragment.apply {
                    logFragmentEventDefault("text_art_click_apply")
                    val text = binding.includedHeader.textField.text
                    binding.includedHeader.textField.setText(null)
                    addTextView(requireContext(), text.toString())
                    resetControls()
                    hideKeyboard(view)
                }
            }
        }
    }
}
