/*
 * Onboarding page that lists packs in a RecyclerView backed by a view model owned by the parent
 * fragment. The parent is resolved lazily, and its ViewModelStore and default factory are used,
 * falling back to this fragment's own factory, so the page and the parent read the same items
 * flow. The adapter is built through LazyOnboardSource kind 1, whose callback refers to
 * selectCategory on this class. The adapter is set in setupViews, and bindListeners hands each
 * items emission to CategoryPacksCollector.
 */
package app.ui.dispatch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.home.SearchViewModel2 as OnboardingStateViewModel
import app.ui.adapter.PackAdapter
import base.BaseFragment
import app.ui.binding.CategoryOnboardBinding
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OnboardConfigItem

class CategoryOnboardFragment : BaseFragment<CategoryOnboardBinding>() {

    /**
     * requireParentFragment throws when there is no parent fragment, so the first read must happen
     * after the fragment is attached under one.
     */
    private val parentLazy = lazy(LazyThreadSafetyMode.NONE) {
        LazyOnboardSource(this, 0).invoke() as Fragment
    }

    // The view model is shared with the parent fragment.
    val viewModel: Lazy<OnboardingStateViewModel> = createViewModelLazy(
        OnboardingStateViewModel::class,
        { ViewModelStoreProvider(parentLazy, 0).invoke() as ViewModelStore },
        {
            (parentLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        },
    )

    /**
     * Built once per fragment instance on first read, which happens in setupViews.
     */
    val packAdapter: Lazy<PackAdapter> = lazy {
        LazyOnboardSource(this, 1).invoke() as PackAdapter
    }

    /**
     * Kind 2 reads KEY_OB_CONFIG_ITEM from the arguments and yields a default item when it is
     * absent.
     */
    private val config: OnboardConfigItem by lazy {
        LazyOnboardSource(this, 2).invoke() as OnboardConfigItem
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): CategoryOnboardBinding = CategoryOnboardBinding.inflate(inflater, container, false)

    override fun setupViews() {
        binding!!.tvTitle.text = config.getTitleSafe()
        binding!!.tvSubtitle.text = config.getSubTitleSafe()
        binding!!.recyclerView.adapter = packAdapter.value
    }

    override fun bindListeners() {
        // Collects the pack list from the view model shared with the parent fragment.
        AppUtils.collectLatestInFragment(this, viewModel.value.items, CategoryPacksCollector(this))
    }
}
