/*
 * Lists lessons, optionally mixing native ads into the rows, and opens a lesson's detail screen
 * with custom animations. The LessonAdapter gets a CaseDispatcher bound to this fragment with case
 * 0, which leads back to openLesson. setupViews picks the plain adapter or an ad-inserting wrapper
 * from the "native_detail" placement and the premium state. It then observes the shared
 * HomeViewModel and asks it to load, and the list is filled only in handleCategoriesState.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson

import app.ads4.AdInsertingAdapter
import adlist.Options
import ads.config.AdConfigManager
import analytics.FirebaseAnalyticsHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.DefaultItemAnimator
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.LessonLevel2Binding
import app.helpers.AppUtils
import app.ui.adapter.LessonAdapter
import app.mediation.MultiAdapter
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import app.home.HomeViewModel
import app.dispatch2.CaseDispatcher
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson

class LessonLevel2Fragment : BaseFragment<LessonLevel2Binding>() {
    val viewModel: HomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<HomeViewModel>()
    }
    /**
     * Created once per fragment instance, so the same adapter is either shown directly or wrapped
     * by the ad container.
     */
    val adapter: LessonAdapter by lazy { LessonAdapter(CaseDispatcher(this, 0)) }

    /** Opens [lesson]; CaseDispatcher's case 0 calls it once the camera permission and ad allow. */
    fun openLesson(lesson: Lesson) {
            // The detail screen grows in over a list that stays put; on back it slides out while
            // the list again stays.
            val options = navOptions {
                anim {
                    enter = R.anim.expand_in
                    exit = R.anim.stay
                    popEnter = R.anim.stay
                    popExit = R.anim.slide_out
                }
            }
            findNavController().navigate(
                ShowDetailsFragmentDirections.actionGlobalShow(lesson),
                options
            )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LessonLevel2Binding {
        return LessonLevel2Binding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        AppUtils.logFragmentEventDefault(this, "list_lesson_show")
        // Toolbar navigation
        binding.toolbar.setOnNavigationIconClick {
            // Tries the nav controller first, then the activity's back dispatcher, and finishes
            // the activity only when both throw.
            try {
                findNavController().popBackStack()
            } catch (e: Exception) {
                try {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                } catch (e2: Exception) {
                    requireActivity().finish()
                }
            }
        }
        
        // Back press callback
        AppUtils.addBackPressCallback(this@LessonLevel2Fragment) {
            try {
                // The same fallback applies to the system back button, without the dispatcher
                // step.
                findNavController().popBackStack()
            } catch (e: Exception) {
                requireActivity().finish()
            }
        }

        // Setup RecyclerView with animations
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        
        val activity = requireActivity()
        val adConfigManager = AdConfigManager.getInstance(activity)
        val adConfig = adConfigManager.loadConfig()
        
        // Native ad enabled for this placement in the ad config
        val placement = adConfig?.placements?.get("native_detail")
        val nativeConfig = placement?.settings
        // A missing config, placement or settings, or a null flag, counts as disabled.
        val shouldShowAdByConfig = nativeConfig?.enable == true
        
        if (this.activity != null) {
            // IAP + premium => NO ADS
            val shouldShowAd = shouldShowAdByConfig &&
                    !(
                            AppConfigs.isIapEnabled() &&
                                    AppPrefs.isPremium()
                            )
            
            if (shouldShowAd) {
                val container =
                    MultiAdapter.create(
                        requireActivity(),
                        this@LessonLevel2Fragment,
                        adapter,
                        R.layout.loading_secondary,
                        "native_detail",
                    ).target as Options
                // The container is configured before AdInsertingAdapter is built from it, with the
                // first ad at position 0 and adInterval 5.
                container.firstAdPosition = 0
                container.adInterval = 5
                binding.recyclerView.adapter = AdInsertingAdapter(container)
            } else {
                binding.recyclerView.adapter = adapter
            }
        }
        // Observers are attached before the load starts. A new LiveData observer also receives the
        // latest value, so a load finished earlier still reaches the handlers.
        observeViewModel()
        viewModel.loadInitialData()
    }

    override fun observeViewModel() {
        viewModel.sketchesState.observe(viewLifecycleOwner) { handleSketchesState() }
        viewModel.categoriesState.observe(viewLifecycleOwner) { handleCategoriesState() }
        viewModel.expertLessonsState.observe(viewLifecycleOwner) { handleExpertLessons() }
    }

    private fun handleSketchesState() {
    }

    private fun handleCategoriesState() {
        // Categories are shown first. When the sketch list is non-empty, it replaces them, because
        // each submitList swaps the whole list.
        viewModel.getCategories().let { categories ->
            adapter.submitList(categories)
        }
        val sketches = viewModel.getSketches()
        if (sketches.isNotEmpty()) {
            adapter.submitList(sketches)
        }
    }

    private fun handleExpertLessons() {
    }

    override fun onResume() {
        super.onResume()
        val firebaseAnalytics = FirebaseAnalyticsHolder.getInstance(requireContext())
        // Logs a screen_view that uses the runtime class's simple name as both the screen name and
        // the screen class.
        firebaseAnalytics.eventLogger.log(
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to this::class.java.simpleName,
                FirebaseAnalytics.Param.SCREEN_CLASS to this::class.java.simpleName
            ), "screen_view"
        )
    }
}
