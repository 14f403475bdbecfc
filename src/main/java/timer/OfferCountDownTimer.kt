package timer

import android.os.CountDownTimer
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.limitedoffer.IapLimitedOfferFragment

/**
 * Counts the limited offer's time down by the second, showing what is left as hours, minutes and
 * seconds on the paywall; at the end it shows zero.
 */
class OfferCountDownTimer(
    val fragment: IapLimitedOfferFragment,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        fragment.updateCountdownDigits((seconds / 3600).toInt(), (seconds / 60 % 60).toInt(), (seconds % 60).toInt())
    }

    override fun onFinish() {
        fragment.updateCountdownDigits(0, 0, 0)
    }
}
