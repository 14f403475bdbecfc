/*
 * Holds a photo row's binding and the handler that ClickListener type 0 calls on a tap.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding
import app.ui.category.DevicePhotoListHandler

class DevicePhotoViewHolder(
    val binding: CardItemBinding,
    val onItemPhotoClick: DevicePhotoListHandler
) : RecyclerView.ViewHolder(binding.root)
