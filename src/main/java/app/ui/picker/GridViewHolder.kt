package app.ui.picker

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView

/**
 * The binding's root view must be a MaterialCardView, or the cast fails at construction.
 */
class GridViewHolder(
    val adapter: ItemAdapter,
    val binding: MoreOptionsItemBinding
) : RecyclerView.ViewHolder(binding.root as MaterialCardView)
