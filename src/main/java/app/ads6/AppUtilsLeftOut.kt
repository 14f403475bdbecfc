/*
 * Gathers standalone helpers that share no state with one another apart from the
 * applicationContext property that loadNativeLibrary writes. Most are pure functions of their
 * arguments: camera id filtering built on findCameraIdByFacing, VAST creative parsing where
 * parseCreatives feeds each Creative element to parseAd, header, hex, scale and seek table
 * helpers, and a registry builder. The rest act on Android objects: system bars, tooltips, an
 * image drawn inside a Compose restart group, and an ad placement check through the
 * AdConfigManager and AdManager singletons, which are created on first use.
 */
package app.ads6

// Members of AppUtils's companion moved unchanged out of AppUtils.kt; this file stays out of the
// build. They are ad-SDK and library internals (native library loading, camera id filters, VAST
// creative parsing, OkHttp header helpers, Compose image rendering, a seek table reader, tooltips)
// and isNativeOnboardEnabled, which nothing in the app calls.

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ads4.AdManager
import app.pool.CameraInitException
import app.pool.CameraSelector
import app.pool.CameraUnavailableException
import app.pool.ViewUtils
import app.ui2.AdTaskRunnable
import app.ui4.TooltipApi26
import app.ui4.TooltipHelper
import ads.config.AdConfigManager
import ads.config.PlacementConfig
import ads.helpers.AdUtils
import assetloaders.SharedLoaderFactory
import bitmaps.BitmapEncoder
import bitmaps.DefaultHeaderParser
import bitmaps.Downsampler
import bitmaps.DownsamplerBitmapDecoder
import bitmaps.ExifHeaderParser
import bitmaps.GifFrameBitmapDecoder
import bitmaps.ImageDecoderBitmapDecoder
import bitmaps.UnitDecoder
import bitmaps.VideoFrameDecoder
import bitmaps.WrappedBitmapDecoder
import bytes.ByteSource
import camera.CameraAccessError
import camera.CameraManagerCompat
import camerainfo.CameraInfoInternal
import solleno.Headers
import solleno.WebAddress
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.trace.anime.paint.service.MyFirebaseMessagingService
import composite.DrawableBytesTranscoder
import core.CameraFactory
import core.StringFormatHelper
import decoders.ResourceDecoder
import drawables.AnimatedImageDecoder
import drawables.ResourceDrawableDecoder
import encoders.StreamEncoder
import encoding.ByteStrings
import factories.ResourceFactory
import failures.ErrorFactory
import gifdecoder.GifDecoder
import gifs.GifByteBufferDecoder
import gifs.GifDrawable
import gifs.GifStreamDecoder
import hex.HexDigits
import indexed.IndexedFactory
import insets.InsetsControllerCompat
import insets.InsetsControllerCompatApi26
import koinaware.KoinAware
import koincomponent.ScopeComponent
import koincore.KoinRuntime
import koinglobal.GlobalKoin
import koinscope.KoinScope
import loaders.BytesTranscoder
import loaders.ResourceLoaderFactory
import mediafile.AdJsonUtils
import mediastore.MediaThumbFactory
import mediastore.MediaVideoThumbFactory
import mediastore.QMediaStoreFactory
import models.AssetDescriptorFactory
import models.FileLoaderFactory
import models.FileUriFactory
import models.SimpleLoaderFactory
import models.UrlModel
import modifier.EmptyModifier
import modifier.UiModifier
import org.w3c.dom.Element
import parsing.ByteReader
import resourceloaders.ResourceUriFactory
import rewinders.RewinderFactory
import runtime.ComposerImpl
import shared.ResolverFactory
import shared.SharedFactory
import staticresource.StaticResourceParser
import support.EncoderBundle
import support.ParserBundle
import transcoders.GifBytesTranscoder
import universalad.UniversalAdIdParser
import util.pool.AdInstance
import video.FrameInitializers
import windowcompat.ColorOps
import xmlutil.XmlUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.util.TreeSet

object AppUtilsLeftOut {
// Members moved unchanged out of AppUtils.kt.

        @JvmStatic
        fun loadNativeLibrary(nativeLibrary: String) {
            // Tries three loaders in turn and stops at the first that does not throw:
            // System.loadLibrary by name, System.load on an absolute path under the app data dir,
            // then AdInstance. Before that it refreshes applicationContext by reflection on
            // android.app.ActivityThread.currentApplication. Any failure there, including a null
            // result failing the Application cast, is ignored and leaves the previous value in
            // place.
            try {
                applicationContext = (Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null) as Application).applicationContext
            } catch (e: Exception) {
            }
            // Read once into a local so the later null checks and calls all use the same value.
            val context = applicationContext
            // An empty name skips every attempt, so the method returns without loading anything
            // after the context lookup.
            if (!TextUtils.isEmpty(nativeLibrary)) {
                try {
                    System.loadLibrary(nativeLibrary)
                    return
                } catch (error: Throwable) {
                    // A failure is only logged, and control falls through to the path-based
                    // attempt.
                    Log.i("a", "loadLibrary $nativeLibrary fail! Error: " + error.message)
                }
            }
            // The second and third attempts both need a context; without one the method ends after
            // the first failure.
            if (context != null) {
                if (!TextUtils.isEmpty(nativeLibrary)) {
                    try {
                        // Example: name foo with dataDir /data/data/pkg gives
                        // /data/data/pkg/lib/libfoo.so.
                        val soPath = context.applicationInfo.dataDir + "/lib" + File.separator + "lib" + nativeLibrary + ".so"
                        System.load(soPath)
                        return
                    } catch (error: Throwable) {
                        Log.i("a", "load  fail! Error: " + error.message)
                    }
                }
            }
            if (context != null) {
                if (!TextUtils.isEmpty(nativeLibrary)) {
                    try {
                        // This is the last resort, and its failure is swallowed with a plain
                        // return, so callers cannot tell whether any of the three attempts
                        // succeeded.
                        val soFactory = AdInstance(7)
                        if (nativeLibrary.isEmpty()) {
                            throw IllegalArgumentException("Given library is either null or empty")
                        }
                        AdInstance.log("Beginning load of %s...", nativeLibrary)
                        soFactory.loadLibrary(context, nativeLibrary)
                        return
                    } catch (error: Throwable) {
                        return
                    }
                }
            }
        }

        /**
         * Picks one camera id for filterCameraIds to drop, and only when both ids 0 and 1 are
         * listed. For selector 1 it reads LENS_FACING of camera 0 and returns 1 if that value is
         * 1. For selector 0 it reads camera 1 and returns 0 if that value is 0. With the platform
         * constants, 0 is front facing and 1 is back facing. Example: ids 0, 1 and 2 with selector
         * 1 and camera 0 facing 1 give 1. Every other combination returns null.
         */
        @JvmStatic
        @Throws(CameraAccessError::class)
        fun findCameraIdByFacing(
            cameraManagerCompat: CameraManagerCompat,
            cameraSelector: Int?,
            cameraIdList: ArrayList<String>
        ): String? {
            var result: String? = null
            // A null selector means no facing was requested, so nothing is excluded.
            if (cameraSelector == null) {
                return null
            }
            // A list missing either 0 or 1 skips the check and yields null, whatever other ids it
            // holds.
            if (cameraIdList.contains("0") && cameraIdList.contains("1")) {
                if (cameraSelector == 1) {
                    val cameraCharacteristics = cameraManagerCompat.characteristics("0").get(CameraCharacteristics.LENS_FACING) as Int
                    if (cameraCharacteristics == 1) {
                        result = "1"
                    }
                } else if (cameraSelector == 0) {
                    val cameraCharacteristics = cameraManagerCompat.characteristics("1").get(CameraCharacteristics.LENS_FACING) as Int
                    if (cameraCharacteristics == 0) {
                        result = "0"
                    }
                }
            }
            return result
        }

        /**
         * Returns the ids the selector keeps, in the order its filter returns them, after dropping
         * the id that findCameraIdByFacing names. Both camera error types are rethrown as
         * CameraInitException. A CameraAccessError, including one thrown by findCameraIdByFacing,
         * is first wrapped in CameraUnavailableException, so callers see one cause type.
         */
        @JvmStatic
        @Throws(CameraInitException::class)
        fun filterCameraIds(
            cameraFactory: CameraFactory,
            cameraSelector: CameraSelector?,
            cameraIdList: ArrayList<String>
        ): ArrayList<String> {
            try {
                val result = ArrayList<String>()
                // Without a selector, every id is copied unchanged and no camera info is fetched.
                if (cameraSelector == null) {
                    for (cameraId in cameraIdList) {
                        result.add(cameraId)
                    }
                    return result
                }
                // An IllegalStateException during this lookup is treated as having no id to
                // exclude, not as a failure.
                val backupCameraId = try {
                    findCameraIdByFacing(cameraFactory.cameraManager, cameraSelector.lensFacing(), cameraIdList)
                } catch (e: IllegalStateException) {
                    null
                }
                val filteredCameras = ArrayList<CameraInfoInternal>()
                for (cameraId in cameraIdList) {
                    // The excluded id is dropped before any camera info is built, so that camera
                    // never reaches the selector. A null backup id drops nothing.
                    if (cameraId != backupCameraId) {
                        val cameraInfo = cameraFactory.cameraInfo(cameraId)
                        filteredCameras.add(cameraInfo)
                    }
                }
                // The selector works on CameraInfoInternal objects, and only their ids go into the
                // result.
                for (camera in cameraSelector.filter(filteredCameras)) {
                    result.add(camera.cameraId())
                }
                return result
            } catch (e: CameraAccessError) {
                throw CameraInitException(CameraUnavailableException(e))
            } catch (e: CameraUnavailableException) {
                throw CameraInitException(e)
            }
        }

        /**
         * Collects only the direct children named Creative, in document order, and parses each one
         * with parseAd. An exception from one creative is logged and that creative is skipped, so
         * one bad element does not stop the rest. Null results are dropped too; these come from
         * creatives that are neither Linear nor companion. Example: three Creative children where
         * the second throws give a list of at most two.
         */
        @JvmStatic
        fun parseCreatives(creativesParentElement: Element, context: ParseContext): ArrayList<BaseMraidState> {
            val creativeElements = mutableListOf<Element>()
            val childNodes = creativesParentElement.childNodes
            val childCount = childNodes.length
            for (i in 0 until childCount) {
                val childNode = childNodes.item(i)
                // Name matching is exact and case sensitive, and text or comment nodes fail the
                // Element check.
                if (childNode is Element && childNode.nodeName == "Creative") {
                    creativeElements.add(childNode)
                }
            }

            val parsedCreatives = ArrayList<BaseMraidState>()

            for (creativeElement in creativeElements) {
                val creative = try {
                    parseAd(creativeElement, context)
                } catch (e: Exception) {
                    VastLogger.error("Failed to parse Creative element: ${e.message}", e)
                    null
                }
                if (creative != null) {
                    parsedCreatives.add(creative)
                }
            }
            return parsedCreatives
        }

        /**
         * Builds one creative from a Creative element. A Linear child wins: when it is present the
         * result is a LinearCreative and any CompanionAds child is ignored. Otherwise CompanionAds
         * gives a CompanionCreativeAd, and otherwise the result is null. Failures in
         * UniversalAdId, MediaFile and Icon items are logged and only that item is dropped.
         * Exceptions from creative extensions, static resources or companion building propagate
         * instead, and in parseCreatives that drops the whole creative.
         */
        @JvmStatic
        fun parseAd(element: Element, context: ParseContext): BaseMraidState? {
            // Extract common attributes
            val creativeId = XmlUtils.attribute(element, "id")
            // The AdID spelling is tried first, and adId is used only when AdID is absent.
            val adId = XmlUtils.attribute(element, "AdID") ?: XmlUtils.attribute(element, "adId")
            // A missing or non-numeric sequence, such as 1a, becomes null rather than an error.
            val sequence = XmlUtils.attribute(element, "sequence")?.toIntOrNull()

            // Extract UniversalAdId elements
            val universalAdIdElements = mutableListOf<Element>()
            val childNodes = element.childNodes
            val childCount = childNodes.length
            for (i in 0 until childCount) {
                val childNode = childNodes.item(i)
                if (childNode is Element && childNode.nodeName == "UniversalAdId") {
                    universalAdIdElements.add(childNode)
                }
            }

            // Each failing UniversalAdId is logged and left out, so this list can be shorter than
            // the number of elements found.
            val universalAdIds = universalAdIdElements.mapNotNull { idElement ->
                try {
                    UniversalAdIdParser.parseIdRegistryElement(idElement)
                } catch (e: Exception) {
                    VastLogger.error("Failed to parse UniversalAdId element: ${e.message}", e)
                    null
                }
            }

            // Extract creative extensions
            val creativeExtensions = XmlUtils.child(element, "CreativeExtensions")?.let { ceElement ->
                XmlUtils.children(ceElement, "CreativeExtension").map { extElement ->
                    val type = XmlUtils.attribute(extElement, "type")

                    // Extract UniversalAdId if available
                    val universalAdId = XmlUtils.child(extElement, "UniversalAdId")?.let { UniversalAdIdParser.parseIdRegistryElement(it) }
                    // A CreativeExtension is kept even when both its type and its id are null.
                    // Unlike the top-level ids, a parse failure for this UniversalAdId is not
                    // caught here.
                    CreativeExtension(type, universalAdId)
                }
            } ?: emptyList()

            // Handle Linear creative
            val linearElement = XmlUtils.child(element, "Linear")
            // Duration is kept as the raw child text and is not parsed into a time value here.
            if (linearElement != null) {
                // Parse Linear elements
                val duration = XmlUtils.childText(linearElement, "Duration")

                // Parse tracking events
                val trackingEvents = XmlUtils.child(linearElement, "TrackingEvents")?.let { teElement ->
                    com.facebook.appevents.n_2.d(teElement, context)
                } ?: emptyList()

                // Parse video click events
                val videoClickEvents = XmlUtils.child(linearElement, "VideoClicks")?.let { vcElement ->
                    val clickThrough = XmlUtils.childText(vcElement, "ClickThrough")
                    val clickTracking = XmlUtils.childTexts(vcElement, "ClickTracking")

                    // Example: with no ClickThrough and no ClickTracking the result is null. A
                    // lone ClickTracking still yields VideoClicks, with a null click-through.
                    if (clickThrough != null || clickTracking.isNotEmpty()) {
                        VideoClicks(clickThrough, clickTracking)
                    } else null
                }

                // Parse media files
                val mediaFiles = XmlUtils.child(linearElement, "MediaFiles")?.let { mfElement ->
                    val mediaFileElements = mutableListOf<Element>()
                    val mfChildNodes = mfElement.childNodes
                    val mfChildCount = mfChildNodes.length
                    for (j in 0 until mfChildCount) {
                        val mfChildNode = mfChildNodes.item(j)
                        if (mfChildNode is Element && mfChildNode.nodeName == "MediaFile") {
                            mediaFileElements.add(mfChildNode)
                        }
                    }
                    // Failing MediaFile elements are logged and dropped, and the ones that succeed
                    // keep document order.
                    mediaFileElements.mapNotNull { mfElement2 ->
                        val parsedMediaFile = try {
                            AdJsonUtils.parseMediaFile(mfElement2)
                        } catch (e: Exception) {
                            VastLogger.error("Failed to parse MediaFile element: ${e.message}", e)
                            null
                        }
                        parsedMediaFile
                    }
                } ?: emptyList()

                // Parse icons
                val icons = XmlUtils.child(linearElement, "Icons")?.let { iconsElement ->
                    XmlUtils.children(iconsElement, "Icon").mapNotNull { iconElement ->
                        try {
                            // Icons go through AdUtils.parseCompanion with the same context, and
                            // each icon that fails is logged and skipped.
                            AdUtils.parseCompanion(iconElement, context)
                        } catch (e: Exception) {
                            VastLogger.error("Failed to parse Icon element: ${e.message}", e)
                            null
                        }
                    }
                } ?: emptyList()

                val linear = VastLinear(
                    duration = duration,
                    trackingEvents = trackingEvents,
                    videoClicks = videoClickEvents,
                    mediaFiles = mediaFiles,
                    icons = icons
                )

                return LinearCreative(
                    id = creativeId,
                    adId = adId,
                    sequence = sequence,
                    universalAdIds = universalAdIds,
                    linear = linear,
                    creativeExtensions = creativeExtensions
                )
            }

            // Handle Companion creative
            val companionAdsElement = XmlUtils.child(element, "CompanionAds")
            if (companionAdsElement != null) {
                // required stays as the raw attribute string, or null, with no boolean conversion.
                val required = XmlUtils.attribute(companionAdsElement, "required")

                // Parse individual companion ads
                val companions = XmlUtils.children(companionAdsElement, "Companion").mapNotNull { companionElement ->
                    // Parse static resources
                    val staticResources = mutableListOf<Element>()
                    // Each resource kind is found by its own pass over the companion's direct
                    // children, matching names exactly, so the order of the kinds in the XML does
                    // not matter.
                    val staticResourceNodes = companionElement.childNodes
                    val srCount = staticResourceNodes.length
                    for (j in 0 until srCount) {
                        val child = staticResourceNodes.item(j)
                        if (child is Element && child.nodeName == "StaticResource") {
                            staticResources.add(child)
                        }
                    }
                    // Null results from StaticResourceParser are dropped, but an exception it
                    // throws is not caught here.
                    val staticResourceList = staticResources.mapNotNull { stElement ->
                        StaticResourceParser.parse(stElement)
                    }

                    // Parse iframe resources
                    val iframeResources = mutableListOf<Element>()
                    val iframeNodes = companionElement.childNodes
                    val ifrCount = iframeNodes.length
                    for (j in 0 until ifrCount) {
                        val child = iframeNodes.item(j)
                        if (child is Element && child.nodeName == "IFrameResource") {
                            iframeResources.add(child)
                        }
                    }
                    // Text is trimmed and whitespace-only bodies are discarded, so an
                    // IFrameResource never holds empty content.
                    val iframeResourceList = iframeResources.mapNotNull { iframeElement ->
                        val content = iframeElement.textContent?.trim()?.takeIf { it.isNotEmpty() }
                        content?.let { IFrameResource(it) }
                    }

                    // Parse HTML resources
                    val htmlResources = mutableListOf<Element>()
                    val htmlNodes = companionElement.childNodes
                    val htmlRCount = htmlNodes.length
                    for (j in 0 until htmlRCount) {
                        val child = htmlNodes.item(j)
                        if (child is Element && child.nodeName == "HTMLResource") {
                            htmlResources.add(child)
                        }
                    }
                    // HTMLResource bodies follow the same trimming rule as iframes, and
                    // whitespace-only bodies are dropped.
                    val htmlResourceList = htmlResources.mapNotNull { htmlElement ->
                        val content = htmlElement.textContent?.trim()?.takeIf { it.isNotEmpty() }
                        content?.let { HtmlResource(it) }
                    }

                    // Parse companion tracking events
                    val companionTrackingEvents = XmlUtils.child(companionElement, "TrackingEvents")?.let { teElement ->
                        com.facebook.appevents.n_2.d(teElement, context)
                    } ?: emptyList()

                    // Parse companion click elements
                    val companionClickThrough = XmlUtils.childText(companionElement, "CompanionClickThrough")
                    val companionClickTracking = XmlUtils.childTexts(companionElement, "CompanionClickTracking")

                    // Example: a Companion whose only HTMLResource holds whitespace has three
                    // empty lists and is skipped, even if it carries click-through or tracking
                    // data.
                    if (staticResourceList.isEmpty() && iframeResourceList.isEmpty() && htmlResourceList.isEmpty()) {
                        null // Skip companions with no resources
                    } else {
                        // Each numeric attribute that is missing or not an integer becomes null on
                        // its own, so a bad width leaves height unaffected.
                        CompanionAd(
                            id = XmlUtils.attribute(companionElement, "id"),
                            width = XmlUtils.attribute(companionElement, "width")?.toIntOrNull(),
                            height = XmlUtils.attribute(companionElement, "height")?.toIntOrNull(),
                            assetWidth = XmlUtils.attribute(companionElement, "assetWidth")?.toIntOrNull(),
                            assetHeight = XmlUtils.attribute(companionElement, "assetHeight")?.toIntOrNull(),
                            expandedWidth = XmlUtils.attribute(companionElement, "expandedWidth")?.toIntOrNull(),
                            expandedHeight = XmlUtils.attribute(companionElement, "expandedHeight")?.toIntOrNull(),
                            apiFramework = XmlUtils.attribute(companionElement, "apiFramework"),
                            adSlotId = XmlUtils.attribute(companionElement, "adSlotID"),
                            pxRatio = XmlUtils.attribute(companionElement, "pxratio"),
                            altText = XmlUtils.childText(companionElement, "AltText"),
                            adParameters = XmlUtils.childText(companionElement, "AdParameters"),
                            staticResources = staticResourceList,
                            iframeResources = iframeResourceList,
                            htmlResources = htmlResourceList,
                            trackingEvents = companionTrackingEvents,
                            companionClickThrough = companionClickThrough,
                            companionClickTracking = companionClickTracking,
                            null
                        )
                    }
                }

                // companions can be empty when every Companion lacked resources, and a
                // CompanionCreativeAd is still returned in that case.
                val companionAds = CompanionAds(
                    required = required,
                    companions = companions
                )

                return CompanionCreativeAd(
                    id = creativeId,
                    adId = adId,
                    sequence = sequence,
                    universalAdIds = universalAdIds,
                    companionAds = companionAds,
                    creativeExtensions = creativeExtensions
                )
            }

            // NonLinearAds are looked up but not parsed
            XmlUtils.child(element, "NonLinearAds")
            // This is reached only when neither Linear nor CompanionAds exists, for example for a
            // creative holding only NonLinearAds.
            return null
        }

        /**
         * Passes url straight to urlLoader.load with -1L as the second argument and returns its
         * Result unchanged, with no exception handling of its own.
         */
        @JvmStatic
        @Throws(MalformedURLException::class)
        suspend fun fetchUrlSuspend(urlLoader: UrlLoader, url: URL): Result<Any?> = urlLoader.load(url, -1L)

        /**
         * The key depends only on url.value: its UTF-8 bytes go through an MD5 digest and are then
         * hex-encoded, so equal values give equal strings.
         */
        @JvmStatic
        fun hashUrl(url: WebAddress): String {
            return ByteStrings.encodeUtf8(url.value).digest("MD5").hex()
        }

        @JvmStatic
        fun hideSystemBars(activity: Activity) {
            val decorView = activity.window.decorView
            // Takes one of two routes by SDK level: from API 30 it works through an insets
            // controller, and below that it sets a flag value directly on the decor view.
            if (Build.VERSION.SDK_INT >= 30) {
                ColorOps.setDecorFitsSystemWindows(activity.window, false)
                val windowInsetsController = activity.window.decorView.let { view ->
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2(view)
                }
                val window = activity.window
                if (Build.VERSION.SDK_INT >= 30) {
                    val insetsController = window.insetsController
                    // The controller receives both the platform insetsController and the value
                    // derived from the decor view. Its window field is set before hide and
                    // setTransientBarsBehavior run.
                    val controller = InsetsControllerCompat(insetsController, windowInsetsController)
                    controller.window = window
                    controller.hide(7)
                    controller.setTransientBarsBehavior()
                } else if (Build.VERSION.SDK_INT >= 26) {
                    val controller = InsetsControllerCompatApi26(window, windowInsetsController)
                    controller.hide(7)
                    controller.setTransientBarsBehavior()
                } else {
                    val controller = InsetsControllerCompat(window, windowInsetsController)
                    controller.hide(7)
                    controller.setTransientBarsBehavior()
                }
            } else {
                decorView.setSystemUiVisibility(4102)
            }
        }

        /**
         * Accepts only a line holding a non-negative decimal that fits in an Int, with nothing
         * after the number. Example: 42 returns 42, while 42x fails because the rest of the line
         * is x, giving the message expected an int but was "42x". A NumberFormatException from the
         * reader becomes an IOException with the same message, so callers handle a single
         * exception type.
         */
        @JvmStatic
        fun readStrictInt(source: ByteSource): Int {
            return try {
                val value = source.readDecimalLong()
                val remaining = source.readUtf8LineStrict(Long.MAX_VALUE)
                // Example: -1 and 3000000000 both fail this range check even though
                // readDecimalLong accepts them.
                if (value < 0 || value > 2147483647L || remaining.length > 0) {
                    throw IOException("expected an int but was \"$value$remaining\"")
                }
                value.toInt()
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }
        }

        /**
         * Gathers the field names from every Vary header, matching the header name in any case,
         * splitting each value on commas and trimming each part. The set is ordered and compares
         * case-insensitively, so the first spelling seen is the one kept. Example: Vary:
         * Accept-Encoding, User-Agent plus vary: accept-encoding gives Accept-Encoding and
         * User-Agent. With no Vary header an empty set comes back, and a trailing comma adds an
         * empty-string entry.
         */
        @JvmStatic
        fun varyFields(headers: Headers): Set<String> {
            val size = headers.size()
            var result: TreeSet<String>? = null
            for (i in 0 until size) {
                if ("Vary".equals(headers.name(i), ignoreCase = true)) {
                    val value = headers.value(i)
                    if (result == null) {
                        // The set is created lazily, so headers without any Vary allocate nothing.
                        result = TreeSet(String.CASE_INSENSITIVE_ORDER)
                    }
                    for (varyField in value.split(',')) {
                        result.add(varyField.trim())
                    }
                }
            }
            return result ?: emptySet()
        }

        /**
         * Indexes HexDigits.digits with the high four bits and then the low four bits. The and 15
         * mask removes the sign extension of negative bytes. For b = -85 (0xAB), shr 4 gives -6,
         * which the mask turns into 10, and the low index is 11.
         */
        @JvmStatic
        fun byteToHex(b: Byte): String {
            return String(charArrayOf(HexDigits.digits[(b.toInt() shr 4) and 15], HexDigits.digits[b.toInt() and 15]))
        }

        /**
         * Follows the Compose restart-group convention: the group key must stay constant, and
         * changed carries the caller's change bits for each parameter. For imageResource the bits
         * under mask 6 become 4 when composer.changed reports a change and 2 when it does not. For
         * modifier the matching values are 32 and 16 under mask 48. The value 2 in defaultMask
         * marks the modifier as defaulted, and that case sets 48.
         */
        @JvmStatic
        fun RenderImage(
            imageResource: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.r_2,
            modifier: UiModifier,
            composer: ComposerImpl,
            changed: Int,
            defaultMask: Int
        ) {
            composer.startRestartGroup(1666152349)
            var mutableChanged = if ((changed and 6) == 0) {
                (if (composer.changed(imageResource)) 4 else 2) or changed
            } else {
                changed
            }

            val hasModifier = (defaultMask and 2) != 0
            var finalModifier = modifier
            if (hasModifier) {
                mutableChanged = mutableChanged or 48
            } else if ((changed and 48) == 0) {
                mutableChanged = mutableChanged or if (composer.changed(modifier)) 32 else 16
            }

            // Skipping happens only when mask 19 reads 18 and the composer is skipping. Mask 19
            // reads 18 when bit 1 is clear, imageResource is marked unchanged (2) and modifier is
            // marked unchanged (16). Example: 18 leads to skipToGroupEnd, while 20, where
            // imageResource changed, recomposes.
            if ((mutableChanged and 19) != 18 || !composer.skipping()) {
                if (hasModifier) {
                    // A defaulted modifier is replaced by EmptyModifier only on the composing
                    // path; on the skip path finalModifier keeps the caller's value.
                    finalModifier = EmptyModifier
                }

                // Create the image composable
                val imageModifier = androidx.compose.foundation.layout.b_2.j(finalModifier, imageResource.b, imageResource.c)

                com.bumptech.glide.c_2.a(imageResource.a, imageModifier, null, null, null, null, 0f, null, 0, composer, 48, 1016)
            } else {
                composer.skipToGroupEnd()
            }

            // When endRestartGroup returns a scope, its updateBlock is built from the same
            // imageResource, finalModifier, changed and defaultMask. A null return leaves nothing
            // to set.
            val scopeUpdate = composer.endRestartGroup()
            if (scopeUpdate != null) {
                scopeUpdate.updateBlock = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.T_2(
                    imageResource, finalModifier, changed, defaultMask
                )
            }
        }

        /**
         * Computes per axis how much w by h must scale to reach width by height, and the ordinal
         * of type picks one factor. Ordinal 0 takes the larger factor, which covers both target
         * sides, and ordinal 1 takes the smaller, which fits inside them. Example: 100 by 50 into
         * 200 by 200 gives 2.0 and 4.0, so ordinal 0 returns 4.0 and ordinal 1 returns 2.0. A zero
         * w or h yields Infinity or NaN rather than an exception, because the division is done in
         * Double.
         */
        @JvmStatic
        fun computeScaleFactor(w: Int, h: Int, width: Int, height: Int, type: Int): Double {
            val widthScaleFactor = width.toDouble() / w.toDouble()
            val heightScaleFactor = height.toDouble() / h.toDouble()

            // Определение масштаба в зависимости от типа
            return when (StringFormatHelper.ordinalOf(type)) {
                0 -> maxOf(widthScaleFactor, heightScaleFactor)
                1 -> minOf(widthScaleFactor, heightScaleFactor)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun createRegistry(
            glide: com.bumptech.glide.b_2,
            modules: List<*>,
            generatedModule: com.bumptech.glide.d_2?
        ): com.bumptech.glide.i_2 {
            // Builds a new registry and fills it through a fixed series of calls, choosing some
            // decoders by SDK level, by an experiments entry and by the device fingerprint.
            // Decoder, encoder and transcoder instances made once near the top are passed into
            // several later calls. Because of that, an early choice such as which Bitmap decoders
            // to use also carries into the BitmapDrawable wrappers. It throws if any module is
            // supplied, and otherwise passes the registry to generatedModule before returning it.
            val bitmapPool = glide.a
            val glideContext = glide.c
            val appContext = glideContext.applicationContext
            val experiments = glideContext.h
            val registry = com.bumptech.glide.i_2()
            val defaultParser = DefaultHeaderParser()
            val parserRegistry = registry.g
            // The default parser is added to the parsers list of registry.g while holding that
            // object's lock. From API 27, ExifHeaderParser is added after it the same way, so the
            // default parser is always first.
            synchronized(parserRegistry) {
                parserRegistry.parsers.add(defaultParser)
            }
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 27) {
                val exifParser = ExifHeaderParser()
                val exifParserRegistry = registry.g
                synchronized(exifParserRegistry) {
                    exifParserRegistry.parsers.add(exifParser)
                }
            }
            val resources = appContext.resources
            // registry.e() is called only after the parsers are added. Its result is shared by the
            // GIF and animated image decoders, and Downsampler gets a separate call to
            // registry.e().
            val imageHeaderParsers = registry.e()
            val arrayPool = glide.d
            val byteBufferGifDecoder = GifByteBufferDecoder(appContext, imageHeaderParsers, bitmapPool, arrayPool)
            val parcelVideoDecoder = VideoFrameDecoder(bitmapPool, FrameInitializers(5))
            val downsampler = Downsampler(registry.e(), resources.displayMetrics, bitmapPool, arrayPool)
            val byteBufferBitmapDecoder: ResourceDecoder<ByteBuffer, Bitmap>
            val streamBitmapDecoder: ResourceDecoder<InputStream, Bitmap>
            // The ImageDecoder path needs API 28 and an entry keyed by the c_2 class in
            // experiments.values. Otherwise both Bitmap decoders wrap the same downsampler.
            // Example: API 29 without that key still uses DownsamplerBitmapDecoder and
            // WrappedBitmapDecoder.
            if (sdkInt >= 28 && (experiments.values as Map<*, *>).containsKey(com.bumptech.glide.c_2::class.java)) {
                streamBitmapDecoder = ImageDecoderBitmapDecoder(1)
                byteBufferBitmapDecoder = ImageDecoderBitmapDecoder(0)
            } else {
                byteBufferBitmapDecoder = DownsamplerBitmapDecoder(downsampler, 0)
                streamBitmapDecoder = WrappedBitmapDecoder(2, downsampler, arrayPool)
            }
            // The two AnimatedImageDecoder entries exist only from API 28. Argument 1 is paired
            // with InputStream and argument 0 with ByteBuffer, and the pairing must stay matched.
            if (sdkInt >= 28) {
                registry.d("Animation", InputStream::class.java, Drawable::class.java,
                    AnimatedImageDecoder(ParserBundle(imageHeaderParsers, arrayPool, false, 6), 1))
                registry.d("Animation", ByteBuffer::class.java, Drawable::class.java,
                    AnimatedImageDecoder(ParserBundle(imageHeaderParsers, arrayPool, false, 6), 0))
            }
            val resourceDrawableDecoder = ResourceDrawableDecoder(appContext)
            val resourceStreamFactory = ResourceLoaderFactory(resources, 3)
            val resourceUriFactory = ResourceUriFactory(resources)
            val resourceFileDescriptorFactory = ResourceFactory(resources, 4)
            val resourceAssetFactory = AssetDescriptorFactory(resources, 0)
            val bitmapEncoder = BitmapEncoder(arrayPool)
            val bitmapBytesTranscoder = BytesTranscoder(0.toByte(), 4)
            val gifBytesTranscoder = GifBytesTranscoder(1)
            val contentResolver = appContext.contentResolver
            registry.b(ByteBuffer::class.java, SimpleLoaderFactory(5))
            registry.b(InputStream::class.java, StreamEncoder(arrayPool, 4))
            registry.d("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferBitmapDecoder)
            registry.d("Bitmap", InputStream::class.java, Bitmap::class.java, streamBitmapDecoder)
            val fingerprint = Build.FINGERPRINT
            // When Build.FINGERPRINT equals robolectric, this ParcelFileDescriptor decoder and
            // RewinderFactory(2) below are both left out. The video frame decoder for
            // ParcelFileDescriptor is added in either case.
            if ("robolectric" != fingerprint) {
                registry.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, DownsamplerBitmapDecoder(downsampler, 1))
            }
            registry.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, parcelVideoDecoder)
            registry.d("Bitmap", AssetFileDescriptor::class.java, Bitmap::class.java,
                VideoFrameDecoder(bitmapPool, SharedLoaderFactory(5, false)))
            val unitFactory = SimpleLoaderFactory.passthrough
            registry.a(Bitmap::class.java, Bitmap::class.java, unitFactory)
            registry.d("Bitmap", Bitmap::class.java, Bitmap::class.java, UnitDecoder(0))
            registry.c(Bitmap::class.java, bitmapEncoder)
            // These wrappers reuse the Bitmap decoders chosen above, so the BitmapDrawable route
            // follows the same SDK and experiments decision.
            registry.d("BitmapDrawable", ByteBuffer::class.java, BitmapDrawable::class.java, WrappedBitmapDecoder(resources, byteBufferBitmapDecoder))
            registry.d("BitmapDrawable", InputStream::class.java, BitmapDrawable::class.java, WrappedBitmapDecoder(resources, streamBitmapDecoder))
            registry.d("BitmapDrawable", ParcelFileDescriptor::class.java, BitmapDrawable::class.java, WrappedBitmapDecoder(resources, parcelVideoDecoder))
            registry.c(BitmapDrawable::class.java, EncoderBundle(bitmapPool, bitmapEncoder, false, 5))
            registry.d("Animation", InputStream::class.java, GifDrawable::class.java,
                GifStreamDecoder(imageHeaderParsers, byteBufferGifDecoder, arrayPool))
            registry.d("Animation", ByteBuffer::class.java, GifDrawable::class.java, byteBufferGifDecoder)
            registry.c(GifDrawable::class.java, IndexedFactory(13))
            registry.a(GifDecoder::class.java, GifDecoder::class.java, unitFactory)
            registry.d("Bitmap", GifDecoder::class.java, Bitmap::class.java, GifFrameBitmapDecoder(bitmapPool))
            registry.d("legacy_append", Uri::class.java, Drawable::class.java, resourceDrawableDecoder)
            registry.d("legacy_append", Uri::class.java, Bitmap::class.java, WrappedBitmapDecoder(1, resourceDrawableDecoder, bitmapPool))
            registry.h(RewinderFactory(0))
            registry.a(File::class.java, ByteBuffer::class.java, SimpleLoaderFactory(6))
            registry.a(File::class.java, InputStream::class.java, FileLoaderFactory(SimpleLoaderFactory(9), 0))
            registry.d("legacy_append", File::class.java, File::class.java, UnitDecoder(2))
            registry.a(File::class.java, ParcelFileDescriptor::class.java, FileLoaderFactory(SimpleLoaderFactory(8), 0))
            registry.a(File::class.java, File::class.java, unitFactory)
            registry.h(com.bumptech.glide.load.data.l(arrayPool))
            if ("robolectric" != fingerprint) {
                registry.h(RewinderFactory(2))
            }
            // int and java.lang.Integer are distinct Class objects, so each resource factory is
            // passed once for each form.
            val intType = Int::class.javaPrimitiveType!!
            registry.a(intType, InputStream::class.java, resourceStreamFactory)
            registry.a(intType, ParcelFileDescriptor::class.java, resourceFileDescriptorFactory)
            registry.a(Int::class.javaObjectType, InputStream::class.java, resourceStreamFactory)
            registry.a(Int::class.javaObjectType, ParcelFileDescriptor::class.java, resourceFileDescriptorFactory)
            registry.a(Int::class.javaObjectType, Uri::class.java, resourceUriFactory)
            registry.a(intType, AssetFileDescriptor::class.java, resourceAssetFactory)
            registry.a(Int::class.javaObjectType, AssetFileDescriptor::class.java, resourceAssetFactory)
            registry.a(intType, Uri::class.java, resourceUriFactory)
            registry.a(String::class.java, InputStream::class.java, ResourceLoaderFactory(2))
            // Uri to InputStream receives six factories across this block, here and below, plus a
            // seventh from API 29. String to InputStream receives two. The registry gets them in
            // the order of these calls, so moving a line changes that sequence.
            registry.a(Uri::class.java, InputStream::class.java, ResourceLoaderFactory(2))
            registry.a(String::class.java, InputStream::class.java, SimpleLoaderFactory(13))
            registry.a(String::class.java, ParcelFileDescriptor::class.java, SimpleLoaderFactory(12))
            registry.a(String::class.java, AssetFileDescriptor::class.java, SimpleLoaderFactory(11))
            registry.a(Uri::class.java, InputStream::class.java, ResourceFactory(appContext.assets, 3))
            registry.a(Uri::class.java, AssetFileDescriptor::class.java, SharedFactory(appContext.assets, 3))
            registry.a(Uri::class.java, InputStream::class.java, MediaThumbFactory(appContext, 0.toByte()))
            registry.a(Uri::class.java, InputStream::class.java, MediaVideoThumbFactory(appContext, 0.toShort()))
            if (sdkInt >= 29) {
                registry.a(Uri::class.java, InputStream::class.java, QMediaStoreFactory(appContext, InputStream::class.java))
                registry.a(Uri::class.java, ParcelFileDescriptor::class.java, QMediaStoreFactory(appContext, ParcelFileDescriptor::class.java))
            }
            registry.a(Uri::class.java, InputStream::class.java, ResourceFactory(contentResolver, 5))
            registry.a(Uri::class.java, ParcelFileDescriptor::class.java, SharedFactory(contentResolver, 4))
            registry.a(Uri::class.java, AssetFileDescriptor::class.java, ResolverFactory(contentResolver, 2))
            registry.a(Uri::class.java, InputStream::class.java, SimpleLoaderFactory(14))
            registry.a(URL::class.java, InputStream::class.java, SharedLoaderFactory(4, false))
            registry.a(Uri::class.java, File::class.java, FileUriFactory(appContext, 0))
            registry.a(UrlModel::class.java, InputStream::class.java, SharedFactory(6))
            registry.a(ByteArray::class.java, ByteBuffer::class.java, SimpleLoaderFactory(2))
            registry.a(ByteArray::class.java, InputStream::class.java, SimpleLoaderFactory(4))
            registry.a(Uri::class.java, Uri::class.java, unitFactory)
            registry.a(Drawable::class.java, Drawable::class.java, unitFactory)
            registry.d("legacy_append", Drawable::class.java, Drawable::class.java, UnitDecoder(1))
            // The same bitmapBytesTranscoder and gifBytesTranscoder instances serve their own
            // pairs and are also passed into the combined Drawable to ByteArray transcoder.
            registry.i(Bitmap::class.java, BitmapDrawable::class.java, ResolverFactory(resources, 13))
            registry.i(Bitmap::class.java, ByteArray::class.java, bitmapBytesTranscoder)
            registry.i(Drawable::class.java, ByteArray::class.java,
                DrawableBytesTranscoder(bitmapPool, bitmapBytesTranscoder, gifBytesTranscoder, 17))
            registry.i(GifDrawable::class.java, ByteArray::class.java, gifBytesTranscoder)
            val byteBufferVideoDecoder = VideoFrameDecoder(bitmapPool, IndexedFactory(5))
            registry.d("legacy_append", ByteBuffer::class.java, Bitmap::class.java, byteBufferVideoDecoder)
            registry.d("legacy_append", ByteBuffer::class.java, BitmapDrawable::class.java, WrappedBitmapDecoder(resources, byteBufferVideoDecoder))
            // Any supplied module is reported as a failure
            val moduleIterator = modules.iterator()
            // Because of this check, generatedModule.u runs only when modules is empty. A
            // non-empty list ends the call with the exception built by ErrorFactory.fromIterator.
            if (moduleIterator.hasNext()) {
                throw ErrorFactory.fromIterator(moduleIterator)
            }
            if (generatedModule != null) {
                generatedModule.u(appContext, glide, registry)
            }
            return registry
        }

        /**
         * Reads one block laid out as a skipped byte, a 24-bit length, and then 18-byte points.
         * Each point holds an 8-byte sample number, an 8-byte offset and 2 skipped bytes. A sample
         * number of -1 ends the table early: both arrays are cut to the points already read, and
         * that point's offset is never read. Example: length 54 has room for 3 points, and if the
         * second sample number is -1, one point is returned.
         */
        @JvmStatic
        fun readSeekTable(data: ByteReader): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0_2 {
            data.skipBytes(1)
            val length = data.readUnsignedInt24()
            // The end is computed before any point is read, so it stays fixed however far the loop
            // gets.
            val endPosition = data.position.toLong() + length
            // Each seek point takes 18 bytes
            val pointCount = length / 18
            var sampleNumbers = LongArray(pointCount)
            var offsets = LongArray(pointCount)
            for (i in 0 until pointCount) {
                val sampleNumber = data.readLong()
                if (sampleNumber == -1L) {
                    sampleNumbers = sampleNumbers.copyOf(i)
                    offsets = offsets.copyOf(i)
                    break
                }
                sampleNumbers[i] = sampleNumber
                offsets[i] = data.readLong()
                data.skipBytes(2)
            }
            // This final skip always lands on the end given by length. Example: length 40 gives 2
            // points using 36 bytes, so 4 bytes are skipped here; after an early stop, the unread
            // points are skipped the same way.
            data.skipBytes((endPosition - data.position).toInt())
            return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0_2(5, sampleNumbers, offsets)
        }

        /**
         * Both singletons are created from the activity on first use and reused afterwards, so a
         * later call with another activity keeps the first instances. loadConfig runs on every
         * call. The result needs the native_onboard_full settings to be enabled together with at
         * least one available ad.
         */
        @JvmStatic
        fun isNativeOnboardEnabled(activity: FragmentActivity): Boolean {
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity)
            }
            val configManager = AdConfigManager.instance!!
            val adSettings = configManager.loadConfig()

            // Проверяем настройки
            val placements = adSettings?.placements as HashMap<*, *>?
            val first = placements?.get("native_onboard_full") as PlacementConfig?

            val second = first?.settings
            // A null at any step (config, placements map, placement or settings) leaves this
            // false.
            val configEnabled = second != null && second.enable

            // Проверяем доступность рекламы
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            val adManager = AdManager.instance!!
            // Both availability checks run every time, even when configEnabled is false, because
            // they are evaluated before the final expression.
            val onboardAvailable = adManager.isAdAvailable("native_onboard_full")

            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            val backupManager = AdManager.instance!!
            val backupAvailable = backupManager.isAdAvailable("native_backup")

            // Показываем только если включено в настройках И реклама доступна
            return configEnabled && (onboardAvailable || backupAvailable)
        }

        /**
         * From API 26 the work goes to TooltipApi26. Below that, a pending handler anchored on
         * this view is cleared first. Empty or null text then hides an active handler on the same
         * view and removes the long-click listener, the hover listener and long-clickability.
         * Non-empty text constructs a new TooltipHelper for the view.
         */
        @JvmStatic
        fun setTooltipText(view: View, tooltipText: CharSequence?) {
            if (Build.VERSION.SDK_INT >= 26) {
                TooltipApi26.setTooltipText(view, tooltipText)
            } else {
                val pending = TooltipHelper.pendingHandler
                // This is an identity comparison, so only a handler anchored on this exact view is
                // cleared and other views' tooltips are left alone.
                if (pending != null && pending.anchor === view) {
                    TooltipHelper.setPendingHandler(null)
                }
                if (TextUtils.isEmpty(tooltipText)) {
                    val active = TooltipHelper.activeHandler
                    if (active != null && active.anchor === view) {
                        active.hide()
                    }
                    view.setOnLongClickListener(null)
                    view.setLongClickable(false)
                    view.setOnHoverListener(null)
                    return
                }
                // The new TooltipHelper is not kept in a variable here; creating it is the only
                // step taken for non-empty text.
                TooltipHelper(view, tooltipText)
            }
        }
}
