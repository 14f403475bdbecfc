/*
 * Lets the user pick easy, medium or hard lessons and shows a count of all lessons with the
 * percentage marked done. Each option logs its own event, but all three navigate by the same
 * action to the lesson list. The figures come from the shared HomeViewModel. setupViews starts its
 * load and observes sketch and category state, and either change recomputes the totals from
 * getSketches and the done flags kept in AppPrefs.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson

import analytics.FirebaseAnalyticsHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson
import com.google.firebase.analytics.FirebaseAnalytics
import app.ui.binding.LessonSelectBinding
import app.helpers.AppUtils
import app.ui2.AppPrefs
import app.home.HomeViewModel

class LessonSelectLevelFragment : BaseFragment<LessonSelectBinding>() {
    val viewModel: HomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<HomeViewModel>()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LessonSelectBinding {
        return LessonSelectBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        AppUtils.logFragmentEventDefault(this, "lesson_level_show")
        
        // Set window background color
        setWindowColor(R.color.white_FFFFFF)
        
        // Load initial data
        viewModel.loadInitialData()
        
        // Handle level selection
        binding.easyLayout.setOnClickListener {
            AppUtils.logFragmentEventDefault(
                this, 
                eventName = "lesson_level_select_easy_click"
            )
            // Medium and hard below use this same action; only the logged event name differs.
            findNavController().navigate(R.id.action_lesson_level_to_lesson_level2)
        }
        
        binding.mediumLayout.setOnClickListener {
            AppUtils.logFragmentEventDefault(
                this, 
                eventName = "lesson_level_select_medium_click"
            )
            findNavController().navigate(R.id.action_lesson_level_to_lesson_level2)
        }
        
        binding.hardLayout.setOnClickListener {
            AppUtils.logFragmentEventDefault(
                this, 
                eventName = "lesson_level_select_hard_click"
            )
            findNavController().navigate(R.id.action_lesson_level_to_lesson_level2)
        }
        
        // Observe ViewModel to update counts
        viewModel.sketchesState.observe(viewLifecycleOwner) { handleSketchesState() }
        // A category change also triggers a recount, though the recount reads only the sketch
        // list.
        viewModel.categoriesState.observe(viewLifecycleOwner) { handleCategoriesState() }
        viewModel.expertLessonsState.observe(viewLifecycleOwner) { handleExpertLessons() }
        
        // Show native ad
        AppUtils.showNativeAdView(this, binding.nativeAdView, "native_lessons", null)
        
        // Toolbar navigation
        binding.toolbar.setOnNavigationIconClick {
            // Tries the nav controller first, then the activity's back dispatcher, and finishes
            // the activity only if both throw.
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
        AppUtils.addBackPressCallback(this@LessonSelectLevelFragment) {
            // The system back button gets the same handling, without the dispatcher step.
            try {
                findNavController().popBackStack()
            } catch (e: Exception) {
                requireActivity().finish()
            }
        }
    }

    private fun handleSketchesState() {
        // Update count when sketches are loaded
        updateEasyLessonsCount()
    }

    private fun handleCategoriesState() {
        // Update count when categories are loaded
        updateEasyLessonsCount()
    }

    private fun handleExpertLessons() {
    }

    private fun updateEasyLessonsCount() {
        // The sketch list is used as-is as the lesson list, so the total is simply its size.
        val sketches = viewModel.getSketches()
        
        // Flatten all lessons from all sketches
        val allLessons = sketches
        
        val totalEasyLessons = allLessons.size

        // Called on every sketch or category update, so the text always reflects the latest list.
        binding.totalLessonsText.text = getString(R.string.lesson_level_total_lesson, totalEasyLessons)
        
        val completedCount = countLessonsWithPreview(allLessons)
        // This is an integer percentage rounded down: for example, 3 done out of 7 gives 300 / 7 =
        // 42. An empty list gives 0 instead of dividing by zero.
        val progress = if (totalEasyLessons > 0) {
            completedCount * 100 / totalEasyLessons
        } else {
            0
        }
        binding.progressText.text = "${progress}%"
    }

    /**
     * Counts the lessons whose preview image is marked as done.
     */
    private fun countLessonsWithPreview(lessons: List<Lesson>): Int {
        // Done state is keyed by previewImageUrl, so lessons that share a URL count as done
        // together, and a lesson with a new URL starts as not done.
        return lessons.count { AppPrefs.isLessonDone(it.previewImageUrl) }
    }

    override fun onResume() {
        super.onResume()
        val firebaseAnalytics = FirebaseAnalyticsHolder.getInstance(requireContext())
        // Logs a screen_view on each resume, with the runtime class's simple name as both the
        // screen name and the screen class.
        firebaseAnalytics.eventLogger.log(
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to this::class.java.simpleName,
                FirebaseAnalytics.Param.SCREEN_CLASS to this::class.java.simpleName
            ), "screen_view"
        )
    }
}
