/*
 * Runs one small action picked by the integer kind, on the target cast to the type that kind
 * expects. Kinds 0 to 6 and 10 to 20 have their own branches, and any other value falls to the
 * file-backed store branch. A target of the wrong type makes that branch's cast throw
 * ClassCastException. Results differ by kind: Unit, a new object, a directory, a decoded string, a
 * Boolean, an activity or a file, so a caller must know which kind it built. The secondary
 * constructor fixes the kind at 17 and does not keep its state argument.
 */
package app.ads6

// Parts of DispatchLambda moved unchanged out of DispatchLambda.kt; this file stays out of the
// build. They are the HostView constructor and the kinds 0-6, 10-20 and the FileBackedStore
// (else) kind: ad-SDK, Compose UI and DataStore internals that nothing in the app creates.

import android.content.Context
import app.ads.error2.AdErrorCode
import app.cache.CacheHolder
import app.datastore.FileBackedStore
import app.ui.collection.GrowableArray
import app.ui.host.HostState
import app.ui.host.HostView
import app.ui.input.ActionHolder
import app.ui.input.TargetSearchNode
import app.ui.invalidation.InvalidationScheduler
import app.ui.invalidation.NodeState
import app.ui.layout.DelegatingNode
import app.ui.layout.InvalidatableNode
import app.ui.layout.LayerWrapper
import app.ui.layout.MeasureState
import app.ui.layout.NodeLayoutState
import app.ui.layout.NodeTraversal
import app.ui.layout.UiNode
import app.ui.node.ChainNode
import app.ui.target.DefaultSearchAction
import app.ui.target.TargetActions
import app.ui.target.TargetNode
import app.ui.transition.TransitionController
import app.ui.visibility.VisibilityPhase
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor3Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorLoadingFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home.HomeFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack.IapFragment
import java.io.File
import java.nio.charset.Charset
import java.util.HashSet
import java.util.TreeSet
import kotlin.jvm.internal.Lambda

/**
 * Kind is set once at construction, so an instance runs the same branch on every invoke, and the
 * cast is repeated on every call.
 */
internal class DispatchLambdaLeftOut(val target: Any, val kind: Int) {

    /**
     * Kind 17's branch only checks that the target is a HostView and returns Unit.
     */
    constructor(host: HostView, state: HostState) : this(host, 17)

    fun invoke(): Any? =
        when (kind) {
            0 -> {
                // Kind 0 builds a controller from the unit's format, callback and mediation plus
                // the configuration read through the SDK locator; a configuration that is not an
                // SdkConfiguration makes the cast throw.
                val t = target as AdUnit
                val config = SdkLocator.instance.container.components().configuration.value as SdkConfiguration
                AdController(t.format, t.callback, config, t.mediation)
            }
            1 -> {
                (target as AdOwner).state.clear()
                // The branch returns Unit explicitly so it has a value like the others.
                Unit
            }
            2 -> {
                val t = target as AdContainerView
                // The container is released before its child views are removed.
                t.release()
                t.removeAllViews()
            }
            3 -> {
                val t = target as WebViewAdController
                // Acts only if the content has not loaded by the time this runs; otherwise the
                // branch does nothing and returns Unit.
                if (!t.contentLoaded) {
                    Logger2.warn("Webview seems to be taking more time loading the html content, so closing the view.", null)
                    // The timeout is logged and tracked with the controller's location, ad type
                    // and mediation before any error handling.
                    t.track(TrackingEvent(TrackingEventType.TIMEOUT_EVENT, "", t.location, t.adType, t.mediation, 32, 1))
                    // A presenter that is not an AdPresenter makes the cast throw; a null error
                    // handler means the timeout is only logged and tracked.
                    val errorHandler = (t.presenterHolder.presenter as AdPresenter).errorHandler
                    if (errorHandler != null) {
                        val error = AdErrorCode.WEB_VIEW_PAGE_LOAD_TIMEOUT
                        // If the ad is already displayed, its session is closed; otherwise the
                        // handler receives WEB_VIEW_PAGE_LOAD_TIMEOUT.
                        if (errorHandler.displayState.isDisplayed) {
                            errorHandler.owner.session.closer.close()
                        } else {
                            errorHandler.onError(error)
                        }
                    }
                }
                Unit
            }
            4 -> {
                val t = target as CacheHolder
                // Yields the named subdirectory of the cache dir, created when missing, or null
                // when there is no cache dir, the directory cannot be made, or any exception is
                // thrown.
                var file: File? = null
                try {
                    val cacheDir: File? = (t.context as Context).cacheDir
                    if (cacheDir != null) {
                        file = File(cacheDir, t.directoryName as String)
                        if (!file.exists()) {
                            // The result of mkdirs is not checked; the check that follows decides
                            // success, so a directory that already exists or was just made both
                            // pass.
                            file.mkdirs()
                        }
                        // Example: if a plain file already has that name, exists() is true but
                        // isDirectory is false, so the result becomes null.
                        if (!file.exists() || !file.isDirectory) {
                            file = null
                        }
                    }
                } catch (e: SecurityException) {
                    // SecurityException is caught first so it gets its own log message; any other
                    // exception falls to the general handler.
                    Logger2.error("SecurityException accessing or creating cache directory", e)
                    file = null
                } catch (e: Exception) {
                    Logger2.error("Error accessing or creating cache directory", e)
                    file = null
                }
                file
            }
            5 -> {
                val t = target as NetworkResponse
                val body = t.body
                // A null body yields null, not an empty string.
                if (body == null) null
                else {
                    // Decodes with the response's charset name, or UTF-8 when none is given; if
                    // Charset.forName throws for an unknown or illegal name, the body is decoded
                    // as UTF-8.
                    val charsetName = t.charsetName ?: "UTF-8"
                    try {
                        String(body, Charset.forName(charsetName))
                    } catch (e: Exception) {
                        String(body, Charsets.UTF_8)
                    }
                }
            }
            // Calls the provider's factory and casts its result to TreeSet, so any other result
            // throws ClassCastException.
            6 -> (target as TreeSetProvider).factory.invoke() as TreeSet<*>
            10 -> {
                val t = target as InvalidationScheduler
                // The scheduled flag is reset before the queues are drained.
                t.scheduled = false
                // Nodes go into a set, so a node reached from several queued entries is
                // invalidated only once.
                val set = HashSet<InvalidatableNode>()
                val layoutNodes = t.layoutNodes
                val layoutNodeCount = layoutNodes.size
                val layoutNodeStates = t.layoutNodeStates
                // Nodes and their states are read in step by index, so both lists must hold the
                // same number of entries; the do-while body runs only when the count is above
                // zero.
                if (layoutNodeCount > 0) {
                    val items = layoutNodes.items
                    var i = 0
                    do {
                        val node = items[i] as UiNode
                        val state = layoutNodeStates.items[i] as NodeState
                        val head: ChainNode = node.chain.head
                        // Only attached chains are collected; detached entries are dropped when
                        // the lists are cleared below.
                        if (head.isAttached) {
                            InvalidationScheduler.collect(head, state, set)
                        }
                    } while (++i < layoutNodeCount)
                }
                // Both lists are cleared after the walk, attached or not, so one drain handles a
                // queued entry at most once.
                layoutNodes.clear()
                layoutNodeStates.clear()
                val modifierNodes = t.modifierNodes
                val modifierNodeCount = modifierNodes.size
                val modifierNodeStates = t.modifierNodeStates
                if (modifierNodeCount > 0) {
                    val items = modifierNodes.items
                    var i = 0
                    do {
                        // Modifier nodes are collected directly rather than through a chain head.
                        val node: ChainNode = items[i] as InvalidatableNode
                        val state = modifierNodeStates.items[i] as NodeState
                        if (node.isAttached) {
                            InvalidationScheduler.collect(node, state, set)
                        }
                    } while (++i < modifierNodeCount)
                }
                modifierNodes.clear()
                modifierNodeStates.clear()
                // Invalidation runs only after both queues are drained and cleared.
                for (node in set) {
                    node.invalidate()
                }
                Unit
            }
            11 -> {
                // Marks layout pending on the measure state and, when present, on the secondary
                // state.
                val layoutState = (target as UiNode).layoutState
                layoutState.measureState.layoutPending = true
                val secondary = layoutState.secondaryState
                if (secondary != null) {
                    secondary.layoutPending = true
                }
                Unit
            }
            12 -> {
                val t = target as MeasureState
                val state = t.parentState
                // The parent's placed-child count is reset before any child is placed.
                state.placedChildCount = 0
                val children = state.node.children()
                val count = children.size
                if (count > 0) {
                    val items = children.items
                    var i = 0
                    do {
                        val child = (items[i] as UiNode).layoutState.measureState
                        // The old order is saved and the order set to Int.MAX_VALUE, which stays
                        // if placeChildren does not place the child; isPlaced is false until
                        // placement.
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        child.isPlaced = false
                        // A usage of 2 becomes 3; any other usage is left as it is.
                        if (child.usage == 2) {
                            child.usage = 3
                        }
                    } while (++i < count)
                }
                val parentState = t.parentState
                val sameChildren = parentState.node.children()
                val sameCount = sameChildren.size
                if (sameCount > 0) {
                    val items = sameChildren.items
                    var i = 0
                    do {
                        (items[i] as UiNode).layoutState.measureState.alignmentState
                    } while (++i < sameCount)
                }
                // Places the children through the wrapper's measure result; it must follow the
                // reset above so only children placed now get a new order.
                t.wrapper().measureResult().placeChildren()
                val node = parentState.node
                val placedChildren = node.children()
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val items = placedChildren.items
                    var i = 0
                    do {
                        val child = items[i] as UiNode
                        // A changed order marks the parent for remeasure and relayout. Example:
                        // old order 3 and new order Int.MAX_VALUE means the child was not placed
                        // this pass, so it is also marked unplaced.
                        if (child.layoutState.measureState.previousPlaceOrder != child.placeOrder()) {
                            node.markForRemeasure()
                            node.markForRelayout()
                            if (child.placeOrder() == Int.MAX_VALUE) {
                                child.layoutState.measureState.markUnplaced()
                            }
                        }
                    } while (++i < placedCount)
                }
                val finalChildren = node.children()
                val finalCount = finalChildren.size
                if (finalCount > 0) {
                    val items = finalChildren.items
                    var i = 0
                    do {
                        val alignmentState = (items[i] as UiNode).layoutState.measureState.alignmentState
                        // Alignment dirty flags are cleared for every child once placement is
                        // done.
                        alignmentState.isDirty = false
                    } while (++i < finalCount)
                }
                Unit
            }
            13 -> {
                val t = target as NodeLayoutState
                // Measures the outer wrapper again with the last constraints it was given.
                t.outerWrapper().measure(t.lastConstraints)
                Unit
            }
            14 -> {
                val t = target as LayerWrapper
                // Does nothing when there is no wrapped wrapper.
                t.wrapped?.invalidateLayer()
                Unit
            }
            15 -> {
                // The target function fills the scope read from LayerWrapper, and only then is the
                // outline rebuilt from the shape, size, layout direction and density it left
                // there.
                val scope = LayerWrapper.sharedScope
                (target as (Any?) -> Any?).invoke(scope)
                scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density)
                Unit
            }
            16 -> {
                val t = target as TransitionController
                // True only when both the current and the target phase are PostExit; a current
                // PostExit with any other target phase gives false.
                t.currentPhase() == VisibilityPhase.PostExit && t.targetPhase.value == VisibilityPhase.PostExit
            }
            17 -> {
                // Only checks the target type: ClassCastException if it is not a HostView,
                // otherwise Unit.
                target as HostView
                Unit
            }
            18 -> {
                val t = target as HomeFragment
                t.requireActivity()
            }
            19 -> {
                val t = target as ActionHolder
                // Runs the held action and returns true whatever the action does.
                t.action.invoke()
                true
            }
            20 -> {
                // Looks for the first target node among this node's delegates, then in its subtree.
                val t: ChainNode = target as TargetSearchNode
                // current walks the node and its delegates; pending holds the extra matching
                // delegates when one delegating node has several.
                var current: ChainNode? = t.node
                var pending: GrowableArray<ChainNode?>? = null
                var found = false
                while (true) {
                    // This default action goes to activateVia whenever the target found is not
                    // enabled.
                    val action = DefaultSearchAction.instance
                    // current is null once the node and its delegates are used up with no target,
                    // and the search moves to the subtree.
                    if (current == null) {
                        val self = t.node
                        if (!self.isAttached) {
                            // Searching the subtree requires an attached node; otherwise
                            // IllegalStateException is thrown.
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }
                        // Depth-first stack, starting at capacity 16; popping from the end visits
                        // the entry pushed last first.
                        val stack = GrowableArray(arrayOfNulls<ChainNode>(16))
                        val firstChild = self.child
                        // Without a child node, the node's children are pushed; otherwise the
                        // search starts from its first child.
                        if (firstChild == null) {
                            NodeTraversal.addChildren(stack, self)
                        } else {
                            stack.add(firstChild)
                        }
                        search@ while (stack.isNotEmpty()) {
                            val next = stack.removeAt(stack.size - 1) as ChainNode
                            // An entry whose childTypeMask lacks bit 0x400 is not searched itself;
                            // its children are pushed instead.
                            if ((next.childTypeMask and 0x400) == 0) {
                                NodeTraversal.addChildren(stack, next)
                                continue
                            }
                            var node: ChainNode? = next
                            // Walks down the chain to the first node whose typeMask has bit 0x400,
                            // then searches that node and its delegates.
                            while (node != null) {
                                if ((node.typeMask and 0x400) != 0) {
                                    var delegates: GrowableArray<ChainNode?>? = null
                                    while (node != null) {
                                        // The first TargetNode met ends the whole search: an
                                        // enabled one is activated directly, any other through
                                        // activateVia with the default action, and found takes
                                        // that call's result.
                                        if (node is TargetNode) {
                                            found = if (node.properties().enabled) {
                                                TargetActions.activate(node)
                                            } else {
                                                TargetActions.activateVia(node, 7, action)
                                            }
                                            break@search
                                        }
                                        // With exactly one matching delegate the walk goes on with
                                        // it. On a second match, the first match held in node is
                                        // moved into delegates with the second, and later ones are
                                        // added too.
                                        if ((node.typeMask and 0x400) != 0 && node is DelegatingNode) {
                                            var delegate = node.delegate
                                            var matches = 0
                                            while (delegate != null) {
                                                if ((delegate.typeMask and 0x400) != 0) {
                                                    if (++matches == 1) {
                                                        node = delegate
                                                    } else {
                                                        if (delegates == null) {
                                                            delegates = GrowableArray(arrayOfNulls<ChainNode>(16))
                                                        }
                                                        if (node != null) {
                                                            delegates.add(node)
                                                            node = null
                                                        }
                                                        delegates.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            // One match continues with that delegate; zero or
                                            // several fall to the pop below.
                                            if (matches == 1) {
                                                continue
                                            }
                                        }
                                        // Takes the next stored delegate, or null when none
                                        // remain, which ends this chain's search.
                                        node = NodeTraversal.popOrNull(delegates)
                                    }
                                    // Only the first matching node of a chain is searched, whether
                                    // or not a target turned up.
                                    break
                                }
                                node = node.child
                            }
                        }
                        // Leaves the outer loop after the subtree search, with found false if no
                        // target was met.
                        break
                    }
                    if (current !is TargetNode) {
                        // The same delegate walk as in the subtree search, applied to the node
                        // itself first.
                        if ((current.typeMask and 0x400) != 0 && current is DelegatingNode) {
                            var delegate = current.delegate
                            var matches = 0
                            while (delegate != null) {
                                if ((delegate.typeMask and 0x400) != 0) {
                                    if (++matches == 1) {
                                        current = delegate
                                    } else {
                                        if (pending == null) {
                                            pending = GrowableArray(arrayOfNulls<ChainNode>(16))
                                        }
                                        if (current != null) {
                                            pending.add(current)
                                            current = null
                                        }
                                        pending.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (matches == 1) {
                                continue
                            }
                        }
                        // Null from an empty pending list sends the next pass to the subtree
                        // search.
                        current = NodeTraversal.popOrNull(pending)
                        continue
                    }
                    // The node or one of its delegates is a target: enabled ones are activated
                    // directly, others through activateVia.
                    found = if (current.properties().enabled) {
                        TargetActions.activate(current)
                    } else {
                        TargetActions.activateVia(current, 7, action)
                    }
                    break
                }
                found
            }
            else -> {
                // Registers the store file's absolute path in a shared set and returns the file if
                // the path is new; a path already in the set throws IllegalStateException, so two
                // stores on one file cannot both pass this step while it stays registered.
                val t = target as FileBackedStore
                ((t.fileProvider.invoke() as File).also { file ->
                    val absolutePath: String = file.absolutePath
                    // The lock makes check and insert one step, so two threads adding the same
                    // path cannot both succeed.
                    synchronized(FileBackedStore.activeFilesLock) {
                        val set = FileBackedStore.activeFiles
                        if (set.add(absolutePath)) {
                            Unit
                        } else {
                            val msg = ("There are multiple DataStores active for the same file: $file. You should either maintain your DataStore" +
                                    " as a singleton or confirm that there is no two DataStore's active on " + "the same file (by confirming that the scope is cancelled).").toString()
                            throw IllegalStateException(msg)
                        }
                    }
                })
            }
        }
}
