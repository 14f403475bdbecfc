/*
 * Stores two role-specific objects in the fields b and c, plus a kind tag, and exposes many
 * unrelated roles over them. These roles cover camera capture requests, a bitmap memory cache,
 * forwarding of ad-show events, a ViewPager page indicator, consent event logging, a serializer
 * cache, Reed–Solomon error-correction encoding, file locking, extension loading and future
 * callbacks. Each constructor fills b and c for one role, and each method casts them to the types
 * that role expects. Calling a method that does not match the constructor used fails with a
 * ClassCastException. Only onFailure, onSuccess, toString and a() branch on the kind tag.
 */
package com.moloco.sdk.internal.publisher.nativead.model

import adshow.AdRequest
import adshow.AdShowController
import adshow.AdShowListener
import app.ads6.RemoveEntriesAction
import app.ads6.ShowingState
import app.ads6.SuspendRequestJob

import app.helpers.AppUtils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.view.Surface

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import cache.CacheErrorCode

import camera2.CameraController
import camera2.CaptureSessionHandle
import camera2.StateIndex

import capture.ExecutorCaptureCallback

import coil.memory.MemoryCache

import com.bumptech.glide.load.data.d_2
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home.HomeFragment
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.ump.FormError
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.h0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o0

import consent.ConsentListener

import core.LazyFactory
import core.UnreachableBranchException

import delivery.FailureTask

import dispatch.IndexedTask

import dots.OnPageChangeListenerHelper

import encoder.Encoder

import encoding.PropertyDescriptor

import engine.SourceLoadGenerator

import executors.CaptureExecutor

import extractors.ContainerExtractor

import futures.ResultCallback

import graphics.BitmapSizes

import app.imagecache.BitmapValue
import imagecache.BoundedBitmapLru
import imagecache.CachedBitmap
import imagecache.StrongBitmapCache
import imagecache.WeakBitmapCache

import indicator.IndicatorPager

import launching.CoroutineLauncher

import listeners.ResultListener

import listutil.BooleanHashUtils

import loading.ImageResource

import pagelisteners.PageChangeAdapter

import recording.SourceState

import reedsolomon.GaloisField
import reedsolomon.GaloisPoly

import results.FetchResult

import serialcache.CacheEntry
import serialcache.SerializerCache

import sync.SyncManager

import ui.text.TextViewUtils

import textutil.StringConcat

import video.ImageCaptureConfig

import app.cache.TaskRunner

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer

/**
 * Holds two values and a kind tag; the tag selects which behaviour the shared members perform.
 */
@Suppress("UNCHECKED_CAST")
open class g_2 : h_2, SuccessContinuation<Any?, Any?>, ResultCallback<Any?>, IndicatorPager,
    AdShowListener, StrongBitmapCache, ConsentListener, d_2<Any?>, SerializerCache {

    /**
     * Kind tag, assigned once by every constructor; only onFailure, onSuccess, toString and the
     * no-argument a() read it, while the other methods rely on the casts of b and c alone.
     */
    @JvmField
    val a_5: Int

    /**
     * First role-specific value; mutable because q() replaces it with the page listener it
     * registers.
     */
    @JvmField
    var b: Any? = null

    /**
     * Second role-specific value; C() and x() assign it lazily, so null here can mean "not yet
     * created".
     */
    @JvmField
    var c: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        a_5 = kind
        b = first
        c = second
    }

    private fun y(error: Throwable) {}

    /**
     * Wraps the callback so capture events are delivered through the executor, takes the Handler
     * from the a_5 field of the d_2 held in c, and returns the sequence id that setRepeatingBurst
     * gives back.
     */
    @Throws(CameraAccessException::class)
    fun A(requests: List<CaptureRequest>, executor: CaptureExecutor, callback: CameraCaptureSession.CaptureCallback): Int {
        val wrapper = ExecutorCaptureCallback(executor, callback)
        return (b as CameraCaptureSession)
            .setRepeatingBurst(requests, wrapper,
                (c as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2).a_5 as Handler)
    }

    /**
     * Same wrapping as A(), but repeats a single request instead of a burst.
     */
    @Throws(CameraAccessException::class)
    fun B(request: CaptureRequest, executor: CaptureExecutor, callback: CameraCaptureSession.CaptureCallback): Int {
        val wrapper = ExecutorCaptureCallback(executor, callback)
        return (b as CameraCaptureSession)
            .setRepeatingRequest(request, wrapper,
                (c as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2).a_5 as Handler)
    }

    /**
     * Creates the map on the first annotation; because the key is the annotation's Java class, a
     * second annotation of the same type replaces the first.
     */
    fun C(annotation: Annotation) {
        if (c == null) {
            c = HashMap<Any?, Any?>()
        }
        (c as HashMap<Any?, Any?>).put(annotation.annotationClass.java, annotation)
    }

    /**
     * Level 40 or above clears the whole cache; levels 10 to 19 halve it, so a size of 800 at
     * level 15 is trimmed to 400; levels below 10 and from 20 to 39 leave it untouched.
     */
    override fun a(level: Int) {
        val cache = c as BoundedBitmapLru
        if (level >= 40) {
            cache.evictAll()
        } else if (10 <= level && level < 20) {
            cache.trimToSize(cache.size() / 2)
        }
    }

    /**
     * Passes the internal error straight to the listener held in b.
     */
    override fun b(internalError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2) {
        (b as h_2).b(internalError)
    }

    /**
     * A miss in the bounded cache returns null; a hit is copied out as a new BitmapValue with the
     * same bitmap and extras.
     */
    override fun c(key: MemoryCache.Key): BitmapValue? {
        val entry = (c as BoundedBitmapLru).get(key) as CachedBitmap?
        return if (entry != null) BitmapValue(entry.bitmap, entry.extras) else null
    }

    /**
     * The finished flag ensures the listener in b gets d() once; the removal job is launched only
     * if the controller is currently in a ShowingState, using that state's payload.
     */
    override fun d() {
        val controller = c as AdShowController
        if (!controller.finished) {
            (b as AdShowListener).d()
            controller.finished = true
            val state = controller.state
            val showing = if (state is ShowingState) state else null
            if (showing != null) {
                val payload = showing.payload
                val job = RemoveEntriesAction(controller, payload, null)
                CoroutineLauncher.launchDefault(controller.scope, null, null, job, 3)
            }
        }
    }

    /**
     * Reports the failure only if the generator is still loading this exact ImageResource, by
     * identity, so errors from an earlier, replaced load are dropped.
     */
    override fun e(error: Exception) {
        val generator = c as SourceLoadGenerator
        val loadData = b as ImageResource
        val current = generator.loadingData
        if (current != null && current === loadData) {
            val fetcher = loadData.fetcher
            generator.callback.onFetchFailed(generator.originalKey, error, fetcher, fetcher.c())
        }
    }

    override fun f(request: AdRequest) {
        (b as AdShowListener).f(request)
    }

    override fun g(): Int {
        return (c as ViewPager).currentItem
    }

    /**
     * Reports 0 pages while the ViewPager has no adapter.
     */
    override fun getCount(): Int {
        val adapter = (c as ViewPager).adapter
        return if (adapter != null) adapter.count else 0
    }

    /**
     * Moves to the position with smooth scrolling enabled.
     */
    override fun h(position: Int) {
        (c as ViewPager).setCurrentItem(position, true)
    }

    /**
     * Maps the creative type through the switch table to an index, or -1 when the type is null.
     * Indices 1 to 3 forward the matching timeout error to the listener in b, which must be
     * non-null there. Indices 4 to 6 and -1 are only logged, and any other index throws.
     */
    override fun i(timeoutError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2) {
        val creativeType = (c as o0).g
        val index = if (creativeType == null) -1
        else h0_2.`$SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$n_2`[creativeType.ordinal]
        val listener = b as h_2?
        when (index) {
            -1 -> MolocoLogger.error("AggregatedFullscreenAd", "creativeType is null")
            1 -> listener!!.i(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.VAST_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            2 -> listener!!.i(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.MRAID_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            3 -> listener!!.i(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.STATIC_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            4, 5, 6 -> MolocoLogger.error(
                "AggregatedFullscreenAd",
                "Template creative types should not be used with AggregatedFullscreenAd. Use TemplateFullscreenAd instead."
            )
            else -> throw UnreachableBranchException(0)
        }
    }

    override fun j(error: FormError) {
        val activity = c as FragmentActivity
        b as HomeFragment
    }

    /**
     * Computes a serializer at most once per Java class in the common case. putIfAbsent makes
     * concurrent callers agree on one entry. A null result is also stored inside a CacheEntry, so
     * a failed lookup is not retried.
     */
    override fun k(key: KClass<*>): KSerializer<*>? {
        val cache = c as ConcurrentHashMap<Any?, Any?>
        val javaClass = key.java
        var entry = cache.get(javaClass)
        if (entry == null) {
            entry = CacheEntry((b as Function1<KClass<*>, *>).invoke(key) as KSerializer<*>?)
            val existing = cache.putIfAbsent(javaClass, entry)
            if (existing != null) {
                entry = existing
            }
        }
        return (entry as CacheEntry).serializer
    }

    /**
     * Logs the event that consent failed for all options, with the fragment held in b.
     */
    override fun l() {
        val fragment = b as HomeFragment
        AppUtils.logFragmentEventDefault(fragment, "consent_all_failed", null, 6)
        c as FragmentActivity
    }

    /**
     * Sends the counts as strings under the keys exactly as spelled here.
     */
    override fun m(purposeCount: Int, vendorCount: Int) {
        val params = hashMapOf(
            Pair("purpose_amout", purposeCount.toString()),
            Pair("vendors_amout", vendorCount.toString())
        )
        val fragment = b as HomeFragment
        AppUtils.logFragmentEventDefault(fragment, "consent_some_options", params, 4)
        c as FragmentActivity
    }

    /**
     * True only when an adapter exists and it has at least one page.
     */
    override fun n(): Boolean {
        val adapter = (c as ViewPager).adapter
        return (if (adapter != null) adapter.count else 0) > 0
    }

    /**
     * Uses the same identity check as e(). Non-null data from a source the cache strategy accepts
     * is stored on the generator and rescheduled with code 2, so it is cached first. Otherwise,
     * including when the data is null, it goes straight to onFetchReady.
     */
    override fun o(data: Any?) {
        val generator = c as SourceLoadGenerator
        val loadData = b as ImageResource
        val current = generator.loadingData
        if (current != null && current === loadData) {
            val strategy = generator.helper.cacheStrategy
            if (data != null && strategy.isCacheable(loadData.fetcher.c())) {
                generator.dataToCache = data
                generator.callback.reschedule(2)
            } else {
                val fetcher = loadData.fetcher
                generator.callback.onFetchReady(loadData.sourceKey, data, fetcher, fetcher.c(), generator.originalKey)
            }
        }
    }

    /**
     * Kind 4 logs the failure and kind 20 ignores it; every other kind treats a failed future as
     * impossible and throws.
     */
    override fun onFailure(error: Throwable) {
        when (a_5) {
            4 -> {
                AppUtils.logDebug("Recorder", "Error in ReadyToReleaseFuture: $error")
                return
            }
            20 -> return
            else -> throw IllegalStateException("Future should never fail. Did it get completed by GC?", error)
        }
    }

    /**
     * Kind 4 handles encoder release for the recorder in c, and kind 20 handles session cleanup
     * for the camera in c; any other kind releases the Surface in b and then the SurfaceTexture in
     * c.
     */
    override fun onSuccess(result: Any?) {
        when (a_5) {
            4 -> {
                val encoder = result as Encoder?
                AppUtils.logDebug("Recorder", "VideoEncoder can be released: $encoder")
                if (encoder != null) {
                    val recorder = c as ImageCaptureConfig
                    val future = recorder.pendingReleaseFuture
                    // cancel(false) succeeds only while the pending release future has not
                    // completed, and the encoder is released only if it is still the recorder's
                    // current one.
                    if (future != null && future.cancel(false)) {
                        val current = recorder.videoEncoder
                        if (current != null && current === encoder) {
                            ImageCaptureConfig.releaseEncoder(current)
                        }
                    }
                    // After the release check, restores the source state taken from b, clears the
                    // encoder surface and resets the recorder.
                    recorder.sourceState = b as SourceState?
                    recorder.setEncoderSurface(null)
                    recorder.reset(false)
                }
                return
            }
            20 -> {
                val camera = c as CameraController
                // Removes the finished session before checking, so the camera can close only after
                // the last releasing session is gone.
                camera.releasingSessions.remove(b as CaptureSessionHandle?)
                val stateIndex = StateIndex.ordinalOf(camera.state)
                // State ordinals 1 and 5 go straight to the close check. Ordinal 6, or 7 with a
                // nonzero errorCode, logs the reopen message first. All other states return
                // without closing.
                if (stateIndex != 1 && stateIndex != 5) {
                    if (stateIndex != 6 && (stateIndex != 7 || camera.errorCode == 0)) {
                        return
                    }
                    camera.debugLog("Camera reopen required. Checking if the current camera can be closed safely.", null)
                }
                if (camera.releasingSessions.isEmpty()) {
                    // Nulls the device after closing so a later callback does not close it twice.
                    if (camera.cameraDevice != null) {
                        camera.debugLog("closing camera", null)
                        camera.cameraDevice!!.close()
                        camera.cameraDevice = null
                    }
                }
                return
            }
            else -> {
                (b as Surface).release()
                (c as SurfaceTexture).release()
                return
            }
        }
    }

    /**
     * Returns a read-only copy of the annotations, so later C() calls do not alter a descriptor
     * already returned; with no annotations added it uses an empty map.
     */
    fun p(): PropertyDescriptor {
        val map: Map<Any?, Any?>
        if (c == null) {
            map = Collections.emptyMap()
        } else {
            map = Collections.unmodifiableMap(HashMap(c as HashMap<Any?, Any?>))
        }
        val name = b as String?
        return PropertyDescriptor(name, map)
    }

    /**
     * Keeps the adapter in b so that s() can unregister this same instance.
     */
    override fun q(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
        val listener = PageChangeAdapter(onPageChangeListenerHelper)
        b = listener
        (c as ViewPager).addOnPageChangeListener(listener)
    }

    /**
     * Logs the consent-success event with the fragment held in b.
     */
    override fun r(consentObtained: Boolean) {
        val fragment = b as HomeFragment
        AppUtils.logFragmentEventDefault(fragment, "consent_all_success", null, 6)
        if (!consentObtained) {
            c as FragmentActivity
        }
    }

    /**
     * Does nothing if q() was never called, because b is still null then.
     */
    override fun s() {
        val listener = b as PageChangeAdapter?
        if (listener != null) {
            (c as ViewPager).removeOnPageChangeListener(listener)
        }
    }

    override fun t() {
        AppUtils.logFragmentEventDefault(b as HomeFragment, "cmp_message_show", null, 6)
    }

    /**
     * Submits a TaskRunner of kind 3, carrying this object and the Boolean result, to the
     * SyncManager's executor and returns what submit gives back as the task.
     */
    override fun then(result: Any?): Task<Any?> {
        val value = result as Boolean?
        return (c as SyncManager).executor.submit(TaskRunner(3, this, value)) as Task<Any?>
    }

    /**
     * Kind 13 reports the error code name and the exception, which prints as null when absent;
     * other kinds use the default string.
     */
    override fun toString(): String {
        when (a_5) {
            13 -> return "Chartboost CacheError: " + (b as CacheErrorCode).name + " with exception " + (c as Exception?)
            else -> return super.toString()
        }
    }

    /**
     * One-shot burst capture, using the same executor wrapping and Handler lookup as A().
     */
    @Throws(CameraAccessException::class)
    fun u(requests: List<CaptureRequest>, executor: CaptureExecutor, callback: CameraCaptureSession.CaptureCallback): Int {
        val wrapper = ExecutorCaptureCallback(executor, callback)
        return (b as CameraCaptureSession)
            .captureBurst(requests, wrapper,
                (c as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2).a_5 as Handler)
    }

    /** Writes [ecBytes] error correction codewords into the tail of [toEncode], after its data codewords. */
    fun v(ecBytes: Int, toEncode: IntArray) {
        // Both an error-correction count of zero and a buffer with no room for data are rejected
        // before any work is done.
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        val generators = c as ArrayList<GaloisPoly>
        val cachedCount = generators.size
        val field = b as GaloisField
        // The cached generator list is indexed by degree and starts with the constant 1. Each new
        // generator is the previous one times (x + α^(degree-1+generatorBase)). For example, with
        // only [1] cached and ecBytes 2, degrees 1 and 2 are built and index 2 is used.
        if (ecBytes >= cachedCount) {
            var lastGenerator = BooleanHashUtils.getFromEnd(1, generators) as GaloisPoly
            var degree = generators.size
            while (degree <= ecBytes) {
                var factor = IntArray(2)
                factor[0] = 1
                val expIndex = degree - 1 + field.generatorBase
                factor[1] = field.expTable[expIndex]
                if (factor[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && factor[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        factor = intArrayOf(0)
                    } else {
                        val length = 2 - firstNonZero
                        val trimmed = IntArray(length)
                        System.arraycopy(factor, firstNonZero, trimmed, 0, length)
                        factor = trimmed
                    }
                }
                val polyField = lastGenerator.field
                if (polyField != field) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val lastCoefficients = lastGenerator.coefficients
                // A zero leading coefficient on either factor makes the product the zero
                // polynomial.
                if (lastCoefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = polyField.zero
                } else {
                    val length = lastCoefficients.size
                    val factorLength = factor.size
                    // Schoolbook multiplication with coefficients stored highest degree first;
                    // addition in this field is XOR, so products accumulate with xor.
                    val product = IntArray(length + factorLength - 1)
                    for (i in 0 until length) {
                        val coefficient = lastCoefficients[i]
                        for (j in 0 until factorLength) {
                            product[i + j] = product[i + j] xor polyField.multiply(coefficient, factor[j])
                        }
                    }
                    lastGenerator = GaloisPoly(polyField, product)
                }
                generators.add(lastGenerator)
                degree++
            }
        }
        val generator = generators.get(ecBytes)
        // Copies the data codewords and strips leading zeros so the first coefficient is nonzero;
        // all zeros collapse to the single coefficient 0.
        var infoCoefficients = IntArray(dataBytes)
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val length = dataBytes - firstNonZero
                val trimmed = IntArray(length)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, length)
                infoCoefficients = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        val infoLength = infoCoefficients.size
        // Appends ecBytes zero coefficients, which multiplies the data polynomial by x^ecBytes and
        // makes room for the remainder.
        val shifted = IntArray(infoLength + ecBytes)
        for (i in 0 until infoLength) {
            shifted[i] = field.multiply(infoCoefficients[i], 1)
        }
        var remainder = GaloisPoly(field, shifted)
        if (field != generator.field) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        val generatorCoefficients = generator.coefficients
        if (generatorCoefficients[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        val generatorDegree = generator.degree()
        // α^k has the inverse α^(size-1-k), so the inverse of the generator's leading coefficient
        // comes from one log lookup and one exp lookup.
        val leadingCoefficient = generatorCoefficients[generatorCoefficients.size - 1 - generatorDegree]
        if (leadingCoefficient == 0) {
            throw ArithmeticException()
        }
        val logValue = field.logTable[leadingCoefficient]
        val inverseIndex = field.size - logValue - 1
        val inverseLeading = field.expTable[inverseIndex]
        val zero = field.zero
        var quotient = zero
        var term: GaloisPoly
        // Polynomial long division. Each pass cancels the remainder's leading term by subtracting
        // scale·x^diff·generator. It ends when the remainder's degree drops below the generator's
        // or the remainder becomes zero.
        while (remainder.degree() >= generator.degree()) {
            val remainderCoefficients = remainder.coefficients
            if (remainderCoefficients[0] == 0) {
                break
            }
            var degreeDifference = remainder.degree() - generator.degree()
            val remainderDegree = remainder.degree()
            val scale = field.multiply(remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree], inverseLeading)
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val generatorField = generator.field
            if (scale == 0) {
                term = generatorField.zero
            } else {
                val length = generatorCoefficients.size
                val scaled = IntArray(length + degreeDifference)
                for (i in 0 until length) {
                    scaled[i] = generatorField.multiply(generatorCoefficients[i], scale)
                }
                term = GaloisPoly(generatorField, scaled)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial: GaloisPoly
            if (scale == 0) {
                monomial = zero
            } else {
                // An array of diff+1 coefficients with scale first represents the monomial
                // scale·x^diff.
                degreeDifference++
                val monomialCoefficients = IntArray(degreeDifference)
                monomialCoefficients[0] = scale
                monomial = GaloisPoly(field, monomialCoefficients)
            }
            quotient = quotient.addOrSubtract(monomial)
            remainder = remainder.addOrSubtract(term)
        }
        // The remainder's coefficients are the error-correction codewords. When the remainder is
        // shorter than ecBytes, zeros fill the gap first; for example, with ecBytes 4 and a
        // 3-coefficient remainder, one zero is written and then the three coefficients.
        val ecCoefficients = arrayOf(quotient, remainder)[1].coefficients
        val padding = ecBytes - ecCoefficients.size
        for (i in 0 until padding) {
            toEncode[dataBytes + i] = 0
        }
        System.arraycopy(ecCoefficients, 0, toEncode, dataBytes + padding, ecCoefficients.size)
    }

    /** Creates the extension via its constructor; once the class is found missing, later calls return null. */
    fun w(vararg args: Any?): ContainerExtractor? {
        // The AtomicBoolean in c is both the lock and the "class missing" flag. Once it is set, no
        // further lookup is attempted.
        val lock = c as AtomicBoolean
        var constructor: Constructor<*>? = null
        synchronized(lock) {
            if (!(c as AtomicBoolean).get()) {
                try {
                    // The constructor is looked up again on every call until the class is found to
                    // be missing; errors other than ClassNotFoundException become a
                    // RuntimeException.
                    constructor = (b as com.facebook.appevents.l).e()
                } catch (e: ClassNotFoundException) {
                    (c as AtomicBoolean).set(true)
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        // Returns null whenever the extension class is missing.
        val found = constructor ?: return null
        try {
            return found.newInstance(*args) as ContainerExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /** Takes an exclusive lock on the file at the stored path, creating parent folders as needed. */
    @Throws(IOException::class)
    fun x() {
        // b holds the path; the string constructor appends ".lck" to it.
        val path = b as String
        // A non-null channel means the lock is already held, so repeat calls return without doing
        // anything.
        if (c != null) {
            return
        }
        try {
            val file = File(path)
            val parentFile = file.parentFile
            if (parentFile != null) {
                parentFile.mkdirs()
            }
            val channel = FileOutputStream(file).channel
            // The channel is stored before locking so the catch block can close it if lock()
            // throws.
            c = channel
            if (channel != null) {
                // FileChannel.lock() blocks until an exclusive lock on the whole file is acquired.
                channel.lock()
            }
            return
        } catch (e: Throwable) {
            val channel = c as FileChannel?
            if (channel != null) {
                channel.close()
            }
            // Clearing the channel lets a later call try again from the start.
            c = null
            throw IllegalStateException(TextViewUtils.concat("Unable to lock file: '", path, "'."), e)
        }
    }

    /**
     * Posts to the handler in c. Status 0 delivers the value through an IndexedTask of kind 17,
     * and any other status posts a FailureTask carrying that status.
     */
    fun z(result: FetchResult) {
        val status = result.status
        val handler = c as Handler
        val listener = b as ResultListener?
        if (status == 0) {
            handler.post(IndexedTask(17, listener, result.value))
        } else {
            handler.post(FailureTask(listener, status, 4))
        }
    }

    /**
     * Here c receives the first parameter and b the second.
     */
    constructor(second: Any?, first: Any?, flag: Boolean, kind: Int) {
        a_5 = kind
        c = second
        b = first
    }

    /**
     * Launches the request job on the controller's scope before forwarding b() to the listener.
     */
    override fun b() {
        val controller = c as AdShowController
        CoroutineLauncher.launchDefault(controller.scope, null, null, SuspendRequestJob(controller, null), 3)
        (b as AdShowListener).b()
    }

    override fun c() {}

    /**
     * Both branches store the url in b and the tracker list in c.
     */
    constructor(url: String, clickTrackerUrls: List<*>, kind: Int) {
        a_5 = kind
        when (kind) {
            2 -> {
                b = url
                c = clickTrackerUrls
            }
            else -> {
                b = url
                c = clickTrackerUrls
            }
        }
    }

    /**
     * Kind 1 forwards only when the listener in b is non-null; every other kind requires a
     * non-null AdShowListener.
     */
    override fun a() {
        when (a_5) {
            1 -> {
                val listener = b as h_2?
                if (listener != null) {
                    listener.a()
                }
            }
            else -> (b as AdShowListener).a()
        }
    }

    override fun e() {
        (b as AdShowListener).e()
    }

    override fun a(url: String) {
        (b as AdShowListener).a(url)
    }

    /**
     * A bitmap larger than the cache's maximum goes to the weak cache, and any strong entry under
     * the same key is removed. For example, with a maxSize of 1000, a bitmap of size 1200 is
     * stored weakly.
     */
    override fun d(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val size = BitmapSizes.sizeOf(bitmap)
        val cache = c as BoundedBitmapLru
        if (size <= cache.maxSize()) {
            cache.put(key, CachedBitmap(bitmap, extras, size))
        } else {
            cache.remove(key)
            (b as WeakBitmapCache).put(key, bitmap, extras, size)
        }
    }

    /**
     * Kind 13 is the one toString() formats as a cache error.
     */
    constructor(code: CacheErrorCode, exception: Exception?) {
        a_5 = 13
        b = code
        c = exception
    }

    /**
     * c holds a lazy factory built from this object with kind 20.
     */
    constructor(context: Context) {
        a_5 = 17
        b = context
        c = LazyFactory.create(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.g_2(this, 20))
    }

    /**
     * Kind 6; b stays null until q() registers a page listener.
     */
    constructor(viewPager: ViewPager?) {
        a_5 = 6
        c = viewPager
    }

    /**
     * Kind 14 keeps the value as given. Any other kind needs a non-null value and stores it with
     * ".lck" appended, as the path that x() locks.
     */
    constructor(value: String?, kind: Int) {
        a_5 = kind
        when (kind) {
            14 -> {
                c = null
                b = value
            }
            else -> {
                b = StringConcat.join(value!!, ".lck")
            }
        }
    }

    /**
     * Seeds the generator cache with the constant polynomial 1, so index 0 holds the degree-0
     * generator.
     */
    constructor(field: GaloisField) {
        a_5 = 7
        b = field
        val list = ArrayList<GaloisPoly>()
        c = list
        list.add(GaloisPoly(field, intArrayOf(1)))
    }

    /**
     * The config's a_5 field is read as the Handler by A(), B() and u().
     */
    constructor(session: CameraCaptureSession,
        config: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2?) {
        a_5 = 22
        b = session
        c = config
    }

    /**
     * Passes this object to the bounded cache as its second argument; bitmaps that are too large
     * fall back to the weak cache in b.
     */
    constructor(maxSize: Int, weakCache: WeakBitmapCache?) {
        a_5 = 16
        b = weakCache
        c = BoundedBitmapLru(maxSize, this)
    }

    constructor(code: Int, label: String?, list: ArrayList<*>?, bytes: ByteArray?) {
        a_5 = 12
        // A null list becomes an empty list; otherwise b is a read-only view, which still reflects
        // later changes made to the list passed in.
        b = if (list == null) Collections.emptyList<Any?>() else Collections.unmodifiableList(list)
        c = bytes
    }

    /**
     * Kind 24, used by k(): b computes serializers and c caches them per class.
     */
    constructor(compute: Function1<*, *>) {
        a_5 = 24
        b = compute
        c = ConcurrentHashMap<Any?, Any?>()
    }

    constructor(loader: com.facebook.appevents.l?) {
        a_5 = 5
        b = loader
        // Starts false, meaning the extension class has not yet been found missing.
        c = AtomicBoolean(false)
    }
}
