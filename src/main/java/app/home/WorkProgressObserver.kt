/*
 * Reads one WorkInfo's download progress and category. When a category is present, it records the
 * percentage in the view model's flow and per-category map, then recomputes the average.
 */
package app.home

import android.util.Log
import androidx.work.WorkInfo

class WorkProgressObserver(
    private val viewModel: MainViewModel,
    private val workInfo: WorkInfo
) {
    suspend fun observe() {

        val progress = workInfo.progress.getFloat("download_progress", 0f)
        val keyCategory = workInfo.progress.getString("key_category")
        Log.d("TestNoNo", "keyCategory $keyCategory")

        if (keyCategory != null) {
            // toInt truncates, so 42.9 becomes 42.
            val percentage = progress.toInt()

            viewModel.downloadProgressFlow.value = keyCategory to percentage
            viewModel.downloadProgressMap[keyCategory] = percentage
            viewModel.updateAverageProgress()
        }
    }
}
