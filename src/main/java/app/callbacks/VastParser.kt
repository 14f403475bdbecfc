/*
 * Multiplexes several unrelated roles on one object: the type code set by the chosen constructor
 * decides what the untyped data field and the count integer hold. The roles are a VAST XML parser
 * that follows wrapper chains through a fetcher, a map of weakly held bitmaps grouped by key, a
 * growable char buffer, a bitmap-to-bytes encoder, two variable-length integer readers and a print
 * stream holder. Each method casts data to the type it expects, so a method only works on an
 * instance built for its role. In the VAST path, parseXml builds a ParseContext, and parseVast
 * recurses into wrapped documents while every level appends to the context's shared tracking and
 * verification lists. In the bitmap map, j inserts and c reads, and both advance count so that a
 * periodic evictCollected sweep runs; a(level) can also start that sweep.
 */
package app.callbacks

import Ag.d_2
import Ag.e_2
import android.graphics.Bitmap
import android.view.View
import app.ads6.AdEntry
import app.ads6.AppUtils
import app.ads6.CommonUtils
import app.ads6.CompanionAd
import app.ads6.CompanionCreativeAd
import app.ads6.InLineAd
import app.ads6.InlineAdEntry
import app.ads6.LinearCreative
import app.ads6.Logger2
import app.ads6.MissingElementException
import app.ads6.ParseContext
import app.ads6.TaggedValue
import app.ads6.TrackingEvent2
import app.ads6.VastErrorResult
import app.ads6.VastException
import app.ads6.VastFetchException
import app.ads6.VastResponse
import app.ads6.WrapperAdEntry
import app.ads6.WrapperData
import app.util5.CommonUtils as UtilCommonUtils
import ads.util.AdUtils
import app.viewability.Ads
import app.xml.VastUtils
import coil.memory.MemoryCache.Key
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.io.Serializable
import java.io.StringReader
import java.lang.ref.WeakReference
import java.util.Arrays
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource

class VastParser : K6.a_2, o2.s_2, r5.h_2 {
    /**
     * Role code fixed at construction; toString renders the buffer only for 0, and the byte-marker
     * constructor branches on it to choose data and count.
     */
    @JvmField
    val type: Int
    /**
     * Role-dependent payload: the fetcher for VAST parsing, a key-to-entry-list map for the bitmap
     * map, a char array for the text buffer, a compress format for h, a scratch byte holder for
     * the integer readers, or a print stream.
     */
    @JvmField
    var data: Any? = null
    /**
     * Role-dependent number: maximum wrapper depth for parsing, eviction tick for the bitmap map,
     * used length of the char buffer, compress quality for h, and bytes consumed by the integer
     * readers.
     */
    @JvmField
    var count: Int = 0

    @Synchronized
    override fun a(level: Int) {
        // Sweeps for any level of 10 or higher except exactly 20; for example 15 and 80 sweep,
        // while 5 and 20 do nothing.
        if (level >= 10 && level != 20) {
            evictCollected()
        }
    }

    /**
     * Starts a top-level parse: data supplies the fetcher, count becomes the maximum wrapper depth
     * (10 when built by the fetcher constructor), depth starts at 0, and the tracking and
     * verification lists start empty.
     */
    suspend fun parseXml(s: String): Result<VastResponse> {
        val context = ParseContext(
            data as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2,
            count,
            0,
            ArrayList(),
            ArrayList()
        )
        return parseVast(s, context)
    }
    /**
     * Returns the first entry under the key whose weakly held bitmap is still alive, so entries
     * are tried in the size-descending order that j keeps. Cleared entries are skipped here, not
     * removed. Returns null when the key has no list or every bitmap in it has been collected.
     */
    @Synchronized
    override fun c(key: Key): r5.b_2? {
        val candidates = (this.data as MutableMap<*, *>)[key] as MutableList<*>? ?: return null
        var value: r5.b_2? = null
        var index = 0
        while (index < candidates.size) {
            val entry = candidates[index] as r5.f_2
            // The garbage collector may already have cleared this reference; a null moves the
            // search on to the next entry.
            val retainedBitmap = entry.b.get() as Bitmap?
            val bitmapValue = retainedBitmap?.let { r5.b_2(it, entry.c) }
            if (bitmapValue != null) {
                value = bitmapValue
                break
            }
            index++
        }
        // The postfix increment compares the old count, so after evictCollected resets it, the
        // eleventh counted call (old value 10) starts a sweep. Lookups, insertions and
        // recordAccess all feed this one counter.
        if (count++ >= 10) {
            evictCollected()
        }
        return value
    }
    /**
     * Passes the stored count to the behavior's C and reports the event as handled.
     */
    override fun d(view: View): Boolean {
        (data as BottomSheetBehavior<*>).C(count)
        return true
    }
    /**
     * Parses one VAST document at the depth given by context and returns its InLine ads, with each
     * Wrapper ad replaced by the InLine ads of the document it points to. A failed ad is recorded
     * and the remaining ads still parse. A wrapper over the depth limit, a failed fetch or a
     * failed nested parse ends the whole call with that failure. Tracking events and verifications
     * from every level go into the context's lists, which nested calls share.
     */
    suspend fun parseVast(
        xmlString: String,
        context: ParseContext
    ): Result<VastResponse> {
        val parsedDocument: Document
        try {
            val factory =
                DocumentBuilderFactory.newInstance()
            factory.isNamespaceAware = true
            factory.isValidating = false
            val builder = factory.newDocumentBuilder()
            // External entities resolve to empty input instead of being fetched
            builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
            parsedDocument =
                builder.parse(InputSource(StringReader(xmlString)))
            // normalize merges adjacent text nodes, so the later text reads see each value whole.
            parsedDocument.documentElement.normalize()
        } catch (e: Exception) {
            Logger2.e("Error parsing XML string.", e)
            val errorMsg =
                "Error parsing VAST XML: " + e.message
            return Result.failure(VastErrorResult(errorMsg, 100))
        }
        val vastElement = parsedDocument.documentElement
        // Only a root named exactly VAST is accepted. Because namespace awareness is on, nodeName
        // keeps any prefix, so a prefixed root also fails here with code 101.
        if (vastElement.nodeName != "VAST") {
            return Result.failure(VastErrorResult("Root element is not VAST.", 101))
        }
        // A missing or blank version attribute gives null; surrounding whitespace is trimmed off.
        val version =
            if (vastElement.hasAttribute("version")) vastElement.getAttribute(
                "version"
            ).trim().takeIf { it.isNotEmpty() }
            else null
        // getElementsByTagName matches Error elements at any depth, including those inside ads, so
        // the filter below keeps only direct children of the root.
        val errorNodes = vastElement.getElementsByTagName("Error")
        val allErrorElements = ArrayList<Element>()
        for (i in 0 until errorNodes.length) {
            val node = errorNodes.item(i)
            if (node is Element) {
                allErrorElements.add(node)
            }
        }
        val vastErrorElements = allErrorElements.filter { it.parentNode == vastElement }
        val vastErrors = ArrayList<String>()
        for (errorEl in vastErrorElements) {
            // Blank error text is dropped; the kept strings are later passed as URLs to trackError
            // or stored as error event content.
            val errorText = errorEl.textContent?.trim()
                ?.takeIf { it.isNotEmpty() }
            if (errorText != null) {
                vastErrors.add(errorText)
            }
        }
        // Only direct Ad children count; Ad elements nested deeper are ignored.
        val adNodes = ArrayList<Element>()
        val childNodes = vastElement.childNodes
        for (i in 0 until childNodes.length) {
            val node = childNodes.item(i)
            if (node is Element && node.nodeName == "Ad") {
                adNodes.add(node)
            }
        }
        // A document with no ads reports each root-level error URL as an error event with
        // VAST_ERROR_CODE 303 and still succeeds with an empty ad list. Its tracking also includes
        // events that outer wrapper levels already put in the shared list.
        if (adNodes.isEmpty()) {
            for (errorMsg in vastErrors) {
                context.aggregatedTrackingEvents.add(
                    TrackingEvent2(
                        depth = context.wrapperDepth,
                        type = "error",
                        macroValues = mapOf<String, Int?>("VAST_ERROR_CODE" to 303),
                        content = errorMsg
                    )
                )
            }
            return Result.success(
                VastResponse(
                    version = version,
                    adEntries = emptyList(),
                    tracking = context.aggregatedTrackingEvents.toList(),
                    adVerifications = context.aggregatedAdVerifications.toList()
                )
            )
        }
        val deferredAds = ArrayList<AdEntry>()
        val parsingErrors = ArrayList<Throwable>()
        for (adElement in adNodes) {
            val adId = VastUtils.attribute(adElement, "id")
            val inLineNode = VastUtils.childElement(adElement, "InLine")
            val wrapperNode = VastUtils.childElement(adElement, "Wrapper")
            // InLine wins when an Ad has both an InLine and a Wrapper child; having neither gives
            // a 101 failure.
            val adResult: Result<AdEntry> = when {
                inLineNode != null -> {
                    val i2 = inLineNode!!
                    val adSystemName =
                        VastUtils.childText(i2, "AdSystem")
                    val adTitle = VastUtils.childText(i2, "AdTitle")
                    val adDescription =
                        VastUtils.childText(i2, "Description")
                    val adErrorUrl = VastUtils.childText(i2, "Error")
                    // Error and Impression events go into the shared list before Creatives is
                    // checked, so they stay recorded even when this ad then fails.
                    if (adErrorUrl != null) {
                        context.aggregatedTrackingEvents.add(
                            TrackingEvent2(depth = context.wrapperDepth, type = "error", content = adErrorUrl)
                        )
                    }
                    val impressions = VastUtils.childTexts(i2, "Impression")
                    for (impValue in impressions) {
                        context.aggregatedTrackingEvents.add(
                            TrackingEvent2(depth = context.wrapperDepth, type = "impression", content = impValue)
                        )
                    }
                    val creativesNode =
                        VastUtils.childElement(i2, "Creatives")
                    // Creatives is mandatory for InLine; without it the ad fails with
                    // MissingElementException.
                    val inLineResult: Result<InLineAd> = if (creativesNode == null) {
                        Result.failure(
                            MissingElementException(
                                "Creatives in InLine"
                            )
                        )
                    } else {
                        val creatives =
                            Result.success(
                                AppUtils.parseCreatives(
                                    creativesNode!!,
                                    context
                                )
                            )
                        val extensionsNode =
                            VastUtils.childElement(i2, "Extensions")
                        val extensions = extensionsNode?.let {
                            CommonUtils.parseExtensions(it, context)
                        } ?: emptyList()
                        // Verifications come from a direct AdVerifications child first, then from
                        // the first AdVerifications child of each Extension.
                        val verifications = mutableListOf<Any?>()
                        val verificationsNode =
                            VastUtils.childElement(
                                i2,
                                "AdVerifications"
                            )
                        if (verificationsNode != null) {
                            verifications.addAll(
                                AdUtils.parseAdVerifications(verificationsNode!!, context)
                            )
                        }
                        if (extensionsNode != null) {
                            for (vendorExtensionNode in VastUtils.childElements(
                                extensionsNode,
                                "Extension"
                            )) {
                                // Only element children of each Extension are checked, and only
                                // the first one named AdVerifications is parsed.
                                val containerNode =
                                    (0 until vendorExtensionNode.childNodes.length)
                                        .asSequence()
                                        .map { vendorExtensionNode.childNodes.item(it) }
                                        .filterIsInstance<Element>()
                                        .firstOrNull {
                                            it.nodeName == "AdVerifications"
                                        }
                                if (containerNode != null) {
                                    verifications.addAll(
                                        AdUtils.parseAdVerifications(
                                            containerNode!!,
                                            context
                                        )
                                    )
                                }
                            }
                        }
                        val inlineVerifications =
                            verifications.toList()
                        // The InLine's verifications go both into the ad itself and into the
                        // document-wide aggregate.
                        context.aggregatedAdVerifications.addAll(
                            inlineVerifications
                        )
                        val viewableImpression =
                            Ads.parseViewableImpressions(i2)
                        Result.success(
                            InLineAd(
                                adSystem = adSystemName,
                                adTitle = adTitle,
                                description = adDescription,
                                error = adErrorUrl,
                                impressions = impressions,
                                creatives = creatives.getOrThrow(),
                                extensions = extensions,
                                adVerifications = inlineVerifications,
                                viewableImpressions = viewableImpression
                            )
                        )
                    }
                    inLineResult.map { InlineAdEntry(adId, it) }
                }
                wrapperNode != null -> {
                    val i2 = wrapperNode!!
                    val adSystemName =
                        VastUtils.childText(i2, "AdSystem")
                    // Unlike InLine, the wrapper's Error and Impression values are not tracked
                    // here; they are tracked only after the ad parses and passes the depth check.
                    val adErrorUrl = VastUtils.childText(i2, "Error")
                    val impressions = VastUtils.childTexts(i2, "Impression")
                    val vastAdTagUri = VastUtils.childText(
                        i2,
                        "VASTAdTagURI"
                    )
                    // VASTAdTagURI is mandatory for Wrapper, while Creatives is optional and
                    // defaults to an empty list.
                    val wrapperResult: Result<WrapperData> = if (vastAdTagUri == null) {
                        Result.failure(
                            MissingElementException(
                                "VASTAdTagURI in Wrapper"
                            )
                        )
                    } else {
                        val creativesNode =
                            VastUtils.childElement(i2, "Creatives")
                        val wrapperCreativesResult =
                            creativesNode?.let {
                                Result.success(
                                    AppUtils.parseCreatives(
                                        it,
                                        context
                                    )
                                )
                            } ?: Result.success(emptyList())
                        val creativesError = wrapperCreativesResult.exceptionOrNull()
                        if (creativesError != null) {
                            Result.failure(creativesError)
                        } else {
                            val extensionsNode =
                                VastUtils.childElement(i2, "Extensions")
                            val extensions = extensionsNode?.let {
                                CommonUtils.parseExtensions(it, context)
                            } ?: emptyList()
                            val verifications = mutableListOf<Any?>()
                            val verificationsNode =
                                VastUtils.childElement(
                                    i2,
                                    "AdVerifications"
                                )
                            if (verificationsNode != null) {
                                verifications.addAll(
                                    AdUtils.parseAdVerifications(verificationsNode!!, context)
                                )
                            }
                            if (extensionsNode != null) {
                                for (vendorExtensionNode in VastUtils.childElements(
                                    extensionsNode,
                                    "Extension"
                                )) {
                                    val containerNode =
                                        (0 until vendorExtensionNode.childNodes.length)
                                            .asSequence()
                                            .map { vendorExtensionNode.childNodes.item(it) }
                                            .filterIsInstance<Element>()
                                            .firstOrNull {
                                                it.nodeName == "AdVerifications"
                                            }
                                    if (containerNode != null) {
                                        verifications.addAll(
                                            AdUtils.parseAdVerifications(
                                                containerNode!!,
                                                context
                                            )
                                        )
                                    }
                                }
                            }
                            val viewableImpression =
                                Ads.parseViewableImpressions(i2)
                            Result.success(
                                WrapperData(
                                    adSystem = adSystemName,
                                    error = adErrorUrl,
                                    impressions = impressions,
                                    creatives = wrapperCreativesResult.getOrThrow(),
                                    extensions = extensions,
                                    vastAdTagUri = vastAdTagUri,
                                    adVerifications = verifications,
                                    viewableImpressions = viewableImpression
                                )
                            )
                        }
                    }
                    wrapperResult.map { WrapperAdEntry(adId, it) }
                }
                else -> {
                    Result.failure(VastErrorResult("Ad element must contain InLine or Wrapper", 101))
                }
            }
            // A failed ad fires every root-level error URL with its error code, or 900 when the
            // failure carries none, and parsing moves on to the next ad.
            val adFailure = adResult.exceptionOrNull()
            if (adFailure != null) {
                val errorDetail = adFailure.message
                Logger2.e("VastParser: Failed to parse an Ad element: $errorDetail", null)
                val errorCode = (adFailure as? VastException)?.errorCode ?: 900
                for (url in vastErrors) {
                    UtilCommonUtils.trackError(url, errorCode, context)
                }
                parsingErrors.add(adFailure)
            } else {
                val successfulAdEntry = adResult.getOrThrow()
                // InLine ads are kept as they are; Wrapper ads are resolved below by fetching and
                // parsing the document they point to.
                if (successfulAdEntry is InlineAdEntry) {
                    deferredAds.add(successfulAdEntry)
                } else if (successfulAdEntry is WrapperAdEntry) {
                    // Depth starts at 0 and grows by one per followed wrapper. With a limit of 10,
                    // wrappers at depths 0 through 9 are followed, and a wrapper found at depth 10
                    // fails with 302, discarding ads already collected at this level.
                    if (context.wrapperDepth >= context.maxWrapperDepth) {
                        val errorMsg = "Maximum wrapper depth exceeded."
                        UtilCommonUtils.trackError(successfulAdEntry.wrapper.vastAdTagUri, 302, context)
                        return Result.failure(TaggedValue(errorMsg, 302))
                    } else {
                        val wrapperData = successfulAdEntry.wrapper
                        // Before the fetch, the wrapper's impressions, its error URL with
                        // VAST_ERROR_CODE 300, its verifications and its creatives' tracking
                        // events are all added at this wrapper's depth.
                        for (impValue in wrapperData.impressions) {
                            context.aggregatedTrackingEvents.add(
                                TrackingEvent2(depth = context.wrapperDepth, type = "impression", content = impValue)
                            )
                        }
                        val wrapperError = wrapperData.error
                        if (wrapperError != null) {
                            context.aggregatedTrackingEvents.add(
                                TrackingEvent2(depth = context.wrapperDepth, type = "error", macroValues = mapOf<String, Int?>("VAST_ERROR_CODE" to 300), content = wrapperError)
                            )
                        }
                        context.aggregatedAdVerifications.addAll(wrapperData.adVerifications)
                        for (creative in wrapperData.creatives) {
                            val depth = context.wrapperDepth
                            when (creative) {
                                is LinearCreative -> for (trackingEvent in creative.linear.trackingEvents) {
                                    context.aggregatedTrackingEvents.add(
                                        trackingEvent.copy(depth = depth)
                                    )
                                }
                                is CompanionCreativeAd -> for (companion in creative.companionAds.companions) {
                                    val companionAd = companion as CompanionAd
                                    for (trackingEvent in companionAd.trackingEvents) {
                                        context.aggregatedTrackingEvents.add(
                                            trackingEvent.copy(depth = depth)
                                        )
                                    }
                                }
                                else -> {}
                            }
                        }
                        // The fetcher comes from this instance's data, not from the context.
                        val vastFetcher =
                            data as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2
                        val fetchResult = vastFetcher.a(wrapperData.vastAdTagUri)
                        val fetchError = fetchResult.exceptionOrNull()
                        if (fetchError != null) {
                            // A fetch failure reports its own code when it is a
                            // VastFetchException, otherwise 301, against the ad tag URI, and ends
                            // the whole parse.
                            val errorCode = (fetchError as? VastFetchException)?.errorCode ?: 301
                            UtilCommonUtils.trackError(wrapperData.vastAdTagUri, errorCode, context)
                            return Result.failure(fetchError)
                        }
                        // The nested context shares the same tracking and verification lists, so
                        // events from all levels land in one place; only the depth changes.
                        val wrappedContext = ParseContext(
                            context.vastFetcher,
                            context.maxWrapperDepth,
                            context.wrapperDepth + 1,
                            context.aggregatedTrackingEvents,
                            context.aggregatedAdVerifications
                        )
                        // Any failure of the nested document propagates unchanged, even when this
                        // level already holds ads.
                        val wrappedResult = parseVast(fetchResult.getOrThrow(), wrappedContext)
                        val wrappedError = wrappedResult.exceptionOrNull()
                        if (wrappedError != null) {
                            return Result.failure(wrappedError)
                        }
                        // The wrapper's data is merged into every InLine ad of the wrapped document
                        for (wrappedAd in wrappedResult.getOrThrow().adEntries.filterIsInstance<InlineAdEntry>()) {
                            val inLine = wrappedAd.inLine
                            // Wrapper impressions, extensions, verifications and viewable
                            // impressions are appended after the InLine's own; system, title,
                            // description, error and creatives come from the InLine alone.
                            val mergedInLine = InLineAd(
                                adSystem = inLine.adSystem,
                                adTitle = inLine.adTitle,
                                description = inLine.description,
                                error = inLine.error,
                                impressions = (inLine.impressions + wrapperData.impressions).toList(),
                                creatives = inLine.creatives,
                                extensions = (inLine.extensions + wrapperData.extensions).toList(),
                                adVerifications = (inLine.adVerifications + wrapperData.adVerifications).toList(),
                                viewableImpressions = (inLine.viewableImpressions + wrapperData.viewableImpressions).toList()
                            )
                            deferredAds.add(InlineAdEntry(wrappedAd.id, mergedInLine))
                        }
                    }
                }
            }
        }
        // The parse fails only when no ad succeeded and at least one failed, and then it returns
        // the first failure. An empty result without failures, such as a wrapper whose target has
        // no ads, still succeeds.
        if (deferredAds.isEmpty() && parsingErrors.isNotEmpty()) {
            return Result.failure(parsingErrors.first())
        }
        // The shared lists are copied here, so later appends by other levels do not change this
        // response.
        val immutableTracking = context.aggregatedTrackingEvents.toList()
        val immutableVerifications = context.aggregatedAdVerifications.toList()
        return Result.success(
            VastResponse(
                version = version,
                adEntries = deferredAds,
                tracking = immutableTracking,
                adVerifications = immutableVerifications
            )
        )
    }
    /**
     * Resets the tick counter, drops entries whose bitmaps have been collected, and removes a key
     * once its list is empty. Walking [alive, cleared, cleared, alive] with the shifted index i -
     * removed checks positions 0, 1, 1, 1 and leaves [alive, alive].
     */
    fun evictCollected() {
        count = 0
        val iter =
            (this.data as MutableMap<*, *>).values.iterator()
        while (iter.hasNext()) {
            val list =
                iter.next() as MutableList<r5.f_2>
            if (list.size > 1) {
                val sz = list.size
                var removed = 0
                for (i in 0 until sz) {
                    if (list[i - removed].b.get() == null) {
                        list.removeAt(i - removed)
                        removed++
                    }
                }
                if (list.isEmpty()) {
                    iter.remove()
                }
            } else {
                val entry = list.firstOrNull()
                if (entry?.b?.get() == null) {
                    iter.remove()
                }
            }
        }
    }
    /**
     * Grows the char array when its size is not above num + num2, to the larger of that total and
     * twice num. With num 10, num2 5 and size 12 the new size is 20; with num2 15 it is 25.
     */
    fun ensureCapacity(num: Int, num2: Int) {
        val num3 = num + num2
        val array = this.data as CharArray
        if (array.size <= num3) {
            val size = num * 2
            this.data = Arrays.copyOf(
                array,
                num3.coerceAtLeast(size)
            )
        }
    }
    /**
     * Compresses the bitmap with the format held in data at quality count (JPEG at 100 for type
     * 4), calls the resource's a once the bytes are written, and wraps the bytes in a new
     * resource.
     */
    override fun h(resource: y6.x_2, options: w6.j_2): y6.x_2 {
        val imageByteArrayOutputStream = ByteArrayOutputStream()
        val bitmap = resource.get() as Bitmap
        bitmap.compress(
            this.data as Bitmap.CompressFormat,
            this.count,
            imageByteArrayOutputStream
        )
        resource.a()
        return E6.c_2(
            imageByteArrayOutputStream.toByteArray()
        )
    }
    /**
     * Advances the same counter that c and j check, without starting a sweep itself.
     */
    @Synchronized
    fun recordAccess() {
        count++
    }
    /**
     * Files the bitmap under its key in a list kept in descending size order, holding it only
     * weakly along with its identity hash, extras and size.
     */
    @Synchronized
    override fun j(
        key: Key,
        value: Bitmap,
        extras: Map<*, *>,
        size: Int
    ) {
        val dataMap =
            data as MutableMap<Key, MutableList<Any?>>
        var list = dataMap[key]
        if (list == null) {
            list = mutableListOf()
            dataMap[key] = list
        }
        val identityHash = System.identityHashCode(value)
        val newEntry = r5.f_2(
            identityHash,
            WeakReference(value),
            extras,
            size
        )
        // Entries stay ordered by size, largest first
        var insertIndex = -1
        // The new entry goes before the first entry whose size is not larger. With sizes [300,
        // 200, 100], size 200 lands at index 1, ahead of the existing 200, and size 50 matches
        // nothing and is appended.
        for (i in list.indices) {
            val existingSize = (list[i] as r5.f_2).d
            if (size >= existingSize) {
                insertIndex = i
                break
            }
        }
        if (insertIndex == -1) {
            list.add(newEntry)
        } else {
            val existingEntry = list[insertIndex] as r5.f_2
            // When the entry at that position holds this same bitmap instance, it is replaced
            // instead of duplicated; the identity hash is checked first and the reference
            // comparison confirms the match.
            if (!(existingEntry.a == identityHash && existingEntry.b.get() === value)) {
                list.add(insertIndex, newEntry)
            } else {
                list[insertIndex] = newEntry
            }
        }
        // Same eleven-call sweep tick as in c.
        if (count++ >= 10) {
            evictCollected()
        }
    }
    fun hasValue(): Boolean {
        return data != null
    }
    // Reads a variable-length integer whose first byte's leading zero bits give the number of extra bytes
    fun readVintFromStream(input: ea.i_2): Long {
        var value: Int
        val tempBuffer =
            data as Sa.u_2
        input.peekFully(tempBuffer.a, 0, 1, false)
        val firstByte = tempBuffer.a[0].toInt() and 255
        // A zero first byte has no set bit to mark the length, so Long.MIN_VALUE is returned and
        // count stays unchanged.
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        var mask = 128
        var extraBytes = 0
        // Finds the first set bit: 0x41 stops at mask 64 with one extra byte, while 0x81 stops at
        // once with none.
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        // The marker bit is cleared and the rest of the first byte becomes the high bits. For 0x41
        // followed by 0x02, the value is 1, then (1 shl 8) or 2 = 258.
        value = firstByte and mask.inv()
        input.peekFully(tempBuffer.a, 1, extraBytes, false)
        for (i in 0 until extraBytes) {
            value = (value shl 8) or
                    (tempBuffer.a[1 + i].toInt() and 255)
        }
        // count grows by the full encoded length, 2 in that example, so callers can tell how many
        // bytes the integer took.
        count += extraBytes + 1
        return value.toLong()
    }
    /**
     * Same decoding as readVintFromStream, but over another input type and using the scratch
     * holder built by the default branch of the byte-marker constructor.
     */
    fun readVintFromInput(input: o3.i_2): Long {
        var currentValue: Int
        val tempBuffer =
            data as V2.k_2
        input.peekFully(tempBuffer.a, 0, 1, false)
        val firstByte = tempBuffer.a[0].toInt() and 255
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        var mask = 128
        var extraBytes = 0
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        currentValue = firstByte and mask.inv()
        input.peekFully(tempBuffer.a, 1, extraBytes, false)
        for (i in 0 until extraBytes) {
            currentValue = (currentValue shl 8) or
                    (tempBuffer.a[1 + i].toInt() and 255)
        }
        count += extraBytes + 1
        return currentValue.toLong()
    }
    fun recycle() {
        val pool = e_2.c
        val castBuffer =
            data as CharArray
        // The buffer goes back to the shared pool only while the pool stays under its limit
        synchronized(pool) {
            val pooledSize = pool.a
            // The check uses the buffer's full capacity, not count; for example, a 100-char buffer
            // with 50 already pooled is kept only if d_2.a is above 150.
            if (castBuffer.size + pooledSize < d_2.a) {
                pool.a = pooledSize + castBuffer.size
                (pool.b as ArrayDeque<CharArray>).addLast(castBuffer)
            }
        }
    }
    /**
     * Copies the text into the char array at count and advances count by its length; an empty
     * string changes nothing and does not grow the buffer.
     */
    fun append(text: String) {
        if (!text.isEmpty()) {
            val length = text.length
            ensureCapacity(count, length)
            text.toCharArray(
                this.data as CharArray,
                count,
                0,
                text.length
            )
            count += length
        }
    }
    /**
     * Only type 0 renders the first count characters of the buffer; any other type falls back to
     * the default object string.
     */
    override fun toString(): String {
        return when (type) {
            0 -> String(
                this.data as CharArray,
                0,
                count
            )
            else -> super.toString()
        }
    }
    /**
     * Sets only the type; data stays null and count stays 0.
     */
    constructor(type: Int, marker: Char) {
        this.type = type
    }
    constructor(count: Int, serializable: Serializable, type: Int) {
        this.type = type
        this.count = count
        data = serializable
    }
    constructor(data: Any?, count: Int, type: Int) {
        this.type = type
        this.data = data
        this.count = count
    }
    /**
     * Type 13 parser setup: data is the fetcher, and count 10 is the maximum wrapper depth that
     * parseXml passes on.
     */
    constructor(vastFetcher: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2) {
        type = 13
        data = vastFetcher
        count = 10
    }
    /**
     * Type 1 print stream holder chosen by code: 2 gives System.out, 4 gives System.err, and any
     * other allowed code gives null data. Code 5 is refused because the PrintStream constructor
     * uses it for a caller-supplied stream.
     */
    constructor(count: Int) {
        type = 1
        if (count == 5) {
            throw IllegalArgumentException()
        }
        this.count = count
        data = if (count == 2) {
            System.out
        } else if (count == 4) {
            System.err
        } else {
            null
        }
    }
    constructor(printStream: PrintStream) {
        type = 1
        count = 5
        data = printStream
    }
    /**
     * Picks data and count from type. Type 3 sets count 255, 4 sets JPEG at quality 100 for h, 8
     * sets count 0, 12 makes the scratch holder that readVintFromStream uses, 15 makes the map the
     * bitmap methods use, and any other type makes the holder that readVintFromInput uses.
     */
    constructor(marker: Byte, type: Int) {
        this.type = type
        when (type) {
            3 -> {
                count = 255
                this.data = null
            }
            4 -> {
                data = Bitmap.CompressFormat.JPEG
                count = 100
            }
            8 -> count = 0
            12 -> data = Sa.u_2(8)
            15 -> data = LinkedHashMap<Any?, Any?>()
            else -> data = V2.k_2(8)
        }
    }
}
