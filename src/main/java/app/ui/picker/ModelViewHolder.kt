/*
 * Holds a model preview card row, its binding and the owning PickerAdapter.
 */
package app.ui.picker

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemWithPreviewBinding

class ModelViewHolder(
    val adapter: PickerAdapter,
    val binding: CardItemWithPreviewBinding
) : RecyclerView.ViewHolder(binding.cardView)
