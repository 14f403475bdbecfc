/*
 * Holds one benefit row's MultiTypeHolder; its root must be a ConstraintLayout or construction
 * throws.
 */
package app.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiTypeHolder

class IapBenefitViewHolder(
    val binding: MultiTypeHolder,
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
