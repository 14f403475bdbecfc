package app.ui.adapter

import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiTypeHolder
import app.helpers.setDebouncedClickListener
import app.pool.hide
import app.pool.show
import app.util.loadEndpointImage
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.google.android.material.card.MaterialCardView

/**
 * The root must be a MaterialCardView. onDownloadClick receives the category currently bound once it
 * is downloaded, onNotDownloadedClick before; the row's download button hands it to onDownloadButtonClick.
 */
class OfflineCategoryViewHolder(
    val binding: MultiTypeHolder,
    val onDownloadClick: (Any?) -> Any?,
    val onNotDownloadedClick: (Any?) -> Any?,
    val onDownloadButtonClick: (Any?) -> Any?
) : RecyclerView.ViewHolder(binding.root as MaterialCardView) {

    fun bind(offlineCategory: OfflineCategory) {
        with(binding) {
            (title as AppCompatTextView).text = offlineCategory.title
            (icon as AppCompatImageView).isActivated = offlineCategory.isDownloaded
            // A reused row may hold another category's download views, so they are drawn here too.
            if (offlineCategory.progressDownload in 1..99) {
                (extraView as SeekBar).show()
                (icon as AppCompatImageView).hide()
            } else {
                (extraView as SeekBar).hide()
                (icon as AppCompatImageView).show()
            }
            (extraView as SeekBar).progress = offlineCategory.progressDownload
            (icon as AppCompatImageView).setDebouncedClickListener { onDownloadButtonClick.invoke(offlineCategory) }
            (image as AppCompatImageView).loadEndpointImage(offlineCategory.imgCategoryThumbnail)
            (root as MaterialCardView).setDebouncedClickListener {
                // A progress payload rebinds only the download views and keeps this listener, so
                // the row's current item decides (a finished download opens).
                val item = (bindingAdapter as OfflineCategoryAdapter).currentList.getOrNull(bindingAdapterPosition)
                if (item != null) { if (item.isDownloaded) onDownloadClick.invoke(item) else onNotDownloadedClick.invoke(item) }
            }
        }
    }
}
