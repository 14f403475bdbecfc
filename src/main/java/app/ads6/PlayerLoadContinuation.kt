/*
 * Starts the player load and turns an immediate failure into a load error on the container. A
 * failure without an exception becomes a generic IOException. An IOException whose message
 * mentions exhausted storage is replaced by the storage-full error code before logging and
 * handleLoadError. Success does nothing further.
 */
package app.ads6

import app.ads.error.AdErrorCodes
import java.io.IOException

suspend fun initiatePlayerLoad(videoRenderable: PlayerContainer) {
    val initiateResult = videoRenderable.videoPlayer.load(
        videoRenderable.loadSource,
        videoRenderable.videoUrl,
        videoRenderable.loadOptions
    )

    if (initiateResult.isFailure) {
        var exception: Throwable =
            initiateResult.exceptionOrNull() ?: IOException("Unknown player load initiation error.")
        if (exception is IOException) {
            // Lowercased so that, for example, "No space left on device" matches.
            val exceptionMessage = exception.message?.lowercase() ?: ""
            // Storage exhaustion is reported with a dedicated error
            if (exceptionMessage.contains("no space left") ||
                exceptionMessage.contains("insufficient storage") ||
                exceptionMessage.contains("disk full")
            ) {
                exception = AdErrorCodes.storageFull
            }
        }
        Logger2.error(
            "VideoRenderable: videoPlayer.load() returned immediate failure for ${videoRenderable.videoUrl}.",
            exception
        )
        videoRenderable.handleLoadError(exception)
    }
}
