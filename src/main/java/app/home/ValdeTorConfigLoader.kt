/*
 * Reads the prepare-plan config from a JSON asset, parses it with Moshi, and stores it in the view
 * model's planState. If the asset fails to load, its text is empty, or parsing yields null,
 * ValdeTorConfig.DEFAULT is stored instead.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ValdeTorConfig
import app.ui2.AppConfigs.loadJsonAsset
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import data.repository.AppConfigRepository

suspend fun ValdeTorConfigLoader(valdeTorViewModel: ValdeTorViewModel) {
    val appConfigRepository = valdeTorViewModel.appRepository as AppConfigRepository
    val jsonString = try {
        loadJsonAsset(
            "config_prepare_plan_draw_sketch"
        )
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
    val data = if (jsonString.isEmpty()) {
        ValdeTorConfig.DEFAULT
    } else {
        val mapper = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val typeAdapter = mapper.adapter(ValdeTorConfig::class.java)
        typeAdapter.fromJson(jsonString) ?: ValdeTorConfig.DEFAULT
    }
    // StateFlow.value can be set from the IO dispatcher, and collectors on any thread see the new
    // config.
    valdeTorViewModel.planState.value = data
}
