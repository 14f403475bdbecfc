/*
 * Runs one of many unrelated callbacks chosen by kind. It casts target, and p1 where it is used,
 * to the types that body expects, so a mismatched target or argument throws ClassCastException.
 * The bodies cover graphics layer and draw updates, snapshot and recomposer bookkeeping,
 * completion handlers taking a Throwable?, clearing or cancelling held jobs, and regex
 * replacements over a MatchResult. Kinds 2, 8, 10, 12, 24, 25 and the default return a computed
 * value; all others return Unit.
 */
package app.ui

import runtime.CompositionState
import runtime.FrameCallbackHandler
import runtime.FrameClock
import runtime.Recomposer
import runtime.RecomposerState

import snapshot.IdSet
import snapshot.ReadOnlySnapshot
import snapshot.Snapshots
import snapshot.StateObserver

import navigation.BackStackEntry
import navigation.DeepLink
import navigation.QueryParam

import navhost.EntryEffect
import navhost.NavigatorHost

import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.work.n_2

import playback.JobHandle

import graphics.CompositingStrategy
import graphics.LayerModifier
import graphics.LayerScope

import com.google.android.gms.appset.AppSetIdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0_2

import coroutines.CoroutineHelpers
import coroutines.NonCancellableContext
import coroutines.Scope

import flow.MutableEventFlow
import flow.SharedFlows

import channels.BufferOverflow

import draw.DrawScope
import draw.LayerDrawer

import lambdas.BinaryLambda
import httputil.HttpUtil
import httpcache.HttpDiskCache
import imagecache.ImageDiskCache
import font.FontRequest
import font.FontResolver
import unit.Density
import concurrent.CancellableFuture
import tasks.TaskHolder
import input.PendingRequest
import scope.SdkScope
import network.PendingCall
import session.SessionController

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.functions.Function1
import kotlin.text.MatchResult

import app.ads6.MacroContext
import app.ads.Logger2
import app.ads.VideoCleanupBlock
import app.ads.MacroResolvers
import app.ads.VideoRenderable
import app.ads.AdLoadController
import app.ads.CacheEventCollector
import app.ads.AdInfoView
import app.ads.AdIdentity
import app.ads.ReconnectBlock
import app.ads.MacroToken

import collection.ObjectIntMap

import node.LayoutNode

// Several single-argument lambdas merged into one class; kind selects the body and target is the captured value.
class SwitchLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            CategoryClickAction.setRole(p1 as PackClickAction, (target as VideoStabilizationMode).value)
            Unit
        }
        1 -> {
            // The exception is never inspected; any IOException just flags the captured HTTP cache
            // journal as having errors.
            p1 as IOException
            HttpUtil.EMPTY_BYTE_ARRAY
            (target as HttpDiskCache).hasJournalErrors = true
            Unit
        }
        2 -> {
            val request = p1 as FontRequest
            (target as FontResolver).resolve(
                FontRequest(null, request.weight, request.style, request.synthesis, request.cacheKey)
            ).value
        }
        3 -> {
            FrameClock.choreographer.removeFrameCallback(target as FrameCallbackHandler)
            Unit
        }
        4 -> {
            val cause = p1 as Throwable?
            val cancellation = CoroutineHelpers.cancellationException("Recomposer effect job completed", cause)
            val recomposer = target as Recomposer
            // stateLock makes the runnerJob check and the state change one atomic step for all
            // code that locks it.
            synchronized(recomposer.stateLock) {
                val runnerJob = recomposer.runnerJob
                if (runnerJob != null) {
                    // With a runner, shutdown is staged: the state becomes ShuttingDown, the
                    // runner is cancelled and the work continuation dropped. BinaryLambda kind 6
                    // then runs with the recomposer and the original cause once the runner
                    // completes.
                    recomposer.state.updateState(null, RecomposerState.ShuttingDown)
                    Recomposer.runningRecomposers
                    runnerJob.cancel(cancellation)
                    recomposer.workContinuation = null
                    runnerJob.invokeOnCompletion(BinaryLambda(6, recomposer, cause))
                } else {
                    // Without a runner nothing is pending, so the cause is stored and the state
                    // jumps straight to ShutDown.
                    recomposer.closeCause = cancellation
                    recomposer.state.updateState(null, RecomposerState.ShutDown)
                }
            }
            Unit
        }
        5 -> {
            (target as CompositionState).recordWrite(p1)
            Unit
        }
        6 -> {
            (target as LayoutNode).updateDensity(p1 as Density)
            Unit
        }
        7 -> {
            val callbacks = target as List<*>
            val size = callbacks.size
            // Calls each listed function with p1 in index order and discards the results; size is
            // read once, so the list must not shrink during the loop.
            for (index in 0 until size) {
                (callbacks[index] as Function1<Any?, Any?>).invoke(p1)
            }
            Unit
        }
        8 -> {
            val invalid = p1 as IdSet
            // The post-increment under the global lock gives each caller a distinct id: with
            // nextId 7, this snapshot gets 7 and nextId becomes 8.
            val id = synchronized(Snapshots.lock) {
                Snapshots.nextId++
            }
            ReadOnlySnapshot(id, invalid, target as Function1<Any?, Any?>)
        }
        9 -> {
            val observer = target as StateObserver
            // The !! asserts require an active map and a current scope; calling this outside an
            // observation throws NullPointerException.
            synchronized(observer.lock) {
                val scopes = observer.currentMap!!
                val currentScope = scopes.currentScope!!
                val token = scopes.currentToken
                var reads = scopes.currentScopeReads
                // The scope's read map is created on its first read and registered in
                // scopeToValues, so later reads in the same scope reuse it.
                if (reads == null) {
                    reads = ObjectIntMap()
                    scopes.currentScopeReads = reads
                    scopes.scopeToValues.set(currentScope, reads)
                }
                scopes.recordRead(p1, token, currentScope, reads)
            }
            Unit
        }
        10 -> {
            val key = p1 as String
            val link = target as DeepLink
            // True only when key is absent from the fragment arguments, from every query
            // parameter's arguments and from the path arguments; a key found only among the path
            // args gives false.
            val pathArgs = link.pathArgs
            val queryArgs = ArrayList<Any?>()
            for (param in (link.queryParams.value as Map<*, *>).values) {
                queryArgs.addAll((param as QueryParam).arguments)
            }
            val combined = queryArgs + pathArgs
            !((link.fragmentArgs.value as List<*>) + combined).contains(key)
        }
        11 -> {
            val layer = p1 as LayerScope
            val element = target as ShadowGraphicsLayerElement
            // a is multiplied by the layer density, e.g. 4 × 2.5 = 10, to give the shadow
            // elevation; b to e are copied unchanged.
            val elevation = element.a
            layer.setShadowElevation(layer.getDensity() * elevation)
            layer.setShape(element.b)
            layer.setClip(element.c)
            layer.setAmbientShadowColor(element.d)
            layer.setSpotShadowColor(element.e)
            Unit
        }
        12 -> {
            val entry = p1 as BackStackEntry
            EntryEffect(0, target as NavigatorHost, entry)
        }
        13 -> {
            val cause = p1 as Throwable?
            val future = target as n_2
            // Normal completion requires future.a to be done already; otherwise
            // IllegalArgumentException is thrown.
            if (cause == null) {
                if (!future.a.isDone) {
                    throw IllegalArgumentException("Failed requirement.")
                }
            } else if (cause is CancellationException) {
                // A CancellationException cancels future.a rather than being stored as a failure.
                future.a.cancel(true)
            } else {
                // Other failures are unwrapped one level: a wrapper around an IOException stores
                // the IOException, and a throwable without a cause is stored as itself.
                future.a.setException(cause.cause ?: cause)
            }
            Unit
        }
        14 -> {
            (target as CancellableFuture).cancel(false)
            Unit
        }
        15 -> {
            ((target as TaskHolder).flow as MutableEventFlow).tryEmit(null)
            Unit
        }
        16 -> {
            (target as JobHandle).controller.stop(false, null)
            Unit
        }
        17 -> {
            val layer = p1 as LayerScope
            val layerModifier = target as LayerModifier
            // Scale, alpha, elevation, origin, shape, clip and shadow colors use setters;
            // translation, rotation and camera distance are written directly.
            layer.setScaleX(layerModifier.scaleX)
            layer.setScaleY(layerModifier.scaleY)
            layer.setAlpha(layerModifier.alpha)
            val translationX = layerModifier.translationX
            // Each directly written property follows the same rule: its own bit is ORed into
            // changedFlags and the field is assigned only when the value differs, so unchanged
            // values leave the flags alone.
            if (layer.translationX != translationX) {
                layer.changedFlags = layer.changedFlags or 8
                layer.translationX = translationX
            }
            val translationY = layerModifier.translationY
            if (layer.translationY != translationY) {
                layer.changedFlags = layer.changedFlags or 0x10
                layer.translationY = translationY
            }
            layer.setShadowElevation(layerModifier.shadowElevation)
            val rotationX = layerModifier.rotationX
            if (layer.rotationX != rotationX) {
                layer.changedFlags = layer.changedFlags or 0x100
                layer.rotationX = rotationX
            }
            val rotationY = layerModifier.rotationY
            if (layer.rotationY != rotationY) {
                layer.changedFlags = layer.changedFlags or 0x200
                layer.rotationY = rotationY
            }
            val rotationZ = layerModifier.rotationZ
            if (layer.rotationZ != rotationZ) {
                layer.changedFlags = layer.changedFlags or 0x400
                layer.rotationZ = rotationZ
            }
            val cameraDistance = layerModifier.cameraDistance
            if (layer.cameraDistance != cameraDistance) {
                layer.changedFlags = layer.changedFlags or 0x800
                layer.cameraDistance = cameraDistance
            }
            layer.setTransformOrigin(layerModifier.transformOrigin)
            layer.setShape(layerModifier.shape)
            layer.setClip(layerModifier.clip)
            // the render effect is always null here, so this flag is never set
            val renderEffect: Any? = null
            if (renderEffect != null) {
                layer.changedFlags = layer.changedFlags or 0x20000
            }
            layer.setAmbientShadowColor(layerModifier.ambientShadowColor)
            layer.setSpotShadowColor(layerModifier.spotShadowColor)
            val strategy = layerModifier.compositingStrategy
            // Here equality is decided by CompositingStrategy.isSame, not by !=.
            if (!CompositingStrategy.isSame(layer.compositingStrategy, strategy)) {
                layer.changedFlags = layer.changedFlags or 0x8000
                layer.compositingStrategy = strategy
            }
            Unit
        }
        18 -> {
            val drawScope = p1 as DrawScope
            val drawer = target as LayerDrawer
            // Content is drawn first and the optional onDraw callback second, into the same scope,
            // so whatever onDraw paints lies on top; a null onDraw draws content only.
            drawer.drawContent(drawScope)
            val onDraw = drawer.onDraw
            if (onDraw != null) {
                (onDraw as Function1<Any?, Any?>).invoke(drawScope)
            }
            Unit
        }
        19 -> {
            (target as ImageDiskCache).hasJournalErrors = true
            Unit
        }
        20 -> {
            val cause = p1 as Throwable?
            val request = target as PendingRequest
            // Cancels the waiting continuation with the cause and then clears it, so a later call
            // finds null and does nothing.
            request.continuation?.cancel(cause)
            request.continuation = null
            Unit
        }
        21 -> {
            (target as AdLoadController).loadJob = null
            Unit
        }
        22 -> {
            val renderable = target as VideoRenderable
            Logger2.info("VideoRenderable: Load operation cancelled for " + renderable.source + ".", null)
            CoroutineHelpers.launchDefault(
                renderable.scope,
                NonCancellableContext.INSTANCE,
                null,
                VideoCleanupBlock(renderable, null),
                2
            )
            renderable.loadJob = null
            Unit
        }
        23 -> {
            (target as AdInfoView).setAppIconDownloadJob(null)
            Unit
        }
        24 -> {
            val result = p1 as MatchResult
            val value = result.value
            // Looks up the matched text in the captured map and returns its replacement, or the
            // matched text itself when there is no entry, so unmatched tokens pass through
            // unchanged.
            val replacement = (target as LinkedHashMap<*, *>).get(value) as String?
            replacement ?: value
        }
        25 -> {
            val flowKey = p1 as String
            Logger2.debug("Creating new SharedFlow for cache events: " + flowKey, null)
            // Each call makes a fresh flow and starts a fresh CacheEventCollector for the key
            // before returning the flow; nothing here reuses an earlier flow for a repeated key.
            val events = SharedFlows.create(0, 64, BufferOverflow.DROP_OLDEST)
            val owner = target as B0_2
            CoroutineHelpers.launchDefault(
                owner.b as SdkScope,
                null,
                null,
                CacheEventCollector(flowKey, events, owner, null),
                3
            )
            events
        }
        26 -> {
            (target as PendingCall).cancel()
            Unit
        }
        27 -> {
            val info = p1 as AppSetIdInfo?
            val identity = target as AdIdentity
            // A null AppSetIdInfo is ignored and the previously stored id and scope stay in place;
            // otherwise both atomics are overwritten.
            if (info != null) {
                (identity.appSetId.value as AtomicReference<Any?>).set(info.id)
                (identity.appSetScope.value as AtomicInteger).set(info.scope)
            }
            Unit
        }
        28 -> {
            val controller = target as SessionController
            CoroutineHelpers.launchDefault(
                controller.scope as Scope,
                NonCancellableContext.INSTANCE,
                null,
                ReconnectBlock(controller, null),
                2
            )
            Unit
        }
        else -> {
            // Any kind not listed, negatives included, expands a macro in a MatchResult: the
            // matched text is looked up in MacroToken.byToken and resolved against the captured
            // MacroContext.
            val result = p1 as MatchResult
            var value = result.value
            val token = MacroToken.byToken.get(value) as MacroToken?
            if (token != null) {
                var encoded: String? = null
                val resolver = (MacroResolvers.resolvers as Map<*, *>).get(token) as Function1<Any?, Any?>?
                if (resolver != null) {
                    val raw = resolver.invoke(target as MacroContext) as String?
                    if (raw != null) {
                        encoded = try {
                            // Resolved values are form-encoded as UTF-8, e.g. "a b&c" becomes
                            // "a+b%26c"; if encoding throws, the error is logged and the raw value
                            // is used unencoded.
                            URLEncoder.encode(raw, "UTF-8")
                        } catch (e: UnsupportedEncodingException) {
                            Logger2.error("Failed to encode macro value: " + raw, e)
                            raw
                        }
                    }
                }
                if (encoded != null) {
                    value = encoded
                }
            }
            value
        }
    }
}
