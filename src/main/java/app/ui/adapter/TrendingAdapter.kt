/*
 * Shows trending search terms as rows with a name, a thumbnail and an icon. onCreateViewHolder
 * inflates the row, checks five child views one after another and builds a MultiTypeHolder from
 * the root and four of them. onBindViewHolder sets the name and thumbnail and tints the icon and
 * name by whether the item is hot. Taps on the row go to a ClickListener. Items are read with
 * getItem rather than currentList.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import ui.text.TextViewUtils
import app.ads.MultiTypeHolder
import app.search.ui.SearchCallback
import app.util.loadEndpointImage
import app.list.ItemDiffCallback
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TrendingSearchItem
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import views.ViewFinder

class TrendingAdapter(
    private val itemClickListener: SearchCallback
) : ListAdapter<Any, TrendingViewHolder>(diffCallback) {

    companion object {
        val diffCallback = ItemDiffCallback<Any>(16)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingViewHolder {
        val view = TextViewUtils.inflate(parent, "parent", 2131558760, parent, false)
        // Remembers which child view was missing for the error message
        var missingId = 2131362217
        // The card view is only checked for presence and is not stored in the binding.
        if ((ViewFinder.findChildView(2131362217, view) as MaterialCardView?) != null) {
            missingId = 2131362244
            val secondView = ViewFinder.findChildView(2131362244, view)
            if (secondView != null) {
                missingId = 2131362561
                val iconView = ViewFinder.findChildView(2131362561, view) as ImageView?
                if (iconView != null) {
                    missingId = 2131362588
                    val thumbnailView = ViewFinder.findChildView(2131362588, view) as ImageView?
                    if (thumbnailView != null) {
                        missingId = 2131363555
                        val nameView = ViewFinder.findChildView(2131363555, view) as MaterialTextView?
                        if (nameView != null) {
                            // The slots in order are primary for the root, secondary for the
                            // second view, tertiary for the icon, quaternary for the thumbnail and
                            // quinary for the name, and onBindViewHolder casts each slot on that
                            // basis.
                            val binding = MultiTypeHolder(view as ConstraintLayout, secondView, iconView, thumbnailView, nameView, 21)
                            return TrendingViewHolder(binding,itemClickListener)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: TrendingViewHolder, position: Int) {
        val item = getItem(position) as TrendingSearchItem
        val binding = holder.binding
        (binding.quinary as MaterialTextView).text = item.name

        (binding.quaternary as ImageView).loadEndpointImage(item.imageUrl)

        val root = binding.primary as View
        // Both branches set the icon filter and the text color, so a recycled row never keeps its
        // previous item's colors. Hot items use pr_400 and all others use gr_500.
        if(item.isHot) {
            (binding.tertiary as ImageView).setColorFilter(root.context.getColor(R.color.pr_400))
            (binding.quinary as MaterialTextView).setTextColor(root.context.getColor(R.color.pr_400))

        }
        else {
            (binding.tertiary as ImageView).setColorFilter(root.context.getColor(R.color.gr_500))
            (binding.quinary as MaterialTextView).setTextColor(root.context.getColor(R.color.gr_500))
        }

        // The listener is set on the root, so a tap anywhere on the row triggers it.
        root.setOnClickListener(ClickListener(7,holder, item))
    }
}
