/*
 * Runs the search screen: a query box, a suggestion list, a recent list and a three-column paged
 * results grid. Adapters and view models are created lazily on the fragment and not the view, so
 * they outlive a view recreation. Because of this, setupViews reattaches them to each new view and
 * removes the load-state listener before adding it again. Six view-model flows each feed their own
 * handler. A delayed action is posted only once per fragment instance.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search

import app.ui.adapter.SearchHistoryAdapter
import app.ui.adapter.TrendingAdapter
import app.ui.adapter.UrlPagingAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.ui.binding.SearchBinding
import common.collectLatestInFragment
import app.helpers.setDebouncedClickListener
import app.helpers.AppUtils.Companion.addBackPressCallback as setOnBackPressedAction
import androidx.core.content.ContextCompat as ColorResources
import app.di.LazyProvider as ViewModelInitializer
import app.mediation.MultiAdapter
import searchflow.SearchAction
import app.search.ui.SearchCallback
import app.search.ui.SearchCountVisibilityUpdater
import app.search.ui.SearchFlowFactory
import app.search.ui.SearchFragmentProvider
import app.search.ui.SearchPrefetcher
import app.search.ui.SearchResultsUpdater
import app.search.ui.SearchStateCollector
import app.search.ui.SearchSuggestionsUpdater
import app.search.ui.SearchToggleUpdater
import app.home.SearchViewModel3 as SearchViewModel

class SearchFragment : BaseFragment<SearchBinding>() {
    /**
     * Created on first read of searchViewModel, which happens in setupViews when the first flow is
     * collected; NONE skips locking.
     */
    private val searchViewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(14, this@SearchFragment, SearchFragmentProvider(this@SearchFragment, 1))
    )
    private val historyViewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(13, this@SearchFragment, SearchFragmentProvider(this@SearchFragment, 0))
    )

    /**
     * Default lazy is synchronized and fragment-scoped, so the same adapter instance is reused
     * after the view is rebuilt.
     */
    val suggestionAdapterLazy = lazy(SearchFlowFactory(this@SearchFragment, 0))
    val recentAdapterLazy = lazy(SearchFlowFactory(this@SearchFragment, 1))
    private val resultsAdapterLazy = lazy(SearchFlowFactory(this@SearchFragment, 2))
    /**
     * One shared instance makes the remove-then-add pair below match the registration from a
     * previous view.
     */
    private val resultsLoadStateListener by lazy { SearchCallback(this@SearchFragment, 0) }
    /**
     * A fragment field, so it stays false across view recreation and the delayed action is not
     * posted again.
     */
    private var firstLaunch = true
    var lastQueryTime = 0L

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SearchBinding =
        SearchBinding.inflate(inflater, container, false)

    override fun bindListeners() {
        binding.cardSearch.setDebouncedClickListener(SearchCallback(this@SearchFragment, 5))
        binding.layoutTop.setDebouncedClickListener(SearchCallback(this@SearchFragment, 4))
        setOnBackPressedAction(this@SearchFragment, SearchAction(this@SearchFragment, 1))
    }

    override fun setupViews() {
        binding.toolBar.setOnNavigationIconClick(SearchAction(this, 2))
        binding.searchView.setOnQueryTextListener(MultiAdapter(this@SearchFragment, 9))

        // The AppCompat SearchView's inner EditText is looked up by id; a null result skips the
        // color setup instead of failing.
        val searchEditText = binding.searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        if (searchEditText != null) {
            // Colors are only applied while the fragment is attached to a context
            context?.let { hintContext ->
                searchEditText.setHintTextColor(ColorResources.getColor(hintContext, 2131099889))
                context?.let { textContext ->
                    searchEditText.setTextColor(ColorResources.getColor(textContext, 2131099895))
                }
            }
        }

        binding.rvSuggestions.apply {
            adapter = suggestionAdapterLazy.value as SearchHistoryAdapter
            layoutManager = LinearLayoutManager(this.context)
        }

        binding.rvRecent.apply {
            adapter = recentAdapterLazy.value as TrendingAdapter
            layoutManager = LinearLayoutManager(this.context)
        }

        binding.rvResults.apply {
            adapter = resultsAdapter
            // Three results per row.
            layoutManager = GridLayoutManager(this.context, 3)
        }

        // Removing first keeps the retained adapter from holding two registrations of the listener
        // after setupViews runs for a new view.
        resultsAdapter.removeLoadStateListener(resultsLoadStateListener)
        resultsAdapter.addLoadStateListener(resultsLoadStateListener)

        // Each handler is bound to this fragment, so all updates target the current binding.
        collectLatestInFragment(this, searchViewModel.searchHistory, SearchResultsUpdater(this, null))
        collectLatestInFragment(this, searchViewModel.autocompleteResults, SearchSuggestionsUpdater(this, null))
        collectLatestInFragment(this, searchViewModel.resultsCount, SearchCountVisibilityUpdater(this, null))
        collectLatestInFragment(this, searchViewModel.isLoading, SearchToggleUpdater(this, null))
        collectLatestInFragment(this, searchViewModel.resultState, SearchStateCollector(this))
        collectLatestInFragment(this, searchViewModel.filteredResults, SearchPrefetcher(this))

        // Only on the first view creation
        if (firstLaunch) {
            firstLaunch = false
            // Posted on the search view, so it runs 200 ms later on the main thread, after this
            // method has returned.
            binding.searchView.postDelayed(SearchAction(this, 0), 200L)
        }
    }

    /**
     * The first read builds the paging adapter, which happens here in setupViews.
     */
    val resultsAdapter: UrlPagingAdapter
        get() = resultsAdapterLazy.value as UrlPagingAdapter

    val searchViewModel: SearchViewModel
        get() = searchViewModelLazy.value as SearchViewModel

    /** The activity's main view model, which the result click tells where the sketch came from. */
    val historyViewModel: Lazy<*>
        get() = historyViewModelLazy
}
