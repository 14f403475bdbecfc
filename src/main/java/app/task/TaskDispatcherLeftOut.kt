/*
 * Acts as many different callback roles in one class, each picked by an integer kind: permission
 * and activity results, event delivery and encoding, completer attachment for futures, image
 * analysis, a gzipped JSON upload over HTTP, and cleanup steps on an event database. Each instance
 * holds a target and a kind. Most methods begin by casting the target to the type their role
 * expects, so a caller must pair the method it calls with the kind and target it built, or a
 * ClassCastException follows. State is shared only through the targets, such as a repository's
 * lock or a store's database transactions.
 */
package app.task

// Roles moved unchanged out of TaskDispatcher; this file stays out of the build. They are the
// work of library internals that nothing in the app creates (Firebase's data transport and
// sessions, CameraX's shutdown and image capture, OkHttp's event listener, Compose's snapshot
// registry, a download tracker) and two result handlers of other versions of the sketch screens,
// which register their own handlers.

import app.activity.ResultCallback
import app.cache.LessonItemBinding
import app.callbacks.EventCountCallback
import app.camera.CameraInternal
import app.camera.CameraRepository
import app.camera.ImageAnalyzer
import app.camera.ImageProxyHolder
import app.capture.AdLoadCallbackFactory
import app.capture.request.CaptureError
import app.capture.request.CaptureRequest
import app.completer.CompleterHandle
import app.completer.RequestCallback
import app.config.ContinuationInput
import app.config.TaskResult
import app.coroutines.CoroutineLauncher
import app.coroutines.Dispatchers
import app.coroutines.loader.IoDispatcherHolder
import app.coroutines.scheduling.BackgroundDispatcherHolder
import app.di2.AppSetupLambda
import app.dispatch.SwitchTask
import app.encoders.EncodingException
import app.encoders.json.JsonEncoderConfig
import app.encoders.json.JsonObjectWriter
import app.events.EventConsumer
import app.events.EventSink
import app.events.payload.EventPayload
import app.futures.ImmediateFuture
import app.handlers.PaidEventHandler
import app.home.DeviceTokenSaver
import app.navigation.postFragmentResult
import app.pager.PageTransformer
import app.permissions.PermissionCallback
import app.pool.CameraSession
import app.pool.CaptureException
import app.pool.ImageReaderWrapper
import app.requests.PendingRequest
import app.results.TransportResult
import app.sessions.SessionEvent
import app.sessions.SessionEvents
import app.splash.SyncSearchDataAction
import app.state.SnapshotRegistry
import app.sticker.DrawableWrapper
import app.transform.EventTransformer
import app.transport.FetchResult
import app.transport.cct.CctBackend
import app.transport.cct.HttpRequest
import app.transport.context.EventContext
import app.transport.metrics.ClientMetrics
import app.transport.model.LogResponse
import app.transport.retry.RetryFunction
import app.transport.scheduling.Uploader
import app.transport.scheduling.WorkInitializer
import app.transport.store.ContextsQuery
import app.transport.store.SQLiteEventStore
import app.transport.sync.CriticalSection
import app.ui.binding.DrawingScreenBinding
import app.ui2.CropHelper
import zalrenex.StickerTabHelper
import android.app.Activity
import android.database.sqlite.SQLiteStatement
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import androidx.lifecycle.i0_2
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.SaveDeviceTokenRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchCompleteResultFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.o_2
import com.moloco.sdk.internal.publisher.H_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.s_2
import kotlin.text.Charsets

/**
 * target is the object each role works on, and kind picks the branch inside methods that switch on
 * it; any kind a method does not list goes to its else branch, so attachCompleter with kind 9
 * casts target to LessonItemBinding.
 */
class TaskDispatcherLeftOut(
    val target: Any,
    val kind: Int
 ) :
    RequestCallback,
    EventSink,
    ImageAnalyzer,
    SuccessContinuation<Any?, Any?>,
    EventTransformer,
    ResultCallback,
    OnCompleteListener<Any?>,
    RetryFunction,
    PageTransformer,
    EventListener.Factory,
    OnSuccessListener<Any?>,
    PermissionCallback,
    CriticalSection {
    /**
     * Wraps a two-argument function with kind 25, which no when here lists, so it reaches else
     * branches and suits removeFromRegistry, the method that casts target to s_2; the cast fails
     * if the function is not an s_2.
     */
    constructor(function2: Function2<*, *, *>) : this(
        function2 as s_2,
        25
    )

    override fun onResult(
        allGranted: Boolean,
        grantedList: ArrayList<String>,
        deniedList: ArrayList<String>
    ) {
        // Target runs only when every permission was granted; any denial does nothing, and both
        // lists are ignored.
        if (allGranted) {
            (target as Function0<*>).invoke()
        }
    }

    override fun accept(obj: Any) {
        // Passes each payload straight to the target consumer; an object that is not an
        // EventPayload throws ClassCastException here.
        val payload: EventPayload = obj as EventPayload
        (target as EventConsumer).onEvent(payload)
    }

    override fun apply(obj: Any): Any {
        // Kind 10 returns the input unchanged and never uses target; every other kind encodes a
        // SessionEvent.
        return when (kind) {
            10 -> {
                val transportResult: TransportResult = obj as TransportResult
                transportResult
            }
            else -> {
                val sessionEvent: SessionEvent = obj as SessionEvent
                // The session event is encoded to a JSON string with the shared encoder, logged at
                // debug level and returned as UTF-8 bytes, so a non-SessionEvent input throws
                // ClassCastException.
                val jsonString: String = SessionEvents.encoder.encode(
                    sessionEvent
                )
                Log.d("EventGDTLogger", "Session Event: $jsonString")
                jsonString.toByteArray(Charsets.UTF_8)
            }
        }
    }

    /**
     * Stores or forwards the completer so the future it belongs to can be completed later, and
     * returns a label string naming the operation.
     */
    override fun attachCompleter(completerHandle: CompleterHandle): Any {
        return when (kind) {
            2 -> {
                // Kind 2 keeps the completer on the pending request; the label includes the
                // request's own string form.
                val pendingRequest = target as PendingRequest
                pendingRequest.completer = completerHandle
                "RequestCompleteListener[" + pendingRequest + "]"
            }
            6 -> {
                // Kind 6 releases the session's resources first, then starts the repository's
                // deinit while holding the repository lock.
                val cameraSession = target as CameraSession
                cameraSession.resources.release()
                val repository = cameraSession.cameraRepository
                val future = synchronized(repository.lock) {
                    // With no cameras, the existing deinit future is reused, or a future that is
                    // already complete is returned, so shutdown does not wait.
                    if (repository.cameras.isEmpty()) {
                        repository.deinitFuture ?: ImmediateFuture.NULL_FUTURE
                    } else {
                        val existingFuture = repository.deinitFuture
                        // A deinit future is created only when none exists, so a second shutdown
                        // during a pending deinit gets the same future.
                        val deinitFuture = if (existingFuture == null) {
                            val createdFuture = com.bumptech.glide.d_2.p(TaskDispatcher(repository, 15))
                            repository.deinitFuture = createdFuture
                            createdFuture
                        } else {
                            existingFuture
                        }
                        // Cameras are added to the releasing set before their release starts; each
                        // release future gets a SwitchTask 24 listener for its camera.
                        repository.releasingCameras.addAll(repository.cameras.values)
                        for (cameraInternal in repository.cameras.values as Collection<CameraInternal>) {
                            cameraInternal.release().addListener(
                                SwitchTask(24, repository, cameraInternal),
                                com.facebook.appevents.n_2.k()
                            )
                        }
                        // Clearing the map means a later shutdown takes the empty branch above and
                        // reuses the pending deinit future.
                        repository.cameras.clear()
                        deinitFuture
                    }
                }
                // SwitchTask 7 runs on the session's executor with the completer once the deinit
                // future finishes, whichever branch produced it.
                future.addListener(
                    SwitchTask(7, cameraSession, completerHandle), cameraSession.executor)
                "CameraX shutdownInternal"
            }
            15 -> {
                val repository = target as CameraRepository
                // Kind 15 stores the completer under the same lock the kind 6 block holds, so the
                // two cannot interleave.
                synchronized(repository.lock) { repository.deinitCompleter = completerHandle }
                "CameraRepository-deinit"
            }
            else -> {
                // Every other kind hands the binding and completer to a SwitchTask 28 on an
                // executor; the label adds the uptime at attach time, e.g. "... [fetch@123456]".
                val binding = target as LessonItemBinding
                com.facebook.appevents.n_2.w().execute(
                    SwitchTask(28, binding, completerHandle))
                binding.toString() + " [fetch@" + SystemClock.uptimeMillis() + "]"
            }
        }
    }
    override fun analyze(imageReader: ImageProxyHolder) {
        when (kind) {
            // Kind 7 raises the image count under the wrapper's lock before processing, so the
            // count already includes the image being processed.
            7 -> {
                val target = target as ImageReaderWrapper
                synchronized(target.lock) { target.imageCount++ }
                target.processImages(imageReader)
            }
            else -> {
                // Every other kind sends the latest image on, and if none is available reports an
                // error for the current request; with no current request nothing is reported.
                val target = target as AdLoadCallbackFactory
                try {
                    val image = imageReader.acquireLatestImage()
                    if (image != null) target.dispatchImage(image) else {
                        val captureRequest = target.currentRequest as CaptureRequest?
                        if (captureRequest != null) {
                            val requestId = captureRequest.requestId
                            val imageCaptureException = CaptureException(
                                "Failed to acquire latest image",
                                null
                            )
                            target.dispatchError(CaptureError(requestId, imageCaptureException))
                        }
                    }
                } catch (e: IllegalStateException) {
                    // An IllegalStateException from acquiring takes the same error path as a null
                    // image, but keeps the exception as the cause.
                    val captureRequest = target.currentRequest as CaptureRequest?
                    if (captureRequest != null) {
                        val imageCaptureException =
                            CaptureException("Failed to acquire latest image", e)
                        target.dispatchError(CaptureError(captureRequest.requestId, imageCaptureException))
                    }
                }
            }
        }
    }

    /**
     * The result is always an already completed task holding target, whatever the input; an input
     * that is not a ContinuationInput throws on the cast.
     */
    override fun then(continuationInput: Any?): Task<Any?> {
        val input = continuationInput as ContinuationInput?
        return Tasks.forResult<Any?>(target as TaskResult)
    }

    /**
     * Updates the tracker's byte count and percent on each call, but posts a message only when the
     * total differs from the last one seen.
     */
    override fun onProgress(
        total: Long,
        current: Long
    ) {
        val tracker = (target as EditPhotoBinding).tracker
        if (tracker != null) {
            // Total -1 or 0 gives -1 as percent instead of dividing; 250 of 1000 bytes gives 25.0.
            val percent = if (total != -1L && total != 0L) current * 100.0f / total else -1.0f
            tracker.progress.bytes = current
            tracker.progress.percent = percent
            if (total != tracker.totalBytes) {
                tracker.totalBytes = total
                val handler = tracker.handler
                if (handler != null) {
                    // Message 10 carries the 64-bit total split into its high and low 32 bits:
                    // 5_000_000_000 becomes 1 and 705032704.
                    handler.obtainMessage(
                        10,
                        (total shr 32).toInt(),
                        total.toInt(),
                        tracker
                    ).sendToTarget()
                }
            }
        }
    }

    /**
     * POSTs the request body as gzipped JSON and returns the status, any redirect URL and the wait
     * time the server asks for.
     */
    override fun postRequest(obj: Any): FetchResult {
        val request = obj as HttpRequest
        val backend = target as CctBackend
        val url = request.url
        val tag: String = H_2.w("CctTransportBackend")
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val httpURLConnection =
            request.url.openConnection() as HttpURLConnection
        // Connect timeout is fixed at 30 s and read timeout comes from the backend; redirects are
        // not followed so that 301, 302 and 307 come back below with their Location.
        httpURLConnection.connectTimeout = 30000
        httpURLConnection.readTimeout = backend.readTimeout
        httpURLConnection.doOutput = true
        httpURLConnection.instanceFollowRedirects = false
        httpURLConnection.requestMethod = "POST"
        httpURLConnection.setRequestProperty(
            "User-Agent",
            "datatransport/3.3.0 android/"
        )
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is added only when the request has a key.
        val apiKey = request.apiKey
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // JSON goes through the buffered writer into gzip into the connection; finish and
            // flush push the writer's buffered text into gzip, and closing gzip writes its trailer
            // before the response is read.
            httpURLConnection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    val dataEncoder = backend.dataEncoder
                    val body = request.body
                    val bufferedWriter = BufferedWriter(
                        OutputStreamWriter(
                            gZIPOutputStream
                        )
                    )
                    val config = dataEncoder.a_5 as JsonEncoderConfig
                    val objectWriter = JsonObjectWriter(
                        bufferedWriter,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    objectWriter.add(
                        body
                    )
                    objectWriter.finish()
                    objectWriter.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            // Errors while connecting or writing are turned into a result with no URL and zero
            // wait instead of being thrown: 500 for a refused connection or unknown host, 400 for
            // encoding and other IO errors. Errors from reading the response below are not caught
            // here.
            H_2.t(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e
            )
            return FetchResult(500, null, 0L)
        } catch (e2: UnknownHostException) {
            H_2.t(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e2
            )
            return FetchResult(500, null, 0L)
        } catch (e3: EncodingException) {
            H_2.t(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e3
            )
            return FetchResult(400, null, 0L)
        } catch (e4: IOException) {
            H_2.t(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e4
            )
            return FetchResult(400, null, 0L)
        }
        // Reading the response code is the point where the request is completed and the status is
        // received.
        val responseCode: Int = httpURLConnection.responseCode
        val boxedCode = Integer.valueOf(responseCode)
        val statusTag: String = H_2.w("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", boxedCode))
        }
        H_2.s(
            "CctTransportBackend",
            "Content-Type: %s",
            httpURLConnection.getHeaderField("Content-Type")
        )
        H_2.s(
            "CctTransportBackend",
            "Content-Encoding: %s",
            httpURLConnection.getHeaderField("Content-Encoding")
        )
        // For 301, 302 and 307 the Location header becomes the result's URL and no body is read.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return FetchResult(
                responseCode,
                URL(httpURLConnection.getHeaderField("Location")),
                0L
            )
        }
        // Any other status besides 200 is returned as is, with no URL and zero wait.
        if (responseCode != 200) {
            return FetchResult(responseCode, null, 0L)
        }
        // The body is unzipped only when the server says it is gzip; its nextRequestWaitMillis
        // becomes the result's wait, and both streams are closed by use.
        return httpURLConnection.inputStream.use { inputStream ->
            val responseStream = if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            responseStream.use { stream ->
                val nextRequestWaitMillis = LogResponse.fromJson(
                    BufferedReader(
                        InputStreamReader(
                            stream
                        )
                    )
                ).nextRequestWaitMillis
                FetchResult(responseCode, null, nextRequestWaitMillis)
            }
        }
    }

    override fun create(call: Call): EventListener {
        // One listener is built per call from the target listener and that call.
        return Util.a(target as EventListener, call)
    }

    override fun removeFromRegistry() {
        val observer = target as s_2
        // The new observer list is computed and assigned under the registry lock, so two removals
        // cannot interleave and lose each other's change.
        synchronized(SnapshotRegistry.lock) {
            SnapshotRegistry.observers = CollectionsKt.Z(SnapshotRegistry.observers, observer)
        }
    }

    override fun onActivityResult(activityResult: Any?) {

            when(kind ) {
                11-> {
                    // Kind 11 expects a Boolean; only true with a non-empty photoPath posts the
                    // path to workFragment, with isVideo and isFromLesson both false.
                    val isPicked = activityResult as Boolean
                    if (isPicked){
                        val target = target as SketchCompleteResultFragment
                        if (target.photoPath.isNotEmpty()) {
                            val path = target.photoPath
                            val result = bundleOf(
                                "path" to path,
                                "isVideo" to false,
                                "isFromLesson" to false
                            )
                            target.postFragmentResult(R.id.workFragment, result)
                        }
                    }

                }
                else -> {
                    // Every other kind handles a crop result: on RESULT_OK with a readable crop,
                    // the new sticker replaces the current one.
                    val activityResult = activityResult as ActivityResult
                    val resultCode = activityResult.resultCode
                    val target = target as SketchVariantAFragment
                    if (resultCode == Activity.RESULT_OK) {
                        val context = target.requireContext()
                        val croppedDrawable =
                            CropHelper.getCroppedDrawable(context, activityResult.data)
                        if (croppedDrawable != null) {
                            val currentSticker = target.currentSticker
                            if (currentSticker != null) {
                                (target.binding!! as DrawingScreenBinding).stickerView.removeSticker(currentSticker)
                            }
                            // The footer's height is passed as the bottom margin so the new
                            // sticker is placed above the footer.
                            val bottomMargin =
                                (target.binding!! as DrawingScreenBinding).footerLayout.height
                            val newSticker = DrawableWrapper(croppedDrawable)
                            (target.binding!! as DrawingScreenBinding).stickerView.addSticker(
                                newSticker,
                                bottomMargin
                            )
                            target.currentSticker = newSticker
                            target.currentDrawable = croppedDrawable
                            // Clearing pendingImage and leaving sticker mode, only if it is on,
                            // puts the screen in the state it has after any other sticker change.
                            target.pendingImage = null
                            if (target.getStateViewModel().stickerMode.value == true) {
                                target.getStateViewModel().setStickerMode(false)
                            }
                        }
                    }
                    // Both temporary crop files are deleted whatever the outcome, including cancel
                    // or a failed crop.
                    val ctx = target.requireContext()
                    File(ctx.cacheDir, "crop_source.jpg").delete()
                    File(ctx.cacheDir, "crop_result.png").delete()
                }
            }

    }

    override fun execute(): Any? {
        when(kind ) {
            // Kind 26 reads every dropped-event row inside a transaction; PaidEventHandler 14
            // builds the ClientMetrics from the rows and the builder set up above.
            26->{
                val store = target as SQLiteEventStore
                val defaultVersion = ClientMetrics.DEFAULT_VERSION
                val metricsBuilder = o_2(5)
                metricsBuilder.c = null
                metricsBuilder.d = ArrayList()
                metricsBuilder.e = null
                metricsBuilder.b = ""
                val droppedEvents = HashMap<Any?, Any?>()
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    val metrics = SQLiteEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        PaidEventHandler(store, droppedEvents, metricsBuilder, 14)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    return metrics
                } finally {
                    database.endTransaction()
                }
            }
            // Kind 27 deletes events older than the cutoff: with now 1_000_000 and age 600_000,
            // rows before 400_000 go. The counts per transport are read first in the same
            // transaction, so they match the rows deleted.
            27-> {
                val store = target as SQLiteEventStore
                val cutoff: Long = store.clock.currentTime() - store.config.cleanUpAgeMillis
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    val selectionArgs = arrayOf<String>(cutoff.toString())
                    SQLiteEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            selectionArgs
                        ), EventCountCallback(store, 3)
                    )
                    // The number of deleted rows is returned as the result.
                    val deletedCount = database.delete(
                        "events",
                        "timestamp_ms < ?",
                        selectionArgs
                    )
                    database.setTransactionSuccessful()
                    return deletedCount
                } finally {
                    database.endTransaction()
                }
            }
            // Kind 28 clears the dropped-event records and stamps the last metrics upload time
            // together, so either both happen or neither does.
            28->{
                val store = (target as Uploader).eventStore as SQLiteEventStore
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    val deleteStatement: SQLiteStatement =
                        database.compileStatement("DELETE FROM log_event_dropped")
                    deleteStatement.execute()
                    val updateStatement: SQLiteStatement =
                        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.currentTime())
                    updateStatement.execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            else-> {
                // Every other kind schedules each stored event context, passing 1 and false for
                // all of them.
                val initializer = target as WorkInitializer
                val it: Iterator<EventContext> =
                    ((initializer.store as SQLiteEventStore).runInTransaction(ContextsQuery(0)) as Iterable<EventContext>).iterator()
                while (it.hasNext()) {
                    initializer.scheduler.schedule(it.next(), 1, false)
                }
            }
        }
        // Kinds 28 and the else branch return null here; kinds 26 and 27 return inside their try,
        // and finally still ends the transaction.
        return null
    }
}
