/*
 * Lists offline categories, each with a title, thumbnail, download icon and progress seek bar. The
 * three callbacks are handed to every OfflineCategoryViewHolder, which does the full bind and
 * wires the clicks. A DownloadProgress payload triggers a partial update that redraws only the
 * seek bar and download icon from the item in currentList, so a download in progress does not
 * reload the row's thumbnail.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import app.ads.MultiTypeHolder
import app.list.ItemDiffCallback
import app.pool.hide
import app.pool.show
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.google.android.material.card.MaterialCardView
import views.ViewFinder

class OfflineCategoryAdapter(
    val onDownloadClick: (Any?) -> Any?,
    val onNotDownloadedClick: (Any?) -> Any?,
    val onDownloadButtonClick: (Any?) -> Any?
) :
    ListAdapter<OfflineCategory, OfflineCategoryViewHolder>(DIFF_CALLBACK) {

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineCategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558728, parent, false)
        // Remembers which child view was looked up last, for the error message
        var missingId = 2131361991
        val btnDownload = ViewFinder.findChildViewById(2131361991, view) as AppCompatImageView?
        if (btnDownload != null) {
            missingId = 2131362119
            // This card child is only checked for presence and is not kept in the binding.
            if ((ViewFinder.findChildViewById(2131362119, view) as MaterialCardView?) != null) {
                missingId = 2131362611
                val ivCategory = ViewFinder.findChildViewById(2131362611, view) as AppCompatImageView?
                if (ivCategory != null) {
                    missingId = 2131363309
                    val seekbarProgress = ViewFinder.findChildViewById(2131363309, view) as SeekBar?
                    if (seekbarProgress != null) {
                        missingId = 2131363607
                        val tvTitle = ViewFinder.findChildViewById(2131363607, view) as AppCompatTextView?
                        if (tvTitle != null) {
                            // The root cast needs the inflated layout's root to be a
                            // MaterialCardView, since the view holder casts it the same way.
                            val binding = MultiTypeHolder(
                                view as MaterialCardView,
                                btnDownload,
                                ivCategory,
                                seekbarProgress,
                                tvTitle,
                                15
                            )
                            return OfflineCategoryViewHolder(binding, onDownloadClick, onNotDownloadedClick, onDownloadButtonClick)
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails; missingId names the first view not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    override fun onBindViewHolder(holder: OfflineCategoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
    /**
     * Empty payloads, or any other first payload, fall back to a full bind of the item from
     * currentList.
     */
    override fun onBindViewHolder(holder: OfflineCategoryViewHolder, position: Int, payloads: MutableList<Any>) {
        // A progress payload only refreshes the download state of the item
        if (payloads.firstOrNull() is DownloadProgress) {
            // The payload's own category is not read; the state comes from the item now at this
            // position in currentList.
            val offlineCategory = currentList[position]
            val progress = offlineCategory.progressDownload
            with(holder.binding) {
                // Progress 42 shows the seek bar at 42 and hides the download icon. Progress 100,
                // or an item already downloaded, hides the bar and shows the icon activated, as
                // bind does for downloaded items. Any other value on an item not yet downloaded,
                // such as 0, leaves the views unchanged.
                if (progress in 1..99) {
                    (extraView as SeekBar).show()
                    (icon as AppCompatImageView).hide()
                    (extraView as SeekBar).progress = offlineCategory.progressDownload;
                }
                else if (offlineCategory.progressDownload == 100 || offlineCategory.isDownloaded) {
                    (extraView as SeekBar).hide()
                    val downloadIcon = icon as AppCompatImageView
                    downloadIcon.show()
                    downloadIcon.isActivated = true
                }
            }
        }
        else holder.bind(currentList[position])
    }

    companion object {
        /**
         * Shared by every adapter instance through the companion.
         */
        val DIFF_CALLBACK = ItemDiffCallback<OfflineCategory>(3)
    }
}
