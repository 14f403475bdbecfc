/*
 * Holds one incomplete-reason request; invoking it suspends while
 * repository.api.sendIncompleteReason handles that request.
 */
package app.support.requests

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.IncompleteReasonRequest

class IncompleteReasonBlock(
    private val repository: SupportRepository,
    private val request: IncompleteReasonRequest
) {
    suspend operator fun invoke() = repository.api.sendIncompleteReason(request = request)
}
