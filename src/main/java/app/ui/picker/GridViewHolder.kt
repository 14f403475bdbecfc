package app.ui.picker

import androidx.recyclerview.widget.RecyclerView
import app.ui4.MultiHolder
import com.google.android.material.card.MaterialCardView

/**
 * The binding's owner view must be a MaterialCardView, or the cast fails at construction.
 */
class GridViewHolder(
    val adapter: ItemAdapter,
    val binding: MultiHolder
) : RecyclerView.ViewHolder(binding.owner as MaterialCardView)
