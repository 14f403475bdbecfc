/*
 * Wraps the request row binding, using its primary view, cast to ConstraintLayout, as the item
 * view; the click callback may be null.
 */
package app.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.category.ListCategorySupplier
import app.ads.MultiTypeHolder

class MyRequestViewHolder(val binding: MultiTypeHolder,
                          val onMyRequestClick: ListCategorySupplier?
        ): RecyclerView.ViewHolder(binding.primary as ConstraintLayout) {

}
