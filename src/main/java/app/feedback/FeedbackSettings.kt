package app.feedback

import app.feedback.slack.SlackApi
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Where feedback messages go in Slack. With no [slackConfig] set, no feedback is sent.
 */
object FeedbackSettings {
    @JvmStatic
    var slackConfig: SlackConfig? = null

    /** The Slack client for the current [slackConfig], built on first use. */
    @JvmStatic
    val slackApi: Lazy<SlackApi> = lazy {
        val config = slackConfig!!
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + config.token).build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(SlackApi::class.java)
    }
}

/**
 * The channel and bot token feedback is posted with, and the members it mentions.
 */
data class SlackConfig(
    val channel: String,
    val mentions: List<String>?,
    val token: String,
    val baseUrl: String,
)
