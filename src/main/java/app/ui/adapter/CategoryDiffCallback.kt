/*
 * Decides, for a list of CategoryListItem values held as Any, which old and new rows are the same
 * entry and whether a kept row must be rebound. areItemsTheSame matches rows by subtype, and by
 * title for categories. areContentsTheSame then compares only the fields each row type shows.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CategoryListItem

class CategoryDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Both casts throw ClassCastException if the list holds anything other than
        // CategoryListItem.
        val oldII: CategoryListItem = oldItem as CategoryListItem
        val newII: CategoryListItem = newItem as CategoryListItem
        return if (oldII is CategoryListItem.MyRequestItem && newII is CategoryListItem.MyRequestItem) {
            oldII.status == newII.status
        } else if (oldII is CategoryListItem.FavouriteItem && newII is CategoryListItem.FavouriteItem) {
            oldII.thumbnail == newII.thumbnail
        } else if (oldII is CategoryListItem.CategoryItem && newII is CategoryListItem.CategoryItem) {
            oldII.categoryModel.packModel.title == newII.categoryModel.packModel.title && oldII.categoryModel.packModel.imageCategoryUrl == newII.categoryModel.packModel.imageCategoryUrl
                    && oldII.categoryModel.isFavorite == newII.categoryModel.isFavorite

        } else {
            false
        }
    }

    /**
     * Any two request rows, or any two favourite rows, count as one entry. A request whose status
     * goes from NO_REQUEST to DONE is therefore rebound in place rather than removed and
     * reinserted.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldII: CategoryListItem = oldItem as CategoryListItem
        val newII: CategoryListItem = newItem as CategoryListItem
        return ((oldII is CategoryListItem.MyRequestItem && newII is CategoryListItem.MyRequestItem) ||
                (oldII is CategoryListItem.FavouriteItem && newII is CategoryListItem.FavouriteItem) ||
                (oldII is CategoryListItem.CategoryItem && newII is CategoryListItem.CategoryItem &&
                        oldII.categoryModel.packModel.title == newII.categoryModel.packModel.title
                        ))
    }
}
