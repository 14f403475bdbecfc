/*
 * Extends the mode-select adapter so that each row leaving the window stops the VideoView held in
 * its binding's quinary view.
 */
package app.list

import android.widget.VideoView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.modeselect.ModeSelectAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModeSelect

class VideoPlayerDetachListener(diffUtil: DiffUtil.ItemCallback<ModeSelect>) : ModeSelectAdapter(diffUtil) {

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val itemHolder = holder as ItemViewHolder
        val binding = itemHolder.binding
        // The prepared listener is cleared before playback stops; any exception, such as a failed
        // cast, is printed and the call to super still runs.
        try {
            (binding.quinary as VideoView).setOnPreparedListener(null)
            (binding.quinary as VideoView).stopPlayback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onViewDetachedFromWindow(itemHolder)
    }

}
