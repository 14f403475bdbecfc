/*
 * Shows a list of either sketch requests or emojis, chosen once by which constructor is used. The
 * private type is set there and read by both onCreateViewHolder and onBindViewHolder, so each mode
 * gets its own layout and binding code. The click callback is stored untyped and is only cast to
 * the mode's function type when a row is clicked. Items arrive through ListAdapter submissions and
 * are cast to SketchRequest or EmojiItem when bound.
 */
package app.ui.picker

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemDiffCallback
import app.util.loadEndpointImage
import app.util.loadPictureFromUrl
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RequestStatus
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchRequest
import emoji.EmojiViewHolder
import requests.RequestObserver

// Lists either sketch requests (type 0) or emojis (type 1).
class ItemAdapter private constructor(
    private val type: Int,
    val callback: Function<*>,
    diffCallback: DiffUtil.ItemCallback<Any>
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Type 0 rows show SketchRequest items. A row click calls this callback as (SketchRequest) ->
     * Unit with the bound item.
     */
    constructor(onItemClick: RequestObserver) : this(0, onItemClick, ItemDiffCallback(19))
    /**
     * Emoji mode (type 1): the callback gets the clicked item and the position the row had when it
     * was last bound.
     */
    constructor(onEmojiClick: (EmojiItem, Int) -> Unit) : this(1, onEmojiClick, ItemDiffCallback(23))

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Any type other than 0 takes the emoji branch, matching the split in onCreateViewHolder.
        when (type) {
            0 -> {
                // This cast holds only because onCreateViewHolder builds a GridViewHolder whenever
                // type is 0.
                val context = holder as GridViewHolder
                val item = getItem(position) as SketchRequest
                val b = context.binding
                val ctx = b.root.context

                b.tvTitle.text = item.title
                // For a date D and a time T this shows "D • T". An empty time shows only D.
                b.tvDate.text = if (item.time.isNotEmpty()) "${item.date} • ${item.time}" else item.date

                // Each branch sets both views' visibility, so a recycled row never keeps the
                // previous item's thumbnail or icon state.
                when (item.status) {
                    RequestStatus.COMPLETED -> {
                        b.ivThumbnail.visibility = android.view.View.VISIBLE
                        b.ivStatusIcon.visibility = android.view.View.GONE
                        // An empty image string falls back to a local drawable instead of calling
                        // the loader.
                        if (item.image.isNotEmpty()) {
                            b.ivThumbnail.loadEndpointImage(item.image)
                        } else {
                            b.ivThumbnail.setImageResource(2131231415)
                        }
                    }
                    RequestStatus.REQUEST, RequestStatus.IN_PROGRESS -> {
                        b.ivThumbnail.visibility = android.view.View.GONE
                        b.ivStatusIcon.visibility = android.view.View.VISIBLE
                        b.ivStatusIcon.setImageResource(2131231621)
                    }
                    RequestStatus.ERROR -> {
                        b.ivThumbnail.visibility = android.view.View.GONE
                        b.ivStatusIcon.visibility = android.view.View.VISIBLE
                        b.ivStatusIcon.setImageResource(2131231620)
                    }
                }

                // The label and its color are picked together. With no else branch, this when must
                // cover every status to compile.
                val (label, colorRes) = when (item.status) {
                    RequestStatus.COMPLETED -> ctx.getString(2132017312) to 2131099916
                    RequestStatus.REQUEST -> ctx.getString(2132017605) to 2131100668
                    RequestStatus.IN_PROGRESS -> ctx.getString(2132017865) to 2131099719
                    RequestStatus.ERROR -> ctx.getString(2132017410) to 2131100714
                }

                b.tvStatus.text = label
                b.tvStatus.setTextColor(ContextCompat.getColor(ctx, colorRes))

                // Tint the status dot when its background is a shape
                val d = b.statusDot.background
                // Only shape backgrounds are recolored. Any other background keeps its own color.
                if (d is GradientDrawable) {
                    d.setColor(ContextCompat.getColor(ctx, colorRes))
                }

                // The listener is replaced on every bind, so it captures the item now shown rather
                // than one from an earlier bind.
                b.root.setOnClickListener { _ ->
                    (callback as (SketchRequest) -> Unit)(item)
                }
            }
            else -> {
                val context = holder as EmojiViewHolder
                val item = getItem(position) as EmojiItem
                val b = context.binding

                // SVG files use their own loader
                if (item.url.endsWith(".svg")) {
                    b.ivEmoji.loadPictureFromUrl(item.url)
                } else {
                    b.ivEmoji.loadEndpointImage(item.url)
                }

                // Selection & availability state
                val isSelected = item.isSelected
                val isUnlocked = item.isAvailable

                // Border color logic
                val colorRes = if (isSelected) {
                    2131099738
                } else {
                    2131099910
                }
                val tint = ColorStateList.valueOf(ContextCompat.getColor(b.root.context, colorRes))
                // Selected and unselected emojis differ only by this tint on the border view, set
                // on each bind so recycled rows stay correct.
                ViewCompat.setBackgroundTintList(b.border, tint)

                // Dim emojis that are not available
                b.root.alpha = if (isUnlocked) 1.0f else 0.3f

                // Click Listener
                b.root.setOnClickListener {
                    (callback as (EmojiItem, Int) -> Unit)(item, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is ignored, so every row in one adapter uses the same layout. This split must
        // stay in step with onBindViewHolder.
        return when (type) {
            0 -> {
                // Passing false for attachToParent leaves it to RecyclerView to add the row to the
                // parent.
                val binding = MoreOptionsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                GridViewHolder(this, binding)
            }
            else -> {
                val binding = EmojiLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmojiViewHolder(this, binding)
            }
        }
    }
}
