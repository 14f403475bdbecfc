package util.pool

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import views.ViewFinder

/**
 * View binding shared by the short list rows (levels, search history, styles, packs): the root and two
 * views sit in three slots, and [variant] tells which layout filled them.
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
