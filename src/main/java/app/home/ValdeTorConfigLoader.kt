package app.home

import builders.AdapterListBuilder
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ValdeTorConfig
import config.loadJsonAsset
import data.repository.AppConfigRepository
import json.JsonAdapterFactory
import json.JsonMapper

suspend fun ValdeTorConfigLoader(valdeTorViewModel: ValdeTorViewModel) {
    // Throws ClassCastException if the repository is not an AppConfigRepository.
    val appConfigRepository = valdeTorViewModel.appRepository as AppConfigRepository
    // Any load failure becomes "", which selects DEFAULT.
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
        val builder = AdapterListBuilder(1)
        builder.add(JsonAdapterFactory(6))
        val mapper = JsonMapper(builder)
        val typeAdapter = mapper.adapter(ValdeTorConfig::class.java)
        // A null parse result falls back to DEFAULT; a parse that throws is not caught here.
        typeAdapter.fromJson(jsonString) ?: ValdeTorConfig.DEFAULT
    }
    valdeTorViewModel.planState.value = data
}
