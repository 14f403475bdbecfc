package camera

import androidx.camera.core.ImageCapture
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera.CameraFragment
import java.io.File

/**
 * Runs once the camera screen's capture panel has slid away (kind 23): the photo saved by the
 * capture, at its saved Uri or else in file, goes on to select mode.
 */
class ActionRunnable(
    val output: Any?,
    val file: File?,
    val target: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        val path = (output as ImageCapture.OutputFileResults).savedUri?.path ?: file?.absolutePath ?: return
        (target as CameraFragment).openSelectMode(path, TypePhoto.CAMERA)
    }
}
