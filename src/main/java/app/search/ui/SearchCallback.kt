/*
 * Handles the search screen's callbacks, with kind choosing one per instance. They cover paging
 * load-state updates, taps on history and trending items, a history-item action run on a
 * background coroutine, a loading-state toggle, a card that sends the typed query on, and a model
 * pick that navigates to the next screen. Every branch works through the fragment's binding and
 * view models, and navigation goes through AppUtils.postFragmentResult.
 */
package app.search.ui

import app.helpers.AppUtils
import app.home.MainViewModel
import app.home.NoOpLogger
import app.home.ResultsCount
import app.home.SaveSearchHistoryCoroutine
import app.list.SelectModeFragmentArgs
import app.sketch.ui.SketchVariantBFragmentArgs
import app.ui.binding.SearchBinding
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.lifecycle.viewModelScope
import java.io.Serializable
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState.NotLoading
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FeatureFrom
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SearchHistory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TrendingSearchItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment

/** Callbacks of the search screen; [kind] selects which one runs. */
class SearchCallback(
    val fragment: SearchFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        val host = fragment
        when (kind) {
            0 -> {
                val loadStates = input as CombinedLoadStates
                val vm = host.searchViewModel
                // Updates are ignored while skipLoadUpdates is set or the query is blank, which
                // leaves uiState as it is.
                if (vm.skipLoadUpdates.value) return Unit
                if (vm.query.value.isBlank()) return Unit
                // uiState changes only when refresh is NotLoading, so nothing is set while loading
                // or after an error. With 12 items the state becomes ResultsCount(12); with 0
                // items it becomes NoOpLogger.first.
                if (loadStates.refresh is NotLoading && host.resultsAdapter.itemCount == 0) {
                    host.searchViewModel.uiState.value = NoOpLogger.first
                } else if (loadStates.refresh is NotLoading && host.resultsAdapter.itemCount > 0) {
                    host.searchViewModel.uiState.value = ResultsCount(host.resultsAdapter.itemCount)
                }
            }
            1 -> {
                // binding!! throws if the view binding has been cleared, which applies to every
                // branch that touches the search view.
                val item = input as SearchHistory
                (host.binding!! as SearchBinding).searchView.setQuery(item.query, true)
                AppUtils.hideKeyboard((host.binding!! as SearchBinding).searchView)
            }
            2 -> {
                val item = input as SearchHistory
                val vm = host.searchViewModel
                val scope = vm.viewModelScope
                // The work runs on Dispatchers.Default in the view model's scope, so it is not
                // tied to this callback. Any exception it raises is only printed, not rethrown.
                scope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
                    SaveSearchHistoryCoroutine(vm, item)(this)
                }
            }
            3 -> {
                val trending = input as TrendingSearchItem
                (host.binding!! as SearchBinding).searchView.setQuery(trending.name, true)
                AppUtils.hideKeyboard((host.binding!! as SearchBinding).searchView)
            }
            4 -> {
                // The cast only checks the clicked view's type. The click flips loadingState, so
                // false becomes true.
                input as LinearLayout
                val h = host.searchViewModel.loadingState
                h.value = !h.value
            }
            5 -> {
                input as CardView
                // The query is read before the field is cleared, so the value sent is what was
                // typed even if clearing the view updates the view model.
                val queryStr = host.searchViewModel.query.value
                (host.binding!! as SearchBinding).searchView.setQuery("", false)
                // A blank query only clears the field and posts nothing.
                if (!queryStr.isBlank()) {
                    val bundle = Bundle()
                    bundle.putString("sketchName", queryStr)
                    AppUtils.postFragmentResult(host, R.id.search_to_trace, bundle)
                }
            }
            else -> {
                val model = input as String
                AppUtils.logFragmentEventDefault(host, "search_bar_choose_sketch", null)
                val field = (host.binding!! as SearchBinding).searchView
                // query!! throws if the view returns null. A non-empty query is passed to search
                // before navigating.
                val query = field.query!!
                if (query.length > 0) {
                    host.searchViewModel.search(query.toString())
                }
                (host.historyViewModel.value as MainViewModel).setFeatureFrom(FeatureFrom.SEARCH)
                val modelItem = ModelItem(model)
                val prefsLazy = AppPrefs.appLazy
                // The count is keyed by the model URL, and clickTime records the pick in current
                // wall-clock milliseconds.
                AppPrefs.incrementModelCount(modelItem.url)
                modelItem.clickTime = System.currentTimeMillis()
                val modelUrl = modelItem.url
                val photoType = TypePhoto.REMOTE
                // Destinations are checked in order: select-mode when trace is enabled, otherwise
                // the sketch screen when recommendations are shown, otherwise the upload screen
                // with path and typePhoto.
                if (AppConfigs.isTraceEnabled()) {
                    val args = SelectModeFragmentArgs(null, photoType, modelUrl).toBundle()
                    AppUtils.postFragmentResult(host, R.id.action_global_select_mode_fragment, args)
                } else {
                    if (AppConfigs.isShowRecommend()) {
                        val args = SketchVariantBFragmentArgs(null, photoType, modelUrl).toBundle()
                        AppUtils.postFragmentResult(host, R.id.action_global_sketch, args)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("path", modelUrl)
                        // TypePhoto is stored as Parcelable if it implements that, otherwise as
                        // Serializable. A type that is neither throws
                        // UnsupportedOperationException.
                        if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                            bundle.putParcelable("typePhoto", photoType as Parcelable)
                        } else if (Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                            bundle.putSerializable("typePhoto", photoType as Serializable)
                        } else {
                            throw UnsupportedOperationException(
                                TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        AppUtils.postFragmentResult(host, R.id.action_global_upload_fragment, bundle)
                    }
                }
            }
        }
        return Unit
    }
}
