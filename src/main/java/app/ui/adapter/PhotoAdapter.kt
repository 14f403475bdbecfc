/*
 * Lists file paths as preview cards. onCreateViewHolder inflates the card layout, looks up both
 * image views and wraps them in CardItemWithPreviewBinding. onBindViewHolder loads the path into
 * the second image and sends card taps to ClickListener. It shows the first image only for paths
 * that end in mp4.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import app.profile.ProfileSelectionHandler
import app.ui.binding.CardItemWithPreviewBinding
import app.util.loadImageFromPath
import app.list.ItemDiffCallback
import ui.text.TextViewUtils
import com.google.android.material.card.MaterialCardView
import views.ViewFinder

class PhotoAdapter(
    private val photoClickListener: ProfileSelectionHandler
) :
    ListAdapter<Any, PhotoViewHolder>(diffCallback) {

    companion object {
        val diffCallback = ItemDiffCallback<Any>(12)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = TextViewUtils.inflate(parent, "parent", 2131558750, parent, false)
        // Remembers which child view was missing for the error message
        var missingId = 2131362507
        // The lookups run in order, and missingId is moved on before each next lookup, so the
        // thrown message names the first ID that was not found.
        val imageOne = ViewFinder.findChildView(2131362507, view) as ImageView?
        if (imageOne != null) {
            missingId = 2131362508
            val imageTwo = ViewFinder.findChildView(2131362508, view) as ImageView?
            if (imageTwo != null) {
                val binding = CardItemWithPreviewBinding(view as MaterialCardView, imageOne, imageTwo, 0)
                return PhotoViewHolder(binding,photoClickListener)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val path = currentList[position] as String
        val binding = holder.binding

        binding.imageTwo.loadImageFromPath(path)
        binding.cardView.setOnClickListener(ClickListener(4,holder,path))
        // substringAfterLast returns the whole string when there is no dot, so "clip" never
        // matches. The comparison is case-sensitive, so "a.MP4" leaves the first image gone.
        binding.imageOne.visibility =
            if(path.substringAfterLast(".") == "mp4") View.VISIBLE else View.GONE
    }
}
