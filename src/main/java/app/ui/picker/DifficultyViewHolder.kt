/*
 * Holds a difficulty card row, its binding and the PickerAdapter whose selection state its bind
 * step reads.
 */
package app.ui.picker

import androidx.recyclerview.widget.RecyclerView
import bindings.AdLoadCallbackFactory
import com.google.android.material.card.MaterialCardView

class DifficultyViewHolder(
    val adapter: PickerAdapter,
    val binding: AdLoadCallbackFactory
) : RecyclerView.ViewHolder(binding.root as MaterialCardView)
