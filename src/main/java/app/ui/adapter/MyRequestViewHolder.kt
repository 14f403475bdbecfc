package app.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.category.ListCategorySupplier
import com.google.firebase.messaging.o_2

/**
 * The binding's b field must be a ConstraintLayout, or construction throws ClassCastException.
 */
class MyRequestViewHolder(val binding: o_2,
                          val onMyRequestClick: ListCategorySupplier?
        ): RecyclerView.ViewHolder(binding.b as ConstraintLayout) {

}
