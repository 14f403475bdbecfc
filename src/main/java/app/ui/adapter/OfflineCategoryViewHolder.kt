package app.ui.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiTypeHolder
import app.helpers.setDebouncedClickListener
import app.util.loadEndpointImage
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.google.android.material.card.MaterialCardView

/**
 * The root must be a MaterialCardView. onDownloadClick receives the category currently bound once it
 * is downloaded, onNotDownloadedClick before.
 */
class OfflineCategoryViewHolder(
    val binding: MultiTypeHolder,
    val onDownloadClick: (Any?) -> Any?,
    val onNotDownloadedClick: (Any?) -> Any?
) : RecyclerView.ViewHolder(binding.root as MaterialCardView) {

    fun bind(offlineCategory: OfflineCategory) {
        with(binding) {
            (title as AppCompatTextView).text = offlineCategory.title
            (icon as AppCompatImageView).isActivated = offlineCategory.isDownloaded
            (image as AppCompatImageView).loadEndpointImage(offlineCategory.imgCategoryThumbnail)
            (root as MaterialCardView).setDebouncedClickListener {
                if (offlineCategory.isDownloaded) onDownloadClick.invoke(offlineCategory) else onNotDownloadedClick.invoke(offlineCategory)
            }
        }
    }
}
