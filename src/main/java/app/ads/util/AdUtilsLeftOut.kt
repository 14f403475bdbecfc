/*
 * Gathers standalone view, text, JSON, Compose and future helpers in one object, and most of them
 * call nothing else in it. clearViewTrackers reaches each view's holder through getViewTagHolder.
 * parseJsonDocument wraps parseLenient with a whole-document check. The two Compose renderers pick
 * what to compose from an ad or playback state. getInitFuture builds one init future under a lock
 * and hands every caller a transformed copy of it. No member of the object reads or writes the two
 * volatile fields.
 */
package app.ads.util

// Members moved unchanged out of AdUtils; this file stays out of the build. They are library
// internals that nothing in the app calls (view trackers and view data of an ad SDK, text-size
// spans, a lenient JSON parse, Compose ad and playback renderers, an array printer).

import ads.config.AdConfigItem
import ads.config.IntervalConfig
import ads.interstitial.MultiRoleHandler
import ads.util.AdsManager
import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.KeyEvent
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import app.helpers.AnalyticsConfig
import app.model.ImageResource
import app.pool.CameraSession
import camera.CameraProvider
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.google.android.gms.ads.AdSize
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.moloco.sdk.internal.h_2
import com.moloco.sdk.internal.publisher.H_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.p_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.d_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.u_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.v_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.w_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.x_2
import futures.Future
import futures.FutureBuilder
import futures.FutureUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.Reader
import json.JsonTreeParser
import kotlinx.coroutines.CoroutineScope
import okhttp3.Protocol
import org.json.JSONObject
import playback.ShowVariantBlock
import sequences.DownloadOfflineBinding
import sequences.EditPhotoBinding
import sequences.FlowHelper
import sequences.HtmlResource
import slots.ComposableSlot
import support.CallbackAdapter
import support.SharedHolder
import timing.TimeValue
import viewdata.ViewData
import viewdata.ViewDataKeys
import viewtags.ViewTagHolder
import views.AdSessionProvider

@Suppress("DEPRECATION")
object AdUtilsLeftOut {
    /**
     * Volatile, so a value written on one thread is seen by readers on other threads; no member of
     * this object touches it.
     */
    @Volatile
    @JvmField
    var callbackAdapter: CallbackAdapter? = null

    @Volatile
    @JvmField
    var sharedHolder: SharedHolder? = null
    /**
     * Walks the views that HtmlResource yields from a sequence built on view, and releases every
     * tracker handler held in each view's tag holder. A view that had no holder gets an empty one
     * attached by getViewTagHolder, so it is left tagged but nothing is released for it.
     */
    @JvmStatic
    fun clearViewTrackers(view: View) {
        val views = HtmlResource.createIterator(HtmlResource.createSequence(AdSessionProvider(view, null)).block)
        while (views.hasNext()) {
            // The cast throws ClassCastException if the iterator yields anything but a View.
            val trackers = getViewTagHolder(views.next() as View).trackers
            // Released from the last registered entry to the first
            for (i in trackers.lastIndex downTo 0) {
                trackers[i].handler.release()
            }
        }
    }
    /**
     * Attaches a holder on first use under a fixed tag key, so repeated calls on one view return
     * the same instance. The cast throws if some other object already sits under that key.
     */
    @JvmStatic
    fun getViewTagHolder(view: View): ViewTagHolder {
        var tagHolder = view.getTag(2131363187) as ViewTagHolder?
        if (tagHolder == null) {
            tagHolder = ViewTagHolder()
            view.setTag(2131363187, tagHolder)
        }
        return tagHolder
    }
    /**
     * Returns the first non-null owner found among the views that EditPhotoBinding generates from
     * view through ViewDataKeys.parent, or null when none has one.
     */
    @JvmStatic
    fun getViewData(view: View): ViewData? {
        val views = EditPhotoBinding.generate(view, ViewDataKeys.parent)
        return FlowHelper.firstOrNull(FlowHelper.mapNotNull(views, ViewDataKeys.owner)) as ViewData?
    }
    @JvmStatic
    fun setViewData(view: View, viewData: ViewData?) {
        // This uses a different tag key from getViewTagHolder; passing null clears the tag.
        view.setTag(2131363685, viewData)
    }
    /**
     * Resets both size fields and strips size spans from the text. Text that is not Spanned keeps
     * its content untouched; only the fields change.
     */
    @JvmStatic
    fun clearTextSizeSpans(builder: ImageResource) {
        // Sets the lowest finite Float and the lowest Int here, not zero.
        builder.textSize = -3.4028235E38f
        builder.textSizeType = Int.MIN_VALUE
        val text = builder.text
        if (text is Spanned) {
            // A Spanned that is not Spannable is copied into a SpannableString so that spans can
            // be removed. Text that is already Spannable is edited in place.
            if (text !is Spannable) {
                builder.text = SpannableString.valueOf(text)
            }
            val spannable = builder.text as Spannable
            // Asking for Any over the whole length returns every span. Only absolute and relative
            // size spans are removed, so other styling stays.
            for (span in spannable.getSpans(0, spannable.length, Any::class.java)) {
                if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) spannable.removeSpan(span)
            }
        }
    }
    /**
     * Turns lenient mode on for the parse and restores the caller's setting in finally, even when
     * the parse throws. Stack overflow and out-of-memory errors are rethrown as JsonParseException
     * naming the reader; other exceptions pass through unchanged.
     */
    @JvmStatic
    fun parseLenient(reader: JsonReader): JsonElement {
        val oldLenient = reader.isLenient
        reader.isLenient = true
        try {
            return JsonTreeParser.parse(reader)
        } catch (stackOverflowError: StackOverflowError) {
            throw JsonParseException("Failed parsing JSON source: $reader to Json", stackOverflowError)
        } catch (outOfMemoryError: OutOfMemoryError) {
            throw JsonParseException("Failed parsing JSON source: $reader to Json", outOfMemoryError)
        } finally {
            reader.isLenient = oldLenient
        }
    }
    // Picks the slot for the current render state and shows it wrapped for the ad view model
    @JvmStatic
    @Composable
    fun renderAdContent(
        adViewModel: x_2,
        adRenderState: w_2?,
        fullscreenContent: ComposableSlot,
        inlineContent: ComposableSlot,
        paddingContent: ComposableSlot = fullscreenContent
    ) {
        // True only for an s_2 state; it later decides whether the wrapped slot is composed.
        val isClickHandledByAd = adRenderState is s_2

        // With the final is-u_2 test, this is true exactly when the state is u_2. It is passed
        // into h_2 together with the chosen slot.
        val shouldTrackReveal = !isClickHandledByAd && adRenderState !is t_2 && adRenderState is u_2

        // The state's a() picks the slot: true gives inlineContent, and false chooses by state
        // type. A null state gives null here, so nothing is composed.
        when (adRenderState?.a()) {
            true  -> inlineContent
            false -> when (adRenderState) {
                is u_2 -> fullscreenContent
                is s_2, is t_2, is v_2, null -> paddingContent
            }

            null  -> null
        }?.let { content ->
            val wrappedContent =
                rememberComposableLambda(-880292845, true, h_2(adViewModel, content, shouldTrackReveal))

            // The wrapped lambda is invoked only for s_2, t_2 or u_2 states. A v_2 state can pick
            // a slot but composes nothing.
            if (isClickHandledByAd) {
                wrappedContent.invoke(currentComposer, 6)
            } else if (adRenderState is t_2) {
                wrappedContent.invoke(currentComposer, 6)
            } else if (adRenderState is u_2) {
                wrappedContent.invoke(currentComposer, 6)
            }
        }
    }
    /**
     * Reads playback state from playbackSource and keeps an elapsed counter in remembered state.
     * It launches the p_2 effect with both, then passes content flags and times derived from the
     * current state.
     */
    @JvmStatic
    @Composable
    @Suppress("UNCHECKED_CAST")
    fun renderPlaybackControls(
        playbackSource: ShowVariantBlock,
        onClick: () -> Unit,
        onValueChange: (Boolean) -> Unit,
        content: ComposableSlot,
        isEnabled: Boolean
    ) {
        val playbackState = H_2.r(playbackSource)
        val elapsed = remember { mutableStateOf(0) }
        // Remembered by playbackState and elapsed. LaunchedEffect is keyed on Unit, so it starts
        // once, and a rebuilt effect object is not relaunched.
        val effect = remember(playbackState, elapsed) { p_2(playbackState, elapsed, null) }
        LaunchedEffect(Unit, effect as suspend CoroutineScope.() -> Unit)

        val elapsedValue = elapsed.value
        // progress is the a value of a d_2 state and 0 for every other state. isCompleted holds
        // only for c_2, and hasStarted holds for every state except e_2.
        val progress = (playbackState.value as? d_2)?.a ?: 0
        val isCompleted = playbackState.value is c_2
        val hasStarted = playbackState.value !is e_2
        val onDismiss = remember {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a_2(7)
        }
        // content takes its arguments by position, so their order must match the slot's parameter
        // list.
        content.invoke(
            androidx.compose.foundation.layout.a_2.a,
            isCompleted,
            hasStarted,
            onClick,
            onValueChange,
            isEnabled,
            TimeValue(elapsedValue),
            TimeValue(progress),
            onDismiss
        )
    }
    /**
     * Prints length elements starting at offset as "[a, b]". An element that is self is written as
     * "(this Collection)", so a collection holding itself does not recurse. The builder reserves
     * three chars per element plus two; for length 2 that is 8. Length 0 gives "[]", and offset +
     * length past the array end throws.
     */
    @JvmStatic
    fun arrayToString(array: Array<Any?>, offset: Int, length: Int, self: kotlin.collections.j_2<*>): String {
        val sb = StringBuilder(length * 3 + 2)
        sb.append("[")
        for (i in 0 until length) {
            if (i > 0) {
                sb.append(", ")
            }
            val element = array[offset + i]
            sb.append(if (element === self) "(this Collection)" else element)
        }
        sb.append("]")
        return sb.toString()
    }

    /**
     * Parses one value leniently, then requires the reader to sit at END_DOCUMENT, so "{} x" fails
     * with "Did not consume the entire document."; a JsonNull result skips that check. Malformed
     * input and bad numbers map to JsonSyntaxException, and I/O failures map to JsonIOException.
     */
    @JvmStatic
    fun parseJsonDocument(reader: Reader): JsonElement {
        try {
            val jsonReader = JsonReader(reader)
            val element = parseLenient(jsonReader)
            if (element !is JsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonSyntaxException("Did not consume the entire document.")
            }
            return element
        } catch (e: MalformedJsonException) {
            throw JsonSyntaxException(e)
        } catch (e: IOException) {
            throw JsonIOException(e)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }

    /**
     * Builds the init future at most once per shared state. The first caller creates a
     * CameraSession, records its sessionState, chains the init onto pendingFuture, stores it and
     * registers MultiRoleHandler as its callback. That first caller gets
     * nonCancellationPropagating of it, while later callers get the stored future. Every result is
     * then passed through transformAsync with a CallbackAdapter.
     */
    @JvmStatic
    fun getInitFuture(context: MainApplication): Future<*> {
        val adInstHolder = CameraProvider.instance.state

        // Holding the lock makes the check and the creation one step, so two concurrent first
        // calls cannot build two sessions.
        val cachedFuture = synchronized(adInstHolder.lock) {
            var future = adInstHolder.initFuture

            if (future == null) {
                val newInst = CameraSession(context, null)

                adInstHolder.sessionState = newInst.sessionState

                val initSDKFuture = FutureUtils.transformAsync(
                    FutureBuilder.from(adInstHolder.pendingFuture),
                    com.google.firebase.messaging.k_2(
                        com.moloco.sdk.internal.services.bidtoken.d_2(newInst, 9),
                        12
                    ),
                    com.facebook.appevents.n_2.k()
                )

                // Stored while the lock is still held, so a caller arriving next finds it and
                // skips creation.
                adInstHolder.initFuture = initSDKFuture

                FutureUtils.addCallback(
                    initSDKFuture,
                    MultiRoleHandler(adInstHolder, newInst, context, 14),
                    com.facebook.appevents.n_2.k()
                )
                future = FutureUtils.nonCancellationPropagating(initSDKFuture)
            }
            future
        }

        return FutureUtils.transformAsync(
            cachedFuture,
            CallbackAdapter(com.facebook.appevents.l(DownloadOfflineBinding(24), 13), 16),
            com.facebook.appevents.n_2.k()
        )
    }
}
