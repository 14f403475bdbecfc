/*
 * Dispatches one function object by its kind number: invoke casts the bound receiver and the
 * single argument p1 to the types that kind expects, runs that kind's body and returns its result
 * or Unit. The kinds cover focus hand-off between Compose content and embedded Android views (1, 2
 * and the else branch), steps of the ad renderer classes (3 to 15), job, channel and continuation
 * calls (16, 17, 19), Room table invalidation fan-out (18), starting an offline category download
 * and observing its status (20), and registering end-of-apply listeners (21). The kind is fixed at
 * construction and nothing else is shared between calls, so a receiver or argument of the wrong
 * type for the kind fails at its cast as a ClassCastException.
 */
package app.ui.dispatch

// Kinds moved unchanged out of ReferenceInvoker; this file stays out of the build. Nothing in
// the app creates them: Compose focus and layout internals, Moloco's ad renderer, Ktor and
// coroutine channel internals, Room's invalidation tracker, and kind 20 as first written for
// another version's offline-download screen, with its status query (WorkManager 2.9's SQL, whose
// columns 2.8.1 lacks); ReferenceInvoker's kind 20 runs the same download for the category
// screen's rows through MainViewModel and observes the work through WorkManager's own flow.

import android.content.res.Resources
import android.graphics.Color
import android.util.Log
import android.view.FocusFinder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModelOB
import com.evnelia.sketch.ardrawing.trace.anime.paint.service.DownloadCategoryWorker
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.downloadoffline.DownloadOfflineFragment
import com.moloco.sdk.internal.ortb.model.d0_2
import com.moloco.sdk.internal.ortb.model.s_2
import com.moloco.sdk.internal.publisher.D_2
import com.moloco.sdk.internal.publisher.J_2
import com.moloco.sdk.internal.publisher.K_2
import com.moloco.sdk.internal.publisher.L_2
import com.moloco.sdk.internal.publisher.Q_2
import com.moloco.sdk.internal.publisher.h0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.F0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.N0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity
import app.home.CountSelectedPacks
import app.home.DownloadOfflineViewModel
import app.home.OnboardingStateViewModel
import app.home.WorkProgressObserver
import app.ui.adapter.PackAdapter
import app.io.guard.Mutex
import app.helpers.AppUtils
import app.util3.StringBuilderUtils
import app.callbacks.CallbackDispatcher
import app.frames.ContentView
import channels.BufferedChannel
import continuation.Continuation
import coroutines.ChildJob
import coroutines.Coroutines
import coroutines.Job
import dispatchers.MainDispatcherLoader
import errormapping.ErrorMapping
import flow.Flows
import flow.TransformFlow
import flowops.ChainedFlow
import focus.FocusDirection
import focus.FocusInteropUtils
import focus.FocusRequester
import graphics.RectConversions
import interop.FocusGroupNode
import interop.FocusGroupUtils
import nodes.NodeUtils
import room.InvalidationTracker
import room.RoomSQLiteQuery
import roomflow.RoomFlows
import time.Duration
import workflow.MappedFlow
import workmodel.WorkSpec
import workmodel.WorkStatusCallable
import java.util.HashMap
import java.util.UUID
import kotlin.concurrent.withLock
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class ReferenceInvokerLeftOut(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : kotlin.jvm.internal.o_2(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Each listed kind returns from inside its own branch, and any kind not listed, 0 included,
     * falls to the else branch at the end. A caller must therefore pair each kind with a matching
     * receiver and argument, since both casts are made here without any check beforehand.
     */
    override fun invoke(p1: Any?): Any? {
    when (kind) {
        1 -> {
            // The FocusDirection argument is unwrapped to its value so it can be handed to the
            // interop helpers below.
            val direction = (p1 as FocusDirection).value
            (this.receiver as FocusGroupNode).let { node ->
                val view = FocusGroupUtils.getView(node)
                // When focus is already on the embedded view or inside it, there is nothing to
                // move, so Default is returned without requesting focus.
                val hasFocus = view.isFocused || view.hasFocus()
                if (hasFocus) {
                    return FocusRequester.Default
                } else {
                    // The node's owner is cast twice, once as ContentView for its focus owner and
                    // once as View for the host; both casts assume the owner is that single view.
                    val owner = (NodeUtils.requireOwner(node) as ContentView).focusOwner
                    val hostView = NodeUtils.requireOwner(node) as View

                    // The embedded view is asked to take focus in the Android direction, starting
                    // from the currently focused rect. Success maps to Default and failure to
                    // Cancel.
                    val foundNextNode = FocusInteropUtils.requestInteropFocus(
                        view,
                        FocusInteropUtils.toAndroidFocusDirection(direction),
                        FocusGroupUtils.getCurrentlyFocusedRect(owner, hostView, view)
                    )
                    return if (foundNextNode) FocusRequester.Default else FocusRequester.Cancel
                }
            }
        }
        2 -> {
            val direction = (p1 as FocusDirection).value
            (this.receiver as FocusGroupNode).let { node ->
                val embeddedView = FocusGroupUtils.getView(node)
                // Moving focus out is only needed while focus is inside the embedded view; in
                // every other case the branch returns Default.
                val hasFocus = embeddedView.hasFocus()
                if (hasFocus) {
                    val focusOwner = (NodeUtils.requireOwner(node) as ContentView).focusOwner
                    val view = NodeUtils.requireOwner(node) as View
                    // A non-group embedded view has no children to search, so focus goes straight
                    // back to the host view, and a refusal by the host is treated as an illegal
                    // state.
                    if (embeddedView !is ViewGroup) {
                        if (!view.requestFocus()) {
                            throw IllegalStateException("host view did not take focus")
                        }
                        return FocusRequester.Default
                    } else {
                        val grrect = FocusGroupUtils.getCurrentlyFocusedRect(focusOwner, view, embeddedView)
                        // 130 is View.FOCUS_DOWN, used when the direction has no Android equivalent
                        val vdorection = FocusInteropUtils.toAndroidFocusDirection(direction) ?: 130
                        // The search runs inside the host view group. It starts from the node's
                        // focused child when there is one, and otherwise from the focused rect.
                        val foundNextNode = FocusFinder.getInstance().let { focusFinder ->
                            val focusedChild = node.focusedChild
                            if (focusedChild != null) {
                                focusFinder.findNextFocus(view as ViewGroup, focusedChild, vdorection)
                            } else {
                                focusFinder.findNextFocusFromRect(view as ViewGroup, grrect, vdorection)
                            }
                        }
                        // A next view that still lies inside the embedded view keeps focus there:
                        // it is requested with the same direction and rect, and Cancel is
                        // returned. Any other outcome sends focus back to the host view.
                        if (foundNextNode != null && FocusGroupUtils.containsDescendant(embeddedView, foundNextNode)) {
                            foundNextNode.requestFocus(vdorection, grrect)
                            return FocusRequester.Cancel
                        }
                        if (!view.requestFocus()) {
                            throw IllegalStateException("host view did not take focus")
                        }
                        return FocusRequester.Default
                    }
                } else {
                    return FocusRequester.Default
                }
            }
        }
        3, 5 -> {
            // Kinds 3 and 5 share this body: the numeric argument is widened to Long, passed to
            // the receiver's a, and the result is wrapped in Duration.
            var bid = (this.receiver as com.moloco.sdk.internal.publisher.h_2).a((p1 as Number).toLong())
            return Duration(bid)
        }
        4 -> {
            val response = p1 as s_2
            (this.receiver as Q_2).let { mplMethod ->
                mplMethod.a(null)
                val adFormat = mplMethod.l
                val cachedBidResponse = mplMethod.r
                val adIds = mplMethod.a
                val mlPubSdkInitResponse = mplMethod.c
                val adShowListener = mplMethod.f
                val adShowMetrics = mplMethod.h as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.u_2
                val scope = mplMethod.j

                // Both branches build the render config in the same way from a value of the same
                // type. Only the source differs, so a response without render data still gets a
                // config, built from the fallback.
                val renderData = response.d.a
                val renderConfig: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.m
                if (renderData != null) {
                    val k = com.moloco.sdk.internal.k_2.b(renderData, true)
                    val t = com.moloco.sdk.internal.k_2.e(renderData, true)
                    renderConfig = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.m(t, k, k)
                } else {
                    val fallback = com.moloco.sdk.internal.k_2.a_5.value as d0_2
                    val k = com.moloco.sdk.internal.k_2.b(fallback, true)
                    val t = com.moloco.sdk.internal.k_2.e(fallback, true)
                    renderConfig = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.m(t, k, k)
                }
                // A fresh scope is created on the main dispatcher with a supervisor job, so one
                // failing child does not cancel its siblings. It is passed to the new view
                // alongside the receiver's own scope.
                val adScope = Coroutines.scopeOf(MainDispatcherLoader.dispatcher.plus(Coroutines.supervisorJob()))
                val cachedBid = f0_2(
                    adIds,
                    mlPubSdkInitResponse,
                    response,
                    renderConfig,
                    adShowListener,
                    adShowMetrics,
                    scope,
                    adScope,
                    adFormat,
                    cachedBidResponse
                ) as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.f_2

                val adView = mplMethod.q
                // The new view and the response's fields are stored on the receiver's q before the
                // shown-state flow starts, because the flow source chosen below reads the stored
                // view back from toRcached.
                adView.toRcached = cachedBid
                adView.toCreativeType = response.d.d
                val bidId = response.c
                adView.toCoreBid = if (bidId != null) D_2(bidId) else null
                val impressionData = response.d.e
                adView.toImpressionAdShowType = impressionData?.a?.b
                adView.toEventId = impressionData?.a?.a
                // toAuctionParsed is true only when the impression data and its nested value are
                // both present. The same flag later decides whether the touch overlay is added.
                adView.toAuctionParsed = impressionData?.a != null
                cachedBid.setAdShowListener(mplMethod.v)
                (adView.tocached as Job?)?.cancel(null)
                val renderedAd = adView.toRcached as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.f_2?
                val health =
                    if (mplMethod.e || renderedAd == null) {
                        mplMethod.isViewShown()
                    } else {
                        renderedAd.l()
                    }
                val transform = K_2(2, null)
                val shownFlow = TransformFlow(health, transform)
                val collector = L_2(mplMethod, adView, null)
                val viewScope = mplMethod.p
                // The chained flow is launched in the receiver's p scope, and the Job it returns
                // is kept in tocached, so the next call of this kind cancels it before starting
                // another.
                adView.tocached = Flows.launchIn(ChainedFlow(shownFlow, collector, 3), viewScope)

                val adViewLayoutParams = mplMethod.k
                // Width and height are read as dp and converted to pixels with the system density,
                // and toInt truncates. Example: a of 320 and b of 50 on a density-2.0 screen give
                // 640 by 100 pixels.
                val width = (adViewLayoutParams.a * Resources.getSystem().displayMetrics.density).toInt()
                val height = adViewLayoutParams.b
                var layoutParams = FrameLayout.LayoutParams(
                    width,
                    (Resources.getSystem().displayMetrics.density * height).toInt()
                )
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                // The ad view is added first, so the overlay and the icon added later draw above
                // it.
                mplMethod.addView(cachedBid, layoutParams)

                val isBannerAd = adView.toAuctionParsed
                val context = mplMethod.a
                // When toAuctionParsed holds, a transparent overlay is laid on top of the ad, as
                // wide as its parent and as tall as the ad. Its touches go to J_2 together with a
                // shared flow that is also handed to the coroutine launched in viewScope.
                if (isBannerAd) {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.N_2(
                        context,
                        0
                    ).let { view ->
                        view.layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        view.setBackgroundColor(Color.TRANSPARENT)
                        val sharedFlow = Flows.mutableSharedFlow(0, 0, null, 7)
                        Coroutines.launch(
                            viewScope,
                            null,
                            null,
                            com.moloco.sdk.internal.publisher.N_2(
                                sharedFlow,
                                mplMethod,
                                null
                            ),
                            3
                        )
                        view.setOnTouchListener(J_2(mplMethod, view, sharedFlow))
                        mplMethod.addView(
                            view,
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (height * Resources.getSystem().displayMetrics.density).toInt()
                            )
                        )
                    }
                }

                // An icon view is pinned to the bottom-start corner with 12 pixels of left and
                // bottom padding. Its rendered callback goes to CallbackDispatcher kind 28 with
                // the receiver.
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.f_2(mplMethod.f, context).let { view ->
                    val iconParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    iconParams.gravity = Gravity.BOTTOM or Gravity.START
                    view.setPadding(12, 0, 0, 12)
                    view.setPrivacyUrl("https://cdn-f.adsmoloco.com/moloco-cdn/privacy.html")
                    view.setOnButtonRenderedListener(CallbackDispatcher(mplMethod, 28))
                    view.layoutParams = iconParams
                    mplMethod.addView(view)
                }
                // Unlike most kinds, this branch returns the created view rather than Unit.
                return cachedBid
            }
        }
        6 -> {
            val response = p1 as s_2
            (this.receiver as h0_2).let { mplMethod ->
                mplMethod.a(null)
                // The unified branch is taken only when c is present and its a is true; a null c
                // leads to the else branch.
                val isAdTypeUnified = response.d.c?.a == true
                val adFormat = mplMethod.l
                val scope = mplMethod.j
                val applicationContext = mplMethod.a
                val applicationInfo = mplMethod.c
                val adShowListener = mplMethod.f
                val mAdViewRenderer = mplMethod.h
                val o = response.c
                val responsePayload = response.d
                // Both branches store the created view, the creative type and the wrapped bid id
                // on h before returning the view, so the renderer is left in the same shape
                // whichever branch runs.
                val adView =
                    if (isAdTypeUnified) {
                        val factory =
                            com.moloco.sdk.internal.services.B_2(
                                adShowListener,
                                applicationInfo
                            )
                        val cachedBidResponse = response.a
                        val periodManagerRetryManager =
                            com.moloco.sdk.service_locator.i_2.a()
                        val networkConfigHolder =
                            com.moloco.sdk.service_locator.j_2.b()

                        val cachedBid = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.w_2(
                            applicationContext,
                            cachedBidResponse,
                            factory,
                            scope,
                            periodManagerRetryManager,
                            networkConfigHolder,
                            adFormat
                        )

                        mAdViewRenderer.toRcached = cachedBid
                        mAdViewRenderer.toCreativeType = responsePayload?.d
                        mAdViewRenderer.toCoreBid = if (o != null) D_2(o) else null
                        cachedBid
                    } else {
                        val vastMetadata = responsePayload?.a
                        // Before building the view from the whole response, this branch sets q
                        // from g's result for the payload's a, and sets r from that value's g.
                        mplMethod.q = mplMethod.g.invoke(vastMetadata) as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.m
                        mplMethod.r = responsePayload?.a?.g

                        val ad = o0(
                            applicationContext,
                            applicationInfo,
                            null,
                            response,
                            adShowListener,
                            scope,
                            adFormat
                        )
                        mAdViewRenderer.toRcached = ad
                        mAdViewRenderer.toCreativeType = responsePayload?.d
                        mAdViewRenderer.toCoreBid = if (o != null) D_2(o) else null
                        ad
                    }

                return adView
            }
        }
        7 -> {
            val result = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
            this.receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.c_2
            // This branch acts only when StaticAdActivity.d is non-null; otherwise the result is
            // dropped and Unit is still returned. The receiver cast above only checks its type.
            StaticAdActivity.d?.let {
                it.d.c.a(result)
            }
            return Unit
        }
        // Kinds 8, 12 and 13 share one body, which passes the result to the receiver's e.
        8, 12, 13 -> {
            val result = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
            (this.receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.p_2).e(result)
            return Unit
        }
        9 -> {
            // For this kind and for kinds 14, 17 and 19, the continuation is passed straight
            // through, and whatever the callee returns is handed back unchanged.
            val d2 = p1 as Continuation<Any?>
            return (this.receiver as F0_2).b(d2)
        }
        10 -> {
            val error = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.l
            (this.receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.h_2).a(
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.c_2(error)
            )
            return Unit
        }
        11 -> {
            val z = p1 as Boolean
            val receiver = this.receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.h_2
            // The state is updated with the flag first. The flag then picks which tracker list to
            // send: c when true, d when false. A null list sends nothing, and both cases pass y
            // and h.
            receiver.i.updateState(null, z)
            val h1 = receiver.h
            val tracker = receiver.v
            if (z) {
                val integer = receiver.y
                val trackers = tracker.c
                if (trackers != null) {
                    tracker.k.a(trackers as List<*>, null, integer, h1)
                }
            } else {
                val integer = receiver.y
                val trackers = tracker.d
                if (trackers != null) {
                    tracker.k.a(trackers as List<*>, null, integer, h1)
                }
            }
            return Unit
        }
        14 -> {
            val d2 = p1 as Continuation<Any?>
            return (this.receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x_2).b(d2)
        }
        15 -> {
            val it = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
            val receiver = this.receiver as N0_2
            // The flag l chooses which of the two listeners receives the mapped public error; a
            // null listener simply drops it.
            if (receiver.l) {
                receiver.k?.b(ErrorMapping.toPublicError(it))
            } else {
                receiver.j?.b(ErrorMapping.toPublicError(it))
            }
            return Unit
        }
        16 -> {
            val ad = p1 as Throwable
            (this.receiver as ChildJob).onCompletion(ad)
            return Unit
        }
        17 -> {
            val it = p1 as Continuation<Any?>
            return (this.receiver as io.ktor.utils.io.J_2).c(it)
        }
        18 -> {
            val affinity = p1 as Set<Int>
            val tracker = this.receiver as InvalidationTracker
            // The observers are copied under the lock and notified after it is released. Callbacks
            // therefore run without the lock held, and changes to the map made during notification
            // do not affect this pass.
            val observers = tracker.observerLock.withLock {
                tracker.observerMap.values.toList()
            }
            for (wrapper in observers) {
                val tableIds = wrapper.tableIds
                // Maps the invalidated table ids onto the table names this observer watches
                val invalidated: Set<String> = if (tableIds.size != 0) {
                    // There are three cases. No table ids gives an empty set, a single id reuses
                    // the observer's prebuilt singleton set, and several ids collect names by
                    // parallel index. Example: ids [4, 7, 9] with names [t1, t2, t3] and
                    // invalidated ids {7, 9} give {t2, t3}.
                    if (tableIds.size != 1) {
                        buildSet {
                            var index = 0
                            for (tableId in tableIds) {
                                if (affinity.contains(tableId)) {
                                    add(wrapper.tableNames[index])
                                }
                                index++
                            }
                        }
                    } else if (affinity.contains(tableIds[0])) {
                        wrapper.singleTableSet
                    } else {
                        emptySet()
                    }
                } else {
                    emptySet()
                }
                // Observers whose tables do not overlap the invalidated ids are not called at all.
                if (invalidated.isNotEmpty()) {
                    wrapper.observer.onInvalidated(invalidated)
                }
            }
            return Unit
        }
        19 -> {
            val chain = p1 as Continuation<Any?>
            return BufferedChannel.receiveSuspend(this.receiver as BufferedChannel, chain)
        }
        20 -> {
            val category = p1 as OfflineCategory
            val vm = (this.receiver as DownloadOfflineFragment).viewModel.value as DownloadOfflineViewModel
            val currentState = vm.qList.value
            // The category is looked up in the list state by key. Work starts only for a category
            // that is found and not yet downloaded, so a call for a downloaded or unknown key does
            // nothing.
            val downloadedCategory = currentState.firstOrNull { it.keyCategory == category.keyCategory }
            if (downloadedCategory != null && !downloadedCategory.isDownloaded()) {
                // Progress is reset to 0 and the state is set to the pair (key, 1) before the work
                // is enqueued, so observers see the started state at once.
                vm.downloadProgress.put(category.keyCategory, 0)
                vm.downloadState.updateState(null, Pair(category.keyCategory, 1))

                val data = HashMap<String, String>()
                // The category key travels to the worker as input data under key_category.
                data["key_category"] = category.keyCategory
                val inputData = androidx.work.i_2(data)
                androidx.work.i_2.c(inputData)
                val builder = Mutex(DownloadCategoryWorker::class.java)
                (builder.workSpec as WorkSpec).input = inputData
                val getpro = builder.build()

                vm.workManager.enqueue(getpro)
                // The enqueued request's id is turned into a string and parsed back to a UUID, and
                // that id alone is queried for its status.
                val workId = getpro.a.toString()
                if (workId.isBlank()) {
                    Log.d("getCurrentDownloadProcess", "No active work request ID")
                } else {
                    val parsedUUID: UUID = UUID.fromString(workId)
                    val workSpecDao = vm.workManager.workDatabase.workSpecDao()
                    val ids = listOf(parsedUUID.toString())

                    // Room query for the status of the enqueued work, observed as a flow
                    val builderSql = com.ironsource.bh_2.l("SELECT id, state, output, run_attempt_count, generation, required_network_type, requires_charging,requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN (")
                    val size = ids.size
                    // One placeholder per id is appended, then the closing parenthesis, so a
                    // single id ends the query with WHERE id IN (?).
                    StringBuilderUtils.appendPlaceholders(builderSql, size)
                    val query = RoomSQLiteQuery.acquire(size, builderSql.append(")").toString())
                    // Bind indexes start at 1, as SQLite parameter indexes do.
                    var index = 1
                    for (id in ids) {
                        if (id == null) {
                            query.bindNull(index)
                        } else {
                            query.bindString(index, id)
                        }
                        index++
                    }
                    // The flow runs the query again whenever any of these three tables is
                    // invalidated.
                    val tableNames = arrayOf("WorkTag", "WorkProgress", "workspec")
                    val callable = WorkStatusCallable(0, workSpecDao, query)
                    val database = workSpecDao.database
                    val statusFlow = RoomFlows.createFlow(
                        database,
                        true,
                        tableNames,
                        com.moloco.sdk.internal.services.bidtoken.d_2(callable, 14)
                    )
                    // Identical consecutive results are dropped, and the rest are sampled every
                    // 100 ms, so the observer gets at most about ten updates a second.
                    val workInfoFlow = Flows.distinctUntilChanged(MappedFlow(statusFlow, 1))
                    val sampledFlow = Flows.sample(workInfoFlow, 100L)
                    val observer = WorkProgressObserver(vm, null)
                    Flows.launchIn(ChainedFlow(sampledFlow, observer, 3), androidx.lifecycle.i0_2.l(vm))
                }
            }
            return Unit
        }
        21 -> {
            val element = p1 as Function0<Unit>
            (this.receiver as ContentView).endApplyChangesListeners.let { arr ->
                if (!arr.contains(element)) arr.add(element)
            }
            return Unit
        }
        else -> {
            // This branch handles every kind not listed above, with the receiver taken as the
            // ContentView.
            val direction = (p1 as FocusDirection).value
            val hasFocus = this.receiver as ContentView
            // 7 and 8 are the enter and exit directions, which are not moved here
            if (FocusDirection.areEqual(direction, 7) || FocusDirection.areEqual(direction, 8)) {
                return false
            }
            // A direction with no Android equivalent throws here, whereas kind 2 falls back to a
            // default direction.
            val focusedRect = FocusInteropUtils.toAndroidFocusDirection(direction)?.toInt()
                ?: throw IllegalStateException("Invalid focus direction")
            val sourceRect = hasFocus.getFocusedRect()?.let { RectConversions.toAndroidRect(it) }
            // Without a focused rect, the search starts from the view that currently has focus;
            // with one, it starts from that rect.
            val found = if (sourceRect == null) {
                FocusFinder.getInstance().findNextFocus(hasFocus, hasFocus.findFocus(), focusedRect)
            } else {
                FocusFinder.getInstance().findNextFocusFromRect(hasFocus, sourceRect, focusedRect)
            }
            // The result is whether the found view took focus; when no view is found, the result
            // is false.
            return if (found != null) {
                FocusInteropUtils.requestInteropFocus(found, focusedRect, sourceRect)
            } else {
                false
            }
        }
    }
    }
}
