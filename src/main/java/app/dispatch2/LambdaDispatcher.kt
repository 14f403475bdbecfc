/*
 * Packs a cast target and a case number into a zero-argument function that produces an object when
 * invoked. For most cases the target is a fragment and the result is its hosting activity. For the
 * other cases the result is the fragment itself or an owner built by a factory, and unknown case
 * numbers yield null.
 */
package app.dispatch2

import androidx.lifecycle.ViewModelStoreOwner
import app.ui.dispatch.LazyOnboardSource
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.LessonLevel2Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.LessonSelectLevelFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level.LevelUpFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.valdetor.ValdeTorFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.setting.ImproveSkillFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchCompleteResultFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.statistic.StatisticFragment

/**
 * The target must have the type that the case index expects, or invoke throws ClassCastException.
 */
class LambdaDispatcher(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val f = target as LessonLevel2Fragment
                // requireActivity throws IllegalStateException if the fragment is not attached, so
                // invoke only after attachment.
                val activity = f.requireActivity()
                activity
            }
            1 -> {
                val f = target as LessonSelectLevelFragment
                val activity = f.requireActivity()
                activity
            }
            2 -> {
                val f = target as LevelUpFragment
                val activity = f.requireActivity()
                activity
            }
            3 -> {
                val factory = target as LazyOnboardSource
                // The factory runs on every invoke, and its result must be a ViewModelStoreOwner
                // or the cast throws.
                factory.invoke() as ViewModelStoreOwner
            }
            // Here the fragment itself is returned, not its activity.
            4 -> target as ValdeTorFragment
            10 -> {
                val f = target as ImproveSkillFragment
                val activity = f.requireActivity()
                activity
            }
            15 -> {
                val f = target as SketchCompleteResultFragment
                val activity = f.requireActivity()
                activity
            }
            19 -> {
                val f = target as SplashFragment
                val activity = f.requireActivity()
                activity
            }
            // Any index without a branch, such as 5 or 20, falls to else and returns null.
            21 -> target as StatisticFragment
            else -> null
        }
    }
}
