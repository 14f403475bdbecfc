/*
 * Shows lessons in one row layout, loading each lesson's preview image and wiring a click listener
 * on every bind. The dispatcher given to the constructor goes to every holder.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import databinding.LessonItemBinding
import app.dispatch2.CaseDispatcher
import app.list.ItemDiffCallback
import app.util.loadEndpointImage
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson

class LessonAdapter(
    private val onItemLessonClick: CaseDispatcher,
) : ListAdapter<Lesson, LessonViewHolder>(DIFF_CALLBACK) {

    private companion object {
        private val DIFF_CALLBACK = ItemDiffCallback<Lesson>(6)
    }

    override fun onBindViewHolder(holder: LessonViewHolder, position: Int) {
        val lesson = getItem(position)
        val binding = holder.binding
        binding.image.loadEndpointImage(lesson.previewImageUrl)
        // The listener captures the holder, the lesson and the position at bind time, so it is
        // replaced on every bind.
        binding.root.setOnClickListener(ItemOrLessonClickListener(holder, lesson, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonViewHolder {
        // Passing false leaves attaching the row to RecyclerView.
        val binding = LessonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LessonViewHolder(binding, onItemLessonClick)
    }
}
