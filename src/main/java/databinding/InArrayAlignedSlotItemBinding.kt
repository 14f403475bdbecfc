package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import util.pool.AdInstance
import views.ViewFinder

/**
 * Binding for layout in_array_aligned_slot_item, a picked photo with its remove button; the row
 * is held as an [AdInstance] (variant 4), the binding of the short list rows.
 */
object InArrayAlignedSlotItemBinding {
    /** A missing view throws, naming its id. */
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdInstance {
        val root = inflater.inflate(R.layout.in_array_aligned_slot_item, parent, false)
        if (attachToParent) parent?.addView(root)
        val views = intArrayOf(R.id.ivPhoto, R.id.ivRemove).map {
            ViewFinder.findChildViewById(it, root)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(it))
        }
        return AdInstance(root, views[0], views[1], 4)
    }
}
