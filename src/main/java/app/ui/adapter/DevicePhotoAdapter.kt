/*
 * Shows device photos in a RecyclerView. Each row is inflated, its image view is wrapped in a
 * CardItemBinding and loaded from the photo's path, and a tap on the card is routed through
 * ClickListener type 0 to onItemPhotoClick.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import app.list.ItemDiffCallback
import app.ui.binding.CardItemBinding
import app.ui.category.DevicePhotoListHandler
import app.util.loadImageFromPath
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DevicePhoto
import com.google.android.material.card.MaterialCardView
import views.ViewFinder

class DevicePhotoAdapter(val onItemPhotoClick: DevicePhotoListHandler) :
    ListAdapter<DevicePhoto, DevicePhotoViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevicePhotoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558732, parent, false)
        // The layout must contain this image view; if it is absent, the row cannot be bound, so
        // creation fails with the view's resource name.
        val imageView = ViewFinder.findChildViewById(2131362478, view) as ImageView?
        if (imageView == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362478)
            )
        }
        val binding = CardItemBinding(view as MaterialCardView, imageView, 0)
        return DevicePhotoViewHolder(binding, onItemPhotoClick)
    }

    override fun onBindViewHolder(holder: DevicePhotoViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.imageView.loadImageFromPath(item.path)
        // A fresh listener on each bind ties the click to the item now shown in this row.
        holder.binding.root.setOnClickListener(ClickListener(0, holder, item))
    }

    companion object {
        val DIFF_CALLBACK = ItemDiffCallback<DevicePhoto>(4)
    }
}
