package emoji

import androidx.recyclerview.widget.RecyclerView
import app.ui.picker.EmojiLayoutBinding
import app.ui.picker.ItemAdapter

/** An emoji row of [ItemAdapter]: keeps the adapter and the row's binding. */
class EmojiViewHolder(
    val adapter: ItemAdapter,
    val binding: EmojiLayoutBinding
) : RecyclerView.ViewHolder(binding.root)
