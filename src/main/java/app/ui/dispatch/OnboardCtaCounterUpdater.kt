/*
 * Suspending callback that, only while the selected item has the same name as the first onboarding
 * item, shows the count after the CTA label and enables the button when the count is above zero.
 * For example, a count of 2 with the label "Next" gives "Next (2)" and an enabled button, while 0
 * disables it.
 */
package app.ui.dispatch

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OnboardConfigItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OBCustomFragment

class OnboardCtaCounterUpdater(
    val fragment: OBCustomFragment,
) : suspend (Int) -> Unit {
    override suspend fun invoke(count: Int) {
        val v = this
        val currentCate = v.fragment.viewModel.selectedItem.value as OnboardConfigItem?
        if (currentCate?.name == (v.fragment.viewModel.obItems.value.first() as OnboardConfigItem).name) {
            v.fragment.binding!!.button.text = "${currentCate?.getCtaSafe()} ($count)"
            v.fragment.binding!!.button.isEnabled = count > 0
        }
    }
}
