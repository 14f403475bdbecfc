/*
 * Holds a card binding and a SearchCallback. binding.primary must be a MaterialCardView, since it
 * becomes the holder's item view.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiTypeHolder
import app.search.ui.SearchCallback
import com.google.android.material.card.MaterialCardView

class ThumbnailViewHolder(
    val binding: MultiTypeHolder,
    val itemClickListener: SearchCallback
) : RecyclerView.ViewHolder(binding.primary as MaterialCardView) // Using the root card view
