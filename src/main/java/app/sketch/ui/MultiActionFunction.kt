/*
 * Handles a tool-button click on the variant-A sketch screen. A plain tool is passed to the
 * fragment's onToolClick, while a composite tool opens or closes a sub-panel of text labels for
 * its child functions. Opening swaps the activated tool button, clears the old labels and hides
 * the option selector, status indicator, record layout and capture button, then builds one label
 * per child name. Each label's selected state is then set from the view model's lock, flash and
 * mirror values. The fragment's selectedFunction, lastToggleFunction and toolLabels hold the panel
 * state across clicks.
 */
package app.sketch.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.helpers.AppUtils
import app.pool.ViewUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolFunction
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

/**
 * One handler type that switches on kind. Kind 0 is the variant-A sketch screen's tool-button click
 * (target the screen, payload its function, config its tool config); the other kinds are in
 * MultiActionFunctionLeftOut.kt. A mismatch of kind and values throws ClassCastException.
 */
class MultiActionFunction(
    val target: Any?,
    val payload: Any?,
    val config: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                o as LinearLayout
                val fragment = target as SketchVariantAFragment
                val toolConfig = config as SketchToolConfig
                val composite = toolConfig.isComposite()
                val function = payload as SketchToolFunction
                if (composite) {
                    val selected = fragment.selectedFunction
                    // Clicking the composite tool that is already selected acts as a toggle and
                    // closes its sub-panel instead of rebuilding it.
                    if (selected == function) {
                        fragment.closeSubPanel()
                    } else {
                        val toolViews = fragment.toolViews
                        // Only the previous button loses its activated state; when nothing was
                        // selected before, just the new one is activated.
                        if (selected != null) {
                            (toolViews.get(selected) as View?)?.isActivated = false
                        }
                        fragment.selectedFunction = function
                        // lastToggleFunction is reset here and set again below only if an active
                        // child toggle is found.
                        fragment.lastToggleFunction = null
                        (toolViews.get(function) as View?)?.isActivated = true
                        val group = fragment.binding.layoutSubPanel
                        group.removeAllViews()
                        val subToolViews = fragment.toolLabels
                        // Clearing the label map before the loop keeps it in step with the emptied
                        // layout, so it only holds this panel's children.
                        subToolViews.clear()
                        fragment.hideOptionSelector()
                        fragment.hideStatusIndicator()
                        fragment.hideRecordLayout()
                        fragment.setCaptureButtonVisible(false)
                        fragment.sketchViewModel().setReminder(false)
                        for (name in toolConfig.childFunction) {
                            // Names that fromName cannot resolve are skipped, so the panel can
                            // hold fewer labels than childFunction lists.
                            val childFunction = SketchToolFunction.fromName(name) ?: continue
                            val textView: TextView? = try {
                                val context = fragment.requireContext()
                                val height = context.resources.getDimensionPixelSize(2131165613)
                                val view = TextView(context)
                                val params = LinearLayout.LayoutParams(-2, height)
                                params.marginStart = context.resources.getDimensionPixelSize(2131165934)
                                params.marginEnd = context.resources.getDimensionPixelSize(2131165934)
                                view.layoutParams = params
                                view.text = childFunction.labelString
                                view.setTextColor(ContextCompat.getColor(context, 2131099895))
                                view.textSize = 13.0f
                                view.typeface = ResourcesCompat.getFont(context, 2131296262)
                                view.background = ContextCompat.getDrawable(context, 2131231006)
                                view.gravity = 17
                                view.setTextColor(ContextCompat.getColor(context, 2131100778))
                                // Converts 9 dp to pixels with rounding; at density 2.0 this is 9
                                // * 2.0 + 0.5 = 18.5, truncated to 18 px.
                                val verticalPadding = (9 * context.resources.displayMetrics.density + 0.5f).toInt()
                                view.setPadding(
                                    context.resources.getDimensionPixelSize(2131165396),
                                    verticalPadding,
                                    context.resources.getDimensionPixelSize(2131165396),
                                    verticalPadding
                                )
                                view.setSingleLine(true)
                                // Each label's debounced click passes its own child function,
                                // captured on that loop pass, to DispatchLambda kind 0 together
                                // with the fragment.
                                AppUtils.setDebouncedClickListener(view) { DispatchLambda(0, fragment, childFunction)(it) }
                                view
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            if (textView == null) {
                                continue
                            }
                            group.addView(textView)
                            subToolViews.put(childFunction, textView)
                        }
                        for (entry in subToolViews.entries) {
                            val key = entry.key as SketchToolFunction
                            val value = entry.value as TextView
                            // Only LOCK, FLASH and FLIP reflect live state. A null value counts as
                            // off, and every other child starts unselected.
                            val active = when (key) {
                                SketchToolFunction.LOCK -> fragment.sketchViewModel().isLocked.value == true
                                SketchToolFunction.FLASH -> fragment.sketchViewModel().isFlashOn.value == true
                                SketchToolFunction.FLIP -> fragment.sketchViewModel().isMirrored.value == true
                                else -> false
                            }
                            fragment.setToolLabelSelected(value, active)
                            if (active) {
                                // If several toggles are on, the last one visited in the map's
                                // iteration order is kept.
                                fragment.lastToggleFunction = key
                            }
                        }
                        ViewUtils.show(fragment.binding.scrollSubPanel)
                    }
                } else {
                    // Non-composite tools leave the sub-panel state untouched and go straight to
                    // the fragment.
                    fragment.onToolClick(function)
                }
                Unit
            }


            // Kinds 1 and up (an HTTP response, SDK headers and callbacks) are in
            // MultiActionFunctionLeftOut.kt.
            else -> null
        }
    }
}
