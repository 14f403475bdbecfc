/*
 * Wraps one device check request so that invoking the object sends it through the repository's
 * SupportApi.
 */
package app.support.requests

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.CheckDeviceRequest

class CheckDeviceBlock(
    private val repository: SupportRepository,
    private val request: CheckDeviceRequest
) {
    suspend operator fun invoke() = repository.api.checkDevice(request = request)
}
