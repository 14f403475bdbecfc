/*
 * Shows either a level-up card or a progress card, using the level state held by the shared
 * MainViewModel, and picks between them by the remote config variant. setupContent reads the level
 * state once, wires the continue button to navigate back, and then either calls showLevelUp or
 * sets up the progress bar and posts a delayed LevelUpProgressRunnable. That runnable is given
 * this fragment and the computed start and end percentages. Every runnable it posts is recorded in
 * pendingCallbacks, so onDestroyView can remove them and cancel running view animations before it
 * calls the base implementation.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level

import base.BaseFragment
import click.bounceClick
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import app.ui2.AppConfigs
import app.ui2.LevelState
import app.ui2.PagAnimatorHelper
import app.ui.binding.FragmentLevelUpBinding
import app.pool.ViewUtils
import app.levelup.LevelUpProgressRunnable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.sound.ProgressTarget
import app.util.loadEndpointImage
import app.home.MainViewModel
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible

class LevelUpFragment : BaseFragment<FragmentLevelUpBinding>() {

    /**
     * Koin's sharedViewModel scopes this to the hosting activity, so other fragments in the same
     * activity see the same level state.
     */
    val viewModel: MainViewModel by sharedViewModel()
    /**
     * Filled only by the vB path in setupContent, and emptied in onDestroyView after each entry is
     * removed from binding.root.
     */
    val pendingCallbacks = mutableListOf<Runnable>()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLevelUpBinding =
        FragmentLevelUpBinding.inflate(inflater, container, false)

    /**
     * Reads the level state once, and every branch below works from that snapshot.
     */
    override fun setupContent() {
        val levelState = viewModel.getCurrentLevel()

        // Show the background only for a fresh level-up
        if (levelState.justLeveledUp) {
            ViewUtils.visible(binding.ivBg)
        }

        binding.buttonContinue.bounceClick {
            navigateBack()
        }

        // Dispatch to variant-specific implementation
        val variant = AppConfigs.getLevelDrawSketchConfig().variant

        when {
            // The comparison ignores case. Any other value, including an empty one, falls through
            // to showLevelUp.
            variant.equals("vA", ignoreCase = true) -> showLevelUp(levelState)
            variant.equals("vB", ignoreCase = true) -> {
                // If there is no current level, an empty string is passed on as the badge URL.
                val badgeUrl = (levelState.currentLevel?.badgeEnable ?: "")
                binding.ivProgressThumb.loadEndpointImage(badgeUrl)

                // Show current level badge as progress bar thumb
                ViewUtils.visible(binding.ivProgressThumb)

                // Show progress card, hide level-up cards and button
                binding.llProgress.isVisible = true
                binding.llProgress.alpha = 1f
                ViewUtils.gone(binding.llLevelUpVa)
                ViewUtils.gone(binding.llLevelUpVb)
                // The vB card is hidden both by visibility and by alpha, and the vB badge views
                // are reset to transparent and untranslated, so they start in a known hidden
                // state.
                binding.llLevelUpVb.alpha = 0f

                binding.buttonContinue.isVisible = false
                binding.pagBadgeVb.alpha = 0f
                binding.ivBadgeVbPrevious.alpha = 0f
                binding.ivBadgeVbNext.alpha = 0f
                binding.ivBadgeVbPrevious.translationX = 0f
                binding.ivBadgeVbNext.translationX = 0f
                binding.llLevelInfoVb.alpha = 0f
                binding.llLevelInfoVb.translationY = 0f

                // Animate progress
                val levels = viewModel.getAllLevelsSorted()
                val sketchCount = levelState.sketchCount

                if (levelState.justLeveledUp) {
                    // Level-up moment: animate towards 100%
                    val newLevel = levelState.completedLevelConfig
                    if (newLevel != null) {
                        // If newLevel is not in the sorted list, indexOf gives -1 and the previous
                        // threshold falls back to 0.
                        val lvlIndex = levels.indexOf(newLevel)
                        val prevThreshold = if (lvlIndex > 0) levels[lvlIndex - 1].requiredLessons else 0
                        val nextThreshold = newLevel.requiredLessons
                        val range = nextThreshold - prevThreshold
                        // The bar starts at the share reached one sketch earlier, using integer
                        // division. For example, with prev 10, next 20 and sketchCount 20, the
                        // start is (20-1-10)*100/10 = 90.
                        val startProgress = if (range > 0) ((sketchCount - 1 - prevThreshold) * 100) / range else 0

                        // Start just below 100%, the runnable fills the bar
                        binding.progressBar.max = 100
                        // Clamping keeps the bar below full, so the runnable visibly fills it to
                        // 100. The runnable itself still receives the unclamped startProgress.
                        binding.progressBar.progress = startProgress.coerceIn(0, 99)
                        binding.text.text = getString(R.string.complete_level_progress, newLevel.level)

                        // Animate to 100% after a short delay
                        val levelUpRunnable = LevelUpProgressRunnable(
                            fragment = this,
                            startProgress = startProgress,
                            endProgress = 100,
                            isLevelUpMoment = true,
                            levelState = levelState
                        )
                        pendingCallbacks.add(levelUpRunnable)
                        // Posted on the root view with a 300 ms delay. Removal in onDestroyView
                        // relies on it being posted to this same view.
                        binding.root.postDelayed(levelUpRunnable, 300)
                    }
                } else {
                    // Normal progress animation
                    val currentLevelConfig = levelState.currentLevel
                        ?: levels.firstOrNull() ?: return
                    val prevThreshold = currentLevelConfig.requiredLessons
                    // At the last level there is no next level, so the range becomes 1. For
                    // example, with prev 10 and count 11, the bar goes from 0 to 100.
                    val nextThreshold = levelState.nextLevel?.requiredLessons ?: (prevThreshold + 1)
                    val range = nextThreshold - prevThreshold
                    val startProgress = if (range > 0) ((sketchCount - 1 - prevThreshold) * 100) / range else 0
                    // For example, with prev 10, next 20 and sketchCount 14, the start is
                    // (13-10)*100/10 = 30 and the end is 40.
                    val endProgress = if (range > 0) ((sketchCount - prevThreshold) * 100) / range else 100

                    binding.progressBar.max = 100
                    binding.progressBar.progress = startProgress.coerceIn(0, 99)
                    // Names the next level's number, or the current number plus one when there is
                    // no next level.
                    binding.text.text = getString(R.string.sketches_to_next_level, levelState.nextLevel?.level ?: (currentLevelConfig.level + 1))

                    val progressRunnable = LevelUpProgressRunnable(
                        fragment = this,
                        startProgress = startProgress,
                        endProgress = endProgress,
                        isLevelUpMoment = false,
                        levelState = levelState
                    )
                    pendingCallbacks.add(progressRunnable)
                    binding.root.postDelayed(progressRunnable, 300)
                }
            }
            else -> showLevelUp(levelState)
        }
    }

    /**
     * Standard level-up modal UI, used for variant "vA" and as the fallback.
     * Shows badge, title, description, and a continue button.
     */
    fun showLevelUp(levelState: LevelState) {
        // Show the level-up card and button
        binding.llLevelUpVa.isVisible = true
        binding.llLevelUpVb.isVisible = false
        binding.llProgress.isVisible = false
        binding.buttonContinue.isVisible = true

        // A completed level (a fresh level-up) takes priority over the current level. If both are
        // null, this returns after the card visibility has been set but before any text or
        // animation.
        val level = levelState.completedLevelConfig
            ?: levelState.currentLevel
            ?: return

        binding.lottieLevelUp.playAnimation()
        ViewUtils.visible(binding.tvLevelVa)
        ViewUtils.visible(binding.tvLevelNameVa)
        ViewUtils.visible(binding.tvLevelDescriptionVa)

        // Treated as the top level when nothing was just completed and there is no level after the
        // current one.
        val isMaxLevel = levelState.completedLevelConfig == null && levelState.nextLevel == null

        // Text Content
        binding.tvLevelVa.text = if (isMaxLevel) getString(R.string.label_congratulations) else getString(R.string.level_up_congrats, level.level)
        binding.tvLevelNameVa.text = if (isMaxLevel) getString(R.string.level_you_are_a_master) else level.getLocalizedTitle()
        binding.tvLevelDescriptionVa.text = if (isMaxLevel) getString(R.string.level_message_continue_master) else getString(R.string.level_up_message_keep_creating)


        val animationUrl = level.animation

        // Badge Logic
        if (animationUrl.isNotBlank() && context != null) {
            // Prefer the PAG animation, fall back to the image if it fails to load
            if (PagAnimatorHelper.loadPagIntoView(binding.pagBadgeVa, requireContext(), animationUrl)) {
                ViewUtils.visible(binding.pagBadgeVa)
                ViewUtils.invisible(binding.ivBadgeVa)
            } else {
                ViewUtils.invisible(binding.pagBadgeVa)
                ViewUtils.visible(binding.ivBadgeVa)
                if (level.badgeEnable.isNotEmpty()) binding.ivBadgeVa.loadEndpointImage(level.badgeEnable)
            }
        } else {
            // Fallback to image if no animation is defined
            ViewUtils.gone(binding.pagBadgeVa)
            ViewUtils.visible(binding.ivBadgeVa)
            if (level.badgeEnable.isNotEmpty()) binding.ivBadgeVa.loadEndpointImage(level.badgeEnable)
        }
        // Plays only when sound is enabled and a positive sound id is loaded. A null pool skips
        // the call.
        if(ProgressTarget.isSoundEnabled && ProgressTarget.soundId > 0){
            // SoundPool arguments: full left and right volume, priority 1, no loop, normal rate.
            ProgressTarget.soundPool?.play(ProgressTarget.soundId, 1f, 1f, 1, 0, 1f)
        }
    }

    override fun onDestroyView() {
        // Remove pending Vb progress callbacks
        for (runnable in pendingCallbacks) {
            // Stops queued progress runnables from running after the view is destroyed.
            binding.root.removeCallbacks(runnable)
        }
        pendingCallbacks.clear()

        // Cancel all property animations
        val views = listOf(
            binding.llProgress,
            binding.pagBadgeVb,
            binding.ivBadgeVbPrevious,
            binding.ivBadgeVbNext,
            binding.llLevelInfoVb,
            binding.buttonContinue
        )
        for (view in views) {
            // Cancels ViewPropertyAnimator work on views the vB flow or button may animate, so no
            // animation keeps touching them after destruction.
            view.animate().cancel()
        }
        // Called last, because the cleanup above still reads binding.
        super.onDestroyView()
    }
}
