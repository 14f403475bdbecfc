/*
 * Lists every CropRatioType entry as a row in a RecyclerView and draws each row with its label and
 * either a reset icon or an outline box shaped to that ratio. The entry held in selectedRatio is
 * tinted with the primary color. EditPhotoHandler changes selectedRatio and calls
 * notifyItemChanged for the old and new rows, and onBindViewHolder then redraws those two rows.
 */
package app.editphoto

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiTypeHolder
import views.ViewFinder as ViewLookup
import app.ui.adapter.ClickListener
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CropRatioType

class CropRatioAdapter(
    val onItemClick: EditPhotoHandler,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept in the enum's declaration order, so a row's position equals its entry's index. The
     * handler uses indexOf on this list to find the rows to refresh.
     */
    val ratios: List<CropRatioType> = CropRatioType.entries.toList()
    /**
     * Starts at CUSTOM, so that row is highlighted before any tap. A new value shows only after
     * the affected rows are rebound.
     */
    var selectedRatio: CropRatioType = CropRatioType.CUSTOM

    override fun getItemCount() = ratios.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast to CropRatioViewHolder holds.
        holder as CropRatioViewHolder
        val ratioType = ratios[position]
        val context = (holder.binding.primary as LinearLayout).context
        val adapter = holder.adapter
        // Reads the selection through holder.adapter, which onCreateViewHolder sets to this
        // adapter.
        val isSelected = ratioType == adapter.selectedRatio

        val label = context.getString(ratioType.labelResId)
        (holder.binding.quaternary as TextView).apply {
            text = label
            setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.primary_color else R.color.t4_5))
        }

        val density = context.resources.displayMetrics.density
        // Box side in pixels is 30 dp, for example 60 px at density 2.
        val thumbSize = (30 * density).toInt()

        // Reset entries show the tinted icon and hide the ratio box, and other entries do the
        // reverse. Both views are set on every bind because a recycled row keeps the visibility
        // from its last entry.
        if (ratioType.isReset) {
            (holder.binding.tertiary as ImageView).apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_suggested)
                setColorFilter(ContextCompat.getColor(context, if (isSelected) R.color.primary_color else R.color.t4_5))
            }
            (holder.binding.quinary as View).visibility = View.GONE
        } else {
            (holder.binding.tertiary as ImageView).visibility = View.GONE
            (holder.binding.quinary as View).apply {
                visibility = View.VISIBLE
                // A ratio of 0 or less on either axis is treated as 1. This avoids dividing by
                // zero, and if both sides are affected the box is square.
                val rx = if (ratioType.ratioX > 0) ratioType.ratioX else 1f
                val ry = if (ratioType.ratioY > 0) ratioType.ratioY else 1f
                // The longer side fills thumbSize and the shorter side is scaled. For 16:9 at
                // density 2, w = 60 and h = (60 * 9 / 16).toInt() = 33, and for 9:16 the two
                // values swap.
                val (w, h) = if (rx >= ry) {
                    thumbSize to (thumbSize * ry / rx).toInt()
                } else {
                    (thumbSize * rx / ry).toInt() to thumbSize
                }
                // Replaces the earlier params so the box sits centred in its FrameLayout parent at
                // the computed size.
                layoutParams = FrameLayout.LayoutParams(w, h).apply { gravity = Gravity.CENTER }
                setBackgroundResource(
                    if (isSelected) R.drawable.sh_frame_stroke_primary
                    else R.drawable.sh_frame_stroke_t5
                )
            }
        }

        (holder.binding.primary as LinearLayout).setOnClickListener(ClickListener(16, adapter, ratioType))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_crop_ratio, parent, false)
        // Holds the ID of the lookup in progress. When a lookup returns null the chain stops, and
        // this ID names the missing view in the exception.
        var missingId = 2131362194
        val frame = ViewLookup.findChildViewById(2131362194, view) as FrameLayout?
        if (frame != null) {
            missingId = 2131362467
            val icon = ViewLookup.findChildViewById(2131362467, view) as ImageView?
            if (icon != null) {
                missingId = 2131363570
                val label = ViewLookup.findChildViewById(2131363570, view) as TextView?
                if (label != null) {
                    missingId = 2131363676
                    val rect = ViewLookup.findChildViewById(2131363676, view)
                    if (rect != null) {
                        // 17 tags the shared holder as the crop ratio item layout
                        val binding = MultiTypeHolder(view as LinearLayout, frame, icon, label, rect, 17)
                        return CropRatioViewHolder(this, binding)
                    }
                }
            }
        }
        // Reached only when one of the four lookups found nothing. The ID is turned into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
