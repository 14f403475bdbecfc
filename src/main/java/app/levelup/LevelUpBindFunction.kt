/*
 * Fills the level-up badge screen once the content block has left. When withBadge is set, it shows
 * the badge container, plays the lottie view and binds the badge, titles and next-level progress.
 * It then starts LevelUpStartRunnable kind 0, which begins the chain of follow-up animations.
 * Without a badge it only posts a fragment result for the feedback sheet id.
 */
package app.levelup

import android.view.View
import app.dispatch.SwitchTask
import app.dispatch2.ComparatorFactory
import app.helpers.AppUtils
import app.util.loadEndpointImage
import app.pool.ViewUtils
import app.sound.ProgressTarget
import app.ui2.AppConfigs
import app.ui2.LevelState
import app.ui2.PagAnimatorHelper
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level.LevelUpFragment

class LevelUpBindFunction : () -> Any? {
    /**
     * The only constructor sets kind to 0, so invoke always takes the first branch.
     */
    private val kind: Int
    private val levelInfo: Any
    private val target: Any
    private val withBadge: Boolean

    constructor(levelInfo: LevelState, target: LevelUpFragment, withBadge: Boolean) {
        this.kind = 0
        this.levelInfo = levelInfo
        this.target = target
        this.withBadge = withBadge
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val withBadge = this.withBadge
                val target = this.target as LevelUpFragment
                // This flag comes from LevelUpProgressRunnable's isLevelUpMoment.
                if (withBadge) {
                    target.binding?.llBadgeContainer?.visibility = View.VISIBLE
                    target.binding?.llBadgeContainer?.alpha = 1f
                    target.viewModel
                    // The configured levels are sorted with ComparatorFactory(3). Neighbouring
                    // badges are found by position in this sorted list.
                    val listLevel =
                        AppConfigs.getLevelDrawSketchConfig().levels.sortedWith(
                            ComparatorFactory(3)
                        )
                    val binding = target.binding!!
                    binding.lottieView.playAnimation()
                    val levelInfo = this.levelInfo as LevelState
                    val newLevel = levelInfo.completedLevelConfig

                    // Without a level or a context the details are skipped, but the badge animation still starts
                    run bindLevel@{
                        // The just-completed level comes first and the state's current level is
                        // the fallback. If both are null, all level details are skipped.
                        val currentLevel = newLevel ?: levelInfo.currentLevel ?: return@bindLevel

                        val animePath = currentLevel.animation
                        // A non-blank animation path is loaded into the PAG view. A blank path
                        // removes that view with gone and uses the static badge image instead.
                        if (animePath.isNotBlank()) {
                            val context = target.context ?: return@bindLevel
                            val success = PagAnimatorHelper.loadPagIntoView(
                                view = binding.pagBadgeVb,
                                context = context,
                                pagFileName = animePath
                            )
                            // On success the PAG view replaces the image. On failure the static
                            // badgeEnable image is loaded when one is set.
                            if (success) {
                                ViewUtils.show(binding.pagBadgeVb)
                                ViewUtils.hide(binding.ivBadgeVb)
                            } else {
                                ViewUtils.hide(binding.pagBadgeVb)
                                ViewUtils.show(binding.ivBadgeVb)
                                if (currentLevel.badgeEnable.isNotEmpty()) {
                                    binding.ivBadgeVb.loadEndpointImage(currentLevel.badgeEnable)
                                }
                            }
                        } else {
                            ViewUtils.gone(binding.pagBadgeVb)
                            ViewUtils.show(binding.ivBadgeVb)
                            if (currentLevel.badgeEnable.isNotEmpty()) {
                                binding.ivBadgeVb.loadEndpointImage(currentLevel.badgeEnable)
                            }
                        }
                        val nextLevel = levelInfo.nextLevel
                        // Greeting mode applies only when there is neither a completed level nor a
                        // next level, for example a first visit with nothing left to reach. In
                        // that mode the three labels use fixed strings instead of the level's
                        // number and title.
                        val isGreetingMode = newLevel == null && nextLevel == null

                        binding.tvLevel.text =
                            if (isGreetingMode) target.getString(2132017626) else target.getString(
                                2132017625, currentLevel.level
                            )
                        binding.tvTitle.text =
                            if (isGreetingMode) target.getString(2132017628) else currentLevel.getLocalizedTitle()
                        binding.tvSubtitle.text =
                            if (isGreetingMode) target.getString(2132017627) else target.getString(
                                2132018313
                            )

                        // indexOf compares by equality and gives −1 when the level is missing from
                        // the sorted list.
                        val currentIndex = listLevel.indexOf(currentLevel)

                        // Both index 0 and −1 hide the previous badge. A previous level whose
                        // badgeEnable is empty leaves the view untouched.
                        if (currentIndex > 0) {
                            val previousLevel = listLevel[currentIndex - 1]
                            if (previousLevel.badgeEnable.isNotEmpty()) {
                                binding.ivBadgeVbPrevious.loadEndpointImage(previousLevel.badgeEnable)
                            }
                        } else {
                            binding.ivBadgeVbPrevious.visibility = View.GONE
                        }

                        // The next-level section is shown only when a next level exists and has a
                        // badge image; otherwise the whole block is gone.
                        if (nextLevel != null && nextLevel.badgeEnable.isNotEmpty()) {
                            binding.ivBadgeVbNext.loadEndpointImage(
                                nextLevel.badgeEnable
                            )
                            // The bar's max is the next level's lesson requirement, and its
                            // starting progress is the current level's requirement.
                            binding.progressBarNext.max = nextLevel.requiredLessons
                            binding.progressBarNext.progress = currentLevel.requiredLessons
                            binding.tvNextLevel.text = target.getString(
                                2132017958,
                                nextLevel.level
                            )
                            val max = nextLevel.requiredLessons
                            // Negative sketch counts show as 0. With 10 required and 7 sketches
                            // the label reads "7/10".
                            val progress = levelInfo.sketchCount.coerceAtLeast(0)
                            binding.tvProgressCount.text = "$progress/$max"

                            // The remaining count is max minus sketches, floored at 0: 10 − 7
                            // gives 3.
                            val leftLesson = (max - levelInfo.sketchCount).coerceAtLeast(0)
                            binding.tvRemaining.text = target.getString(
                                2132017365,
                                leftLesson, nextLevel.level
                            )

                            // SwitchTask code 2 is posted to the root view, so it runs on a later
                            // main-thread pass, after this binding finishes.
                            val b = SwitchTask(2, target, nextLevel)
                            binding.root.post(b)
                        } else {
                            binding.llProgressNextLvVb.visibility = View.GONE
                        }
                        // The sound plays only when sound is enabled and a sound id above 0 is
                        // loaded. SoundPool.play gets full volume on both channels, priority 1, no
                        // loop and normal rate.
                        if (ProgressTarget.isSoundEnabled) {
                            if (ProgressTarget.soundId > 0) {
                                ProgressTarget.soundPool?.play(ProgressTarget.soundId, 1.0f, 1.0f, 1, 0, 1.0f)
                            }
                        }
                    }
                    // This runs even when the level block above was left early, so the badge
                    // fade-in starts in every withBadge case.
                    val startRunnable = LevelUpStartRunnable(target, 0)
                    target.pendingCallbacks.add(startRunnable)
                    startRunnable.run()
                } else {
                    // Without a badge, no views are bound here; only the feedback result is
                    // posted.
                    AppUtils.postFragmentResult(target, R.id.bottomSheetFeedback, null)
                }
                // Both branches return Unit, as does every other kind.
                Unit
            }

            else -> Unit
        }
    }
}
