/*
 * Holds a category row binding together with its owning PickerAdapter.
 */
package app.ui.picker

import app.cache.CategoryItemBinding
import androidx.recyclerview.widget.RecyclerView

class TemplateViewHolder(
    val adapter: PickerAdapter,
    val binding: CategoryItemBinding
) : RecyclerView.ViewHolder(binding.root)
