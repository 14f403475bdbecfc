/*
 * Holds a favourite row's binding, whose root is the item view, with an optional click callback
 * that may be null.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FavouriteSinglePackCardBinding
import app.ui.category.ListCategorySupplier

class FavouriteViewHolder(val binding: FavouriteSinglePackCardBinding,
                          val onFavouriteClick: ListCategorySupplier?):
    RecyclerView.ViewHolder(binding.root) {

}
