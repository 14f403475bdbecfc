/*
 * Holds a MultiTypeHolder binding whose primary view, cast to ConstraintLayout, is the item root.
 */
package app.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiTypeHolder

class ItemViewHolder(val binding: MultiTypeHolder) : RecyclerView.ViewHolder(binding.primary as ConstraintLayout)
