/*
 * Holds a lesson row's binding and its CaseDispatcher click handler; the binding's root must be a
 * MaterialCardView for the cast to succeed.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.LessonItemBinding
import app.dispatch2.CaseDispatcher
import com.google.android.material.card.MaterialCardView

class LessonViewHolder(
    val binding: LessonItemBinding,
    val onItemLessonClick: CaseDispatcher
) : RecyclerView.ViewHolder(binding.root as MaterialCardView)
