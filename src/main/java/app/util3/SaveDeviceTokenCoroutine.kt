/*
 * Sends a device token request through the service's lazily held object; any exception is printed
 * and swallowed, so callers never see failures.
 */
package app.util3

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.SaveDeviceTokenRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.service.MyFirebaseMessagingService

suspend fun saveDeviceTokenCoroutine(myFirebaseMessagingService: MyFirebaseMessagingService, request : SaveDeviceTokenRequest) {
    try {
        myFirebaseMessagingService.lazyHolder.value.saveDeviceToken(request)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
