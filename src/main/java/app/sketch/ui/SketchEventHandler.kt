/*
 * Reacts to CameraX video recording events for three fragment types, chosen by kind. The untyped
 * fragment is cast in each branch, so pairing a kind with the wrong fragment throws
 * ClassCastException. A Start event marks recording, switches the UI to its recording state,
 * cancels any running timer job, resets the elapsed counter and launches a fresh timer on the main
 * thread. A Finalize event stops that timer, closes and clears the recording handle, and then
 * either shows an error toast or posts the output URI to the tracer screen in a bundle. Other
 * event types, and kinds other than 0, 1 and 2, do nothing.
 */
package app.sketch.ui

import android.net.Uri
import android.os.Bundle
import android.view.Surface
import android.widget.Toast
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import androidx.core.view.isVisible
import app.helpers.AppUtils
import app.ui.binding.CameraScreenBinding
import app.ui.binding.GalleryScreenBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SketchEventHandler(
    private val fragment: Any?,
    private val kind: Int
) : Consumer<VideoRecordEvent> {
    override fun accept(event: VideoRecordEvent) {
        val k = kind
        val f = fragment
        when (k) {
            0 -> {
                // Status, Pause and Resume events match neither check and are ignored.
                if (event is VideoRecordEvent.Start) {
                    val self = f as SketchFragment
                    self.isRecording = true
                    // With as?, only the view updates are skipped when the binding has another
                    // type; the timer still starts.
                    val binding = self.binding as? CameraScreenBinding
                    binding?.buttonRecord?.isVisible = false
                    binding?.buttonStopRecord?.isVisible = true
                    // Starts the label at zero for each of the three numbers the format takes, in
                    // the same hour, minute and second order that variantBTimer fills in.
                    binding?.buttonStopRecord?.text = self.getString(R.string.studio_recording_value, 0, 0, 0)
                    // Cancelling first keeps one timer per fragment; otherwise a second Start
                    // without a Finalize would leave two loops counting.
                    self.timerJob?.cancel()
                    self.elapsedSeconds = 0
                    // This scope is created here and is not tied to the fragment's lifecycle, so
                    // the loop stops only when the stored job is cancelled.
                    self.timerJob = CoroutineScope(Dispatchers.Main).launch {
                        SketchTimerCoroutine(self)
                    }
                    // instance!! throws if the application object has not been set.
                    Toast.makeText(MainApplication.instance!!, self.getString(R.string.studio_recording_start), Toast.LENGTH_SHORT).show()
                } else if (event is VideoRecordEvent.Finalize) {
                    val self = f as SketchFragment
                    // The timer is stopped first so the counter no longer changes while the result
                    // is handled.
                    self.timerJob?.cancel()
                    // A failing close is only logged, so the result below is still handled. If
                    // close throws, captureSession keeps its old value.
                    try {
                        self.captureSession?.close()
                        self.captureSession = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A non-zero event.error only shows the saved toast. Zero passes the recorded URI
                    // to the tracer screen as a video result that is not from a lesson.
                    if (event.error != 0) {
                        AppUtils.showResourceToast(self)
                    } else {
                        val uri = event.outputResults.outputUri.toString()
                        // All three kinds build this same bundle, with the output URI as a string
                        // under path.
                        val json = Bundle().apply {
                            putString("path", uri)
                            putBoolean("isVideo", true)
                            putBoolean("isFromLesson", false)
                        }
                        AppUtils.postFragmentResult(self, R.id.tracerFragment, json)
                    }
                    return
                }
            }
            1 -> {
                // Kind 1 drives its UI through updateRecordingUi instead of touching views
                // directly.
                if (event is VideoRecordEvent.Start) {
                    val self = f as SketchVariantAFragment
                    self.isRecording = true
                    self.updateRecordingUi(true)
                    self.recordTimerJob?.cancel()
                    self.pendingCount = 0
                    // This follows the same restart pattern as kind 0: the old countdown job is
                    // cancelled above and pendingCount starts from 0.
                    self.recordTimerJob = CoroutineScope(Dispatchers.Main).launch {
                        countdownTimerCoroutine(self)
                    }
                    Toast.makeText(MainApplication.instance!!, self.getString(R.string.studio_recording_start), Toast.LENGTH_SHORT).show()
                } else if (event is VideoRecordEvent.Finalize) {
                    val self = f as SketchVariantAFragment
                    self.recordTimerJob?.cancel()
                    // The recording UI is turned off before the handle is closed, whatever the
                    // outcome.
                    self.updateRecordingUi(false)
                    try {
                        self.recording?.close()
                        self.recording = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (event.error != 0) {
                        AppUtils.showResourceToast(self)
                    } else {
                        val uri = event.outputResults.outputUri.toString()
                        // The rate check runs on every error-free result, before the session-length
                        // check decides where the URI goes.
                        self.checkRateCondition()
                        // When isDrawingLongEnough is true, the URI goes to the tracer screen as
                        // in the other kinds. Otherwise only a saved toast shows and the recording
                        // state is reset.
                        if (self.isDrawingLongEnough()) {
                            val json = Bundle().apply {
                                putString("path", uri)
                                putBoolean("isVideo", true)
                                putBoolean("isFromLesson", false)
                            }
                            AppUtils.postFragmentResult(self, R.id.tracerFragment, json)
                        } else {
                            Toast.makeText(MainApplication.instance!!, self.getString(R.string.studio_recording_saved), Toast.LENGTH_SHORT).show()
                            self.isRecording = false
                            self.pendingCount = 0
                            // The job was already cancelled above, so this second cancel has no
                            // effect. Setting it to null means the next Start finds no job to
                            // cancel.
                            self.recordTimerJob?.cancel()
                            self.recordTimerJob = null
                            self.updateRecordingUi(false)
                        }
                    }
                    return
                }
            }
            2 -> {
                if (event is VideoRecordEvent.Start) {
                    val self = f as SketchVariantBFragment
                    // Kind 2 sets isRecordingPending rather than an isRecording flag, and swaps
                    // cardLayout for rowSeven on a GalleryScreenBinding.
                    self.isRecordingPending = true
                    val binding = self.binding as? GalleryScreenBinding
                    binding?.cardLayout?.isVisible = false
                    binding?.rowSeven?.isVisible = true
                    binding?.valueTwo?.text = self.getString(R.string.studio_recording_value, 0, 0, 0)
                    // This works like kind 0, but uses pendingCount and variantBTimer on the
                    // GalleryScreenBinding views.
                    self.recordJob?.cancel()
                    self.pendingCount = 0
                    self.recordJob = CoroutineScope(Dispatchers.Main).launch {
                        variantBTimer(self)
                    }
                    Toast.makeText(MainApplication.instance!!, self.getString(R.string.studio_recording_start), Toast.LENGTH_SHORT).show()
                } else if (event is VideoRecordEvent.Finalize) {
                    val self = f as SketchVariantBFragment
                    // This is the same close-and-clear step as kind 0, applied here to
                    // cameraSession.
                    self.recordJob?.cancel()
                    try {
                        self.cameraSession?.close()
                        self.cameraSession = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (event.error != 0) {
                        AppUtils.showResourceToast(self)
                    } else {
                        val uri = event.outputResults.outputUri.toString()
                        val json = Bundle().apply {
                            putString("path", uri)
                            putBoolean("isVideo", true)
                            putBoolean("isFromLesson", false)
                        }
                        AppUtils.postFragmentResult(self, R.id.tracerFragment, json)
                    }
                    return
                }
            }
        }
    }
}
