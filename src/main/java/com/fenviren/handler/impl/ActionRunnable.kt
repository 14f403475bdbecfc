/*
 * Packs a target object and an integer kind into one Runnable, so a single class can stand for
 * many deferred actions. run switches on kind, casts obj to the type that branch expects, and then
 * either forwards it to one method or performs a short inline step. The pairing of kind and obj is
 * set by whoever builds the instance, and a mismatched pair fails only when run executes, not at
 * construction. Any kind without its own branch, including negative values, falls through to
 * StyleAdapter.runScheduled.
 */
package com.fenviren.handler.impl

import ads.AdSession
import ads.AdSessionFactory
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import binding.FragmentListModelBinding
import callbacks.AdLoadCallbackFactory
import camera.CameraControl
import camera.StateEntry
import camera.StateKey
import camera.StateRegistry
import app.ui.category.ListModelFragment2
import com.facebook.appevents.f_2
import com.facebook.appevents.o_2
import com.facebook.internal.m
import com.facebook.internal.p_2
import com.facebook.internal.q_2
import com.google.firebase.messaging.z_2
import com.ironsource.environment.thread.IronSourceThreadManager
import com.mbridge.msdk.config.component.style.StyleCpt
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView
import com.moloco.sdk.acm.eventprocessing.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.w_2
import com.qonversion.android.sdk.internal.QUserPropertiesManager
import com.qonversion.android.sdk.internal.logger.QExceptionManager
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import crashguard.CrashGuard
import java.util.ArrayDeque
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import launcher.CoroutineLauncher
import app.cache.LessonItemBinding
import lesson.StyleAdapter
import scope.EventScope
import app.ads.MultiTypeHolder

/**
 * obj is nullable, but every branch casts it to a non-null type, so a null obj throws from run
 * whatever the kind.
 */
class ActionRunnable(@JvmField val obj: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> DefaultUserPropertiesHandler.runAsyncGeoOperations(obj as DefaultUserPropertiesHandler)
            1 -> EventStorageHandler.runRefreshEventCount(obj as EventStorageHandler)
            2 -> (obj as com.facebook.e_2).a()
            3 -> {
            val reason = obj as o_2
            // The call is skipped while CrashGuard.isCrashing reports true for f_2, and any
            // Throwable it raises goes to CrashGuard.handleThrowable instead of escaping run.
            if (!CrashGuard.isCrashing(f_2::class.java)) {
                try {
                    f_2.d(reason)
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(f_2::class.java, e)
                }
            }
            }
            4 -> m.g(obj as m)
            5 -> {
            val task = obj as p_2
            // The value computed from task.b is handed straight to task.a.c, so the two calls
            // always run in this order on the same thread.
            val result = q_2.b(task.b)
            task.a.c(result)
            }
            6 -> (obj as com.google.android.material.timepicker.e_2).l()
            7 -> {
            val holder = obj as MultiTypeHolder
            // Holding the queue's monitor means any code that also synchronizes on this queue
            // cannot change it while the string is being built and stored.
            synchronized(holder.queue as ArrayDeque<*>) {
                val editor = (holder.preferences as SharedPreferences).edit()
                val key = holder.key as String
                val builder = StringBuilder()
                for (item in holder.queue as ArrayDeque<*>) {
                    builder.append(item as String)
                    // The separator follows every item, including the last: a queue of "a" and "b"
                    // with separator "," is stored as "a,b,", and an empty queue stores an empty
                    // string.
                    builder.append(holder.separator as String)
                }
                // commit writes synchronously and finishes before the lock is released.
                editor.putString(key, builder.toString()).commit()
            }
            }
            8 -> {
            val b = obj as z_2
            Log.w("FirebaseMessaging", "Service took too long to process intent: " + b.a.action + " finishing.")
            // trySetResult completes the pending result with null after the warning is logged.
            b.b.trySetResult(null)
            }
            9 -> IronSourceThreadManager.c(obj as CountDownLatch)
            10 -> com.mbridge.msdk.config.component.common.network.connect.socket.c_2.a(obj as com.mbridge.msdk.config.component.common.network.connect.socket.c_2)
            11 -> com.mbridge.msdk.config.component.info.provider.subprovider.a_2.a(obj as com.mbridge.msdk.config.component.info.provider.subprovider.a_2)
            12 -> com.mbridge.msdk.config.component.status.b_2.a(obj as com.mbridge.msdk.config.component.status.b_2)
            13 -> StyleCpt.g(obj as StyleCpt)
            14 -> MoreOfferContainerView.b(obj as MoreOfferContainerView)
            15 -> {
            val factory = obj as AdLoadCallbackFactory
            // The coroutine runs on the scope held by the factory; the two nulls and the trailing
            // 3 are passed through unchanged.
            CoroutineLauncher.launch(factory.scope as EventScope, null, null, h_2(factory, null), 3)
            }
            16 -> (obj as w_2).destroy()

            17 -> QUserPropertiesManager.a(obj as QUserPropertiesManager)
            18 -> QExceptionManager.a(obj as QExceptionManager)
            19 -> BiddingBaseManager.c(obj as BiddingBaseManager)
            20 -> ShowOperationState.a(obj as ShowOperationState)
            21 -> BannerView.a(obj as BannerView)
            22 -> ScarBannerContainer.a(obj as ScarBannerContainer)
           23 -> com.vungle.ads.internal.p0_2.b(obj as com.vungle.ads.internal.p0_2)
            24 -> com.vungle.ads.internal.load.h_2.a(obj as com.vungle.ads.internal.load.h_2)
            25 -> {
            val control = obj as CameraControl
            // update runs before the lock is taken, so dispatch sees the control's state after
            // that update.
            control.update()
            val registry = control.registry as StateRegistry
            // A null selection means every registered key is used. With selected {A, C} and
            // entries {A, B}, only A is dispatched, because C has no entry.
            val selected = control.selectedKeys as HashSet<*>?
            synchronized(registry.lock) {
                // Without a selection every registered key is dispatched
                for (key in selected ?: registry.entries.keys) {
                    if (registry.entries.containsKey(key as StateKey)) {
                        registry.dispatch(registry.entries[key] as StateEntry)
                    }
                }
            }
            }
            26 -> {
            // At elapsedMs 299999 nothing happens; at 300000 or more the held session is marked
            // expired and the counter is set back to 0.
            val factory = obj as AdSessionFactory
            // Five minutes
            if (factory.elapsedMs >= 300000L) {
                (factory.sessionHolder.session as AdSession).expired = true
                factory.elapsedMs = 0L
            }
            }
            27 -> {
            // The !! throws if the fragment's binding is null when this runs.
            val binding = (obj as ListModelFragment2).binding!!
            (binding as FragmentListModelBinding).layoutLoading.visibility = View.GONE
            }
            28 -> {
            val item = obj as LessonItemBinding
            val pending = item.pendingRunnable
            if (pending != null) {
                pending.run()
                // The pending runnable is cleared only after it returns, so a second run does
                // nothing, while a throwing runnable stays set.
                item.pendingRunnable = null
            }
            }
           else -> StyleAdapter.runScheduled(obj as StyleAdapter)
        }
    }
}
