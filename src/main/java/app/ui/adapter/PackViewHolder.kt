/*
 * Keeps the pack row binding, whose root is the item view, with the pack click callback.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import util.pool.AdInstance
import app.ui.dispatch.ReferenceInvoker

class PackViewHolder(val binding: AdInstance,
                     val onItemCategoryClick: ReferenceInvoker
        ): RecyclerView.ViewHolder(binding.root) {




}
