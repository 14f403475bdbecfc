/*
 * Shows the lessons for one level, taken from the navigation arguments. The level sets the window
 * color, background and toolbar title, and picks which of three view model streams feeds the list.
 * createBinding builds the binding by hand. setupViews then wires back navigation, picks either
 * the plain adapter or an ad-inserting wrapper around it, observes the level's stream and asks the
 * view model to load. A screen_view event is logged on each resume.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson

import adlist.Options
import ads.config.AdConfigManager
import ads.config.PlacementConfig
import analytics.FirebaseAnalyticsHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBindingFragment
import androidx.viewbinding.ViewBinding as LayoutBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LessonLevel
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar
import databinding.ListLessonBinding
import app.ads4.AdInsertingAdapter
import app.dispatch2.CaseDispatcher
import app.home.HomeViewModel
import app.mediation.MultiAdapter
import app.ui.adapter.LessonAdapter
import app.ui2.AppConfigs
import extensions.handleBackPressed
import extensions.logFragmentEventDefault
import lesson.ListLessonFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.ViewFinder

class ListLessonFragment :
    BaseBindingFragment<ListLessonBinding>() {
    private val args: ListLessonFragmentArgs by navArgs()
    private val lessonLevel: LessonLevel by lazy {
        args.lessonLevel
    }

    private val statsViewModel: HomeViewModel by viewModel()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): LayoutBinding {
        val view = inflater.inflate(R.layout.fragment_list_lesson, parent, false)
        // The cast needs a ConstraintLayout root; a different root type throws ClassCastException
        // before any view lookup.
        val layout = view as ConstraintLayout
        // missingId starts at the list and moves to the toolbar once the list is found, so the
        // exception names the first view that is absent.
        var missingId = R.id.listLesson
        val listLesson = ViewFinder.findChildViewById(R.id.listLesson, view) as RecyclerView?
        if (listLesson != null) {
            missingId = R.id.toolbar
            val toolbar = ViewFinder.findChildViewById(R.id.toolbar, view) as AppToolBar?
            if (toolbar != null) {
                // The root layout is passed twice, so the container that setupViews colors is the
                // root view itself.
                return ListLessonBinding(layout, layout, listLesson, toolbar)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        logFragmentEventDefault("list_lesson_show")
        binding!!.toolbar.setOnNavigationIconClick {
            findNavController().popBackStack()
        }
        handleBackPressed {
            findNavController().popBackStack()
        }
        val recyclerView = binding!!.listLesson
        recyclerView.itemAnimator = DefaultItemAnimator()
        // This flag comes from the native_detail ad placement, not from any purchase state.
        val isPremium = isNativeAdsDetail()
        activity?.let {
            val isIapEnable = AppConfigs.isIapEnabled()
            // A null result from isIapEnabled counts as enabled, so only an explicit false skips
            // the premium check. If the activity is null, no adapter is set at all.
            if (isIapEnable != false && it.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                    .getBoolean("KEY_IS_PREMIUM", false)
            ) {
                // Premium users see the bare lesson adapter, with no ads mixed in.
                recyclerView.adapter = adapter
            } else if (isPremium) {
                // Wrap the lesson adapter so native ads are mixed into the list
                val adConfig = MultiAdapter.create(
                    requireActivity(),
                    this,
                    adapter,
                    R.layout.layout_native_ads_veltelix,
                    "native_detail"
                ).target as Options
                // These two settings go on the Options object that the AdInsertingAdapter below is
                // built from.
                adConfig.firstAdPosition = 0
                adConfig.adInterval = 5
                recyclerView.adapter = AdInsertingAdapter(adConfig)
            } else {
                recyclerView.adapter = adapter
            }
        }

        // Each branch binds the same adapter to a different stream. The observers follow
        // viewLifecycleOwner, so they stop when the view is destroyed while the fragment lives on.
        when (lessonLevel) {
            LessonLevel.BEGINNER -> {
                setWindowColor(R.color.blue_7ae0ff)
                binding!!.container.setBackgroundResource(R.color.blue_7ae0ff)
                binding!!.toolbar.setTitleToolbar(getString(R.string.beginner_text))
                statsViewModel.sketchesState.observe(viewLifecycleOwner) { adapter.submitList(it) }
            }
            LessonLevel.INTERMEDIATE -> {
                setWindowColor(R.color.purple_e1a1ff)
                binding!!.container.setBackgroundResource(R.color.purple_e1a1ff)
                binding!!.toolbar.setTitleToolbar(getString(R.string.intermediate_text))
                statsViewModel.categoriesState.observe(viewLifecycleOwner) { adapter.submitList(it) }
            }
            LessonLevel.EXPERT -> {
                setWindowColor(R.color.yellow_fed172)
                binding!!.container.setBackgroundResource(R.color.yellow_fed172)
                binding!!.toolbar.setTitleToolbar(getString(R.string.expert_text))
                statsViewModel.expertLessonsState.observe(viewLifecycleOwner) { adapter.submitList(it) }
            }
        }
        // The observers are registered above, before this call starts loading the data they
        // receive.
        statsViewModel.loadInitialData()
    }

    /**
     * The same lazy instance is used by the observers and by either adapter path, so a list
     * submitted here reaches the screen whether or not it is wrapped for ads.
     */
    val adapter: LessonAdapter by lazy { LessonAdapter(CaseDispatcher(this, 0)) }

    private fun isNativeAdsDetail(): Boolean {
        val adsConfig = AdConfigManager.getInstance(requireActivity()).getConfig()
        val showNativeDetail =
            (adsConfig?.placements?.get("native_detail") as PlacementConfig?)?.settings?.enable ?: false
        return showNativeDetail
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val eventLogger = FirebaseAnalyticsHolder.getInstance(context)
        // This runs in onResume, so coming back to this screen from another one logs the view
        // again.
        eventLogger.eventLogger.log(
            bundleOf("screen_name" to "ListLessonFragment", "screen_class" to "ListLessonFragment"),
            "screen_view"
        )
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
