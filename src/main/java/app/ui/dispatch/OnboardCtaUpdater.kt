/*
 * Suspending callback run with the selected onboarding item that sets the button label and chooses
 * the button state and background visibility. On the item named like the first onboarding item,
 * the button depends on the pack selection and ivBackground is shown. On every other item the
 * button is always enabled and the background is removed from layout. A null item changes nothing.
 */
package app.ui.dispatch

import android.util.Log
import app.pool.ViewUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OnboardConfigItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModelOB
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OBCustomFragment

class OnboardCtaUpdater(
    val fragment: OBCustomFragment,
) : suspend (OnboardConfigItem?) -> Unit {
    override suspend fun invoke(config: OnboardConfigItem?) {
        val v = this
        config ?: return
        v.fragment.binding!!.button.text = config.getCtaSafe()
        // On the first onboarding item, Next is enabled only when at least one pack is selected.
        // first() throws when obItems is empty.
        if (config.name == (v.fragment.viewModel.obItems.value.first() as OnboardConfigItem).name) {
            // Counts the selected packs in the current list; for example, three packs with one
            // selected gives 1, so the button is enabled.
            val currentCateNewCount = (v.fragment.viewModel.currentItems as List<PackModelOB>).count { it.isSelectedSafe }
            val isEnabled = currentCateNewCount > 0
            v.fragment.binding!!.button.isEnabled = isEnabled
            Log.d("TestOnboard", "isEnable: $isEnabled  ${config.name}")
            ViewUtils.show(v.fragment.binding!!.ivBackground)
        } else {
            v.fragment.binding!!.button.isEnabled = true
            ViewUtils.gone(v.fragment.binding!!.ivBackground)
        }
    }
}
