/*
 * Wraps a TopicsManagerApi so that topic requests run as a coroutine on the main dispatcher and
 * come back as a ResultFuture. fromContext builds a client only on API 30 or later with SDK
 * extension level 4 or higher, and it returns null otherwise.
 */
package app.topics

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build

import com.facebook.appevents.DeferredFutures

import futures.ResultFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import sdkext.SdkExtensionVersion

import topicsapi.GetTopicsResponse
import topicsapi.TopicsManagerAdapter
import topicsapi.TopicsManagerApi
import topicsapi.TopicsRequest

class TopicsClient(private val mTopicsManager: TopicsManagerApi) {

    fun fetchTopics(request: TopicsRequest): ResultFuture<GetTopicsResponse> {
        // Each call starts its own async job in a new main-dispatcher scope, and the Deferred is
        // passed to DeferredFutures.toFuture to produce the returned future.
        return DeferredFutures.toFuture(CoroutineScope(Dispatchers.Main).async {
            mTopicsManager.fetchTopics(request)
        })
    }

    companion object {
        // The adapter's second argument is 1 for extension level 5 or later and 0 for level 4.
        @JvmStatic
        fun fromContext(context: Context): TopicsClient? {
            var impl: TopicsManagerApi? = null
            // Both branches need API 30. For example, level 6 takes this branch, level 4 takes the
            // next one, and level 3 leaves impl null.
            if (Build.VERSION.SDK_INT >= 30 && SdkExtensionVersion.version() >= 5) {
                val topicsManager = context.getSystemService(TopicsManager::class.java)
                impl = TopicsManagerAdapter(topicsManager, 1)
            } else if (Build.VERSION.SDK_INT >= 30 && SdkExtensionVersion.version() == 4) {
                val topicsManager = context.getSystemService(
                    TopicsManager::class.java
                )
                impl = TopicsManagerAdapter(topicsManager, 0)
            }
            return impl?.let {
                TopicsClient(it)
            }
        }
    }
}
