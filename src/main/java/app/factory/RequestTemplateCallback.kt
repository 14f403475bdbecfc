/*
 * Handles the request template fragment's events in one class, where caseId picks the handler and
 * p1 carries the event's value. The handlers cover list data arriving, back and close clicks, step
 * navigation, order submission behind a purchase check, and style or difficulty selection. They
 * read and write the fragment's view model selections, adapters and binding, then ask the fragment
 * to refresh its buttons or step content.
 */
package app.factory

import app.ui2.AppPrefs
import app.helpers.AppUtils
import app.helpers.popBackStackSafely
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DifficultItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RequestOrderConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.StyleItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requesttemplate.RequestTemplateFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import androidx.appcompat.widget.AppCompatImageView
import android.view.View
import android.widget.LinearLayout

/**
 * p1 is cast to the type the chosen case expects, so pairing a caseId with a value of another type
 * throws ClassCastException.
 */
class RequestTemplateCallback(private val f: RequestTemplateFragment, private val caseId: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                // A null config ends the case without touching the grid adapter.
                val data = p1 as RequestOrderConfig? ?: return
                data.listStyle?.data?.let { f.gridAdapter?.submitList(it) }

            }

            1 -> {
                val img = p1 as AppCompatImageView
                f.previousStep()
            }

            2 -> {
                val view = p1 as MaterialTextView
                f.popBackStackSafely()
            }

            3 -> {
                val next = p1 as MaterialButton
                // On the last step, Next places the order. On any earlier step it moves one step
                // forward.
                if (f.viewModel.isLastStep()) {
                    val main = f.activityViewModel.value
                    val (showIap, pos) = main.shouldShowIap(IapPosition.REQUEST_TEMPLATE)
                    // The purchase screen is posted only when shouldShowIap approves this position
                    // and the user is not premium. Returning skips the order.
                    if (showIap && !AppPrefs.isPremium()) {
                        AppUtils.postFragmentResult(f, pos.orEmpty().getIapNavId(), null)
                        return
                    }
                    // A null field becomes an empty string, and surrounding whitespace is trimmed.
                    f.viewModel.proceedToOrder((f.binding.layoutTemplete.edtTemplete.text?.toString() ?: "").trim())
                } else {
                    f.forward = true
                    f.view?.let { AppUtils.hideKeyboard(it) }
                    val vm = f.viewModel
                    val list = vm.styleList.value
                    // A null selected index counts as 0.
                    val idx = vm.selectedIndex.value ?: 0
                    // The index stops at the last style. With 3 styles, index 1 becomes 2 and
                    // index 2 stays 2. A null list leaves it unchanged.
                    if (list != null && idx < list.size - 1) vm.selectedIndex.value = idx + 1
                    f.updateStepContent(true)
                }

            }

            4 -> {
                val style = p1 as StyleItem?
                style?.let { f.gridAdapter?.setSelectedStyle(it) }

            }

            5 -> {
                val button = p1 as MaterialButton
                val main = f.activityViewModel.value
                // This is the same purchase check as on the last step, applied before the custom
                // request text is sent.
                val (showIap, pos) = main.shouldShowIap(IapPosition.REQUEST_TEMPLATE)
                if (showIap && !AppPrefs.isPremium()) {
                    AppUtils.postFragmentResult(f, pos.orEmpty().getIapNavId(), null)
                    return
                }
                // The text is trimmed, and a null field yields an empty string.
                val text = f.binding.layoutRequest.customUri.text?.toString()?.trim().orEmpty()
                f.viewModel.proceedToOrder(text)

            }

            6 -> {
                val data = p1 as RequestOrderConfig? ?: return

                data.listStyle?.data?.let { f.styleAdapter.submitList(it) }
                // Only difficulty items with enable set reach the step adapter.
                data.difficult?.data?.let { l ->
                    f.stepAdapter?.submitList(l.filter { it.enable })
                }

                // One indicator segment per step, shown only when there is more than one step
                val totalSteps = f.viewModel.styleList.value?.size ?: 0
                // Old segments are cleared first so a repeated config does not stack extra
                // indicators.
                f.binding.stepIndicator.removeAllViews()
                if (totalSteps <= 1) {
                    f.binding.stepIndicator.visibility = View.GONE
                } else {
                    f.binding.stepIndicator.visibility = View.VISIBLE
                    repeat(totalSteps) { i ->
                        val line = View(f.requireContext())
                        val size = line.resources.getDimensionPixelSize(R.dimen.dp5)
                        // Zero width with weight 1 splits the row equally. With 4 steps there are
                        // 4 equal segments and 3 gaps, because the last segment gets no end
                        // margin.
                        val params = LinearLayout.LayoutParams(0, size, 1f)
                        if (i < totalSteps - 1) params.setMarginEnd(line.resources.getDimensionPixelSize(R.dimen.dp5))
                        line.layoutParams = params
                        line.setBackgroundResource(R.drawable.bg_button_white)
                        f.binding.stepIndicator.addView(line)
                    }
                }
                f.updateStepContent(false)
            }

            7 -> {
                val newItem = p1 as StyleItem

                f.viewModel.selectedStyle.value = newItem

                // The old selection is read before it is replaced so only the old and new rows are
                // redrawn.
                val old = f.styleAdapter.selectedItem

                f.styleAdapter.selectedItem = newItem
                f.styleAdapter.currentList.forEachIndexed { i, item ->
                    if (item == old || item == newItem) {
                        f.styleAdapter.notifyItemChanged(i)
                    }
                }

                val layoutStyleCustom = f.binding.layoutListStyle.layoutCustomInput


                // The custom input row shows only while the chosen style is custom.
                layoutStyleCustom.visibility = if (newItem.isCustom()) View.VISIBLE else View.GONE

                f.updateNextButton()
            }

            8 -> {
                val newUri = p1 as DifficultItem
                f.viewModel.difficultyState.value = newUri
                // Difficulty selection follows the same pattern: only the previously selected row
                // and the new one are redrawn.
                val oldUri = f.stepAdapter?.selectedItem
                f.stepAdapter?.selectedItem = newUri
                f.stepAdapter?.currentList?.forEachIndexed { i, item ->
                    if (item == oldUri || item == newUri) {
                        f.stepAdapter?.notifyItemChanged(i)
                    }
                }
                f.updateNextButton()
            }

            else -> {
                // Grid selection stores the style and marks it in the grid, then refreshes the
                // submit button.
                val newStyle = p1 as StyleItem
                f.viewModel.selectedStyle.value = newStyle
                f.gridAdapter?.setSelectedStyle(newStyle)
                f.updateSubmitButton()
            }
        }
    }
}
