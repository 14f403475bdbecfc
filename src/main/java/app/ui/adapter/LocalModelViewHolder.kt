/*
 * Holds a card binding and the click callback used by the adapter's bind.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiTypeHolder
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

class LocalModelViewHolder(
    val binding: MultiTypeHolder,
    val onItemModelClick: (ModelItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
