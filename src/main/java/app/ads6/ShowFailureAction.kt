/*
 * Forwards a show failure for an ad to an EventForwarder, with the reason chosen by an integer
 * kind.
 */
package app.ads6

import app.ads.error.FailureReason
import app.mediation2.AdItem
import events.AdEvent
import kotlin.jvm.functions.Function0
import media.TaggedHolder

class ShowFailureAction(private val sink: EventForwarder, private val ad: AdItem, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        // Kind 0 means the session has not started, 1 means banners are disabled, and any other
        // value falls back to no cached ad.
        when (kind) {
            0 -> sink.forward(AdEvent(null, ad), TaggedHolder(FailureReason.SESSION_NOT_STARTED, null))
            1 -> sink.forward(AdEvent(null, ad), TaggedHolder(FailureReason.BANNER_DISABLED, null))
            else -> sink.forward(AdEvent(null, ad), TaggedHolder(FailureReason.NO_CACHED_AD, null))
        }
    }
}
