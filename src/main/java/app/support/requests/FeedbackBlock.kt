/*
 * Holds one feedback request and sends it through repository.api.sendFeedback when invoked as a
 * function.
 */
package app.support.requests

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.FeedbackRequest

class FeedbackBlock(private val repository: SupportRepository, private val request: FeedbackRequest) {
    suspend operator fun invoke() = repository.api.sendFeedback(request = request)
}
