package app.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import views.ViewFinder

/**
 * View binding shared by several list rows and dialogs: a layout's views sit in five slots, the
 * root first, and [variant] tells which layout filled them.
 */
class MultiTypeHolder(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val quinary: Any?,
    val variant: Int
) : ViewBinding {

    override fun getRoot(): View = primary as View

    // The model card of inflateCard, by name.
    val buttonFavorite: ImageView get() = secondary as ImageView
    val image: ShapeableImageView get() = tertiary as ShapeableImageView
    val imageAds: ImageView get() = quaternary as ImageView
    val tagPremium: MaterialTextView get() = quinary as MaterialTextView

    // The benefit row of IapBenefitAdapter: its icon and title.
    val icon: Any? get() = secondary
    val title: Any? get() = quinary

    companion object {
        /** The model card of the model, favourite and search lists. */
        @JvmStatic
        fun inflateCard(inflater: LayoutInflater, parent: ViewGroup?): MultiTypeHolder {
            val root = inflater.inflate(R.layout.item_model_card, parent, false)
            val ids = intArrayOf(R.id.buttonFavorite, R.id.image, R.id.imageAds, R.id.tagPremium)
            val views = ids.map { ViewFinder.findChildViewById(it, root) ?: missing(root, it) }
            return MultiTypeHolder(root, views[0], views[1], views[2], views[3], 0)
        }

        /**
         * The permission dialog: close icon, deny and allow buttons, and the message; the frame
         * is the root.
         */
        @JvmStatic
        fun inflateFrame(inflater: LayoutInflater): MultiTypeHolder? {
            val root = inflater.inflate(R.layout.dialog_permission_frame, null, false)
            val ids = intArrayOf(R.id.btnClose, R.id.btnDeny, R.id.btnAllow, R.id.tvMessage)
            val views = ids.map { ViewFinder.findChildViewById(it, root) ?: missing(root, it) }
            return MultiTypeHolder(root, views[0], views[1], views[2], views[3], 1)
        }

        private fun missing(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    // The offline category row of OfflineCategoryAdapter: its download progress bar.
    val extraView: Any? get() = quaternary
}
