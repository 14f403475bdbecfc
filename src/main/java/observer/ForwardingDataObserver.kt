package observer

import androidx.recyclerview.widget.RecyclerView

/**
 * Hears the changes of a wrapped adapter and has [target], the list that shows it with ad rows
 * between its items, redraw: inserted ad rows shift every position, so any change refreshes the
 * whole list. [kind] tags the caller.
 */
class ForwardingDataObserver(
    private val target: RecyclerView.Adapter<*>,
    private val kind: Int,
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        target.notifyDataSetChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
}
