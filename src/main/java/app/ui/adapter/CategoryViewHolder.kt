/*
 * Holds a category row's binding, whose root is the item view, and the category click callback the
 * adapter supplies.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CategoryItemBinding
import app.ui.category.ListCategoryFragmentFunction

class CategoryViewHolder(
    val binding: CategoryItemBinding,
    val onItemCategoryClick: ListCategoryFragmentFunction
) : RecyclerView.ViewHolder(binding.root) {
}
