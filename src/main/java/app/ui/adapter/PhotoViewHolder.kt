/*
 * Holds the preview card binding and its click handler, with the card view as the item's root
 * view.
 */
package app.ui.adapter

import app.profile.ProfileSelectionHandler
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemWithPreviewBinding

class PhotoViewHolder(
    val binding: CardItemWithPreviewBinding,
    val photoClickListener: ProfileSelectionHandler
) : RecyclerView.ViewHolder(binding.cardView)
