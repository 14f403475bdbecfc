/*
 * Shows section headers and questions supplied through setData, binding every row to the item_faq
 * layout and styling it by item type. Headers are bold, hide the answer and take no clicks.
 * Questions are normal weight and show their answer only when the item is expanded. Tapping a
 * question toggles that answer through a ClickListener tagged 18.
 */
package adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ClickListener
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FaqListItem
import faq.FaqToggleCallback

/**
 * The FAQ screen's list: section titles and questions in the given order; tapping a question
 * (ClickListener type 18) opens or closes its answer.
 */
class FaqAdapter : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {
    private var items: List<FaqListItem> = emptyList()

    fun setData(list: List<FaqListItem>) {
        items = list
        // Every call redraws all rows, because no diff of old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FaqViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false))

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        when (val item = items[position]) {
            is FaqListItem.SectionHeader -> {
                holder.title.setText(item.titleRes)
                holder.title.setTypeface(null, Typeface.BOLD)
                holder.answer.isVisible = false
                // Holders are recycled, so a header bound into a former question row would
                // otherwise keep that row's toggle on its hidden answer.
                holder.itemView.setOnClickListener(null)
            }
            is FaqListItem.Question -> {
                holder.title.setText(item.questionRes)
                holder.title.setTypeface(null, Typeface.NORMAL)
                holder.answer.setText(item.answerRes)
                holder.answer.isVisible = item.isExpanded
                // The callback changes only this view's visibility, so a later rebind shows
                // whatever item.isExpanded holds at that time.
                holder.itemView.setOnClickListener(ClickListener(18, item, FaqToggleCallback { holder.answer.isVisible = it }))
            }
        }
    }

    /** One row: the section title or question, and the question's answer. */
    class FaqViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvFaqTitle)
        val answer: TextView = view.findViewById(R.id.tvFaqAnswer)
    }
}
