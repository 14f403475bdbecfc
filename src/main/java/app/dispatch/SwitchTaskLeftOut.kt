/*
 * SwitchTask extension functions that pick a branch by case number and, in each branch, cast the
 * task's target and argument to the types that branch needs before passing one to the other. The
 * branches cover scheduling an event, rendering a list, finishing a media loader's prepare step,
 * navigating, pushing state values, delivering capture results and tearing down a camera runtime.
 * No branch keeps state of its own: every effect lands on the cast target or argument. Each
 * function returns null unless a branch throws. The capture branches post their results to a
 * callback executor as new SwitchTask instances with cases 19 and 20, and the second function has
 * branches with those numbers.
 */
package app.dispatch

// Cases moved unchanged out of SwitchTask.kt; this file stays out of the build. Nothing in the app
// constructs SwitchTask with these numbers, and they call library internals or classes that this
// version of the app does not hold.

import adconfig.AdConfig
import android.graphics.Bitmap
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.O_2
import bridge.MessageBridge
import capture.CallbackTask
import capture.CaptureQueue
import capture.CaptureTracker
import capture.PendingCapture
import checks.Checks
import com.fenviren.model.Event
import com.fenviren.scheduler.impl.DefaultEventSendingScheduler
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.valdetor.ValdeTorFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.profile.ProfileFragment
import app.helpers.AppUtils
import core.CameraState
import core.ImageFrame
import core.StateDispatcher
import core.StateEvent
import core.Views
import extractor.SeekIndex
import extractor.UnseekableIndex
import java.util.HashMap
import java.util.concurrent.ExecutionException
import jobs.Task
import jobs.Tasks
import listing.ListHolder
import listing.ListRenderer
import media.ProgressiveLoader
import nativead.NativeAdLayout
import onboarding.OnboardingAdHost
import params.ParamSender
import state.StateValue
import surface.CameraHandle
import surface.ImmediateSource
import surface.StateCallback
import surface.StateHolder
import surface.TrackedSurface
import surface.ValueCallback
import webview.WebContent

import androidx.lifecycle.N_2
import capture.CaptureCallbacks
import core.CameraExecutor
import core.CameraRuntime
import core.SavedOutput
import failures.CaptureFailure
import futures.ResultSink
import java.util.Objects
import live.LiveSource
import surface.ActiveObserver
import surface.CameraUser
import surface.UserRegistry
import surface.ValueResult

/**
 * A branch whose cast does not match throws ClassCastException, so each case number must be paired
 * with a target and argument of exactly the types that branch casts to.
 */
private fun SwitchTask.leftOutCases(): Any? {
    when (0) {
            0 -> DefaultEventSendingScheduler.b(target as DefaultEventSendingScheduler, argument as Event)
            1 -> {
                // The items are read from the holder's state when the branch runs, not when the
                // task was built, so the renderer gets the list as it is at that moment.
                val items = (target as ListHolder).state.items
                ListRenderer.render(argument as ListRenderer, items)
            }
            3 -> {
                val loader = target as ProgressiveLoader
                val icyHeaders = loader.icyHeaders
                val seekIndex = argument as SeekIndex
                // When ICY headers are present the stream is treated as unseekable with an unset
                // time, whatever index is passed in; the duration two lines below still comes from
                // the passed index.
                loader.seekIndex = if (icyHeaders != null) UnseekableIndex(com.google.android.exoplayer2.C.TIME_UNSET) else seekIndex
                loader.durationUs = seekIndex.getDurationUs()
                // Live means the length is not known and the index reports no duration. For
                // example, lengthKnown false and a duration equal to TIME_UNSET give live true and
                // dataType 7; any other combination gives live false and dataType 1.
                val live = !loader.lengthKnown && seekIndex.getDurationUs() == com.google.android.exoplayer2.C.TIME_UNSET
                loader.live = live
                loader.dataType = if (live) 7 else 1
                val durationUs = loader.durationUs
                val seekable = seekIndex.isSeekable()
                val isLive = loader.live
                loader.listener.onSourceInfo(durationUs, seekable, isLive)
                // The listener hears duration, seekability and liveness first; finishPrepare runs
                // only while prepared is false, so a later source-info update does not repeat it.
                if (!loader.prepared) loader.finishPrepare()
            }
            4 -> {
                // 2131362407 is the navigation destination id.
                AppUtils.navigate(target as ValdeTorFragment, 2131362407, null)
                // Navigation to the destination id comes first; only then is the task passed as
                // argument cancelled, with null as the second argument.
                Tasks.cancel(argument as Task, null)
            }
            5 -> ParamSender.send(target as ParamSender, argument as HashMap<*, *>)
            6 -> {
                // Cases 6 and 8 differ only in the type the target is cast to before it is pushed
                // into the holder.
                val value = target as StateValue
                (argument as StateHolder).update(value)
            }
            8 -> {
                val cameraState = target as CameraState
                (argument as StateHolder).update(cameraState)
            }
            9 -> (target as StateDispatcher).dispatch(argument as StateEvent)
            10 -> {
                // The item's URL is opened in the profile fragment as a remote photo.
                val urlPath = (argument as ModelItem).url
                val type = TypePhoto.REMOTE
                (target as ProfileFragment).openPhoto(urlPath, type)
            }
            11 -> MessageBridge.post(target as MessageBridge, argument as String)
            12 -> WebContent.attach(target as WebView, argument as WebContent)
            14 -> {
                val pending = (target as CaptureTracker).pending
                Threads.checkMainThread()
                val closeable = argument as ImageFrame
                // An aborted capture closes the frame here rather than leaving it open; a capture
                // that is not aborted hands the frame to the callback task instead.
                if (pending.aborted) {
                    closeable.close()
                } else {
                    // markCaptured and delivery come only after this check on whether the
                    // completion future is already done.
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", pending.completion.future.isDone)
                    pending.markCaptured()
                    val callbacks = pending.callback
                    // The callback runs on the callbacks' own executor with tag 1 for an image
                    // frame; case 16 uses tag 2 for a bitmap.
                    callbacks.executor.execute(CallbackTask(callbacks, closeable, 1))
                }
            }
            15 -> {
                val pending = (target as CaptureTracker).pending
                Threads.checkMainThread()
                if (!pending.aborted) {
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", pending.completion.future.isDone)
                    pending.markCaptured()
                    val callbacks = pending.callback
                    // A failure is wrapped in a SwitchTask with case 19, whose branch passes it to
                    // the listener's onError.
                    callbacks.executor.execute(SwitchTask(19, callbacks, argument as CaptureFailure))
                }
            }
            16 -> {
                val pending = (target as CaptureTracker).pending
                Threads.checkMainThread()
                // Unlike cases 14, 15 and 17, this branch does not check the completion future and
                // does not call markCaptured before delivering the bitmap.
                if (!pending.aborted) {
                    val callbacks = pending.callback
                    callbacks.executor.execute(CallbackTask(callbacks, argument as Bitmap, 2))
                }
            }
            17 -> {
                val pending = (target as CaptureTracker).pending
                Threads.checkMainThread()
                if (!pending.aborted) {
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", pending.completion.future.isDone)
                    pending.markCaptured()
                    val capturedImage = argument as SavedOutput
                    Threads.checkMainThread()
                    val callbacks = pending.callback
                    // The saved output is wrapped in a SwitchTask with case 20, whose branch
                    // passes it to the listener's onSaved.
                    callbacks.executor.execute(SwitchTask(20, callbacks, capturedImage))
                }
            }
            18 -> (target as CaptureQueue).requests.remove(argument as PendingCapture)
            21 -> {
                val host = target as OnboardingAdHost
                // Nothing changes when the host has no ad layout.
                val highEcpmAdManager = host.adLayout as NativeAdLayout?
                if (highEcpmAdManager != null) {
                    val preloadConfig = argument as AdConfig
                    val isEnabled = AdConfig.isNativeEnabled(preloadConfig, "native_onboard_full", null, 2)
                    val nativeAdPreview = highEcpmAdManager.preview
                    val mNativeAdView = highEcpmAdManager.nativeAdView
                    val mShimmerNative = nativeAdPreview.b as ConstraintLayout
                    // The ad shows if either the onboarding placement or the backup placement is
                    // enabled. For example, onboarding off and backup on still shows the ad view,
                    // hides the shimmer, and calls showNative with the onboarding placement name.
                    if (isEnabled || AdConfig.isNativeEnabled(preloadConfig, "native_backup", null, 2)) {
                        Views.show(mNativeAdView)
                        Views.hide(mShimmerNative)
                        AdConfig.showNative(preloadConfig, host.handler, host, mNativeAdView, "native_onboard_full")
                    } else {
                        // With both placements off, the shimmer stays visible in place of the ad
                        // view.
                        Views.hide(mNativeAdView)
                        Views.show(mShimmerNative)
                    }
                }
            }
            22 -> (target as CameraUser).owner().lifecycle().detach(argument as O_2)
            23 -> (target as CameraHandle).info().addCallback(argument as StateCallback)
            25 -> {
                val callback = argument as ValueCallback
                try {
                    // Reading the future's value can fail; execution and interruption errors both
                    // go to onError instead of propagating, and each path returns null at once.
                    callback.onValue((target as ImmediateSource).future.value)
                    return null
                } catch (e: ExecutionException) {
                    callback.onError(e)
                    return null
                } catch (e: InterruptedException) {
                    callback.onError(e)
                    return null
                }
            }
            26 -> {
                val surface = target as TrackedSurface
                val stackTrace = argument as String
                try {
                    // This blocks until the surface's termination future completes. On success the
                    // active count drops by one and usage is printed with the new active and total
                    // counts.
                    surface.terminationFuture.get()
                    surface.printUsage(TrackedSurface.activeCount.decrementAndGet(), TrackedSurface.totalCount.get(), "Surface terminated")
                } catch (e: Exception) {
                    // Any failure, including one from get, is logged together with the stack trace
                    // passed as the argument.
                    AppUtils.logError("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace)
                    // The exception is built while holding the surface lock, so closed and
                    // useCount are read together.
                    synchronized(surface.lock) {
                        throw IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, surface.closed, surface.useCount), e)
                    }
                }
            }
            27 -> ((target as LiveSource).data as N_2).j(argument as ActiveObserver)
    }
    return null
}

/**
 * Same cast-and-dispatch pattern as the function above; its else branch treats every unmatched
 * case number as delivering a value to an active observer.
 */
private fun SwitchTask.leftOutCases2(): Any? {
    when (0) {
            7 -> {
                val runtime = target as CameraRuntime
                val resolver = argument as ResultSink
                val controller = runtime.controller
                val registry = controller.registry
                // All four registry collections and the count are reset together under the
                // registry lock, so no holder of that lock sees a half-reset registry.
                synchronized(registry.lock) {
                    registry.entries.clear()
                    registry.pending.clear()
                    registry.available.clear()
                    registry.closing.clear()
                    registry.count = 0
                }
                controller.tracker.reset()
                // The executor is shut down only when a handler thread exists and the executor is
                // a CameraExecutor. The isShutdown check and the shutdown call share the executor
                // lock, so two teardowns cannot both shut it down. The handler thread quits
                // afterwards.
                if (runtime.handlerThread != null) {
                    val executor = runtime.executor
                    if (executor is CameraExecutor) {
                        synchronized(executor.lock) {
                            if (!executor.delegate.isShutdown) {
                                executor.delegate.shutdown()
                            }
                        }
                    }
                    runtime.handlerThread.quit()
                }
                // The resolver completes with null only after the registry, tracker, executor and
                // thread have been handled.
                resolver.set(null)
            }
            19 -> {
                val listener = (target as CaptureCallbacks).listener
                // requireNonNull throws NullPointerException for a null listener or a null
                // failure, so onError is reached only when both are present.
                Objects.requireNonNull(listener)
                val c = argument as CaptureFailure
                Objects.requireNonNull(c)
                listener!!.onError(c)
            }
            20 -> {
                // A null listener throws IllegalStateException with this message instead of
                // delivering the saved output.
                val listener = (target as CaptureCallbacks).listener ?: throw IllegalStateException("One and only one callback is allowed.")
                listener.onSaved(argument as SavedOutput)
            }
            24 -> {
                val registry = target as UserRegistry
                val user = argument as CameraUser
                // When removing the user empties the set, the release sink is completed with null
                // and both the sink and the future are cleared, all under the registry lock.
                synchronized(registry.lock) {
                    registry.users.remove(user)
                    if (registry.users.isEmpty()) {
                        registry.releaseSink!!.set(null)
                        registry.releaseSink = null
                        registry.releaseFuture = null
                    }
                }
            }
            28 -> {
                val targetValue = ((target as LiveSource).data as N_2).d() as ValueResult?
                val completer = argument as ResultSink
                // A missing current value fails the completer with IllegalStateException instead
                // of completing it with null.
                if (targetValue == null) {
                    completer.fail(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {
                    completer.set(targetValue.value)
                }
            }
            else -> {
                val observer = target as ActiveObserver
                // Values reach the delegate only while the observer's active flag is set.
                if (observer.active.get()) {
                    val result = argument as ValueResult
                    observer.delegate.onValue(result.value)
                }
            }
    }
    return null
}
