/*
 * Base for validators whose isSupported accepts every session unless a subclass overrides it,
 * while each subclass must supply getCameraConfig. Each new instance is wrapped in a
 * DispatchingSupplier with 5 and passed to LazyFactory.create.
 */
package app.camera.config

import app.pool.DynamicRange
import app.pool.SessionConfig
import app.dispatch2.DispatchingSupplier
import lazy.LazyFactory
import camera.ConfigStore
import feature.VideoStabilizationFeature
import feature.DynamicRangeFeature
import feature.CameraConfig
import feature.FrameRateFeature
import feature.ImageFormatFeature
import feature.StabilizationMode

abstract class SessionConfigValidator {
    open fun isSupported(sessionConfig: SessionConfig, cameraInfoInternal: ConfigStore): Boolean = true
    abstract fun getCameraConfig(): CameraConfig

    companion object {

        /**
         * Runs once, when the companion is first initialized, reading the feature constants and
         * building one of each feature object.
         */
        init {
            DynamicRangeFeature.DEFAULT_RANGE
            DynamicRange.HLG_10_BIT
            DynamicRangeFeature()
            FrameRateFeature()
            VideoStabilizationFeature.DEFAULT_MODE
            StabilizationMode.OFF
            VideoStabilizationFeature()
            ImageFormatFeature()
        }
    }

    init {
        LazyFactory.create(DispatchingSupplier(this, 5))
    }
}
