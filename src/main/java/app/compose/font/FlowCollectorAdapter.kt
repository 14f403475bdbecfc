package app.compose.font

import kotlinx.coroutines.flow.FlowCollector

// caseId selects which collector body emit runs against target; the onboarding pager (case 2, of
// the V3 onboarding that stays out) and the favourites list (case 4, built only by
// CollectStateCoroutine, which nothing calls) are in FlowCollectorAdapterLeftOut.kt.
class FlowCollectorAdapter : FlowCollector<Any?> {
    val caseId: Int
    val target: Any

    constructor(target: Any, caseId: Int) {
        this.caseId = caseId
        this.target = target
    }

    /**
     * Each case casts value and target to its own types, so a target paired with the wrong caseId
     * throws ClassCastException on the first emission.
     */
    override suspend fun emit(value: Any?) {
        when (caseId) {
        }
    }
}
