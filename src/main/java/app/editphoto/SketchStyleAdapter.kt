/*
 * Shows a list of sketch styles, each row holding a thumbnail and a name, and reports taps to an
 * EditPhotoHandler. ListAdapter diffs each submitted list through DIFF_CALLBACK.
 * onCreateViewHolder inflates a row and wraps its views in an AdInstance. onBindViewHolder reads
 * those views back to apply the item's name, thumbnail and selection highlight.
 */
package app.editphoto

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter

import app.list.ItemDiffCallback

import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchStyleItem
import com.google.android.material.imageview.ShapeableImageView

import util.pool.AdInstance

import views.ViewFinder

class SketchStyleAdapter(@JvmField val onItemClick: EditPhotoHandler) : ListAdapter<SketchStyleItem, SketchStyleViewHolder>(DIFF_CALLBACK) {

    companion object {
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback<SketchStyleItem>(22)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SketchStyleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558757, parent, false)
        // missingId records which lookup is running, so the exception below names the first
        // required view that was not found: the image ID if the image is absent, otherwise the
        // text ID.
        var missingId = 2131362506
        val image = ViewFinder.findView(2131362506, view) as ShapeableImageView?
        if (image != null) {
            missingId = 2131363589
            val name = ViewFinder.findView(2131363589, view) as TextView?
            if (name != null) {
                // This is reached only when both views exist. The root is cast to LinearLayout, so
                // a layout with another root type fails here.
                return SketchStyleViewHolder(this, AdInstance(view as LinearLayout, image, name, 17))
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: SketchStyleViewHolder, position: Int) {
        val item = getItem(position)
        // These casts expect the binding built in onCreateViewHolder, whose views are an image, a
        // text and a LinearLayout root.
        val image = holder.binding.firstView as ShapeableImageView
        val name = holder.binding.secondView as TextView
        val root = holder.binding.rootView as LinearLayout
        name.text = item.name

        // Cancels any Glide load still pending on this recycled view, so an earlier row's
        // thumbnail cannot arrive late and overwrite the image set below.
        Glide.with(image).clear(image)
        // An in-memory bitmap takes priority over a path, and the fallback drawable is used only
        // when both are null.
        when {
            item.thumbnailBitmap != null -> {
                image.setImageBitmap(item.thumbnailBitmap)
            }
            item.thumbnailPath != null -> {
                Glide.with(image)
                    .load(item.thumbnailPath)
                    .centerCrop()
                    .into(image)
            }
            else -> {
                image.setImageResource(2131231627)
            }
        }

        // Update selection state
        image.strokeColor = if (item.isSelected) {
            ContextCompat.getColorStateList(root.context, R.color.colorPrimary)
        } else {
            ContextCompat.getColorStateList(root.context, android.R.color.transparent)
        }
        
        // Update text color
        name.setTextColor(if (item.isSelected) ContextCompat.getColor(root.context, R.color.colorPrimary) else ContextCompat.getColor(root.context, R.color.text2_new))

        // The listener captures the item bound at this moment. Rebinding replaces it, so a tap
        // always reports the item bound last.
        root.setOnClickListener {
            onItemClick.invoke(item)
        }
    }
}
