/*
 * Holds a level row's binding plus the owning adapter, whose lessonCount decides the unlock state
 * during binding.
 */
package app.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import util.pool.AdInstance

class LevelViewHolder(
    val adapter: LevelAdapter,
    val binding: AdInstance
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
