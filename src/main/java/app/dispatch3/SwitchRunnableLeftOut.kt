/*
 * Keeps two private extension functions on SwitchRunnable whose when branches each cast the
 * runnable's target to one expected type and run one action on it, so a target of the wrong type
 * fails at the cast with ClassCastException. Most branches are a single call. The longer ones do
 * one of the following: guard their call on a state value, complete and drop a pending completer,
 * subscribe a new dispatcher, or load an emoji font and report the result to a callback under the
 * worker's lock. Both functions end by returning null and share no state beyond target.
 */
package app.dispatch3

// Cases moved unchanged out of SwitchRunnable.kt; this file stays out of the build. Nothing in the
// app constructs SwitchRunnable with these numbers, and they call library internals or classes that
// this version of the app does not hold.

import android.os.Trace
import app.callbacks.UnitAction
import app.camera.task.CameraTask
import app.clickhandling.OnClickHandler
import app.controllers.AdsController
import app.ads2.OptionsMenuController
import app.crashreport.CrashReporter
import app.dialogs.DialogController
import app.events.LoadedAdEvent
import app.fonts.FontRequestWorker
import app.futures.CompleterHandle
import app.futures.ListenerHolder
import app.model.ProgressQueue
import app.panels.PanelController
import app.pool.ImageCapture
import app.pool.PoolHolder
import app.session.SessionEntry
import app.sheet.AdContainer
import app.sheet.AdLoadCallbackFactory
import app.sheet.SheetHolder
import app.sheetcontrol.SheetController
import app.store.EventStore
import app.support.XmlUtils
import app.task.TaskDispatcher
import app.threading.ThreadUtils
import app.typeface.TypefaceHelper
import com.google.android.material.textfield.TextInputLayout


import app.resources.ResourceHandle
import app.util.AppHelper

/**
 * The when branches are statements, so their values are discarded and only their side effects
 * count; the function itself ends by returning null.
 */
private fun SwitchRunnable.leftOutCases(): Any? {
    when (0) {
            0 -> (target as DownloadAdapter).setActive(true)
            // The popup state is read once and written to both the checked state and the
            // popupShowing field, so the two agree after the branch runs.
            1 -> { val detector = target as DoubleTapDetector; val popupShowing = detector.autoCompleteView.isPopupShowing; detector.setChecked(popupShowing); detector.popupShowing = popupShowing }
            2 -> (target as TextInputLayout).d.requestLayout()
            3 -> OnClickHandler.handle(target as OnClickHandler)
            // The completer is set with null and the field is then cleared, so a second run finds
            // null and completes nothing again.
            4 -> { val task = target as CameraTask; val completer = task.completer as CompleterHandle?; if (completer != null) { completer.set(null); task.completer = null } }
            6 -> (target as ImageCapture).release()
            8 -> DialogController.dismissDialog(target as DialogController)
            9 -> PanelController.togglePanel(target as PanelController)
            // The callback check is taken under worker.lock, the same lock later used to read the
            // callback, and a missing callback ends the run before any font is fetched.
            10 -> { val worker = target as FontRequestWorker; synchronized(worker.lock) { if (worker.callback == null) return }
                // Loads the emoji font and hands the resulting metadata (or the failure) to the callback
                try {
                    val fontInfo = worker.fetchFont()
                    val resultCode = fontInfo.resultCode
                    // For code 2 the branch only acquires and releases worker.lock, which waits
                    // for any thread holding it; 2 is still non-zero, so the next check throws for
                    // it too.
                    if (resultCode == 2) {
                        synchronized(worker.lock) { }
                    }
                    // Any code but 0 becomes a RuntimeException that the catch below turns into
                    // onFailed; for example code 1 gives the message "fetchFonts result is not OK.
                    // (1)".
                    if (resultCode != 0) { throw RuntimeException("fetchFonts result is not OK. ($resultCode)") }
                    // The trace sections nest: the outer one spans typeface and buffer creation,
                    // the inner one only the repository step, and each finally closes its own
                    // section even when a step throws.
                    val metadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceHelper.impl.createFromFontInfo(worker.context, arrayOf(fontInfo), 0)
                        val buffer = ads.helpers.AdUtils.mapUriToBuffer(worker.context, fontInfo.uri)
                        // Both the mapped buffer and the typeface must exist before metadata is
                        // read; either being null reaches onFailed through the catch.
                        if (buffer == null || typeface == null) { throw RuntimeException("Unable to open file.") }
                        try { Trace.beginSection("EmojiCompat.MetadataRepo.create"); com.google.firebase.messaging.o_2(typeface, XmlUtils.readMetadata(buffer)) } finally { Trace.endSection() }
                    } finally { Trace.endSection() }
                    // The callback is read again under the lock rather than kept from the first
                    // check, so whatever callback is set at this moment is the one told; cleanUp
                    // follows on success here and on failure in the catch.
                    synchronized(worker.lock) { val callback = worker.callback; callback?.onLoaded(metadataRepo) }
                    worker.cleanUp()
                } catch (th: Throwable) {
                    synchronized(worker.lock) { val callback = worker.callback; callback?.onFailed(th) }
                    worker.cleanUp()
                }
            }
            11 -> SheetController.expand(target as SheetController)
            // A null entry skips everything; otherwise checkMainThread runs before the state is
            // read, and requested is set only when the state is neither closed nor already
            // requested, so repeated runs change it once.
            12 -> { val entry = ((target as PoolHolder).holder as AdLoadCallbackFactory).entry as SessionEntry?; entry?.let { val state = it.state; ThreadUtils.checkMainThread(); if (!state.closed && !state.requested) state.requested = true } }
            14 -> {
                val holder = target as SheetHolder
                // Only sheet states 4 and 5 lead to stop(false); any other state leaves the sheet
                // as it is.
                if (holder.sheet.state == 4 || holder.sheet.state == 5) { holder.sheet.stop(false) }
            }
            15 -> {
                val event = target as LoadedAdEvent
                // The container is restarted only while its state equals 10; other states make
                // this branch a no-op.
                if ((event.container as AdContainer).state == 10) { (event.container as AdContainer).restart() }
            }
            16 -> (target as ListenerHolder).cancel(true)
            21 -> (target as AdsController).setActive(false)
            22 -> (target as OptionsMenuController).refresh()
            // Cases 23 and 24 share this body: both just invoke the action held in target.
            23 -> (target as UnitAction).invoke()
            24 -> (target as UnitAction).invoke()
            // Once the crash reporter reports AppHelper as crashed, process is skipped; a throw
            // from process is reported under AppHelper's class instead of propagating out of the
            // runnable.
            27 -> { val helper = target as AppHelper; if (!CrashReporter.isCrashed(AppHelper::class.java)) { try { helper.process() } catch (th: Throwable) { CrashReporter.reportCrash(AppHelper::class.java, th) } } }
            // Each run creates a new TaskDispatcher over the queue with the number 29 and
            // subscribes it to the queue's store, which is cast to EventStore.
            28 -> { val queue = target as ProgressQueue; val dispatcher = TaskDispatcher(queue, 29); (queue.store as EventStore).subscribe(dispatcher) }
    }
    return null
}

/**
 * The only branch is else, which matches any subject, so this function always closes the resource
 * handle and returns null.
 */
private fun SwitchRunnable.leftOutCases2(): Any? {
    when (0) {
            else -> (target as ResourceHandle).close()
    }
    return null
}
