/*
 * Sends one feature request through the repository held by FeedbackViewModel and mirrors its
 * progress in that view model's feedbackState. submit suspends, sets Loading first, then stores
 * whatever NetworkResult comes back. The message becomes the request summary, contact goes into
 * des, and attachments are passed as the image list.
 */
package app.home

import android.provider.Settings
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.UserRequestType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.FeedbackRequest
import app.ui2.AppPrefs
import java.util.Locale

class FeedbackSubmitter(
    private val viewModel: FeedbackViewModel,
    private val message: String,
    private val attachments: List<String>,
    private val withLogs: Boolean,
    private val contact: String,
) {
    suspend fun submit() {
        viewModel.feedbackState.value =
            NetworkResult.Loading

        val countryCode = Locale.getDefault().country
        // getString may return null here, and the value is passed on unchanged.
        val deviceId =
            Settings.Secure.getString(
                MainApplication.instance!!.contentResolver,
                Settings.Secure.ANDROID_ID,
            )
        // Every request is sent as REQUEST_FEATURE with a fixed app id, whatever the caller
        // intends.
        val result =
            viewModel.repository.submitFeedback(
                FeedbackRequest(
                    country = countryCode,
                    summary = message,
                    deviceId = deviceId,
                    image = attachments,
                    statusIap = AppPrefs.isPremium(),
                    des = contact,
                    type = UserRequestType.REQUEST_FEATURE.type,
                    appId = 225,
                ),
            )
        // Replaces Loading with the returned result, whether success or error.
        viewModel.feedbackState.value = result
    }
}
