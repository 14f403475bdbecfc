/*
 * Shows paged image URLs from PagingData as thumbnail cards. Each card is inflated through
 * MultiTypeHolder.inflateCard. Binding loads the URL into the card image, sets a ClickListener on
 * that image and hides the card's other views.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter
import app.ads.MultiTypeHolder
import app.list.ItemDiffCallback
import app.search.ui.SearchCallback
import app.util.loadEndpointImage
import app.pool.ViewUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

class UrlPagingAdapter(
    private val itemClickListener: SearchCallback
) : PagingDataAdapter<String, ThumbnailViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val binding = MultiTypeHolder.inflateCard(LayoutInflater.from(parent.context), parent)
        return ThumbnailViewHolder(binding, itemClickListener)
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        // getItem can return null for a placeholder that has not loaded yet, and in that case
        // nothing is bound or hidden for the row.
        val item = getItem(position)
        val url = item as String?
        if (url != null) {
            val binding = holder.binding

            (binding.tertiary as ShapeableImageView).loadEndpointImage(url)

            (binding.tertiary as ShapeableImageView).setOnClickListener(
                ClickListener(
                    6,
                    holder,
                    url
                )
            )
            ViewUtils.hideView(binding.quaternary as ImageView)
            ViewUtils.hideView(binding.secondary as ImageView)
            ViewUtils.hideView(binding.quinary as MaterialTextView)
        }
    }

    companion object {
        /**
         * Typed for String to match the PagingDataAdapter's item type, where the list adapters use
         * callbacks typed for Any.
         */
        val diffCallback = ItemDiffCallback<String>(15)
    }
}
