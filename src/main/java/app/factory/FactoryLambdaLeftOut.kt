/*
 * FactoryLambdaLeftOut is a no-argument function object whose invoke picks one of 29 builders by
 * kind (0 to 28), casting target and source to the types that builder needs. Fourteen kinds create
 * a view model through CommonUtils.createViewModel, taking the store through source and the
 * creation extras and scope from the target fragment. The others assemble ad and player
 * components, report a SESSION_NOT_STARTED error to a load callback, push parameters onto a scope,
 * or work on layout nodes and an owner view. Any other kind goes to FactoryLambda with the same
 * three values, and branches run only for their effect yield Unit.
 */
package app.factory

// Kinds moved unchanged out of FactoryLambda; this file stays out of the build. Nothing in the
// app creates them: view-model lazies of other versions of the screens (each screen builds its
// own), ad-SDK component factories (app.ads6), Koin's scope stack and Compose layout internals.

import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import app.ads6.AdComponents
import app.ads.AdComponentsHolder
import app.ads6.AdHolder
import app.ads.AdSessionFactory
import app.ads.AdSessionProvider
import app.ads6.AppComponents
import app.ads.ConsentComponent
import app.rallenor.ui.FragmentArgumentsGetter
import app.ads.MraidWebViewClient
import app.ads.SearchResultCoroutine
import app.ads.TrackerComponent
import app.ads6.VideoComponent
import app.ads.scope
import app.cache.AdCacheEntry
import app.cache.AdCacheStore
import app.callbacks.AdLoadCallback
import app.callbacks.AdLoadListener
import app.callbacks2.AdInstance
import app.collection.ObjectList
import app.util5.CommonUtils
import app.di.Scope
import app.dialog.FeedbackFragment
import app.dialog.ReportFormFragment
import app.editphoto.FragmentSource
import app.rallenor.ResultFragmentSource
import app.errors.ErrorCode
import app.event.LoadedAdEvent
import app.drarelix.IapOnePackFragmentProvider
import app.drarelix.NoAdFragmentAccessor
import app.drarelix.NoInternetActivityProvider
import app.identity.AdIdentity
import app.layout.PlacementScope
import app.media.TrackSelector
import app.modifier.Node
import app.node.AndroidComponent
import app.node.BaseFragment
import app.ads6.BidRequestBuilder
import app.node.Coordinator
import app.node.CoordinatorHandle
import app.node.LayoutCallbackNode
import app.node.LayoutNode
import app.node.NodeUtils
import app.node.OwnerUtils
import app.node.SemanticsNode
import app.node.TailNode
import app.owner.StoreOwnerProducer
import app.params.DefinitionParameters
import app.platform.AndroidOwnerView
import app.player.ConstantSupplier
import com.moloco.sdk.internal.publisher.nativead.model.DispatchHolder
import app.player.LoadControl
import app.player.PlayerImpl
import app.privacy.PrivacyComponent
import app.ui.binding.IncludedHeaderBinding
import app.unit.IntOffsets
import app.util.StateChecks
import app.view.ContentView
import app.viewinterop.ViewHolderLayout
import app.viewmodel.DownloadOfflineViewModel
import app.home.EmojiViewModel
import app.home.IapOnePackNoAdViewModel
import app.viewmodel.IapOnePackViewModel
import app.home.PhotoEditorViewModel
import app.home.RequestOrderViewModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requesttemplate.RequestTemplateFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.editphoto.EditPhotoFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor3Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorLoadingFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorResultFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home.HomeFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackNoAdFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackNoInternetFragment
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

class FactoryLambdaLeftOut(
    val kind: Int,
    val target: Any,
    val source: Any,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Kinds 0 and 1 differ in how the store is found: 0 invokes the provider and takes the
        // returned owner's store, while 1 reads the store of the provider's fragment field
        // directly.
        0 -> ((source as FragmentProviderLambda).invoke() as ViewModelStoreOwner).viewModelStore.let { vm ->
            val f = target as RequestTemplateFragment
            CommonUtils.createViewModel(
                DownloadOfflineViewModel::class,
                vm,
                f.defaultViewModelCreationExtras,
                f.scope(),
                null,
            )
        }

        1 -> (source as FragmentProviderLambda).fragment.viewModelStore.let { vm ->
            val f = target as RequestTemplateFragment
            CommonUtils.createViewModel(
                RequestOrderViewModel::class,
                vm,
                f.defaultViewModelCreationExtras,
                f.scope(),
                null,
            )
        }

        // Kinds 2 and 3 create the same DownloadOfflineViewModel as kind 0, with the store from
        // the producer and extras and scope from a feedback or report fragment.
        2 -> ((source as StoreOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore.let { vm ->
            val f = target as FeedbackFragment
            CommonUtils.createViewModel(
                DownloadOfflineViewModel::class,
                vm,
                f.defaultViewModelCreationExtras,
                f.scope(),
                null,
            )
        }

        3 -> ((source as StoreOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore.let { vm ->
            val f = target as ReportFormFragment
            CommonUtils.createViewModel(
                DownloadOfflineViewModel::class,
                vm,
                f.defaultViewModelCreationExtras,
                f.scope(),
                null,
            )
        }

        4 -> (target as AdInstance).let { tc ->
            val builder = DispatchHolder(tc.context as Context)
            val trackSelector = (tc.trackSelectorFactory as Function0<*>).invoke() as TrackSelector
            // Every change to the builder is preceded by checkState on buildCalled, and
            // buildCalled is set only after the last check, so all three checks see it false
            // within this kind.
            StateChecks.checkState(!builder.buildCalled)
            builder.trackSelectorSupplier = ConstantSupplier(trackSelector, 1)
            // The track selector and load control are produced by invoking the factories the ad
            // instance holds, each cast to a no-argument function.
            val loadControl = (tc.loadControlFactory as Function0<*>).invoke() as LoadControl
            StateChecks.checkState(!builder.buildCalled)
            builder.loadControlSupplier = ConstantSupplier(loadControl, 0)
            StateChecks.checkState(!builder.buildCalled)
            builder.buildCalled = true
            // The new player gets source, cast to AdHolder, added to its listeners before it is
            // returned, so it is registered before any caller can use it.
            PlayerImpl(builder).also { listener ->
                listener.listeners.add(source as AdHolder)
            }
        }

        // Both .value reads happen here, so the session factory receives the resolved config store
        // and ad settings along with the holder's config reference.
        5 -> (target as AppComponents).let { components ->
            AdSessionFactory(
                components.context,
                components.configStore.value,
                components.adSettings.value,
                (source as AdComponentsHolder).configReference(),
            )
        }

        // Kinds 6 and 7 build the same SESSION_NOT_STARTED error and report it with an event
        // wrapping the cache source. Kind 6 takes an AdCacheStore and an AdLoadCallback; kind 7
        // takes an AdCacheEntry and an AdLoadListener; both return Unit.
        6 -> {
            val event = LoadedAdEvent(source as AdCacheStore)
            val code = ErrorCode.SESSION_NOT_STARTED
            val error = com.moloco.sdk.internal.publisher.nativead.model.g_2(code, null)
            (target as AdLoadCallback).onAdLoaded(event, error)
            Unit
        }

        7 -> {
            val event = LoadedAdEvent(source as AdCacheEntry)
            val code = ErrorCode.SESSION_NOT_STARTED
            val error = com.moloco.sdk.internal.publisher.nativead.model.g_2(code, null)
            (target as AdLoadListener).onAdLoaded(event, error)
            Unit
        }

        // The app components, holder, load orchestrator, request service, downloader and tracker
        // all come from the video component's dependencies. The session provider comes from source
        // and the privacy component from the identity.
        8 -> (target as AdIdentity).let { identity ->
            val appComponents = (identity.videoComponent as VideoComponent).dependencies.appComponents()
            val video = identity.videoComponent as VideoComponent
            val componentsHolder = video.dependencies.adComponentsHolder()
            val pc = video.dependencies
            val loadOrchestrator = pc.loadOrchestrator.value
            val requestService = pc.requestService.value
            val downloader = pc.downloader.value
            val tracker = pc.trackerComponent()
            val sessionProvider = source as AdSessionProvider
            val privacy = identity.privacyComponent as PrivacyComponent
            AdComponents(
                appComponents,
                componentsHolder,
                sessionProvider,
                loadOrchestrator,
                requestService,
                privacy,
                downloader,
                tracker,
            )
        }

        // The web view client gets a new ContentView on the app context, created with 1, and the
        // tracker taken from source.
        9 -> (target as AppComponents).context.let { ctx ->
            MraidWebViewClient(
                ContentView(ctx, 1),
                (source as TrackerComponent).tracker(),
            )
        }

        10 -> {
            (target as com.google.ads.mediation.chartboost.d_2).a(source as com.moloco.sdk.internal.publisher.a_2)
            Unit
        }

        // The coroutine is built from the holder's context, session, device and network state,
        // preferences, resolved time source, privacy settings and mediation info, plus the consent
        // manager from source; its tenth argument is passed as null.
        11 -> (target as AdComponentsHolder).let { cl ->
            SearchResultCoroutine(
                cl.appComponents.context,
                cl.sdkSession(),
                cl.deviceState(),
                cl.configReference(),
                cl.appComponents.sharedPreferences(),
                cl.timeSource.value,
                cl.privacySettings.value,
                cl.networkState(),
                (source as ConsentComponent).consentManager.value,
                null,
                cl.mediationInfo.value,
            )
        }

        // target is a function of AppComponents; its result for the holder's app components is
        // wrapped in a new AtomicReference, and that reference is returned.
        12 -> (source as AdComponentsHolder).appComponents.let { app ->
            AtomicReference((target as (AppComponents) -> Any?).invoke(app))
        }

        // Kinds 13 to 17 take the store from the source's fragment and the extras and scope from
        // target. Kinds 14 to 16 cast that fragment to the same class as target, and each of 14 to
        // 17 creates an EmojiViewModel.
        13 -> (source as FragmentSource).let { host ->
            CommonUtils.createViewModel(
                PhotoEditorViewModel::class,
                host.fragment.viewModelStore,
                (target as EditPhotoFragment).defaultViewModelCreationExtras,
                target.scope(),
                null,
            )
        }

        14 -> (source as FragmentArgumentsGetter).fragment.let { f ->
            CommonUtils.createViewModel(
                EmojiViewModel::class,
                (f as RalleNor2Fragment).viewModelStore,
                (target as RalleNor2Fragment).defaultViewModelCreationExtras,
                target.scope(),
                null,
            )
        }

        15 -> (source as FragmentArgumentsGetter).fragment.let { f ->
            CommonUtils.createViewModel(
                EmojiViewModel::class,
                (f as RalleNor3Fragment).viewModelStore,
                (target as RalleNor3Fragment).defaultViewModelCreationExtras,
                target.scope(),
                null,
            )
        }

        16 -> (source as FragmentArgumentsGetter).fragment.let { f ->
            CommonUtils.createViewModel(
                EmojiViewModel::class,
                (f as RalleNorLoadingFragment).viewModelStore,
                (target as RalleNorLoadingFragment).defaultViewModelCreationExtras,
                target.scope(),
                null,
            )
        }

        17 -> (source as ResultFragmentSource).fragment.let { f ->
            CommonUtils.createViewModel(
                EmojiViewModel::class,
                f.viewModelStore,
                (target as RalleNorResultFragment).defaultViewModelCreationExtras,
                target.scope(),
                null,
            )
        }

        // addFirst puts the parameters at the front of the scope's parameter stack, ahead of any
        // pushed earlier, and the kind returns Unit.
        18 -> (target as Scope).parameterStack.addFirst(source as DefinitionParameters).let { Unit }

        // Walks the semantics nodes from the tail upwards and applies each one to the shared configuration.
        19 -> (target as LayoutNode).nodes.let { rootNode ->
            if (rootNode.head.aggregateChildKindSet and 8 != 0) {
                var c: Node? = rootNode.tail as TailNode
                while (c != null) {
                    if (c.kindSet and 8 != 0) {
                        // For each matching node, current walks its delegates with mutableVector
                        // as a stack. The stack is created only when a node has two or more
                        // matching delegates, with room for 16.
                        var current: Node? = c
                        var mutableVector: ObjectList<Node>? = null

                        while (current != null) {
                            if (current is SemanticsNode) {
                                val node = current
                                // A clearing node replaces the shared binding with a fresh one
                                // flagged as clearing, dropping what earlier nodes applied. A
                                // merging node only sets the merge flag on the binding now held.
                                if (node.shouldClearDescendantSemantics()) {
                                    val ref = source as Ref.ObjectRef<IncludedHeaderBinding>
                                    ref.element =
                                        IncludedHeaderBinding().also { it.isClearingSemantics = true }
                                }
                                if (node.shouldMergeDescendantSemantics()) {
                                    (source as Ref.ObjectRef<IncludedHeaderBinding>).let { ref ->
                                        ref.element.isMergingSemanticsOfDescendants = true
                                    }
                                }
                                // applySemantics receives the binding as it stands after both flag
                                // steps, so a clearing node writes into the fresh object.
                                node.applySemantics((source as Ref.ObjectRef<IncludedHeaderBinding>).element)
                            } else if (current.kindSet and 8 != 0 && current is BaseFragment) {
                                val baseFragmentModifierNode =
                                    current

                                var child = baseFragmentModifierNode.delegate
                                var count = 0
                                // Delegates with the 8 bit are counted. With exactly one, current
                                // becomes it and continue skips the pop below. For example, with
                                // matching delegates A and B, A becomes current first, then on B
                                // both A and B are pushed and current is cleared.
                                while (child != null) {
                                    if (child.kindSet and 8 != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            if (mutableVector == null) {
                                                mutableVector =
                                                    ObjectList(arrayOfNulls<Node>(16))
                                            }
                                            if (current != null) {
                                                mutableVector.add(current)
                                                current = null
                                            }
                                            mutableVector.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // When the pop yields null the inner loop ends and the outer walk
                            // moves on to the parent.
                            current = NodeUtils.pop(mutableVector)
                        }
                    }
                    c = c.parent
                }
            }
        }

        20 -> (target as AndroidComponent).let { ac ->
            val measureScope = ac.outerCoordinator().wrappedBy
            // Placement uses the wrapping coordinator's placement scope when there is one, and
            // otherwise the placement scope of the owner view found for the layout node.
            val placement = measureScope?.placementScope
                ?: (OwnerUtils.requireOwner(ac.layoutNode) as AndroidOwnerView).placementScope
            (source as BidRequestBuilder).let { res ->
                val layerBlock = res.layerBlock
                // The two branches differ only in the layer block passed to placeAt: null when the
                // request has none, the request's block otherwise. Both offset the position by
                // apparentToRealOffset, so position (10, 20) with offset (2, 0) places at (12,
                // 20).
                if (layerBlock == null) {
                    val placeable = ac.outerCoordinator()
                    val position = res.position
                    val zIndex = res.zIndex
                    PlacementScope.handlePlacement(placement, placeable)
                    placeable.placeAt(IntOffsets.plus(position, placeable.apparentToRealOffset), zIndex, null)
                } else {
                    val placeable = ac.outerCoordinator()
                    val position = res.position
                    val zIndex = res.zIndex
                    PlacementScope.handlePlacement(placement, placeable)
                    placeable.placeAt(IntOffsets.plus(position, placeable.apparentToRealOffset), zIndex, layerBlock)
                }
            }
            Unit
        }

        21 -> (target as LayoutCallbackNode).let {
            // When the modifier node has a placed callback it receives a handle wrapping the
            // source coordinator; with none, nothing is called and the kind returns Unit.
            val logger = it.modifierNode.placedCallback()
            if (logger != null) {
                logger.invoke(CoordinatorHandle(source as Coordinator))
            }
            Unit
        }

        // The result of handleKeyEvent is returned directly as the value of this kind.
        22 -> AndroidOwnerView.handleKeyEvent(target as AndroidOwnerView, source as KeyEvent)

        23 -> (target as AndroidOwnerView).let { cv ->
            val handler = cv.androidViewsHandler
            val view = source as ViewHolderLayout
            // The holder is removed with removeViewInLayout, which avoids requesting a new layout.
            // The holder's entry then comes out of holderToLayoutNode, and the layout node it
            // mapped to is removed from layoutNodeToHolder, keeping both maps in step.
            handler.removeViewInLayout(view)
            val layoutNodeToHolder = cv.androidViewsHandler.layoutNodeToHolder
            val holderToLayoutNode =
                cv.androidViewsHandler.holderToLayoutNode
            val removedValue = holderToLayoutNode.remove(view)
            layoutNodeToHolder.remove(removedValue)
            // After removal the holder's accessibility importance goes back to auto.
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
            Unit
        }

        // Kind 24 creates DownloadOfflineViewModel in the store of the owner returned by invoking
        // source, with extras and scope from the home fragment.
        24 -> ((source as FragmentArgumentsGetter).invoke() as ViewModelStoreOwner).viewModelStore.let { vm ->
            val f = target as HomeFragment
            CommonUtils.createViewModel(
                DownloadOfflineViewModel::class,
                vm,
                f.defaultViewModelCreationExtras,
                f.scope(),
                null,
            )
        }

        // Kinds 25 and 26 pair the same way as 0 and 1: 25 invokes the provider and builds
        // DownloadOfflineViewModel, while 26 reads the provider's fragment store and builds
        // IapOnePackViewModel.
        25 -> ((source as IapOnePackFragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore.let { vm ->
            val f = target as IapOnePackFragment
            CommonUtils.createViewModel(
                DownloadOfflineViewModel::class,
                vm,
                f.defaultViewModelCreationExtras,
                f.scope(),
                null,
            )
        }

        26 -> (source as IapOnePackFragmentProvider).fragment.viewModelStore.let { vm ->
            val f = target as IapOnePackFragment
            CommonUtils.createViewModel(
                IapOnePackViewModel::class,
                vm,
                f.defaultViewModelCreationExtras,
                f.scope(),
                null,
            )
        }

        // Kinds 27 and 28 repeat that pairing for the no-ad paywall: 27 builds
        // DownloadOfflineViewModel from the invoked accessor's owner, and 28 builds
        // IapOnePackNoAdViewModel from the accessor's fragment store.
        27 -> ((source as NoAdFragmentAccessor).invoke() as ViewModelStoreOwner).viewModelStore.let { vm ->
            val f = target as IapOnePackNoAdFragment
            CommonUtils.createViewModel(
                DownloadOfflineViewModel::class,
                vm,
                f.defaultViewModelCreationExtras,
                f.scope(),
                null,
            )
        }

        28 -> (source as NoAdFragmentAccessor).fragment.viewModelStore.let { vm ->
            val f = target as IapOnePackNoAdFragment
            CommonUtils.createViewModel(
                IapOnePackNoAdViewModel::class,
                vm,
                f.defaultViewModelCreationExtras,
                f.scope(),
                null,
            )
        }

        else -> FactoryLambda(kind, target, source).invoke()
    }
}
