/*
 * Keeps the row binding and its SearchCallback, and casts binding.primary to ConstraintLayout as
 * the item view to match the root that TrendingAdapter passes in.
 */
package app.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiTypeHolder
import app.search.ui.SearchCallback

class TrendingViewHolder(
    val binding: MultiTypeHolder,
    val itemClickListener: SearchCallback
) : RecyclerView.ViewHolder(binding.primary as ConstraintLayout)
