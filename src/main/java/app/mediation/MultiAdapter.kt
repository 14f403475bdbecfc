/*
 * Formats rectangles as comma-separated text, reads notification flags from a Bundle, builds an
 * Options-backed instance, and handles search-bar input. The query callbacks cast target to
 * SearchFragment, so target must hold one before the SearchView calls them.
 */
package app.mediation

import android.graphics.Rect
import adlist.Options
import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppUtils
import app.home.NoOpLogger
import app.ui.binding.SearchBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment
import kotlinx.coroutines.launch

/**
 * Shared helper and callback class: [kind] selects the role an instance plays and
 * [target] holds the object that role works on.
 */
open class MultiAdapter : SearchView.OnQueryTextListener {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * This constructor leaves target null until it is assigned.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }


    companion object {
        @JvmStatic
        fun formatSize(rect: Rect): String {
            // A 100 by 50 rect gives "100,50".
            return rect.width().toString() + "," + rect.height()
        }

        @JvmStatic
        fun isNotificationEvent(bundle: Bundle): Boolean {
            // Returns true if either the short key or its long form built by swapping the prefix
            // holds "1".
            return "1" == bundle.getString("gcm.n.e") ||
                    "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripNotificationPrefix(key: String): String {
            // Drops the six-character prefix, so "gcm.n.title" becomes "title".
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }

        @JvmStatic
        fun create(
            activity: FragmentActivity,
            handler: Fragment,
            callback: RecyclerView.Adapter<*>,
            code: Int,
            label: String
        ): MultiAdapter {
            val config = Options(callback, handler, label, code)
            config.firstAdPosition = 0
            config.adInterval = 4
            // The config gets first position 0 and interval 4 before being wrapped with kind 18.
            return MultiAdapter(config, 18)
        }

        @JvmStatic
        fun formatBounds(rect: Rect): String {
            // Left 10, top 20, 100 wide and 50 high gives "10,20,100,50".
            return rect.left.toString() + "," + rect.top + "," + rect.width() + "," + rect.height()
        }
    }


    override fun onQueryTextChange(newText: String?): Boolean {
        val searchFragment = target as SearchFragment
        val viewModel = searchFragment.searchViewModel
        // Null becomes an empty string, so queryState always receives a string.
        val query = newText ?: ""
        viewModel.queryState.value = query
        if (!query.isBlank()) {
            viewModel.uiState.value = NoOpLogger.third
        }
        // Whitespace-only text is still logged, though it leaves uiState unchanged.
        if (newText != null && newText.length != 0) {
            AppUtils.logFragmentEventDefault(searchFragment, "search_bar_typing")
        }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        val searchFragment = target as SearchFragment
        // Null or blank submissions skip logging and searching, but the keyboard is still hidden.
        if (query != null && !query.isBlank()) {
            AppUtils.logFragmentEventDefault(searchFragment, "search_bar_click_search")
            val viewModel = searchFragment.searchViewModel
            if (!query.isBlank()) {
                viewModel.uiState.value = NoOpLogger.third
                // The recent query is saved in a coroutine, so search below may start before it
                // finishes.
                viewModel.viewModelScope.launch {
                    viewModel.addRecentQuery(query)
                }
            }
            searchFragment.searchViewModel.search(query)
        }
        // Throws if the fragment's binding is null.
        val binding = searchFragment.binding!!
        val searchView = (binding as SearchBinding).searchView
        AppUtils.hideKeyboard(searchView)
        return true
    }

}
