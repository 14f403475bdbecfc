/*
 * Lists level configs, each with a badge and a level label. A level counts as unlocked when its
 * requiredLessons is at most the lessonCount given at construction, and that choice picks both the
 * enabled or disabled badge URL and the label colour. Each holder keeps a reference back to this
 * adapter so binding can read lessonCount.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import app.list.ItemDiffCallback
import app.util.loadEndpointImage
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LevelConfig
import util.pool.AdInstance
import views.ViewFinder

class LevelAdapter(val lessonCount: Int) :
    ListAdapter<LevelConfig, LevelViewHolder>(ItemDiffCallback<LevelConfig>(2)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558725, parent, false)
        // Remembers which child view was looked up last, for the error message
        var missingId = 2131362597
        // Each required child is checked in turn, and missingId is advanced just before each
        // lookup so the thrown message names the absent view.
        val ivBadge = ViewFinder.findChildViewById(2131362597, view) as AppCompatImageView?
        if (ivBadge != null) {
            missingId = 2131363602
            val tvLevel = ViewFinder.findChildViewById(2131363602, view) as AppCompatTextView?
            if (tvLevel != null) {
                val binding = AdInstance(view as ConstraintLayout, ivBadge, tvLevel, 12)
                return LevelViewHolder(this@LevelAdapter, binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        val item = getItem(position)
        // With lessonCount 5, a level needing 5 lessons is unlocked and one needing 6 is locked;
        // lessonCount stays fixed for the adapter's life.
        val isUnlock = item.requiredLessons <= holder.adapter.lessonCount
        val url = if (isUnlock) item.badgeEnable else item.badgeDisable
        // An empty badge URL skips the image load and clears the badge, so a recycled row shows
        // no earlier badge.
        if (url.isNotEmpty()) {
            (holder.binding.imgBadge as AppCompatImageView).loadEndpointImage(url)
        } else {
            (holder.binding.imgBadge as AppCompatImageView).setImageDrawable(null)
        }
        (holder.binding.tvLevel as AppCompatTextView).text = "Lv.${item.level}"
        // Both branches set a colour, so a recycled row never keeps the colour of a level with the
        // other lock state.
        val textColor = if (isUnlock) holder.itemView.context.getColor(R.color.text_local_color_primary)
        else holder.itemView.context.getColor(R.color.black_50)
        (holder.binding.tvLevel as AppCompatTextView).setTextColor(textColor)
    }
}
