/*
 * Declares a Retrofit call that POSTs a message body to chat.postMessage, relative to the client's
 * base URL.
 */
package app.feedback.slack

import com.veltelix.feedback.api.SlackMessageBody
import com.veltelix.feedback.api.SlackMessageResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface SlackApi {
    @POST("chat.postMessage")
    fun postMessage(
        @Body body: SlackMessageBody,
    ): Call<SlackMessageResponse>
}
