/*
 * Shows locally stored models as cards in a RecyclerView, diffing list updates with
 * ItemDiffCallback and passing taps to onItemModelClick. Every bound card has its premium tag and
 * favourite button hidden.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ads.MultiTypeHolder
import app.helpers.setDebouncedClickListener
import app.list.ItemDiffCallback
import app.pool.hide
import app.util.loadImageFromPath
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

class LocalModelAdapter(
    private val onItemModelClick: (ModelItem) -> Unit,
) : ListAdapter<ModelItem, LocalModelViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK = ItemDiffCallback<ModelItem>(10)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LocalModelViewHolder {
        val binding = MultiTypeHolder.inflateCard(
            LayoutInflater.from(parent.context),
            parent
        )
        return LocalModelViewHolder(binding, onItemModelClick)
    }

    override fun onBindViewHolder(
        holder: LocalModelViewHolder,
        position: Int
    ) {

        val item = getItem(position)
        // The image comes from the item's local file path, not a remote endpoint.
        holder.binding.image.loadImageFromPath(item.localImgPath)
        holder.binding.tagPremium.hide()
        holder.binding.buttonFavorite.hide()
        // The listener is set again on each bind, so a recycled holder reports the item now at its
        // position, not a previous one.
        holder.binding.root.setDebouncedClickListener {
            holder.onItemModelClick.invoke(item)
        }

    }

}
