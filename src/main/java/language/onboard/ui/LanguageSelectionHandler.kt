/*
 * Handles clicks and language picks on the common language fragment, chosen by index. Indices 0
 * and 1 expect a View and move on through onNextClick. Any other index expects a LanguageSelector:
 * it logs the pick and rebuilds the adapter list so that only the picked position is selected. On
 * the first pick only, it also shows or loads a native ad and reveals the tick. The result is
 * always Unit.
 */
package language.onboard.ui

import callbacks.NativeAdLoadCallback
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.ads4.AdManager
import app.ads6.CommonUtils
import app.pool.ViewUtils
import com.veltelix.ads.NativeAdView
import com.norridor.data.model.CommonLanguageConfig
import com.norridor.data.model.Language
import com.norridor.data.model.LanguageSelector
import com.norridor.ui.fragment.language.CommonLanguageFragment
import config.loadEnableConfig
import databinding.CommonLanguageBinding

class LanguageSelectionHandler(
        private val fragment: CommonLanguageFragment, private val index: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (index) {
            0 -> {
                // The cast only checks the argument type; anything that is not a View throws
                // ClassCastException.
                o as View
                fragment.onNextClick()
            }
            1 -> {
                o as View
                fragment.onNextClick()
            }
            else -> {
                val languageSelector: LanguageSelector = o as LanguageSelector
                val params =
                        hashMapOf("language" to languageSelector.language.countryName)
                CommonUtils.logFragmentEvent(fragment, "common_select_language", params)
                // If the selector sits at position 2 in the current items, the rebuilt list marks
                // only the language at index 2 as selected; a selector that is not found gives -1,
                // and then no entry is marked.
                val indexOf: Int =
                        fragment.languageAdapter.differ.items.indexOf(languageSelector)
                val array: Array<Language> =
                        fragment.viewModel.languages.toTypedArray()
                val arrayList: ArrayList<LanguageSelector> = ArrayList(array.size)
                for ((index, language) in array.withIndex()) {
                    arrayList.add(
                            LanguageSelector(
                                    language, index == indexOf
                            )
                    )
                }
                // Both the tick delay in seconds and the tick flag come from the loaded enable
                // config; a missing commonLanguageConfig makes both null, and then the tick step
                // is skipped.
                val commonLanguageConfig: CommonLanguageConfig? =
                        loadEnableConfig().commonLanguageConfig
                val timeShowTick: Int? = commonLanguageConfig?.timeShowTick
                val commonLanguageConfig2: CommonLanguageConfig? =
                        loadEnableConfig().commonLanguageConfig
                val enableTick: Boolean? = commonLanguageConfig2?.enableTick
                fragment.languageAdapter.submitItems(arrayList)
                // The flag is cleared at once, so this block runs only while the flag is still
                // true from earlier.
                if (fragment.firstSelection) {
                    fragment.firstSelection = false
                    val nativeAdView: NativeAdView =
                            (fragment.binding!! as CommonLanguageBinding).nativeAd
                    val context: Context? = fragment.context
                    if (context != null) {
                        val adManager: AdManager = AdManager.getOrCreate(context)
                        // A ready ad under the placement key is shown directly; otherwise the view
                        // shows a loading state and loading goes through
                        // showInterstitialWithCallback with a NativeAdLoadCallback.
                        if (adManager.isAdAvailable("native_language1")) {
                            adManager.showNativeAd(fragment, "native_language1", nativeAdView)
                        } else {
                            ViewUtils.showLoading(nativeAdView)
                            adManager.showInterstitialWithCallback(
                                    context, "native_language1",
                                    NativeAdLoadCallback(nativeAdView, adManager, fragment, 12)
                            )
                        }
                    }
                    if (enableTick == true) {
                        // A delay of 5 posts FragmentRunnable index 1 on the main looper after
                        // 5000 ms, and 0 still goes through the handler with no wait; a null or
                        // negative delay shows the tick immediately.
                        if (timeShowTick != null && timeShowTick > -1) {
                            Handler(Looper.getMainLooper()).postDelayed(
                                    FragmentRunnable(fragment, 1),
                                    timeShowTick * 1000L
                            )
                        }
                        else {
                            val icTickActive: ImageView =
                                    (fragment.binding!! as CommonLanguageBinding).tickLayout.icTickActive as ImageView
                            ViewUtils.show(icTickActive)
                            val icTickUnActive: ImageView =
                                    (fragment.binding!! as CommonLanguageBinding).tickLayout.icTickUnActive as ImageView
                            ViewUtils.hide(icTickUnActive)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
