package language

import androidx.recyclerview.widget.RecyclerView
import app.cache.CacheHolder
import app.ui.picker.PickerAdapter

/**
 * A language row of [PickerAdapter]: keeps the adapter, whose selection the row shows, and the
 * row's binding (card, flag, check mark, name).
 */
class LanguageViewHolder(
    val adapter: PickerAdapter,
    val binding: CacheHolder
) : RecyclerView.ViewHolder(binding.getRoot())
