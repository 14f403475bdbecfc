/*
 * A suspend function object, usable as a coroutine body, that hands the file to
 * AdUtils.saveImageToGallery and passes only the fragment on to OnResultSaved.
 */
package app.rallenor.ui

import app.ads.util.AdUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorResultFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// Saves the result file, then continues on the main thread
internal class PrepareResultFileCoroutine(private val file: File, private val fragment: RalleNorResultFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AdUtils.saveImageToGallery(file)
        // withContext suspends this call until OnResultSaved finishes on Dispatchers.Main.
        withContext(Dispatchers.Main, OnResultSaved(fragment))
    }
}
