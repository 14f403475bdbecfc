/*
 * Shows model search results as image cards in a RecyclerView list. Submitted lists are diffed
 * with the shared diffCallback. onCreateViewHolder inflates a card through
 * MultiTypeHolder.inflateCard. onBindViewHolder loads the item's url into the card image and hands
 * taps on that image to a ClickListener built from the holder and the item. The card's other icon
 * and text views are hidden, so only the image stays visible.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiTypeHolder
import app.helpers.AppUtils
import app.list.ItemDiffCallback
import app.pool.ViewUtils
import app.ui.category.ListCategoryFragmentFunction
import app.util.loadEndpointImage
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItem
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Job

class ModelSearchAdapter(private val itemClickListener: ListCategoryFragmentFunction) :
    ListAdapter<Any, PlainViewHolder>(diffCallback) {

    companion object {
        val diffCallback = ItemDiffCallback<Any>(11)
    }

    var items: List<Any> = emptyList()
    private var searchJob: Job? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlainViewHolder {
        val binding = MultiTypeHolder.inflateCard(LayoutInflater.from(parent.context), parent)
        return PlainViewHolder(binding, itemClickListener)
    }

    override fun onBindViewHolder(holder: PlainViewHolder, position: Int) {
        // The cast assumes every element of the submitted list is a ModelSearchItem, and any other
        // type throws ClassCastException at bind time.
        val model_item = currentList[position] as ModelSearchItem
        val binding = holder.binding

        (binding.tertiary as ShapeableImageView).loadEndpointImage(model_item.url)

        (binding.tertiary as ShapeableImageView).setOnClickListener(
            ClickListener(
                3,
                holder,
                model_item
            )
        )
        // These views are hidden on each bind, which leaves the image as the only visible part of
        // the card.
        ViewUtils.hideView(binding.quaternary as ImageView)
        ViewUtils.hideView(binding.secondary as ImageView)
        ViewUtils.hideView(binding.quinary as MaterialTextView)
    }
}
