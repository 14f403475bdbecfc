package app.home

import android.provider.Settings
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.UserRequestType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.FeedbackRequest
import app.ui2.AppPrefs
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

internal class SubmitFeedbackCoroutine(
    private val contact: String,
    private val message: String,
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Country code of the default locale, not the user's contact region.
        val countryId = Locale.getDefault().country
        // Throws if the application instance is not set yet.
        val context = MainApplication.Companion.instance!!
        // "android_id" is the Settings.Secure.ANDROID_ID key; getString may return null.
        val deviceID = Settings.Secure.getString(context.getContentResolver(), "android_id")
        val emptyList = emptyList<Any>()
        // Arguments are positional and must follow the FeedbackRequest constructor order.
        val feedbackRequest: FeedbackRequest = FeedbackRequest(
            countryId,
            contact,
            deviceID,
            emptyList,
            AppPrefs.isPremium(),
            message,
            UserRequestType.FEED_BACK.type,
            0,
            225
        )
        viewModel.customerSupportRepository
            .submitFeedback(feedbackRequest)
    }
}
