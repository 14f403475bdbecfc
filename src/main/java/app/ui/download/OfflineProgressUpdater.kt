/*
 * Applies one download progress event, a category key and a percentage, to the fragment's view
 * model and adapter: at 100 it shows a success toast, then it updates the matching entry and
 * resubmits the list.
 */
package app.ui.download

import android.widget.Toast
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.downloadoffline.DownloadOfflineFragment

class OfflineProgressUpdater(
    private val pair: Pair<String, Int>?,
    private val fragment: DownloadOfflineFragment
) {
    fun update() {
        // A null pair does nothing, not even a toast.
        if (pair != null) {
            val keyCategory = pair.first
            val progress = pair.second

            // Show toast if progress is 100
            if (progress == 100) {
                Toast.makeText(
                    fragment.context,
                    fragment.getString(R.string.download_successfully),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Update progress list
            val viewModel by fragment.viewModelLazy
            viewModel.let {
                val index = it.downloadProgressList.indexOfFirst { offlineCategory ->
                    offlineCategory.keyCategory == keyCategory
                }
                if (index != -1) {
                    // For example, progress 100 sets isCompleted to true, and 40 sets it to false,
                    // even on an entry that was completed before.
                    val updatedCategory = it.downloadProgressList[index]
                        .copy(progress = progress, isCompleted = progress == 100)
                    // Assigns a new list instead of editing in place, so the stored reference
                    // changes.
                    val newList = it.downloadProgressList.toMutableList()
                    newList[index] = updatedCategory
                    it.downloadProgressList = newList
                }

                // An unknown key leaves the list unchanged, but it is still resubmitted as a copy.
                val receiveUpdatedList = it.downloadProgressList.toList()
                val adapterCategory by fragment.adapterLazy
                adapterCategory.submitItems(receiveUpdatedList)
            }
        }
    }
}
