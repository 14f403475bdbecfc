/*
 * Lets one object fill many callback and factory roles by forwarding each to whatever target
 * holds, with classID choosing between variants where one method serves several cases. Each
 * secondary constructor sets a target and id pair. Each override casts target to the type its role
 * expects, so calling a method on a wrapper built for a different role throws ClassCastException.
 * Pangle and Vungle listener events go to the target ad's callbacks, HTTP and future callbacks
 * complete the target future, and loadComposition parses a downloaded animation stream and can
 * move its temp cache file to a final name.
 */
package app.ads.adapter

import accessibility.ViewCommand

import adconfig.AdConfigStore
import adconfig.AdPlacement

import adsupport.PangleErrors

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.coordinatorlayout.widget.CoordinatorLayout

import billing.OfferingsModel

import com.bumptech.glide.load.data.e_2
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.facebook.internal.C_2
import com.facebook.internal.H_2
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.material.behavior.SwipeDismissBehavior
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback
import com.vungle.ads.M_2
import com.vungle.ads.e0_2
import com.vungle.ads.o2_2
import com.vungle.mediation.VungleInterstitialAdapter

import completion.FutureCompleter

import composition.CompositionFactory
import composition.CompositionResult

import constructors.InstanceConstructor

import coordinator.CoordinatorParams

import futures.ResultCallback

import http.HttpCall
import http.HttpResponse
import http.HttpStatusException
import http.ResponseCallback
import http.ResponseFuture

import loadcache.ContextSource
import loadcache.ModelCache

import loaders.UrlLoader

import logging.DebugLog

import modelloading.AssetFetcherFactory
import modelloading.AssetLoader
import modelloading.FactoryBackedLoader
import modelloading.HeaderSet
import modelloading.Loader
import modelloading.LoaderFactory
import modelloading.MultiLoaderFactory
import modelloading.UriFetcherFactory

import nativeads.NativeAdManager

import network.NetworkFetcher

import pangle.PangleRewardedAd

import pooling.PooledEntry

import quirks.DeviceQuirks

import requesttree.RequestManagerFragment
import requesttree.RequestTreeNode

import time.TimeProviderService

import tracking.IndexSet

import transcoding.TranscoderEntry

import viewcompat.InsetsListener
import viewcompat.WindowInsetsWrapper

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

/**
 * Wraps [target]; [classID] selects which variant [build] and [toString] serve.
 */
open class AdapterWrapper(var target: Any?, val classID: Int)
    : UriFetcherFactory, AssetFetcherFactory, LoaderFactory, ResponseCallback, PAGRewardedAdInteractionListener,
    M_2, RequestTreeNode, InstanceConstructor, QonversionOfferingsCallback, ResultCallback, InsetsListener,
    ViewCommand {

    /**
     * Id 29 wraps a new AtomicLong counter that starts at 0.
     */
    constructor(timeProviderService: TimeProviderService) : this(AtomicLong(0L), 29)

    constructor(nativeManagement: NativeAdManager) : this(nativeManagement, 20)

    /**
     * The header map is copied into a new HashMap and wrapped read-only, so later changes to
     * headers do not show through this target.
     */
    constructor(headers: HeaderSet) : this(Collections.unmodifiableMap(HashMap(headers.headerMap)), 27)

    /**
     * Id 1 wraps the context in a ContextSource, with 0 as its second argument.
     */
    constructor(context: Context) : this(ContextSource(context, 0), 1)

    /**
     * Id 0 keeps the cache as target, which loadComposition casts back to CompositionCache.
     */
    constructor(cache: CompositionCache, fetcher: NetworkFetcher) : this(cache, 0)

    /**
     * Id 28 targets the result of H_2.a, given the action appended after "/dialog/". A null bundle
     * is replaced by an empty one.
     */
    constructor(action: String, bundle: Bundle?) : this(
        H_2.a(C_2.a(), com.facebook.n_2.d() + "/dialog/" + action, bundle ?: Bundle()),
        28
    )

    /**
     * initialTarget picks the starting target. For example, 14 gets an empty ArrayDeque that
     * recycle later fills.
     */
    constructor(classID: Int) : this(initialTarget(classID), classID)

    /**
     * Id 9 views only the first length bytes as a big-endian buffer, so readShortAt reads the high
     * byte first and cannot read past length.
     */
    constructor(bytes: ByteArray, length: Int) : this(
        (ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(length) as ByteBuffer,
        9
    )

    /**
     * Adds index to the target IndexSet only when isDark is true; false never removes an index
     * already present.
     */
    fun updateSlot(index: Int, isDark: Boolean) {
        (target as IndexSet).run {
            if (isDark)
                add(index)
        }
    }

    /**
     * The Pangle click is forwarded as a click report, and nothing happens while the ad has no
     * callback.
     */
    override fun onAdClicked() {
        (target as PangleRewardedAd).adCallback?.reportAdClicked()
    }

    /**
     * Dismissal is reported to the mediation callback as the ad closing.
     */
    override fun onAdDismissed() {
        (target as PangleRewardedAd).adCallback?.onAdClosed()
    }

    /**
     * Opening is reported before the impression, and both are skipped when no callback is set.
     */
    override fun onAdShowed() {
        val rewardedAd = target as PangleRewardedAd
        val callback = rewardedAd.adCallback
        if (callback != null) {
            callback.onAdOpened()
            rewardedAd.adCallback!!.reportAdImpression()
        }
    }

    /**
     * The PAGRewardItem is ignored; only the reward event itself is forwarded.
     */
    override fun onUserEarnedReward(p0: PAGRewardItem) {
        (target as PangleRewardedAd).adCallback?.onUserEarnedReward()
    }

    /**
     * A failed reward is only logged as an SDK error under the Pangle tag; no callback hears of
     * it.
     */
    override fun onUserEarnedRewardFail(errorCode: Int, errorMessage: String?) {
        Log.d(PangleMediationAdapter.TAG, PangleErrors.sdkError(errorCode, "Failed to reward user: $errorMessage").toString())
    }

    /**
     * A Vungle click is reported as a click and then as an open, but only when j returns a
     * listener for the adapter.
     */
    override fun onAdClicked(baseAd: e0_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdClicked(adapter)
            VungleInterstitialAdapter.j(adapter).onAdOpened(adapter)
        }
    }

    /**
     * End, impression and start events are not forwarded anywhere.
     */
    override fun onAdEnd(baseAd: e0_2) {}

    /**
     * The Vungle error is converted to a mediation error and logged as a warning, then passed on
     * if a listener exists.
     */
    override fun onAdFailedToLoad(baseAd: e0_2, error: o2_2) {
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdFailedToLoad(adapter, adError)
        }
    }

    /**
     * Play failures are only logged; no listener is told.
     */
    override fun onAdFailedToPlay(baseAd: e0_2, error: o2_2) {
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdImpression(baseAd: e0_2) {}

    /**
     * Leaving the application is forwarded only when j returns a listener.
     */
    override fun onAdLeftApplication(baseAd: e0_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLeftApplication(adapter)
        }
    }

    /**
     * A loaded ad is reported only when j returns a listener.
     */
    override fun onAdLoaded(baseAd: e0_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLoaded(adapter)
        }
    }

    override fun onAdStart(baseAd: e0_2) {}

    /**
     * Passes the available offerings from the result to the target model's offeringsData.
     */
    override fun onSuccess(offerings: QOfferings) {
        (target as OfferingsModel).offeringsData.update(offerings.getAvailableOfferings())
    }

    /**
     * Errors are ignored, so offeringsData keeps whatever it held before.
     */
    override fun onError(error: QonversionError) {

    }

    /**
     * A transport failure fails the target future with the thrown error.
     */
    override fun onFailure(call: HttpCall, e: Throwable) {
        (target as ResponseFuture).completeExceptionally(e)
    }

    /**
     * If the raw response reports no success (for example a 404), the future fails with an
     * HttpStatusException that carries the response; otherwise the body completes it.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val isSuccessful = response.raw.isSuccessful()
        val future = target as ResponseFuture
        if (isSuccessful) {
            future.complete(response.body)
        } else {
            future.completeExceptionally(HttpStatusException(response))
        }
    }

    /**
     * The failure becomes the target completer's exception.
     */
    override fun onFailure(e: Throwable) {
        (target as FutureCompleter).setException(e)
    }

    /**
     * If set throws, that error becomes the completer's exception instead of reaching the caller.
     */
    override fun onSuccess(result: Any?) {
        val completer = target as FutureCompleter
        try {
            completer.set(result)
        } catch (e: Throwable) {
            completer.setException(e)
        }
    }

    /**
     * Returns true only when s accepts the child. The child is then moved a full width sideways
     * and made transparent. With d 0 in right-to-left layout, or d 1 in left-to-right, it shifts
     * by -width; every other case shifts by +width.
     */
    override fun slideOutView(child: View): Boolean {
        return (target as SwipeDismissBehavior<*>).run {
            if (s(child)) {
                val isRtl: Boolean = child.layoutDirection == View.LAYOUT_DIRECTION_RTL
                val direction: Int = d
                val offset: Int =
                    if (direction == 0 && isRtl || direction == 1 && !isRtl) -child.width else child.width
                child.offsetLeftAndRight(offset)
                child.alpha = 0f
                true
            } else {
                false
            }
        }
    }

    /**
     * Acts only when the insets differ from those stored in n. It stores them, sets o when the top
     * system inset is above 0, and lets the layout skip drawing only when o is false and there is
     * no background. It then requests a layout pass.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        return (target as CoordinatorLayout).run {
            if (n != insets) {
                n = insets
                o = insets.systemWindowInsetTop() > 0
                setWillNotDraw(!o && background == null)
                if (!insets.impl.isConsumed()) {
                    // Looks for a child that fits system windows and has a behavior.
                    val childCount: Int = childCount
                    for (i in 0 until childCount) {
                        val child: View = getChildAt(i)
                        if (!child.fitsSystemWindows
                        ) {
                            continue
                        }
                        val lp: CoordinatorParams =
                            child.getLayoutParams() as CoordinatorParams
                        if (lp.behavior == null || !insets.impl.isConsumed()) {
                            continue
                        }
                        break
                    }
                }
                requestLayout()
            }
            // The given insets are returned unchanged whether or not they were new.
            insets
        }
    }

    /**
     * Asset fetchers ignore target and read assetPath through the given AssetManager.
     */
    override fun createAssetFetcher(assetManager: AssetManager, assetPath: String): e_2 {
        return com.bumptech.glide.load.data.j_2(assetManager, assetPath, 0)
    }

    /**
     * Uri fetchers read through the ContentResolver held as target.
     */
    override fun createUriFetcher(uri: Uri): e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    /**
     * Returns -1 when fewer than two bytes remain after readStartBytes; otherwise returns the
     * big-endian short at that absolute index. For example, bytes 01 02 read at 0 give 258. The
     * check counts from the buffer's position, which the byte-array constructor leaves at 0.
     */
    fun readShortAt(readStartBytes: Int): Short {
        val buffer = target as ByteBuffer
        return if (buffer.remaining() - readStartBytes >= 2) buffer.getShort(readStartBytes) else (-1).toShort()
    }

    /**
     * If resourceClass already is a transcodeClass, that class alone is returned. Otherwise each
     * registered entry whose source accepts resourceClass and whose output is a transcodeClass
     * adds its output once, in registration order. An empty list means no match.
     */
    @Synchronized
    fun transcodeClassesFor(resourceClass: Class<*>, transcodeClass: Class<*>): ArrayList<Class<*>> {
        val list = ArrayList<Class<*>>()
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            list.add(transcodeClass)
            return list
        }
        @Suppress("UNCHECKED_CAST")
        for (entry in target as ArrayList<TranscoderEntry>) {
            if (entry.fromClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.toClass)
                && !list.contains(entry.toClass)
            ) {
                list.add(entry.toClass)
            }
        }
        return list
    }

    /**
     * Builds an empty EnumMap keyed by the first type argument of the target Type; for example,
     * EnumMap<TimeUnit, String> gives a map keyed by TimeUnit. A raw type, or an argument that is
     * not a plain class, throws o_2 with the type's text.
     */
    override fun construct(): Any {
        val mapType = target as Type
        if (mapType !is ParameterizedType) {
            throw com.google.gson.o_2("Invalid EnumMap type: " + mapType.toString())
        }
        val type = mapType.actualTypeArguments[0]
        if (type !is Class<*>) {
            throw com.google.gson.o_2("Invalid EnumMap type: " + mapType.toString())
        }
        // The enum type argument only satisfies the compiler; the map uses the runtime class.
        @Suppress("UNCHECKED_CAST")
        return EnumMap<TimeUnit, Any?>(type as Class<TimeUnit>)
    }

    /**
     * Clears model and payload so a pooled entry keeps no references, then queues it on the target
     * deque. The lock on this wrapper keeps concurrent recycles from interleaving.
     */
    @Synchronized
    fun recycle(entry: PooledEntry) {
        entry.model = null
        entry.payload = null
        @Suppress("UNCHECKED_CAST")
        (target as ArrayDeque<Any?>).offer(entry)
    }

    /**
     * Ids 3 and 4 pass this wrapper on as the inner factory, and the factory argument is not used.
     * Any other id casts target to ModelCache.
     */
    override fun build(factory: MultiLoaderFactory): Loader {
        return when (classID) {
            3 -> AssetLoader(0, target as AssetManager, this)
            4 -> FactoryBackedLoader(this)
            else -> UrlLoader(target as ModelCache)
        }
    }

    /**
     * Only id 16 appends the fragment held as target.
     */
    override fun toString(): String {
        return when (classID) {
            16 -> super.toString() + "{fragment=" + (target as RequestManagerFragment) + "}"
            else -> super.toString()
        }
    }

    /**
     * Chooses the format from contentType, or else from the URL path before the first "?", and
     * treats a null contentType as JSON. With a cacheKey, the stream is first written to a temp
     * cache file and parsed from there under the URL as key. Without one, it is parsed directly
     * with no key. For example, "a/b.lottie?x=1" with no content type is read as a ZIP.
     */
    @Throws(IOException::class)
    fun loadComposition(
        context: Context, url: String,
        inputStream: InputStream, contentType: String?, cacheKey: String?
    ): CompositionResult {
        val mimeType = contentType ?: "application/json"
        val cache = target as CompositionCache
        val extension: CacheFileType
        val composition: CompositionResult
        // ZIP types are checked first, so a content type that matches both ZIP and GZIP is read as
        // ZIP.
        if (mimeType.contains("application/zip") || mimeType.contains("application/x-zip") ||
            mimeType.contains("application/x-zip-compressed") ||
            url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".lottie")
        ) {
            DebugLog.trace()
            extension = CacheFileType.ZIP
            if (cacheKey != null) {
                val cacheFile = cache.writeTempCacheFile(url, inputStream, extension)
                composition = CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(cacheFile)), url)
            } else {
                composition = CompositionFactory.fromZipStream(context, ZipInputStream(inputStream), null /* cacheKey */)
            }
        } else if (mimeType.contains("application/gzip") ||
            mimeType.contains("application/x-gzip") ||
            url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".tgs")
        ) {
            DebugLog.trace()
            extension = CacheFileType.GZIP
            if (cacheKey != null) {
                val cacheFile = cache.writeTempCacheFile(url, inputStream, extension)
                composition = CompositionFactory.fromJsonStream(GZIPInputStream(FileInputStream(cacheFile)), url)
            } else {
                composition = CompositionFactory.fromJsonStream(GZIPInputStream(inputStream), null /* cacheKey */)
            }
        } else {
            DebugLog.trace()
            extension = CacheFileType.JSON
            if (cacheKey != null) {
                val cacheFile = cache.writeTempCacheFile(url, inputStream, extension)
                composition = CompositionFactory.fromJsonStream(FileInputStream(cacheFile.absolutePath),
                    url
                )
            } else {
                composition = CompositionFactory.fromJsonStream(inputStream, null /* cacheKey */)
            }
        }
        // Only a successful parse of a cached download is promoted. The name fileNameFor gives
        // with true, with ".temp" removed from its path, becomes the final name. A failed rename
        // is only logged, and the composition is still returned.
        if (null != cacheKey && composition.value != null) {
            val newFileName: String = CompositionCache.fileNameFor(url, extension, true)
            val cacheFile = cache.cacheDir()
            val tempFile = File(cacheFile, newFileName)
            val cacheName: String = tempFile.absolutePath.replace(".temp", "")
            val rename = File(cacheName)
            val renamed: Boolean = tempFile.renameTo(rename)
            DebugLog.trace()
            if (!renamed) {
                DebugLog.warn("Unable to rename cache file " + tempFile.absolutePath + " to " + rename.absolutePath + ".")
            }
        }
        return composition
    }

    companion object {
        @JvmStatic
        fun resolvePlacementId(context: Activity, placementName: String?): String? {
            if (AdConfigStore.instance == null) {
                AdConfigStore.instance = AdConfigStore(
                    context
                )
            }

            val adPlacements = AdConfigStore.instance!!.currentConfig()
            val requestedPlacement = adPlacements?.placements?.get(placementName) as AdPlacement?

            val alternateId = requestedPlacement?.alternateId
            if (alternateId != null) {
                val alternatePlacement = adPlacements?.placements?.get(alternateId) as AdPlacement?
                val useOriginalPlacement =
                    alternatePlacement != null && alternatePlacement.status?.enabled != false
                if (useOriginalPlacement) {
                    return alternateId
                }
            }

            val backupPlacement = adPlacements?.placements?.get("native_banner_backup") as AdPlacement?
            if (backupPlacement != null && (backupPlacement.status?.enabled != false)) {
                return "native_banner_backup"
            }
            return null
        }

        // Initial target for the id-only constructor; id 13 leaves it unset.
        private fun initialTarget(classID: Int): Any? {
            // Any id not listed here gets the device quirk entry for
            // ExtraSupportedSurfaceCombinationsQuirk.
            return when (classID) {
                6 -> ModelCache(3)
                11 -> LinkedHashSet<Any?>()
                13 -> null
                14 -> ArrayDeque<Any?>(0)
                15 -> ArrayList<Any?>()
                22 -> IndexSet(1)
                else -> DeviceQuirks.quirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)
            }
        }
    }
}
