/*
 * Keeps a history row's binding and both callbacks. binding.first must be the ConstraintLayout
 * root, or the cast fails when the holder is built.
 */
package app.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import util.pool.AdInstance
import app.search.ui.SearchCallback

class SearchHistoryViewHolder(
    val binding: AdInstance,
    val itemClickListener: SearchCallback,
    val deleteClickListener: SearchCallback
    ) : RecyclerView.ViewHolder(binding.first as ConstraintLayout)
