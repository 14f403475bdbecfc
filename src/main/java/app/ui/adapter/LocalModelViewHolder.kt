package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiTypeHolder
import com.moloco.sdk.internal.services.bidtoken.d_2

/**
 * Holds the card binding and the click handler passed in from LocalModelAdapter.
 */
class LocalModelViewHolder(
    val binding: MultiTypeHolder,
    val onItemModelClick: d_2,
) : RecyclerView.ViewHolder(binding.root)
