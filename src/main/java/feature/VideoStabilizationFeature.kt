/*
 * Session config validator with a PREVIEW stabilization mode, reporting VIDEO_STABILIZATION as its
 * cameraConfig.
 */
package feature

import app.camera.config.SessionConfigValidator

class VideoStabilizationFeature : SessionConfigValidator() {

    val mode: VideoStabilizationMode = VideoStabilizationMode.PREVIEW

    val type: AdNetwork = AdNetwork.VIDEO_STABILIZATION

    override val cameraConfig: AdNetwork
        get() = type

    override fun toString(): String = "VideoStabilizationFeature(mode=${mode.name})"

    companion object {
        /**
         * Separate from the PREVIEW mode that each instance holds.
         */
        val DEFAULT_MODE = VideoStabilizationMode.OFF
    }
}
