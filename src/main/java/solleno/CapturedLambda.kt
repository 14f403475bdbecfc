/*
 * Bundles several deferred actions of an ad and drawing app behind one class, plus a certificate
 * pin holder and a string comparator. CapturedLambda stores three untyped captures and an integer
 * branch. invoke() uses the branch to pick one body, and that body casts the captures to the types
 * it needs. The bodies clean certificate chains, resolve view models, deliver ad callbacks, load
 * stored privacy consents, run a child placement pass, look up a dependency and build a shape
 * outline. A capture of the wrong type fails with ClassCastException only when invoke runs, not at
 * construction.
 */
package solleno

import adevents.AdError
import app.callbacks2.AdInstance
import adinfo.HashUtil
import adsdk.AdErrorFormatter
import adsdk.AdMediationHelper
import adsdk.AndroidComponent
import app.ads6.AppComponents
import app.ads6.Base64Utils
import app.ads6.ComponentGraph
import adsdk.CoreSingleton
import adsdk.DelayEvent
import adsdk.ErrorEvent
import adsdk.ErrorType
import adsdk.EventTracker
import adsdk.FragmentScopes
import adsdk.LazyProvider
import adsdk.Logger2
import adsdk.PlaybackTracker
import adsdk.PlayerContainer
import app.ads6.PrivacyApi
import adsdk.PrivacyEnvironment
import adsdk.PrivacyHelper
import adsdk.PrivacyModule
import adsdk.ProcessingValue
import adsdk.ReportingComponentFactory
import adsdk.SdkInitializer
import app.ads6.ServiceLocator
import adsdk.TimeTrigger
import adsdk.TrackerComponent
import adsdk.TrackerProvider
import app.ads6.TrackingEvent2
import adsdk.TrackingEventRepo
import app.ads6.VideoComponent
import android.view.View
import androidx.fragment.app.Fragment
import attach.AttachListener
import callbacks.CallbackHandler
import certchain.AdJsonUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListModelFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import consent.ConsentStore
import diviewmodel.AppComponentsFactory
import errors.FailureHelper
import events.EventDecoder
import factories.TrackerFactory
import graphics.DrawCanvas
import helpers.AppUtils
import holder.ValueHolder
import hostview.ContainerListener
import hostview.HostView
import html.HtmlResource
import koinholder.KoinHolder
import layers.DrawLayer
import layout.ChildPlacer
import layout.Coordinator
import layout.DrawingScope
import layout.LayoutState
import layout.PlacementDelegate
import layout.TreeNode
import lazyvalues.LazyFactory
import lazyvalues.LazyValue
import app.ui.category.ListModelActivityProvider
import app.ui.category.ListModelFragment2
import app.ui.category.ListModelFragmentProvider
import app.ui.category.PackModelSupplier
import app.ui.category.ValueSupplier
import app.mediation2.MediationView
import org.json.JSONArray
import org.json.JSONException
import privacy.CcpaConsent
import privacy.CcpaConsentValue
import app.consent2.ConsentSetting
import app.consent2.CoppaConsent
import privacy.CustomConsent
import app.consent2.GdprConsent
import privacy.GdprConsentValue
import qualifiers.DependencyQualifier
import registry.KoinRegistry
import requests.RequestsFragment
import requests.RequestsParameters
import shapes.ShapeHolder
import app.sketch.ui.FragmentAccessor
import app.sketch.ui.SketchVariantBSupplier
import app.dispatch3.AttachStateListener
import vectors.VectorList
import viewmodels.AdSessionProvider
import viewmodels.ItemViewModel
import app.home.PackViewModel
import viewtags.ViewListeners
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Ref

/**
 * Holds a set of pins and an optional chain cleaner. Equality and hashing depend on both of them.
 */
class CertificatePinner(
    val pins: Set<Any?>,
    val certificateChainCleaner: AdJsonUtils?,
) {
    companion object {
        /**
         * Because the pin set is empty, check on this instance returns without throwing.
         */
        val EMPTY: CertificatePinner = CertificatePinner(ArrayList<Any?>().toSet(), null)
    }
    /**
     * Only asks whether the pin set has any element and throws if it does. The hostname and the
     * certificate function are not read here.
     */
    fun check(hostname: String, cleanedPeerCertificatesFn: Function0<*>) {
        val iterator: Iterator<*> = pins.iterator()
        // Any configured pin is reported as a failure.
        if (iterator.hasNext()) {
            throw FailureHelper.unexpectedElement(iterator)
        }
    }
    /**
     * Two pinners are equal when their pin sets are equal and their cleaners are equal. Two null
     * cleaners count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CertificatePinner) {
            return false
        }
        return (other.pins == this.pins && other.certificateChainCleaner == this.certificateChainCleaner)
    }
    /**
     * Combines the same two fields that equals compares, so equal pinners hash alike. For EMPTY,
     * the empty set hashes to 0 and the cleaner is null, giving (0 + 1517) * 41 + 0 = 62197.
     */
    override fun hashCode(): Int {
        val b: AdJsonUtils? = this.certificateChainCleaner
        return ((this.pins.hashCode() + 1517) * 41 + (b?.hashCode() ?: 0))
    }
}

// Several captured lambdas share this class; [branch] selects the body that runs.
class CapturedLambda(
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val capturedThird: Any?,
    val branch: Int,
) : Function0<Any?> {
    /**
     * Stores the ad, the listener and the formatter as the three captures with branch 8, which
     * invoke routes to invoke9_impl. The string argument is not stored.
     */
    constructor(ad: MediationView?, listener: CallbackHandler?, s: String?, formatter: AdErrorFormatter?) : this(ad, listener, formatter, 8) {
    }
    /**
     * Branch 0 takes captures (pinner, peer certificate list, hostname). With no cleaner, the peer
     * list is used unchanged. Either way, every element is cast to X509Certificate, and a non-X509
     * entry throws ClassCastException.
     */
    fun invoke1_impl(): List<X509Certificate> {
        val cleaner: AdJsonUtils? = (this.capturedFirst as CertificatePinner).certificateChainCleaner
        val peerCertificates: List<Certificate> = (this.capturedSecond as List<Certificate>)
        val list: List<Certificate> = cleaner?.clean(peerCertificates, this.capturedThird as String) ?: peerCertificates
        return list.map { it as X509Certificate }
    }

    /**
     * Branch 1 takes captures (pinner, connection state, address). It requires a non-null cleaner,
     * because the !! throws NullPointerException when the pinner has none. The cleaner receives
     * the state's peer certificates and the host of the address URL.
     */
    fun invoke2_impl(): List<Certificate>? {
        val cleaner: AdJsonUtils? = (this.capturedFirst as CertificatePinner).certificateChainCleaner
        return cleaner!!.clean((this.capturedSecond as AdConfigState2).peerCertificates(), (this.capturedThird as ConnectionAddress).url.host)
    }

    /**
     * Branch 2 resolves a PackViewModel. It takes the store from the accessor's owner, and the
     * default extras and scope from the captured fragment, then passes the supplier as the last
     * argument.
     */
    fun invoke3_impl(): Any {
        val store = (this.capturedSecond as FragmentAccessor).owner.viewModelStore
        val fragment: Fragment = (this.capturedFirst as SketchVariantBFragment)
        val defaultExtras = fragment.defaultViewModelCreationExtras
        val scope = FragmentScopes.scopeOf(fragment)
        return AppComponentsFactory.resolveViewModel(PackViewModel::class, store, defaultExtras, scope, this.capturedThird as SketchVariantBSupplier)
    }

    /**
     * Branch 3 follows the same steps as branch 2 for the list fragment. It uses the provider's
     * owner store and the PackModelSupplier.
     */
    fun invoke4_impl(): Any {
        val store = (this.capturedSecond as ListModelFragmentProvider).owner.viewModelStore
        val fragment: Fragment = (this.capturedFirst as ListModelFragment)
        val defaultExtras = fragment.defaultViewModelCreationExtras
        val scope = FragmentScopes.scopeOf(fragment)
        return AppComponentsFactory.resolveViewModel(PackViewModel::class, store, defaultExtras, scope, this.capturedThird as PackModelSupplier)
    }

    /**
     * Branch 4 resolves an AdSessionProvider instead of a PackViewModel. It reads the store from
     * the activity provider's owner and uses the ValueSupplier.
     */
    fun invoke5_impl(): Any {
        val store = (this.capturedSecond as ListModelActivityProvider).owner.viewModelStore
        val fragment: Fragment = (this.capturedFirst as ListModelFragment2)
        val defaultExtras = fragment.defaultViewModelCreationExtras
        val scope = FragmentScopes.scopeOf(fragment)
        return AppComponentsFactory.resolveViewModel(AdSessionProvider::class, store, defaultExtras, scope, this.capturedThird as ValueSupplier)
    }

    /**
     * Branch 5 resolves an ItemViewModel. The store comes from the RequestsFragment held in the
     * ValueHolder, which can be a different fragment from the first capture that supplies extras
     * and scope.
     */
    fun invoke6_impl(): Any {
        val store = ((this.capturedSecond as ValueHolder).value as RequestsFragment).viewModelStore
        val fragment: Fragment = (this.capturedFirst as RequestsFragment)
        val defaultExtras = fragment.defaultViewModelCreationExtras
        val scope = FragmentScopes.scopeOf(fragment)
        return AppComponentsFactory.resolveViewModel(ItemViewModel::class, store, defaultExtras, scope, this.capturedThird as RequestsParameters)
    }

    /**
     * Branch 6 calls the tracker factory with the processing value's state, the value itself and a
     * helper that may be null. It then casts the result to PlaybackTracker, which may be null.
     */
    fun invoke7_impl(): PlaybackTracker? {
        val value: ProcessingValue = (this.capturedSecond as ProcessingValue)
        val state = value.state
        val helper: AdMediationHelper? = this.capturedThird as AdMediationHelper?
        return (this.capturedFirst as TrackerFactory).invoke(state, value, helper) as PlaybackTracker?
    }

    /**
     * Branch 7 delivers onAdExpired. Every exception, including a failed cast of a capture, is
     * caught and logged, so this branch never throws.
     */
    fun invoke8_impl() {
        try {
            val listener: CallbackHandler = (this.capturedFirst as CallbackHandler)
            val error: AdError = (this.capturedSecond as AdError)
            val delivered: Unit? = listener.onAdExpired(error)
            // A null result means no callback took the event, so the ad is described through the
            // formatter in a warning.
            if (delivered == null) {
                Logger2.warn("Callback missing for " + AdErrorFormatter.describe(this.capturedThird as AdErrorFormatter, error.ad) + " on onAdExpired")
            }
        } catch (e: Exception) {
            Logger2.error("Error delivering onAdExpired callback", e)
        }
        return Unit
    }

    /**
     * Branch 8 reports an impression for the captured ad through the captured handler, and each
     * may be null.
     */
    fun invoke9_impl() {
        val impressionView: MediationView? = (this.capturedFirst as MediationView?)
        // Without an ad, nothing is delivered and only an error is logged. The handler is not
        // consulted.
        if (impressionView == null) {
            Logger2.error("Ad is missing on onImpressionRecorded", null)
        } else {
            val callback: CallbackHandler? = (this.capturedSecond as CallbackHandler?)
            val delivered: Unit? = if (callback != null) {
                callback.onImpressionRecorded(AdInstance())
                Unit
            } else {
                null
            }
            // This is reached only when the handler is null. The warning then names the ad as
            // described by the formatter.
            if (delivered == null) {
                val errorFormatter: AdErrorFormatter = (this.capturedThird as AdErrorFormatter)
                Logger2.warn("Callback missing for " + AdErrorFormatter.describe(errorFormatter, impressionView) + " on onImpressionRecorded")
            }
        }
        return Unit
    }

    /**
     * Branch 9 tracks a DelayEvent built from a time trigger, together with the tracking event and
     * the player container's context, environment and settings.
     */
    fun invoke10_impl() {
        val trigger: AttachStateListener? = (this.capturedFirst as AttachStateListener?)
        // Any other trigger type, or null, makes this branch do nothing.
        if (trigger is TimeTrigger) {
            // Integer division drops the fraction, so 2500 ms gives an interval of 2 and 999 ms
            // gives 0.
            val interval: Int = (trigger.delayMillis / 1000).toInt()
            val event = DelayEvent(interval)
            val playerContainer: PlayerContainer = this.capturedThird as PlayerContainer
            val context = playerContainer.context
            val environment = playerContainer.environment()
            val settings = playerContainer.settings()
            CoreSingleton.track(event, this.capturedSecond as TrackingEvent2, context, environment, settings)
        }
        return Unit
    }

    /**
     * Branch 13 builds a ConsentStore from the entries saved under "privacy_standards" in shared
     * preferences. It then assembles a PrivacyApi around that store and the privacy module's
     * lazily held values.
     */
    fun invoke11_impl(): Any {
        val preferences = (this.capturedFirst as AppComponents).sharedPreferences()
        val eventTracker = (this.capturedSecond as TrackerComponent).eventTracker()
        val store = ConsentStore()
        store.consents = HashMap<Any?, Any?>()
        store.preferences = preferences
        store.eventTracker = eventTracker
        // When preferences are null, or the saved string is empty, the store keeps its empty
        // consent map and parsing is skipped.
        if (preferences != null) {
            val stored = preferences.getString("privacy_standards", "")
            if (!stored!!.isEmpty()) {
                try {
                    val array = JSONArray(stored)
                    val length = array.length()
                    // Entries are read in array order and stored keyed by their privacy standard.
                    // A later entry for the same standard replaces an earlier one.
                    for (i in 0 until length) {
                        val jsonObject = array.getJSONObject(i)
                        val privacyStandard = jsonObject.getString("privacyStandard")
                        val consentValue = jsonObject.getString("consent")
                        // gdpr and us_privacy accept only the listed string values, and any other
                        // value maps to null. coppa and lgpd read consent as a boolean. Any other
                        // standard is kept as a CustomConsent of its two strings.
                        val setting: ConsentSetting? = when (privacyStandard) {
                            "gdpr" -> {
                                if ("1" == consentValue) {
                                    GdprConsent(GdprConsentValue.BEHAVIORAL)
                                } else if ("0" == consentValue) {
                                    GdprConsent(GdprConsentValue.NON_BEHAVIORAL)
                                } else {
                                    null
                                }
                            }
                            "us_privacy" -> {
                                if ("1YN-" == consentValue) {
                                    CcpaConsent(CcpaConsentValue.OPT_IN_SALE)
                                } else if ("1YY-" == consentValue) {
                                    CcpaConsent(CcpaConsentValue.OPT_OUT_SALE)
                                } else {
                                    null
                                }
                            }
                            "coppa" -> {
                                CoppaConsent(jsonObject.getBoolean("consent"))
                            }
                            "lgpd" -> {
                                val granted = jsonObject.getBoolean("consent")
                                val lgpd = CustomConsent()
                                lgpd.privacyStandard = "lgpd"
                                lgpd.consent = granted
                                lgpd
                            }
                            else -> {
                                CustomConsent(jsonObject.getString("privacyStandard"), jsonObject.getString("consent"))
                            }
                        }
                        // A null setting removes any consent already stored for that standard and
                        // is logged at debug level.
                        if (setting != null) {
                            (store.consents as HashMap<Any?, Any?>).put(setting.privacyStandard, setting)
                        } else {
                            store.removeConsent(privacyStandard)
                            Logger2.debug("Failed to load consent: " + privacyStandard, null)
                        }
                    }
                } catch (e: JSONException) {
                    // Any JSON failure, such as a missing key or a non-boolean coppa value, ends
                    // the loop. Entries stored before it stay, and the error is sent to the
                    // store's tracker as a decoding error.
                    val message: String = e.message!!
                    val errorEvent = ErrorEvent(ErrorType.DECODING_ERROR, message, "", "")
                    (store.eventTracker as EventTracker).track(errorEvent)
                    e.printStackTrace()
                }
            }
        }
        // The repository and the decoder share the same store that was filled above.
        val infoRepository = TrackingEventRepo(store, eventTracker)
        val decoder = EventDecoder(store)
        val hashUtil = HashUtil(7)
        val installHandler = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2(store)
        val module = this.capturedThird as PrivacyModule
        // Reads the module's lazily held helper, environment and identifier, casting each one.
        val privacyHelper = module.privacyHelper.value as PrivacyHelper
        val privacyEnvironment = module.privacyEnvironment.value as PrivacyEnvironment
        val identifier = module.identifier.value as String
        val privacyApi = PrivacyApi(infoRepository, decoder, hashUtil, installHandler, privacyHelper, privacyEnvironment)
        privacyApi.handler = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.f_2(15, false)
        return privacyApi
    }

    /**
     * Branch 16 detaches both listeners from the captured host view: the attach-state listener,
     * and the container listener in the view's listener registry.
     */
    fun invoke12_impl() {
        val view: View = (this.capturedFirst as HostView)
        view.removeOnAttachStateChangeListener(this.capturedSecond as AttachListener)
        val listener = this.capturedThird as ContainerListener
        val registry = ViewListeners.registryOf(view)
        registry.listeners.remove(listener)
        return Unit
    }

    /**
     * Branch 15 asks the coordinator to draw onto the captured canvas, passing the layer, which
     * may be null.
     */
    fun invoke13_impl() {
        val canvas = this.capturedSecond as DrawCanvas
        val layer = this.capturedThird as DrawLayer?
        (this.capturedFirst as Coordinator).drawContent(canvas, layer)
        return Unit
    }

    /**
     * Branch 10 returns a new HtmlResource each time it runs.
     */
    fun invoke15_impl(): Any {
        // The dependencies are resolved here although the resource itself takes no arguments.
        val sdkInitializer: SdkInitializer = (this.capturedFirst as ComponentGraph).sdkInitializer.value as SdkInitializer
        val dispatcher: VideoComponent = (this.capturedSecond as VideoComponent)
        val networkService = dispatcher.networkService()
        val requestBodyBuilder = dispatcher.requestBodyBuilder()
        val eventTracker = (this.capturedThird as TrackerComponent).eventTracker()
        val session = dispatcher.session()
        return HtmlResource()
    }

    /**
     * Branch 11 gathers the context, Base64 utilities, settings, shared reference, environment,
     * privacy API and session, then builds an AndroidComponent from them in that order.
     */
    fun invoke16_impl(): Any {
        val components = this.capturedFirst as AppComponents
        val context = components.context
        val b64: Base64Utils = components.base64Utils.value as Base64Utils
        val videoComponent = this.capturedSecond as VideoComponent
        val settings = videoComponent.settings()
        val reference = videoComponent.sharedReference()
        val environment = (this.capturedThird as ServiceLocator).environment()
        val privacyApi: PrivacyApi = videoComponent.privacyApi.value as PrivacyApi
        val session = videoComponent.session()
        return AndroidComponent(context, b64, settings, reference, environment, privacyApi, session)
    }

    /**
     * Branch 12 wraps three tracker providers and two providers of the captured parent through
     * LazyFactory. It passes them with the first capture to ReportingComponentFactory.
     */
    fun invoke17_impl(): Any {
        val trackerComponent: TrackerComponent = (this.capturedSecond as TrackerComponent)
        val lazy: LazyValue = LazyFactory.of(TrackerProvider(trackerComponent, 0))
        val parent: LazyValue = this.capturedThird as LazyValue
        val lazy2: LazyValue = LazyFactory.of(LazyProvider(parent, 1))
        val lazy3: LazyValue = LazyFactory.of(LazyProvider(parent, 2))
        val lazy4: LazyValue = LazyFactory.of(TrackerProvider(trackerComponent, 1))
        val lazy5: LazyValue = LazyFactory.of(TrackerProvider(trackerComponent, 2))
        // Arguments are positional, so this order, (parent 2, tracker 0, parent 1, first capture,
        // tracker 1, tracker 2), must match the factory's parameters.
        return ReportingComponentFactory(lazy3, lazy, lazy2, this.capturedFirst as LazyValue, lazy4, lazy5)
    }

    /**
     * Branch 14 runs one placement pass over the children. It resets their order, places them, and
     * detects children that stopped being placed.
     */
    fun invoke18_impl() {
        val delegate = this.capturedFirst as PlacementDelegate
        val layoutState = delegate.layoutState
        // The order counter restarts for this pass.
        layoutState.nextPlaceOrder = 0
        val children = layoutState.node.children()
        val childCount = children.size
        // The count is checked first because the do-while runs its body at least once.
        if (childCount > 0) {
            val content = children.content
            var i = 0
            do {
                val child = (content[i] as TreeNode).layoutState.placementDelegate!!
                child.previousPlaceOrder = child.placeOrder
                // Int.MAX_VALUE marks a child that has not been placed in this pass.
                child.placeOrder = Int.MAX_VALUE
                // Only usage state 2 is moved to 3. Other states are left as they are.
                if (child.usageState == 2) {
                    child.usageState = 3
                }
            } while (++i < childCount)
        }
        val currentLayoutState = delegate.layoutState
        val children2 = currentLayoutState.node.children()
        val childCount2 = children2.size
        if (childCount2 > 0) {
            val content = children2.content
            var i = 0
            do {
                val child = (content[i] as TreeNode).layoutState.placementDelegate!!
                // Cleared before placement; a child whose lines the parent reads while placing sets it again.
                child.alignmentLines.usedDuringParentLayout = false
            } while (++i < childCount2)
        }
        val lookahead = delegate.innerCoordinator().lookaheadState
        val targetState = this.capturedThird as LayoutState
        // With lookahead present, each child's lookahead copies the parent's alignment-placing
        // flag before placement.
        if (lookahead != null) {
            val placing = lookahead.isPlacingForAlignment
            val list = targetState.node.childrenList() as VectorList
            val count = list.vector.size
            for (i in 0 until count) {
                val childLookahead = ((list[i] as TreeNode).chain.outer as Coordinator).currentLookahead()
                if (childLookahead != null) {
                    childLookahead.isPlacingForAlignment = placing
                }
            }
        }
        (this.capturedSecond as ChildPlacer).measureResult().placeChildren()
        // The flag is cleared after placement, but only for children that have a lookahead.
        if (delegate.innerCoordinator().lookaheadState != null) {
            val list = targetState.node.childrenList() as VectorList
            val count = list.vector.size
            for (i in 0 until count) {
                val childLookahead = ((list[i] as TreeNode).chain.outer as Coordinator).currentLookahead()
                if (childLookahead != null) {
                    childLookahead.isPlacingForAlignment = false
                }
            }
        }
        val node = currentLayoutState.node
        val children3 = node.children()
        val childCount3 = children3.size
        if (childCount3 > 0) {
            val content = children3.content
            var i = 0
            do {
                val child = (content[i] as TreeNode).layoutState.placementDelegate!!
                val previousOrder = child.previousPlaceOrder
                val order = child.placeOrder
                // A child detaches only when it was placed last pass and not in this one. Previous
                // order 3 with current MAX_VALUE detaches. Previous MAX_VALUE with current
                // MAX_VALUE does not detach again.
                if (previousOrder != order && order == Int.MAX_VALUE) {
                    child.markDetached()
                }
            } while (++i < childCount3)
        }
        val children4 = node.children()
        val childCount4 = children4.size
        if (childCount4 > 0) {
            val content = children4.content
            var i = 0
            do {
                val child = (content[i] as TreeNode).layoutState.placementDelegate!!
                // Kept as this pass's value, which later relayouts compare against.
                child.alignmentLines.previousUsedDuringParentLayout = child.alignmentLines.usedDuringParentLayout
            } while (++i < childCount4)
        }
        return Unit
    }

    /**
     * Branch 17 resolves the captured class from the root scope of the global Koin application. It
     * passes the parameters function, the Kotlin class key and a qualifier that may be null.
     */
    fun invoke19_impl(): Any? {
        val clazz: Class<*> = this.capturedFirst as Class<*>
        val key = AppUtils.kotlinClass(clazz)
        // Throws IllegalStateException when no application has been started.
        val koinApp = KoinHolder.application
            ?: throw IllegalStateException("KoinApplication has not been started")
        val rootScope = (koinApp.container as KoinRegistry).rootScope
        val qualifier = this.capturedSecond as DependencyQualifier?
        return rootScope.resolve(this.capturedThird as Function0<*>?, key, qualifier)
    }

    /**
     * Branch numbers do not match the impl suffixes. For example, 10 runs invoke15_impl and 13
     * runs invoke11_impl. Branches that return nothing yield Unit.
     */
    override fun invoke(): Any? {
        when (this.branch) {
            0 -> {
                return this.invoke1_impl()
            }
            1 -> {
                return this.invoke2_impl()
            }
            2 -> {
                return this.invoke3_impl()
            }
            3 -> {
                return this.invoke4_impl()
            }
            4 -> {
                return this.invoke5_impl()
            }
            5 -> {
                return this.invoke6_impl()
            }
            6 -> {
                return this.invoke7_impl()
            }
            7 -> {
                return this.invoke8_impl()
            }
            8 -> {
                return this.invoke9_impl()
            }
            9 -> {
                return this.invoke10_impl()
            }
            10 -> {
                return this.invoke15_impl()
            }
            11 -> {
                return this.invoke16_impl()
            }
            12 -> {
                return this.invoke17_impl()
            }
            13 -> {
                return this.invoke11_impl()
            }
            14 -> {
                return this.invoke18_impl()
            }
            15 -> {
                return this.invoke13_impl()
            }
            16 -> {
                return this.invoke12_impl()
            }
            17 -> {
                return this.invoke19_impl()
            }
            else -> {
                // Every branch number outside 0 to 17, including negative ones, runs the outline
                // body.
                return this.invoke20_impl()
            }
        }
    }

    /**
     * The result goes into the captured ObjectRef, not into the return value, so the caller reads
     * element after invoke.
     */
    fun invoke20_impl() {
        val shape = (this.capturedSecond as ShapeHolder).shape
        val block: DrawingScope = (this.capturedThird as DrawingScope)
        (this.capturedFirst as Ref.ObjectRef<Any?>).element = shape.createOutline(block.canvasDrawScope.size(), block.layoutDirection, block)
        return Unit
    }
}

// Compares strings from index 4 onward, then by length.
class TailComparator : Comparator<Any?>{
    /**
     * The first four characters never affect the result. For "abcdX" against "abcdY", index 4
     * decides and gives -1. "abcd" against "wxyz" gives 0.
     */
    override fun compare(a: Any?, b: Any?): Int
    {
        val s1 = a as String
        val s2 = b as String
        // The loop runs only up to the shorter length, so a string of five characters or fewer
        // against another is ordered by length alone when no compared character differs.
        val len = kotlin.math.min(s1.length, s2.length)
        
        for (i in 4 until len)
        {
            val c1 = s1[i]
            val c2 = s2[i]
            if(c1 != c2)
            return if(c1.compareTo(c2) < 0) -1 else 1
        }
        // When all compared characters match, the shorter string sorts first. "ab" against "abc"
        // gives -1.
        if (s1.length == s2.length) {
            return 0
        } else {
            return if (s1.length < s2.length) -1 else 1
        }
    }
}
