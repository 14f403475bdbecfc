/*
 * Holds a ConstraintLayout row together with its AdInstance binding and the AdInsertingAdapter
 * that owns it.
 */
package app.ui.picker

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads4.AdInsertingAdapter
import util.pool.AdInstance

class ConstraintViewHolder(
    val adapter: AdInsertingAdapter,
    val binding: AdInstance
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
