/*
 * Drags overlay text views by screen-coordinate deltas and turns a quick tap into a selection that
 * opens the text-editing header. Each event goes first to the fragment's scale detector. A down
 * then stores the time, start point and touched view on the fragment, and each move shifts the
 * view by the change since the last event. An up shorter than the fragment's threshold swaps the
 * highlight and fills the editor. Drag state is held in fragment fields, and a move needs an
 * earlier down to set its start point.
 */
package app.sketch.ui

import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import app.ui.binding.CameraScreenBinding
import app.ui.binding.GalleryScreenBinding

import app.base.BaseFragment

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment

/**
 * Forwards each touch to the fragment's scale detector, then drags the touched view and treats a
 * short press as a selection. The method value picks the fragment type: 0 SketchFragment, anything
 * SketchVariantAFragment for 1, anything else SketchVariantBFragment. A target of another type throws
 * ClassCastException at the cast.
 */
class SketchTouchListener(
    private val target: BaseFragment,
    private val view: TextView,
    private val method: Int,
) : View.OnTouchListener {

    /**
     * Returns true for every event so this view keeps receiving the rest of the gesture.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (method) {
            0 -> {
                // Raw coordinates are screen-based, so they do not shift when the view itself is
                // translated during the drag.
                val x = event.rawX
                val y = event.rawY
                val fragment = target as SketchFragment
                // Fed before the action switch so a pinch on the same view also scales it; when no
                // detector is set, the call is skipped.
                fragment.scaleDetector?.onTouchEvent(event)
                // Compares the unmasked action, so cancel events and secondary-pointer down or up
                // events match no branch and only reach the detector.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        fragment.lastTouchTime = System.currentTimeMillis()
                        fragment.touchStartX = x
                        fragment.touchStartY = y
                        // The touched view must be a TextView or this cast throws.
                        fragment.lastTextView = v as TextView
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // The delta is taken from the last stored point: a start of 100 and an x
                        // of 112 give dx 12, then the start moves to 112 so the next move adds
                        // only new motion.
                        val dx = x - fragment.touchStartX
                        val dy = y - fragment.touchStartY
                        v.translationX += dx
                        v.translationY += dy
                        fragment.touchStartX = x
                        fragment.touchStartY = y
                    }

                    MotionEvent.ACTION_UP -> {
                        // Time since the down; a press held past the threshold is not treated as a
                        // tap.
                        val clickDuration = System.currentTimeMillis() - fragment.lastTouchTime
                        if (clickDuration < fragment.clickThreshold) {
                            // Clears the previous highlight before marking the new one, so at most
                            // one view shows it.
                            fragment.selectedTextView?.background = null
                            // Highlights the listener's own view rather than v, and that view
                            // becomes the selection.
                            view.setBackgroundResource(2131231041)
                            fragment.selectedTextView = view
                            (fragment.binding as CameraScreenBinding).includedHeader.labelText.visibility =
                                View.GONE
                            (fragment.binding as CameraScreenBinding).includedHeader.titleEdit.setText(
                                fragment.currentText
                            )
                            fragment.hideControls()
                            // Each pass sets the title field and currentText to the tapped view's
                            // text. With no overlay views, the currentText set above stays.
                            for (tv in fragment.textViewList) {
                                (fragment.binding as CameraScreenBinding).includedHeader.titleEdit.setText(
                                    view.text
                                )
                                (fragment.binding as CameraScreenBinding).includedHeader.editButton.visibility =
                                    View.GONE
                                (fragment.binding as CameraScreenBinding).includedHeader.confirmButton.visibility =
                                    View.VISIBLE
                                // currentText keeps the tapped text after the loop, and the next
                                // tap fills the edit field from it before the loop runs.
                                fragment.currentText = view.text.toString()

                            }
                        }
                    }
                }
            }

            1 -> {

                val x = event.rawX
                val y = event.rawY
                (target as SketchVariantAFragment).scaleGestureDetector?.onTouchEvent(event)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // This branch keeps the tap time and start point in different fields; the
                        // touched view goes to selectedTextView, while a tap below sets
                        // editingTextView.
                        target.lastTouchTime = System.currentTimeMillis()
                        target.touchOffsetX = x
                        target.touchOffsetY = y
                        target.selectedTextView = v as TextView
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = x - target.touchOffsetX
                        val dy = y - target.touchOffsetY
                        // Same incremental drag as above, with this fragment's touchOffset fields
                        // as the previous point.
                        v.translationX += dx
                        v.translationY += dy
                        target.touchOffsetX = x
                        target.touchOffsetY = y

                    }

                    MotionEvent.ACTION_UP -> {
                        val clickDuration = System.currentTimeMillis() - target.lastTouchTime
                        // Same tap test as the first branch, against this fragment's
                        // clickThreshold.
                        if (clickDuration < target.clickThreshold) {
                            target.editingTextView?.background = null
                            view.setBackgroundResource(2131231041)
                            target.editingTextView = view
                            // Hides the title label, options, top bar and complete button, and
                            // shows the add-text panel with the current text in its edit field.
                            target.binding.layoutAddText.textTitle.visibility = View.GONE
                            target.binding.layoutAddText.editText.setText(target.currentText)
                            target.binding.layoutOptions.visibility= View.GONE
                            target.binding.linearLayoutTop.visibility= View.GONE
                            target.binding.buttonComplete.visibility= View.GONE

                            target.binding.layoutAddText.root.visibility= View.VISIBLE

                            // As in the first branch, the tapped view's text fills the title
                            // and currentText.
                            for (tv in target.textViews) {
                                target.binding.layoutAddText.editText.setText(
                                    view.text
                                )
                                // Swaps the edit button for the confirm button while a view is
                                // being edited.
                                target.binding.layoutAddText.editButton.visibility =
                                    View.GONE
                                target.binding.layoutAddText.confirmButton.visibility =
                                    View.VISIBLE
                                target.currentText = view.text.toString()

                            }

                        }
                    }
                }

            }

            else -> {

                val x = event.rawX
                val y = event.rawY
                (target as SketchVariantBFragment).scaleDetector?.onTouchEvent(event)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The last branch times the tap with lastActionTime and compares it
                        // against delayMillis.
                        target.lastActionTime = System.currentTimeMillis()
                        target.startX = x
                        target.startY = y
                        target.labelView = v as TextView
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = x - target.startX
                        val dy = y - target.startY
                        v.translationX += dx
                        v.translationY += dy
                        target.startX = x
                        target.startY = y

                    }

                    MotionEvent.ACTION_UP -> {
                        val clickDuration = System.currentTimeMillis() - target.lastActionTime
                        // A tap opens the gallery header the same way, after hiding the bottom
                        // layout, controls row, first row and label.
                        if (clickDuration < target.delayMillis) {

                            // overlayText holds the highlighted view in this branch.
                            target.overlayText?.background = null
                            view.setBackgroundResource(2131231041)
                            target.overlayText = view
                            (target.binding as GalleryScreenBinding).includedHeader.labelText.visibility = View.GONE
                            (target.binding as GalleryScreenBinding).includedHeader.titleEdit.setText(target.currentPath)
                            (target.binding as GalleryScreenBinding).bottomLayout.visibility= View.GONE
                            (target.binding as GalleryScreenBinding).controlsRow.visibility= View.GONE
                            (target.binding as GalleryScreenBinding).rowOne.visibility= View.GONE
                            (target.binding as GalleryScreenBinding).labelOne.visibility= View.GONE

                            (target.binding as GalleryScreenBinding).includedHeader.root.visibility= View.VISIBLE

                            // The tapped view's text fills the title field and currentText.
                            for (tv in target.textViews) {
                                (target.binding as GalleryScreenBinding).includedHeader.titleEdit.setText(
                                    view.text
                                )
                                (target.binding as GalleryScreenBinding).includedHeader.editButton.visibility =
                                    View.GONE
                                (target.binding as GalleryScreenBinding).includedHeader.confirmButton.visibility =
                                    View.VISIBLE
                                // Here the tapped text is stored in currentPath, the field the
                                // header's edit field was first filled from.
                                target.currentPath = view.text.toString()

                            }

                        }
                    }
                }

            }
        }
        return true
    }
}
