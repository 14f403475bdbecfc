/*
 * Holds state flows for two item lists, a selected item and the onboarding config, each exposed
 * read-only, plus a one-off event channel. On creation it parses the onboarding config from a JSON
 * asset on the IO dispatcher and publishes the config's enabled items. It also starts
 * loadPackOptionsJob.
 */
package app.home

import androidx.lifecycle.ViewModel
import app.ui2.AppConfigs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OnboardConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import data.repository.AppRepository

class SearchViewModel2(
    val appRepository: AppRepository
) : ViewModel() {
    val itemsState = MutableStateFlow(emptyList<Any>())
    val items = itemsState.asStateFlow()

    val obItemsState = MutableStateFlow(emptyList<Any>())
    val obItems = obItemsState.asStateFlow()

    val selectedItemState = MutableStateFlow<Any?>(null)
    val selectedItem = selectedItemState.asStateFlow()
    var currentItems: Any = listOf<Any>()

    /**
     * A rendezvous Channel: send suspends until a collector of events receives it, and each event
     * reaches only one collector.
     */
    val eventChannel = Channel<Any?>()
    val events = eventChannel.receiveAsFlow()

    val onboardConfigState = MutableStateFlow<OnboardConfig?>(null)
    val onboardConfig = onboardConfigState.asStateFlow()

    init {
        launchSafe(Dispatchers.IO) {
            val jsonString =
                try {
                    AppConfigs.loadJsonAsset("config_ob_draw_sketch")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }

            // A failed asset load or a JSON null both give a default OnboardConfig.
            val onboardConfigTemp = if (jsonString.isEmpty()) {
                OnboardConfig()
            } else {
                Moshi.Builder().add(KotlinJsonAdapterFactory())
                    .build().adapter(OnboardConfig::class.java)
                    .fromJson(jsonString) ?: OnboardConfig()
            }
            onboardConfigState.emit(onboardConfigTemp)
            // Only items whose getStatusSafe returns true are published.
            obItemsState.emit(
                onboardConfigTemp.obItemsSafe.filter { it.getStatusSafe() }
            )
        }
        launchSafe(Dispatchers.IO, job = { loadPackOptionsJob(this@SearchViewModel2) })
    }
}
