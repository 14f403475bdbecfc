/*
 * Holds a photo-upload step and a bug-report submission for a support screen, both launched in
 * viewModelScope against SupportRepository. uploadFeedbackImages turns content Uris into multipart
 * parts, sends them with the device id and publishes the returned URLs in loading. submitFeedback
 * resets loading, sends the report and publishes AdBannerState or an ErrorState in items. flag is
 * true while a request runs, and both methods read ANDROID_ID from Settings.Secure.
 */
package app.home

import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.UserRequestType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.FeedbackRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import support.AdBannerState
import java.util.Locale
import app.support.requests.SupportRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.random.Random

class CloudViewModel(
    private val repository: SupportRepository,
) : ViewModel() {

    /**
     * Holds either the CloudLoadingState marker or, after a successful upload, a List<String> of
     * URLs, which is why its type is Any.
     */
    private val loadingState = MutableStateFlow<Any>(CloudLoadingState)
    val loading = loadingState.asStateFlow()

    /**
     * Holds CloudItemsState at first, then AdBannerState after a sent report or an ErrorState
     * carrying the server or exception message.
     */
    val itemsState = MutableStateFlow<Any>(CloudItemsState)
    val items = itemsState.asStateFlow()

    /**
     * Set true at the start of each request and false once its result is stored; two overlapping
     * calls share it, so the first to finish sets it false.
     */
    val flagState = MutableStateFlow(false)
    val flag = flagState.asStateFlow()

    /**
     * Uploads the report's photos; their addresses land in [loading], which the screen collects to
     * send the report. A failed upload becomes an [ErrorState] in [items].
     */
    fun uploadFeedbackImages(context: Context, uris: List<Uri>) {
        viewModelScope.launch {
            flagState.value = true
            val resolver = context.contentResolver
            val parts = withContext(Dispatchers.IO) {
                // Each Uri is read fully into memory, and a null stream throws at the !! before
                // anything is sent. Every part is named "files" with file names photo_0, photo_1
                // and so on, and an unknown type falls back to image/jpeg.
                uris.mapIndexed { i, uri ->
                    val bytes = resolver.openInputStream(uri)!!.use { it.readBytes() }
                    val type = (resolver.getType(uri) ?: "image/jpeg").toMediaTypeOrNull()
                    MultipartBody.Part.createFormData("files", "photo_$i", bytes.toRequestBody(type))
                }
            }
            val deviceId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) ?: ""
            val text = "text/plain".toMediaTypeOrNull()
            // Sends the fixed "225" and the device id as text/plain parts along with the photos.
            // On success a null files list gives an empty URL list and entries without a url are
            // dropped; any other result variant leaves both flows unchanged.
            when (val result = repository.api.submit("225".toRequestBody(text), deviceId.toRequestBody(text), parts)) {
                is NetworkResult.Success -> loadingState.value = result.data.files.orEmpty().mapNotNull { it.url }
                is NetworkResult.Error -> itemsState.value = ErrorState(result.message)
                is NetworkResult.Exception -> itemsState.value = ErrorState(result.e.message.orEmpty())
                else -> Unit
            }
            flagState.value = false
        }
    }

    /** Sends the report with the uploaded photos' addresses; [items] gets AdBannerState or an [ErrorState]. */
    fun submitFeedback(summary: String, description: String, imagePaths: List<String>) {
        // Reset on the caller's thread before launching, so loading no longer holds the previous
        // URL list while the report is sent.
        loadingState.value = CloudLoadingState
        viewModelScope.launch {
            flagState.value = true
            // Throws if the application instance is not set; it is used here only for its content
            // resolver.
            val context = MainApplication.instance!!
            val request = FeedbackRequest(
                country = Locale.getDefault().country,
                des = description,
                deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
                image = imagePaths,
                statusIap = AppPrefs.isPremium(),
                summary = summary,
                type = UserRequestType.REPORT_BUG.type,
                appId = 225,
            )
            // A result that is not Success, Error or Exception writes back the current value, so
            // items keeps what it had.
            itemsState.value = when (val result = repository.submitFeedback(request)) {
                is NetworkResult.Success -> AdBannerState
                is NetworkResult.Error -> ErrorState(result.message)
                is NetworkResult.Exception -> ErrorState(result.e.message.orEmpty())
                else -> itemsState.value
            }
            flagState.value = false
        }
    }

    companion object {

        /**
         * Builds a 10-character string, each character drawn independently from the 62 letters and
         * digits, so repeats within and across calls are possible.
         */
        fun randomId(): String {

            val chars =
                ('A'..'Z') + ('a'..'z') + ('0'..'9')
            val randomString = (1..10)
                .map { chars[Random.nextInt(chars.size)] }
                .joinToString ("")

            return randomString
        }
    }
}

/** The initial value of [CloudViewModel.loading], before anything has loaded. */
object CloudLoadingState

/** The initial value of [CloudViewModel.items], before any item has loaded. */
object CloudItemsState
