package app.dispatch2

import androidx.lifecycle.ViewModelStoreOwner
import app.onboarding.OnboardingPageFragment
import onboarding.OnboardingAdFragment
import app.snapshot.ApplyObserver
import app.snapshot.ObserverHandle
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
 * A single Function0 whose behaviour is chosen by caseIndex. Each branch casts target to the type
 * that case expects, so pairing an index with the wrong target throws ClassCastException.
 */
class LambdaDispatcher(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val f = target as LessonLevel2Fragment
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
                // The factory result must be a ViewModelStoreOwner.
                factory.invoke() as ViewModelStoreOwner
            }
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
            20 -> {
                val f = target as OnboardingAdFragment
                val activity = f.requireActivity()
                activity
            }
            21 -> target as StatisticFragment
            25 -> {
                val f = target as OnboardingPageFragment
                val activity = f.requireActivity()
                activity
            }
            // One null slot per flow, to be filled later.
            else -> {
                // Notification repeats while drainPendingChanges reports more work. The
                // isNotifying flag makes a re-entrant call from a listener on the same thread skip
                // the pass, because synchronized allows re-entry. The flag is reset in finally
                // even if a listener throws.
                do {
                    val observer = target as ApplyObserver
                    synchronized(observer.observedScopes) {
                        if (!observer.isNotifying) {
                            observer.isNotifying = true
                            try {
                                val notifications = observer.observedScopes
                                val listCount = notifications.size
                                if (listCount > 0) {
                                    val listeners = notifications.content
                                    var listIdx = 0
                                    while (true) {
                                        val listener = listeners[listIdx] as ObserverHandle
                                        val changedSet = listener.changedSet
                                        val elements = changedSet.elements
                                        val metadata = changedSet.metadata
                                        // Groups 0 through metadata.size - 2 are scanned. With
                                        // fewer than two words, no slot is visited, but the set is
                                        // still cleared.
                                        val lastGroup = metadata.size - 2
                                        // each metadata word describes 8 slots; a byte below 0x80 marks a full slot
                                        if (lastGroup >= 0) {
                                            var groupIdx = 0
                                            while (true) {
                                                var word = metadata[groupIdx]
                                                // A group whose word fails this mask test is skipped
                                                // without visiting its slots.
                                                if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                                    // This gives 8 for every group before lastGroup and
                                                    // 7 for lastGroup itself, whose pass then ends the
                                                    // scan.
                                                    val slotCount = 8 - ((groupIdx - lastGroup).inv() ushr 31)
                                                    var bit = 0
                                                    while (bit < slotCount) {
                                                        if ((word and 255L) < 128L) {
                                                            // The element index is group * 8 + bit, so group 2,
                                                            // bit 3 is element 19.
                                                            val sourceInSnapshot = elements[(groupIdx shl 3) + bit]
                                                            listener.onChanged.invoke(sourceInSnapshot)
                                                        }
                                                        // Shifts the next slot's byte into the low 8 bits.
                                                        word = word shr 8
                                                        bit++
                                                    }
                                                    if (slotCount != 8) {
                                                        break
                                                    }
                                                }
                                                if (groupIdx == lastGroup) {
                                                    break
                                                }
                                                groupIdx++
                                            }
                                        }
                                        // Each listener's set is cleared after its pass, whether
                                        // or not any slot was full.
                                        changedSet.clear()
                                        if (++listIdx >= listCount) {
                                            break
                                        }
                                    }
                                }
                            } finally {
                                observer.isNotifying = false
                            }
                        }
                        Unit
                    }
                } while (ApplyObserver.drainPendingChanges(target as ApplyObserver))
                Unit
            }
        }
    }
}
