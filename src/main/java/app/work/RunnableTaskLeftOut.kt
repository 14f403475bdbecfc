/*
 * Packs a numbered task kind and up to two untyped arguments into one Runnable, so a caller can
 * post a single object to an executor or handler and let run() pick the branch. Each branch casts
 * first and second to the types it expects, so a kind paired with the wrong arguments fails with
 * ClassCastException when it runs, not when it is built. Kinds with no branch of their own, such
 * as 4, 6, 8, 12, 16 or anything above 28, fall into the final branch, which wires a new
 * SurfaceTexture-backed Surface into the GL renderer.
 */
package app.work

// Kinds moved unchanged out of RunnableTask; this file stays out of the build. Nothing in the
// app creates them: WorkManager's and CameraX's internals, media3 video events, an OpenGL surface
// processor, Facebook's app-event indexing, a Mintegral pipeline, a job service, and onboarding
// ad steps of other versions of the onboarding screens.

import android.app.Activity
import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.media.ImageWriter
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.N_2
import ads.helpers.MappedLiveData
import app.ads3.AppOpenManager
import app.ads4.AdManager
import app.ads4.FullscreenNativeFragment
import app.analytics.SimpleEvent
import app.bundle.ConsentErrorHandler
import app.cache.LessonItemBinding
import app.cache.TaskResult
import app.callback.SurfaceCallback
import app.callbacks.CallbackDispatcher
import app.camera.ShowVariantBlock
import app.check.Checks
import app.codec.ReuseEvaluation
import app.completer.CompleterHandle
import app.completer.ListenerHolder
import app.constraints.StateListener
import app.crashreport.CrashReporter
import app.databinding.CommonOnboardingBinding
import app.databinding.FullNativeOnboardingBinding
import app.decoder.DecoderStats
import app.foreground.ForegroundRunner
import app.future.Cancelled
import app.future.SettableResult
import app.indexing.EventSender
import app.indexing.IndexingScheduler
import app.indexing.IndexingTask
import app.levelup.LevelUpBindFunction
import app.media.PaintHolder
import app.mediation.TimeoutScheduler
import app.onboarding.FullNativeOnboardingFragment
import app.player.EventRecord
import app.player.TrackItem
import app.pool.SurfaceHolder
import app.pool.ViewUtils
import app.render.EventDispatcher
import app.render.OutputSurface
import app.render.RenderCallback
import app.render.SurfaceReleaseCallback
import app.source.MediaPeriodId
import app.style.ColorReceiver
import app.token.AccessTokenProvider
import app.tracker.StateTracker
import app.video.EventInvoker
import app.video.VideoEventDispatcher
import app.video.VideoSize
import app.webview.ImageClickBridge
import com.veltelix.ads.NativeAdView
import com.fenviren.handler.impl.ActionRunnable
import com.facebook.AccessToken
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.norridor.ui.fragment.onboarding_v2.CommonOnboardingV2Fragment
import java.util.Timer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class RunnableTaskLeftOut(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    /**
     * Fixes kind to 26; evaluation is accepted but not stored.
     */
    constructor(first: VideoEventDispatcher, second: TrackItem, evaluation: ReuseEvaluation) : this(26, first, second)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Kind 0 calls onExecuted(id, false) on each listener while holding processor.lock, so
            // a slow listener keeps the lock held until it returns.
            0 -> {
                val processor = first as PackClickAction
                val id = second as TaskResult
                synchronized(processor.lock) {
                    for (listener in processor.listeners as ArrayList<WorkListener>) {
                        listener.onExecuted(id, false)
                    }
                }
            }
            // Kind 1 cancels future, with interrupt true, only when the runner's own result is
            // already Cancelled; otherwise it does nothing.
            1 -> {
                val runner = first as WorkRunner
                val future = second as SettableResult
                if (runner.resultFuture.value is Cancelled) {
                    future.cancel(true)
                }
            }
            // Kind 2 hides the shimmer, shows the native ad view and asks AdManager to fill it
            // under native_onboard; binding is read again before each step, and a step is skipped
            // when it is null.
            2 -> {
                val commonOnboardingV2Fragment = first as CommonOnboardingV2Fragment
                val binding = commonOnboardingV2Fragment.binding as CommonOnboardingBinding?
                if (binding != null) {
                    ViewUtils.hide(binding.shimmerBinding.b as ShimmerFrameLayout)
                }
                val binding2 = commonOnboardingV2Fragment.binding as CommonOnboardingBinding?
                if (binding2 != null) {
                    ViewUtils.show(binding2.nativeAdView)
                }
                val binding3 = commonOnboardingV2Fragment.binding as CommonOnboardingBinding?
                if (binding3 != null) {
                    val nativeAdView = binding3.nativeAdView
                    val adManager = second as AdManager
                    adManager.showNativeAd(commonOnboardingV2Fragment, "native_onboard", nativeAdView)
                }
            }
            // Kind 3 stops the work named by second through the scheduler's launcher, passing 3.
            3 -> {
                val launcher = (first as TimeoutScheduler).launcher as LessonItemBinding
                launcher.stopWork(second as WorkIdHolder, 3)
            }
            // Kind 5 counts the latch down in finally, so a thread waiting on it is released even
            // when the action throws.
            5 -> {
                val action = first as ActionRunnable
                val countDownLatch = second as CountDownLatch
                try {
                    action.run()
                } finally {
                    countDownLatch.countDown()
                }
            }
            // Kind 7 takes the ad branch when either native_onboard_full or native_backup is
            // available; only when both are missing does it hide the ad view and show the
            // placeholder. E.g. with only native_backup loaded, the ad view is shown and
            // native_onboard_full is still requested.
            7 -> {
                val fullNativeOnboardingFragment = first as FullNativeOnboardingFragment
                val fullNativeOnboardingBinding = fullNativeOnboardingFragment.binding as FullNativeOnboardingBinding?
                if (fullNativeOnboardingBinding != null) {
                    val adManager = second as AdManager
                    val adAvailable = adManager.isAdAvailable("native_onboard_full")
                    val placeholder = fullNativeOnboardingBinding.placeholderBinding
                    val nativeAdView = fullNativeOnboardingBinding.nativeAdView
                    val constraintLayout = placeholder.b as ConstraintLayout
                    if (!adAvailable && !adManager.isAdAvailable("native_backup")) {
                        ViewUtils.hide(nativeAdView)
                        ViewUtils.show(constraintLayout)
                    } else {
                        ViewUtils.show(nativeAdView)
                        ViewUtils.hide(constraintLayout)
                        val handler = fullNativeOnboardingFragment.handler
                        adManager.showNativeAdOnHandler(handler, fullNativeOnboardingFragment, nativeAdView, "native_onboard_full")
                    }
                }
            }
            // Kind 9 sets the completer's value to null before cancelling the listener holder with
            // interrupt true.
            9 -> {
                (first as CompleterHandle).set(null)
                (second as ListenerHolder).cancel(true)
            }
            10 -> {
                (first as ShowVariantBlock).onImageReleased(second as ImageWriter)
            }
            11 -> {
                // Kind 11 reads tracker.currentState again for each listener, so a state change
                // made by one listener is what the listeners after it receive.
                val list = first as List<StateListener>
                val tracker = second as StateTracker
                for (listener in list) {
                    listener.onStateChanged(tracker.currentState)
                }
            }
            13 -> {
                (first as NativeAdView).removeView(second as FrameLayout)
            }
            // Kind 14 does nothing once CrashReporter has marked InputViewProcessor as crashed,
            // processes the view only if it is an EditText, and reports any throwable under that
            // class instead of letting it propagate.
            14 -> {
                val view = first as View
                val processor = second as InputViewProcessor
                if (!CrashReporter.isCrashed(InputViewProcessor::class.java)) {
                    try {
                        if (view is EditText) {
                            processor.process(view)
                        }
                    } catch (th: Throwable) {
                        CrashReporter.reportCrash(InputViewProcessor::class.java, th)
                    }
                }
            }
            // Kind 15 sets initialized only while the fragment is not detached, is visible and
            // still has an activity; otherwise the flag keeps its value.
            15 -> {
                val fragment = first as Fragment
                if (!fragment.isDetached && fragment.isVisible) {
                    val activity = fragment.activity
                    if (activity != null) {
                        (second as AdManager).initialized = true
                    }
                }
            }
            // Kind 17 uses the same crash gate, keyed on EventSender, around passing parameters
            // and eventName on.
            17 -> {
                val eventName = first as String
                val parameters = second as Bundle
                if (!CrashReporter.isCrashed(EventSender::class.java)) {
                    try {
                        val context = com.facebook.n_2.a()
                        com.facebook.appevents.k_2(context, null).d(parameters, eventName)
                    } catch (th2: Throwable) {
                        CrashReporter.reportCrash(EventSender::class.java, th2)
                    }
                }
            }
            // Kind 18 cancels any earlier timer, clears lastTreeHash so the next tree is not
            // matched against an old hash, and starts a Timer that runs indexingTask at once and
            // then every 1000 ms. An Exception is only logged; any other throwable goes to
            // CrashReporter.
            18 -> {
                val scheduler = first as IndexingScheduler
                val indexingTask = second as IndexingTask
                if (!CrashReporter.isCrashed(IndexingScheduler::class.java)) {
                    try {
                        try {
                            val timer = scheduler.timer
                            if (timer != null) {
                                timer.cancel()
                            }
                            scheduler.lastTreeHash = null
                            val timer2 = Timer()
                            timer2.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                            scheduler.timer = timer2
                        } catch (e2: Exception) {
                            Log.e(IndexingScheduler.TAG, "Error scheduling indexing job", e2)
                        }
                    } catch (th3: Throwable) {
                        CrashReporter.reportCrash(IndexingScheduler::class.java, th3)
                    }
                }
            }
            // Kind 19 sends tree only when its hash differs from scheduler.lastTreeHash, and
            // always when the hash is null. E.g. hash h against a stored h is dropped, but after
            // kind 18 has cleared lastTreeHash the same tree is sent.
            19 -> {
                val tree = first as String
                val scheduler = second as IndexingScheduler
                if (!CrashReporter.isCrashed(IndexingScheduler::class.java)) {
                    try {
                        val bytes = tree.toByteArray(Charsets.UTF_8)
                        val treeHash = com.facebook.internal.H_2.u("MD5", bytes)
                        val accessToken: AccessToken? = AccessTokenProvider.currentToken()
                        if (treeHash == null || treeHash != scheduler.lastTreeHash) {
                            scheduler.sendTree(com.facebook.applinks.b_2.l(tree, accessToken, com.facebook.n_2.b()), treeHash)
                        }
                    } catch (th4: Throwable) {
                        CrashReporter.reportCrash(IndexingScheduler::class.java, th4)
                    }
                }
            }
            20 -> {
                com.mbridge.msdk.config.component.pipeline.a_2.c(
                    first as com.mbridge.msdk.config.component.pipeline.a_2,
                    second as com.mbridge.msdk.config.component.base.b_2
                )
            }
            21 -> {
                val color = (first as PaintHolder).colorValue()
                (second as ColorReceiver).accept(color)
            }
            // Kind 22 mirrors kind 1: unless the runner's future is Cancelled, second takes its
            // result from the worker's foreground-info future; otherwise second is cancelled with
            // interrupt true.
            22 -> {
                val runner = first as ForegroundRunner
                val future = second as SettableResult
                if (runner.future.value !is Cancelled) {
                    future.setFuture(runner.worker.getForegroundInfoAsync())
                } else {
                    future.cancel(true)
                }
            }
            // Kind 23 ends the job and passes false, so the job is not asked to be rescheduled.
            23 -> {
                (first as JobInfoSchedulerService).jobFinished(second as JobParameters, false)
            }
            // Kind 24 stores the new size on the player before sending event 25, so listeners that
            // read player.videoSize see the new value.
            24 -> {
                val dispatcher = first as VideoEventDispatcher
                val player = dispatcher.listener.player
                val videoSize = second as VideoSize
                player.videoSize = videoSize
                val eventRecord = EventRecord(videoSize)
                player.listeners.sendEvent(25, eventRecord)
            }
            // Kind 25 sends the decoder counters as event 1020 at the reading period's event time,
            // then clears the player's video track.
            25 -> {
                val dispatcher = first as VideoEventDispatcher
                val counters = second as DecoderStats
                synchronized(counters) {
                }
                val player = dispatcher.listener.player
                val analytics = player.analytics
                val eventTime = analytics.eventTimeFor(analytics.periodQueue.readingPeriod as MediaPeriodId)
                analytics.sendEvent(eventTime, 1020, EventInvoker(13, eventTime, counters))
                player.videoTrack = null
            }
            // Kind 26, made by the secondary constructor, sets the player's video track before
            // sending event 1017 at the reading event time.
            26 -> {
                val dispatcher = first as VideoEventDispatcher
                val playerListener = dispatcher.listener
                val trackItem = second as TrackItem
                val player = playerListener.player
                player.videoTrack = trackItem
                val analytics = player.analytics
                analytics.sendEvent(analytics.readingEventTime(), 1017, SimpleEvent(4))
            }
            27 -> {
                (first as EventDispatcher).callbacks.add(second as RenderCallback)
            }
            // Kind 28 asks the output for a surface with a callback that holds the dispatcher and
            // output, registers that surface with the GL renderer and records it under output.
            28 -> {
                val dispatcher = first as EventDispatcher
                val executor = dispatcher.executor
                val output = second as OutputSurface
                val surface = output.provideSurface(executor, SurfaceCallback(1, dispatcher, output))
                dispatcher.glRenderer.registerSurface(surface)
                dispatcher.outputSurfaces.put(output, surface)
            }
            else -> {
                // Every other kind counts one more input, checks the renderer's initialized flag
                // and GL thread, and then gives the holder a Surface over a SurfaceTexture made on
                // the renderer's texture; frame callbacks go to the dispatcher on its handler.
                val dispatcher = first as EventDispatcher
                dispatcher.inputCount++
                val renderer = dispatcher.glRenderer
                Checks.checkFlag(renderer.initialized as AtomicBoolean, true)
                Checks.checkThread(renderer.glThread as Thread)
                val textureId = renderer.textureId
                val surfaceTexture = SurfaceTexture(textureId)
                val surfaceHolder = second as SurfaceHolder
                val size = surfaceHolder.resolution
                // The buffer size is set before the Surface is handed out, so producers draw at
                // the holder's resolution from the first frame.
                surfaceTexture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(surfaceTexture)
                val errorHandler = ConsentErrorHandler(23, dispatcher, surfaceHolder)
                val executor = dispatcher.executor
                surfaceHolder.setListener(executor, errorHandler)
                surfaceHolder.provideSurface(surface, executor, SurfaceReleaseCallback(dispatcher, surfaceHolder, surfaceTexture, surface))
                surfaceTexture.setOnFrameAvailableListener(dispatcher, dispatcher.handler)
            }
        }
    }
}
