/*
 * Shows the offline pack list in a RecyclerView and keeps it in step with the activity-scoped
 * MainViewModel, which other screens of the same activity share. initView attaches the adapter and
 * asks the view model to load the packs. bindListeners collects progressState to redraw one row
 * and loadingState to show or hide the loading view. The adapter's callback emits true on
 * sLoadPackListTrigger.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.downloadoffline

import app.ui.adapter.OfflineCategoryAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import databinding.DownloadOfflineBinding
import util.collectLatest
import util.popAppFragment
import app.home.MainViewModel

class DownloadOfflineFragment : BaseFragment<DownloadOfflineBinding>() {
    private val viewModel by activityViewModels<MainViewModel>()
    /**
     * Lazy so that initView and the progress collector both get one adapter instance, whichever of
     * them touches it first.
     */
    private val adapter = lazy {
        OfflineCategoryAdapter {
            viewModel.sLoadPackListTrigger.tryEmit(true)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): DownloadOfflineBinding {
        return DownloadOfflineBinding.inflate(inflater, parent, false)
    }

    override fun bindListeners() {
        binding.toolbar.setOnNavigationIconClick { parentFragmentManager.popAppFragment() }
        collectLatest(viewModel.progressState) {
            // first is used as the adapter position, so a progress pair whose first value is 3
            // redraws only row 3.
            adapter.value.notifyItemChanged(it.first)
        }
        collectLatest(viewModel.loadingState) {
            // first is the loading flag here: true shows the loading view and false dismisses it.
            if (it.first) {
                showLoadingProgressView {
                }
            } else {
                dismissLoadingProgressView()
            }
        }
    }

    override fun initView() {
        binding.recyclerView.adapter = adapter.value
        viewModel.loadPackList()
    }
}
