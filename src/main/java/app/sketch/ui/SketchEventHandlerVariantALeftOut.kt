package app.sketch.ui

import android.os.Bundle
import android.widget.Toast
import androidx.camera.video.VideoRecordEvent
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
 * Left out of the build with SketchVariantAFragment, which stays out: the SketchEventHandler
 * branch for kind 1 (variant A's recording events), unchanged. No screen in the build creates the
 * handler with it.
 */
private fun variantABranch(f: Any?, event: Any) {
        when (1) {
            1 -> {
                if (event is VideoRecordEvent.Start) {
                    val self = f as SketchVariantAFragment
                    self.isRecording = true
                    self.updateRecordingUi(true)
                    // The same job field is reused, so starting again cancels any previous
                    // countdown first.
                    self.hideCaptureControls?.cancel()
                    self.captureCount = 0
                    self.hideCaptureControls = CoroutineScope(Dispatchers.Main).launch {
                        countdownTimer(self)
                    }
                    Toast.makeText(MainApplication.instance!!, self.getString(R.string.studio_recording_start), Toast.LENGTH_SHORT).show()
                } else if (event is VideoRecordEvent.Finalize) {
                    val self = f as SketchVariantAFragment
                    self.hideCaptureControls?.cancel()
                    self.updateRecordingUi(false)
                    try {
                        self.recorder?.close()
                        self.recorder = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (event.error != 0) {
                        AppUtils.showSavedToast(self)
                    } else {
                        val uri = event.outputResults.outputUri.toString()
                        // The rate prompt runs on every zero-c result, before the grid-label check
                        // decides where the URI goes.
                        self.showRatePrompt()
                        if (self.isGridLabelVisible()) {
                            val json = Bundle().apply {
                                putString("path", uri)
                                putBoolean("isVideo", true)
                                putBoolean("isFromLesson", false)
                            }
                            AppUtils.postFragmentResult(self, R.id.tracerFragment, json)
                        } else {
                            Toast.makeText(MainApplication.instance!!, self.getString(R.string.studio_recording_saved), Toast.LENGTH_SHORT).show()
                            self.isRecording = false
                            self.captureCount = 0
                            self.hideCaptureControls?.cancel()
                            self.hideCaptureControls = null
                            self.updateRecordingUi(false)
                        }
                    }
                    return
                }
            }
        }
}
