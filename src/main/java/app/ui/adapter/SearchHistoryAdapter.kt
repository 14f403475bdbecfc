/*
 * Shows saved search queries as rows with a delete button. onCreateViewHolder inflates the row,
 * checks three child views and builds an AdInstance binding from the root, the delete button and
 * the query text. onBindViewHolder writes the query and sets two HistoryClickListener instances
 * built from the holder and the history item. The one on the whole row gets 0 as its last
 * argument, and the one on the delete image gets 1.
 */
package app.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import ui.text.TextViewUtils
import util.pool.AdInstance
import app.list.ItemDiffCallback
import app.search.ui.SearchCallback
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SearchHistory
import com.google.android.material.textview.MaterialTextView
import views.ViewFinder

class SearchHistoryAdapter(
    private val itemClickListener: SearchCallback,
    private val deleteClickListener: SearchCallback
) : ListAdapter<Any, SearchHistoryViewHolder>(diffCallback) {

    companion object {
        val diffCallback = ItemDiffCallback<Any>(14)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryViewHolder {
        val view = TextViewUtils.inflate(parent, "parent", 2131558753, parent, false)
        // Remembers which child view was missing for the error message
        var missingId = 2131361960
        val deleteButton = ViewFinder.findChildView(2131361960, view) as ImageView?
        if (deleteButton != null) {
            missingId = 2131362560
            // This second view is only checked for presence and is not passed into the binding.
            if ((ViewFinder.findChildView(2131362560, view) as ImageView?) != null) {
                missingId = 2131363578
                val queryText = ViewFinder.findChildView(2131363578, view) as MaterialTextView?
                if (queryText != null) {
                    // The first, second and third slots hold the root layout, the delete button
                    // and the query text, which the casts in onBindViewHolder rely on.
                    val binding = AdInstance(view as ConstraintLayout, deleteButton, queryText, 16)
                    return SearchHistoryViewHolder(binding, itemClickListener,deleteClickListener)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: SearchHistoryViewHolder, position: Int) {
        val history = currentList[position] as SearchHistory
        val binding = holder.binding

        (binding.third as MaterialTextView).text = history.query

        (binding.first as ConstraintLayout).setOnClickListener(HistoryClickListener(holder,history,0))
        (binding.second as ImageView).setOnClickListener(HistoryClickListener(holder,history,1))
    }
}
