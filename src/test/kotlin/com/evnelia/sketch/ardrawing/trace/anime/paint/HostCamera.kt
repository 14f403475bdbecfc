package com.evnelia.sketch.ardrawing.trace.anime.paint

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.Uri
import android.util.Size
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.imagecapture.TakePictureManagerImpl
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileOutputStream

/**
 * The host's camera device (Robolectric has none). [install] gives CameraX a back camera ("0") and
 * a front camera ("1") through Robolectric's camera shadows, so the real CameraX initialises, binds
 * Preview and ImageCapture to a lifecycle and opens the camera. Robolectric's camera shadows deliver
 * no capture results and no images, so [TakePicture], registered in robolectric.properties, stands
 * in for CameraX's capture pipeline: a capture saves a plain grey JPEG of the capture's size.
 */
object HostCamera {
    fun install() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A provider from an earlier test would still hold that test's application
        ProcessCameraProvider.shutdown().get()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val manager = shadowOf(app.getSystemService(CameraManager::class.java))
        manager.addCamera("0", characteristics(CameraMetadata.LENS_FACING_BACK, 90))
        manager.addCamera("1", characteristics(CameraMetadata.LENS_FACING_FRONT, 270))
        // A video encoder, so that CameraX's VideoCapture (the sketch screens' recording) binds
        val encoder = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 480))
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface))
            .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline
                level = MediaCodecInfo.CodecProfileLevel.AVCLevel31
            })).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc.encoder")
            .setIsEncoder(true).setCapabilities(encoder).build())
    }

    private fun characteristics(facing: Int, orientation: Int): CameraCharacteristics {
        // Internal formats: 34 is the preview's (PRIVATE), 33 the JPEG's (BLOB); the sizes fit
        // Robolectric's small display
        val map = StreamConfigurationMapBuilder.newBuilder()
        for (size in listOf(Size(320, 240), Size(640, 480))) {
            map.addOutputSize(34, size).addOutputSize(ImageFormat.YUV_420_888, size).addOutputSize(33, size)
        }
        return ShadowCameraCharacteristics.newCameraCharacteristics().also {
            val shadow = Shadow.extract<ShadowCameraCharacteristics>(it)
            shadow.set(CameraCharacteristics.LENS_FACING, facing)
            shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation)
            shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build())
            shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 640, 480))
            shadow.set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME)
        }
    }

    /** CameraX's capture queue on the host: each request saves a plain JPEG to its file. */
    @Implements(TakePictureManagerImpl::class, isInAndroidSdk = false)
    class TakePicture {
        @Implementation
        fun offerRequest(request: TakePictureRequest) {
            try {
                val crop = request.cropRect
                val turned = request.rotationDegrees % 180 != 0
                val bitmap = Bitmap.createBitmap(if (turned) crop.height() else crop.width(),
                    if (turned) crop.width() else crop.height(), Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.GRAY)
                val file = request.outputFileOptions!!.file!!
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, request.jpegQuality, it) }
                val result = ImageCapture.OutputFileResults(Uri.fromFile(file))
                ReflectionHelpers.callInstanceMethod<Unit>(request, "onResult",
                    ClassParameter.from(ImageCapture.OutputFileResults::class.java, result))
            } catch (e: Exception) {
                val error = ImageCaptureException(ImageCapture.ERROR_FILE_IO, "Host camera: ${e.message}", e)
                ReflectionHelpers.callInstanceMethod<Unit>(request, "onError",
                    ClassParameter.from(ImageCaptureException::class.java, error))
            }
        }
    }
}
