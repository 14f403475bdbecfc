/*
 * Holds a MultiTypeHolder row binding, whose root becomes the item view, together with two
 * callbacks for that row.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiTypeHolder
import app.ui.category.ListCategoryFragmentFunction

class CategoryDownloadViewHolder(
    val binding: MultiTypeHolder,
    val onItemCategoryClick: ListCategoryFragmentFunction,
    val onDownloadClick: ListCategoryFragmentFunction
) : RecyclerView.ViewHolder(binding.root) {

}
