/*
 * Holds the URL card binding and the String click lambda, with the card view as the item's root.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding

class UrlViewHolder(
    val binding: CardItemBinding,
    val itemClickListener: (String) -> Unit
) : RecyclerView.ViewHolder(binding.cardView)
