/*
 * Routes one call on a DispatchLambda to the action its kind selects, using three stored values:
 * target, argument and the incoming value o. Each branch casts these to the types its kind
 * expects, so a kind paired with values of other types throws ClassCastException. Kinds 17 and 20
 * to 22, and any kind not listed, return the result of the call they make. Every other kind runs
 * only for its side effect and ends at the shared return of Unit. Kinds 2 and 3 chain functions or
 * build headers, kind 4 shows an ad, kinds 6 to 8 forward list clicks, kinds 9 to 11 write rows,
 * and the rest forward SDK, Compose state or handler events.
 */
package app.sketch.ui

import adlisteners.AdLoadResultCallback
import ads.config.AdFormat
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads3.AppOpenManager
import app.ads4.AdManager
import app.ads4.ConsentFormStatusMap
import app.ads6.AppUtils
import app.ads6.CommonUtils
import app.db.schema.DownloadTracker
import app.db.schema.RatingTracker
import app.db.schema.SearchDataDao
import app.sync.semaphore.ErrorHandler
import app.sync.semaphore.ErrorResult
import app.ui.adapter.CategoryDownloadViewHolder
import app.ui.adapter.LocalModelViewHolder
import app.ui.adapter.OfflineCategoryViewHolder
import callbacks.AdCallback
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RatedOrder
import com.google.android.material.card.MaterialCardView
import com.google.android.ump.FormError
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ff_2
import com.inmobi.media.Hc_2
import com.inmobi.media.ci
import com.inmobi.media.gk
import com.inmobi.media.va_2
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.createAdInfo
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import com.veltelix.ads.ads.utility.OnOnboardingItemChange
import content.HttpClientConfig
import coroutines.HandlerDispatcher
import events.EventBus
import geometry.PackedOffset
import http.HeaderBuilder
import http.HeaderEntry
import http.HeaderName
import java.util.concurrent.atomic.AtomicBoolean
import layout.LayoutBounds
import onboarding.OnboardingClickListener
import sqlite.SqlConnection
import state.SnapshotMutableState
import tasks.DelayedRunnable
import views.hide
import views.show


/*
 * The DispatchLambda kinds that are ad-SDK (InMobi, Moloco, app-open), HTTP header, SQLite,
 * Compose state and list-holder internals, which nothing in the app creates; moved unchanged.
 */
private fun DispatchLambda.leftOutKinds(o: Any?): Any? {
        // Kinds 1 and 5 have no branch and fall to the else branch, which casts argument to Ff_2
        // and o to ci.
        when (kind) {
            // Both functions get the same o: target first, and only when it is non-null, then
            // argument, which must not be null.
            2 -> {
                val inner = target as Function1<Any?, Any?>?
                if (inner != null) inner.invoke(o)
                (argument as Function1<Any?, Any?>).invoke(o)
            }

            // The entries are appended in this order: target's entry first and HeaderName.DEFAULT
            // last.
            3 -> (o as HeaderBuilder).apply {
                appendAll(target as HeaderEntry)
                (argument as HttpClientConfig).headers()
                appendAll(HeaderName.DEFAULT)
            }

            4 -> {
                val key = o as String
                val activity = argument as Activity
                val adManager = target as AdManager

                // The ad format reported for the activity picks how the ad is shown, and the
                // callback stored in audioSession is handed on in every case.
                when (adManager.getAdFormat(activity)) {
                    AdFormat.SPLASH ->
                        adManager.showAd(activity, adManager.audioSession as AdCallback?)

                    // An app-open ad shows only when the shared AppOpenManager allows it;
                    // otherwise the callback runs at once, so the caller's flow goes on without an
                    // ad.
                    AdFormat.APP_OPEN -> {
                        val callback = adManager.audioSession as AdCallback?
                        val appOpenManager = ConsentFormStatusMap.getInstance(activity).appOpenManager
                        if (!appOpenManager.shouldShowAd()) {
                            callback?.run()
                        } else {
                            // The listener is set before the manager is added as a lifecycle
                            // observer and before showAdIfAvailable, so the result of this showing
                            // reaches it. Each AppOpenManager.instance!! throws if no instance
                            // exists.
                            val listener = AdLoadResultCallback(adManager, activity, callback, 26)
                            ConsentFormStatusMap.getInstance(activity)
                            AppOpenManager.instance!!.adListener = listener
                            ConsentFormStatusMap.getInstance(activity)
                            ProcessLifecycleOwner.get().lifecycle.addObserver(AppOpenManager.instance!!)
                            ConsentFormStatusMap.getInstance(activity)
                            AppOpenManager.instance!!.showAdIfAvailable(activity)
                        }
                    }

                    // Interstitials go through showAd exactly as splash ads do.
                    AdFormat.INTERSTITIAL ->
                        adManager.showAd(activity, adManager.audioSession as AdCallback?)

                    else -> {
                        // For any other format the callback runs right away, so the caller is
                        // never left waiting for an ad.
                        val callback = adManager.audioSession as AdCallback?
                        callback?.run()
                    }
                }
            }

            // A tap on an offline category card starts its download through the view holder.
            6 -> {
                val card = o as MaterialCardView
                val holder = target as OfflineCategoryViewHolder
                holder.onDownloadClick(argument as OfflineCategory)
            }

            // A downloaded category opens, and one that is not downloaded starts downloading; both
            // calls go to the same holder.
            7 -> {
                val card = o as MaterialCardView
                val category = target as OfflineCategory
                if (category.isDownloaded()) {
                    (argument as CategoryDownloadViewHolder).onItemCategoryClick(category)
                } else {
                    (argument as CategoryDownloadViewHolder).onDownloadClick(category)
                }
            }

            // A tap on a local model card passes the model to the holder's item click.
            8 -> {
                val card = o as MaterialCardView
                (target as LocalModelViewHolder).onItemClick(argument as ModelItem)
            }

            // Kinds 9 to 11 write through the insert adapter of the DAO or tracker on the
            // connection passed in as o; kinds 9 and 11 need an ArrayList, and kind 10 writes a
            // single RatedOrder.
            9 -> {
                val connection = o as SqlConnection
                val tracker = target as DownloadTracker
                val items = argument as ArrayList<*>
                tracker.insertAdapter.insertAll(connection, items)
            }

            10 -> {
                val connection = o as SqlConnection
                val tracker = target as RatingTracker
                val order = argument as RatedOrder
                tracker.insertAdapter.insert(connection, order)
            }

            11 -> {
                val connection = o as SqlConnection
                val dao = target as SearchDataDao
                val items = argument as ArrayList<*>
                dao.insertAdapter.insertAll(connection, items)
            }

            // The completed-reward call gets a MolocoAd built by createAdInfo from the argument's
            // b value. o must be a Boolean or the cast throws.
            12 -> {
                o as Boolean
                val ad: MolocoAd = createAdInfo((argument as com.moloco.sdk.internal.publisher.e_2).b)
                (target as com.moloco.sdk.internal.publisher.f_2).onRewardedVideoCompleted(ad)
            }

            13 -> {
                val event = o as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d_2
                val jRenderer = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.J_2
                // The events b_2.e, b_2.a and b_2.c make the same updateState(null, true) call on
                // the renderer's h; every other event goes to the listener held in argument.
                when (event) {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.e ->
                        jRenderer.h.updateState(null, true)
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.a ->
                        jRenderer.h.updateState(null, true)
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.c ->
                        jRenderer.h.updateState(null, true)
                    else -> {
                        val listener = argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.s_2
                        // Events b_2.f and b_2.d match no branch and cause no call. An event that
                        // matches no branch and is neither of those throws
                        // NoWhenBranchMatchedException.
                        when {
                            event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.g ->
                                listener.a(true)
                            event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.h ->
                                listener.a()
                            event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.b ->
                                listener.a(false)
                            event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2.a ->
                                listener.b()
                            event is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c_2 ->
                                listener.b(event.a)
                            event != com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.f &&
                                event != com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.d ->
                                throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }

            // The target function runs before the URL goes to a; when argument is null, only the
            // target runs.
            14 -> {
                val url = o as String
                (target as Function0<Any?>).invoke()
                (argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.l?)?.a(url)
            }

            // Sizes are turned from pixels into dp with the system display density. For example, a
            // packed size of (1080L shl 32) or 2340 at density 2.75 gives a width of about 392.7
            // and a height of about 850.9.
            15 -> {
                val insets = o as LayoutBounds
                val current = target as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                val buttonType = current.a
                val density = Resources.getSystem().displayMetrics.density
                val size = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2(
                    PackedOffset.x(insets.toWindowOffset(0L)).toInt() / density,
                    PackedOffset.y(insets.toWindowOffset(0L)).toInt() / density
                )
                // The packed size holds the width in the high and the height in the low 32 bits
                val height = (insets.packedSize() and 0xffffffffL).toInt() / density
                // The shift keeps the high 32 bits, which hold the width.
                val width = (insets.packedSize() shr 32).toInt() / density
                val safeArea = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.h_2(width, height)
                val next = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2(buttonType, size, safeArea)
                // The callback fires only for a positive size that differs from the current value,
                // so a zero-sized layout pass or an unchanged size calls nothing.
                if (
                    height > 0.0f &&
                    width > 0.0f &&
                    next != current
                ) {
                    (argument as Function1<Any?, Any?>).invoke(next)
                }
            }

            // The state is set before target runs, so target already reads the new size from the
            // state.
            16 -> {
                val size = o as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                (argument as SnapshotMutableState<com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2>).setValue(size)
                (target as Function1<Any?, Any?>).invoke(size)
            }

            // Target's result is returned and must be a View, or the cast throws.
            17 -> {
                val platformContext = o as Context
                val context = argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.p_2
                return (target as Function2<Any?, Any?, Any?>).invoke(
                    platformContext,
                    context
                ) as View
            }

            // The pending task is removed from the dispatcher's handler; the throwable itself is
            // not read.
            18 -> {
                val throwable = o as Throwable
                val dispatcher = target as HandlerDispatcher
                val task = argument as DelayedRunnable
                dispatcher.handler.removeCallbacks(task)
            }

            // Only the value held by the ErrorResult is handled; the throwable is ignored.
            19 -> {
                val throwable = o as Throwable
                val result = argument as ErrorResult
                (target as ErrorHandler).handle(result.value)
            }

            // Kinds 20 to 22 use the same call shape: Hc_2.a with target, argument and the
            // InMobiNative in o. The argument's type, AdMetaInfo, InMobiAdRequestStatus or gk,
            // picks the overload, and the result is returned.
            20 -> {
                val adMetaInfo = argument as AdMetaInfo
                val adEntityAdapter = o as InMobiNative
                return Hc_2.a(target as Hc_2, adMetaInfo, adEntityAdapter)
            }

            21 -> {
                val requestStatus = argument as InMobiAdRequestStatus
                val sdkAd = o as InMobiNative
                return Hc_2.a(target as Hc_2, requestStatus, sdkAd)
            }

            22 -> {
                val adError = argument as gk
                val sdkAd = o as InMobiNative
                return Hc_2.a(target as Hc_2, adError, sdkAd)
            }

            else -> {
                val request = argument as Ff_2
                val sdkAd = o as ci
                return va_2.a(target as va_2, request, sdkAd)
            }
        }
        // Reached by the kinds that make no return of their own, so their callers always get Unit.
        return Unit
}
