package prepareplanflow

import app.valdetor.ValdeTorStarter
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ValdeTorConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.valdetor.ValdeTorFragment
import kotlin.coroutines.Continuation

/** Starts the plan's preparing animation once its config has loaded (the collector of `plan`). */
class ValdeTorCollector(private val fragment: ValdeTorFragment, private val continuation: Continuation<*>?) :
    suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val config = value as ValdeTorConfig? ?: return
        ValdeTorStarter(fragment, config).start()
    }
}
