/*
 * Reports a failed request to an AdSession3: spec 0 sends SESSION_NOT_STARTED and any other value
 * sends NO_CACHED_AD, each alongside an AdEvent holding the request.
 */
package app.ads6

import app.ads.error.FailureReason
import app.mediation2.AdRequest2
import events.AdEvent
import media.TaggedHolder

class SessionResetTask(
    @JvmField val fail: AdSession3,
    @JvmField val actId: AdRequest2,
    @JvmField val spec: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when(this.spec) {
            0 -> {
                val actId = AdEvent(null, this.actId)
                val ack = TaggedHolder(FailureReason.SESSION_NOT_STARTED, null)
                this.fail.dispatch(actId, ack)
            }
            else -> {
                val actId = AdEvent(null, this.actId)
                val ack = TaggedHolder(FailureReason.NO_CACHED_AD, null)
                this.fail.dispatch(actId, ack)
            }
        }
        return Unit
    }
}
