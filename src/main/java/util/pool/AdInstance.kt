package util.pool

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.android.gms.ads.AdSize
import views.ViewFinder

/**
 * View binding shared by the short list rows (levels, search history, styles, packs): the root and two
 * views sit in three slots, and [variant] tells which layout filled them; variant 3 holds a banner unit instead.
 */
class AdInstance(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int
) : ViewBinding {

    override fun getRoot(): View = first as View

    val rootView: View get() = first as View

    // The level row, by name: badge image and level label.
    val imgBadge: Any? get() = second
    val tvLevel: Any? get() = third

    // The style row of SketchStyleAdapter: image and name.
    val firstView: Any? get() = second
    val secondView: Any? get() = third

    // The pack row of PackAdapter: category image and pack name.
    val ivCategory: ImageView get() = second as ImageView
    val tvPackName: TextView get() = third as TextView

    /** A banner unit to load: its size (none for a plain request), unit id and placement. */
    constructor(adSize: AdSize?, adUnitId: String, placement: String) : this(adSize, adUnitId, placement, 3)

    // The banner unit, by name: the placement it is loaded for.
    val placementName: Any? get() = third

    // The photo row of AdInsertingAdapter: the picked photo and its remove button.
    val ivPhoto: ImageView get() = second as ImageView
    val ivRemove: ImageView get() = third as ImageView

    // The sketch screen's guide bar: its root, close button and content.
    @JvmField
    val layout: Any? = first
    val closeButton: Any? get() = second
    val content: Any? get() = third

    companion object {
        /** The sketch screen's guide bar (layout sketch_guide); a missing view throws, naming its id. */
        @JvmStatic
        fun bind(root: View): AdInstance {
            val views = intArrayOf(R.id.closeButton, R.id.content).map {
                ViewFinder.findChildViewById(it, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(it))
            }
            return AdInstance(root, views[0], views[1], 2)
        }


        /** The pack row of PackAdapter; a missing view throws, naming its id. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdInstance {
            val root = inflater.inflate(R.layout.item_pack, parent, false)
            if (attachToParent) parent?.addView(root)
            val views = intArrayOf(R.id.ivCategory, R.id.tvPackName).map {
                ViewFinder.findChildViewById(it, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(it))
            }
            return AdInstance(root, views[0], views[1], 1)
        }
    }
}
