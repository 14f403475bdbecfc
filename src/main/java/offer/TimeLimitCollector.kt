package offer

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TimeLimit
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.limitedoffer.IapLimitedOfferFragment
import kotlin.coroutines.Continuation
import timer.OfferCountDownTimer

/**
 * Starts the paywall's countdown from each time limit the offer gives (its hour, minutes and
 * seconds; a missing or unreadable part counts as 0), replacing the countdown running before.
 */
class TimeLimitCollector(
    val fragment: IapLimitedOfferFragment,
    completion: Continuation<Any?>? = null,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val timeLimit = value as TimeLimit? ?: return
        val seconds = (timeLimit.hour?.toLongOrNull() ?: 0L) * 3600 +
            (timeLimit.minutes?.toLongOrNull() ?: 0L) * 60 + (timeLimit.seconds?.toLongOrNull() ?: 0L)
        fragment.countDownTimer?.cancel()
        fragment.countDownTimer = OfferCountDownTimer(fragment, seconds * 1000).also { it.start() }
    }
}
