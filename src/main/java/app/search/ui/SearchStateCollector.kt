/*
 * Maps each search ResultState to which views of the search screen are visible. The scroll view
 * shows in the initial state, a progress bar while searching, the results list once results are
 * counted, and a no-results layout with an optional web-search button when the results are empty.
 * Counted results also reload the native ad, throttled by a timestamp kept on the fragment. Every
 * state is ignored once the fragment's binding is null.
 */
package app.search.ui

import android.view.View
import app.helpers.AppUtils
import app.home.ResultState
import app.home.ResultsCount
import app.pool.ViewUtils
import app.ui2.AppConfigs
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment

internal class SearchStateCollector(
    private val searchFragment: SearchFragment,
) : suspend (ResultState) -> Unit {


    override suspend fun invoke(pendingState: ResultState) {
        // A null binding turns the whole state into a no-op.
        val binding = searchFragment.binding ?: return

        when (pendingState) {
            ResultState.INITIAL -> {
                ViewUtils.show(binding.scrollView)
                ViewUtils.hide(binding.rvSearchResults)
                ViewUtils.hide(binding.layoutNoResults)
                ViewUtils.hide(binding.progressBarSearch)
                ViewUtils.hide(binding.llAds)
                ViewUtils.hide(binding.nativeAdViewCL)
                ViewUtils.hide(binding.btnSearchOnWeb)
            }

            ResultState.SEARCHING -> {
                ViewUtils.hide(binding.scrollView)
                ViewUtils.show(binding.progressBarSearch)
                ViewUtils.hide(binding.rvSearchResults)
                ViewUtils.hide(binding.layoutNoResults)
                ViewUtils.hide(binding.btnSearchOnWeb)
                ViewUtils.hide(binding.llAds)
                ViewUtils.hide(binding.nativeAdViewCL)
            }

            is ResultsCount -> {
                // llAds and nativeAdViewCL are not changed in this branch, so their visibility
                // carries over from the previous state.
                ViewUtils.hide(binding.scrollView)
                ViewUtils.hide(binding.progressBarSearch)
                ViewUtils.show(binding.rvSearchResults)
                ViewUtils.hide(binding.layoutNoResults)
                ViewUtils.hide(binding.btnSearchOnWeb)

                // Reload the native ad at most once every 10 seconds.
                if (System.currentTimeMillis() - searchFragment.lastQueryTime > 10000L) {
                    // The stored time moves only when a reload happens. For example, counts 5 s
                    // after a reload are skipped, while counts 12 s after it reload, because 12000
                    // > 10000.
                    searchFragment.lastQueryTime = System.currentTimeMillis()
                    AppUtils.showNativeAdView(
                        searchFragment,
                        binding.nativeAdViewCL,
                        "native_sketch_cl",
                        binding.fallbackNativeAdView
                    )
                }
            }

            ResultState.EMPTY -> {
                ViewUtils.hide(binding.scrollView)
                ViewUtils.hide(binding.progressBarSearch)
                ViewUtils.hide(binding.rvSearchResults)
                ViewUtils.show(binding.layoutNoResults)
                ViewUtils.hide(binding.llAds)
                ViewUtils.hide(binding.nativeAdViewCL)
                // Touch the config holder before reading the web search flag.
                AppConfigs.configLazy
                // The button is shown only when the config flag is true; otherwise it is GONE and
                // takes no layout space.
                binding.btnSearchOnWeb.visibility =
                    if (AppConfigs.configLazy.value.getBoolean("is_enable_web_search")) View.VISIBLE else View.GONE
            }
        }
    }
}
