/*
 * Holds a picker row's CacheHolder binding together with its owning PickerAdapter.
 */
package app.ui.picker

import app.cache.CacheHolder
import androidx.recyclerview.widget.RecyclerView

class StyleViewHolder(
    val adapter: PickerAdapter,
    val binding: CacheHolder
) : RecyclerView.ViewHolder(binding.getRoot())
