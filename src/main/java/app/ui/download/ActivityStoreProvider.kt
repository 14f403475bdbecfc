/*
 * Supplies one of the host activity's view-model parts by index: 0 gives the store, 1 the creation
 * extras and any other value the default factory; requireActivity throws if the fragment is
 * detached.
 */
package app.ui.download

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.downloadoffline.DownloadOfflineFragment

class ActivityStoreProvider(private val fragment: DownloadOfflineFragment, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
