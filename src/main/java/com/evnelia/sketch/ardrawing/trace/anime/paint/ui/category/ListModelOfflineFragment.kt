/*
 * Shows the offline models of one category in a list and hands a tapped model's local image on
 * with the selectModeFragment destination id. The category key and toolbar title come from
 * navigation arguments. setupViews attaches LocalModelAdapter to the RecyclerView, hooks up the
 * toolbar, back press and button, and then asks OfflineModeViewModel to load models for the key.
 * observeData pushes each emission of the view model's offlineModes into the adapter. onResume
 * logs a screen_view analytics event each time the screen returns to the foreground.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import app.ui.adapter.LocalModelAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import base.BaseFragment
import analytics.AnalyticsManager
import databinding.ListModelOfflineBinding
import app.helpers.AppUtils
import listeners.ViewClickListener
import app.ui.category.OfflineFragmentRunnable
import app.list.SelectModeFragmentArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import app.ui.category.ListModelOfflineFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.home.OfflineModeViewModel

class ListModelOfflineFragment : BaseFragment<ListModelOfflineBinding>() {

    val args by navArgs<ListModelOfflineFragmentArgs>()

    /**
     * Lazy, so navArgs is read only on first use, when the fragment already holds its arguments.
     */
    val categoryKey: String by lazy { args.keyCategory }

    val toolbarTitle: String by lazy { args.categoryTitle }

    val listModel: OfflineModeViewModel by viewModel()

    /**
     * Built once on first use, so observeData and setupViews share one adapter instance. A click
     * builds SelectModeFragmentArgs with a null first value, TypePhoto.LOCAL and the item's
     * localImgPath, and passes its bundle to AppUtils.postFragmentResult.
     */
    val adapter by lazy {
        LocalModelAdapter { item ->
            AppUtils.postFragmentResult(this, R.id.selectModeFragment, SelectModeFragmentArgs(null, TypePhoto.LOCAL, item.localImgPath).toBundle())
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListModelOfflineBinding {
        return ListModelOfflineBinding.inflate(inflater, container, false)
    }

    override fun observeData() {
        // Each emitted value is cast to the list type that submitList takes before it reaches the
        // adapter.
        AppUtils.collectLatestInFragment(
            this,
            listModel.offlineModes
        ) { models ->
            adapter.submitList(models as List<ModelItem>?)
        }
    }

    override fun setupViews() {
        AppUtils.logFragmentEventDefault(this, "list_model_show")

        binding.rcvAiModel.itemAnimator = DefaultItemAnimator()
        binding.rcvAiModel.adapter = adapter
        binding.titleToolbar.setTitleToolbar(toolbarTitle)

        // The toolbar icon and the system back press each get an OfflineFragmentRunnable, told
        // apart only by the index 0 or 1.
        binding.titleToolbar.setOnNavigationIconClick(OfflineFragmentRunnable(this, 0))

        AppUtils.addBackPressCallback(this, OfflineFragmentRunnable(this, 1))

        binding.btnGetNewModel.setOnClickListener(ViewClickListener(1))

        // Models are loaded for the category key taken from the navigation arguments.
        listModel.loadOfflineModels(categoryKey)
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // The simple class name serves as both screen_name and screen_class.
        val screenName = ListModelOfflineFragment::class.java.simpleName
        // Report a screen_view event for this screen
        AnalyticsManager.getInstance(context)
            .tracker
            .logEvent(
                bundleOf("screen_name" to screenName, "screen_class" to screenName),
                "screen_view"
            )
    }
}
