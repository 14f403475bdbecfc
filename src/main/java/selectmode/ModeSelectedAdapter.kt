package selectmode

import androidx.recyclerview.widget.RecyclerView
import app.list.ItemDiffCallback
import app.modeselect.ModeSelectAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModeSelect

/**
 * The select-mode carousel's adapter: ModeSelectAdapter's rows, with the page the carousel shows
 * flagged as the selected mode.
 */
class ModeSelectedAdapter(private val onItemClick: (ModeSelect) -> Unit) :
    ModeSelectAdapter(ItemDiffCallback(0)) {

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick(getItem(position % itemCount))
        }
    }

    /** Flags the mode at [position] as the only selected one. */
    fun updateSelectedPosition(position: Int) {
        if (currentList.isEmpty()) return
        val selected = position % currentList.size
        submitList(currentList.mapIndexed { index, mode -> mode.copy(isSelected = index == selected) })
    }
}
