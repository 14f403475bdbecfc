package app.sketch.ui

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.base.BaseFragment
import app.ui.binding.DrawingScreenBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

/*
 * Left out of the build with SketchVariantAFragment, which stays out: the SketchTouchListener
 * branch for method 1 (variant A), unchanged. No screen in the build creates the listener with it.
 */
private fun variantABranch(target: BaseFragment, view: TextView, v: View, event: MotionEvent) {
        when (1) {
            1 -> {

                val x = event.rawX
                val y = event.rawY
                (target as SketchVariantAFragment).scaleDetector?.onTouchEvent(event)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // In this variant getSketchViewModel stores the press time as a Float, and
                        // zoomStart/createOptionView hold the last raw x/y.
                        target.getSketchViewModel = System.currentTimeMillis().toFloat()
                        target.zoomStart = x
                        target.createOptionView = y
                        target.selectTool = v as TextView
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = x - target.zoomStart
                        val dy = y - target.createOptionView
                        v.translationX += dx
                        v.translationY += dy
                        target.zoomStart = x
                        target.createOptionView = y

                    }

                    MotionEvent.ACTION_UP -> {
                        val clickDuration = System.currentTimeMillis() - target.getSketchViewModel
                        // handleToolClick is the tap threshold here, compared with milliseconds
                        // since the press.
                        if (clickDuration < target.handleToolClick) {
                            target.gridLabel?.background = null
                            view.setBackgroundResource(2131231041)
                            target.gridLabel = view
                            (target.binding as DrawingScreenBinding).includedHeader.labelText.visibility = View.GONE
                            (target.binding as DrawingScreenBinding).includedHeader.titleEdit.setText(target.getStateViewModel)
                            (target.binding as DrawingScreenBinding).footerLayout.visibility= View.GONE
                            (target.binding as DrawingScreenBinding).rowTwo.visibility= View.GONE
                            (target.binding as DrawingScreenBinding).toolLabel.visibility= View.GONE

                            (target.binding as DrawingScreenBinding).includedHeader.root.visibility= View.VISIBLE

                            // As in the first branch, the last overlay view decides the title and
                            // getStateViewModel.
                            for (tv in target.overlayViews) {
                                (target.binding as DrawingScreenBinding).includedHeader.titleEdit.setText(
                                    tv.text
                                )
                                (target.binding as DrawingScreenBinding).includedHeader.editButton.visibility =
                                    View.GONE
                                (target.binding as DrawingScreenBinding).includedHeader.confirmButton.visibility =
                                    View.VISIBLE
                                target.getStateViewModel = tv.text.toString()

                            }

                        }
                    }
                }

            }

        }
}
