/*
 * Bundles many unrelated zero-argument actions into one function object. The caseId fixed at
 * construction picks a branch, and target is the one input that branch casts to the type it needs.
 * Nothing is cached, so every invoke reruns its branch. Each branch either builds and returns a
 * value, such as an adapter, preferences file, database helper or serial descriptor, or runs a
 * side effect and returns Unit.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers

import adapters.CategoryOfflineAdapter
import app.ui.adapter.DevicePhotoAdapter
import adapters.FavoriteModelAdapter
import analytics.AnalyticsProvider
import analytics.AppEventsProvider
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import callbacks.PhotoClickHandler
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListDevicePhotoFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListFavoriteModelFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.orderdetail.OrderDetailFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.downloadoffline.DownloadOfflineFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.inmobi.media.A0_2
import com.inmobi.media.Ed_2
import com.inmobi.media.Ic_2
import com.inmobi.media.L0_2
import com.inmobi.media.V5
import com.inmobi.media.Wm
import com.inmobi.media.a2_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.M0_2
import config.AppAdsConfigStore
import config.LocalAdConfigStore
import database.AppDatabase
import eventbus.EventDispatcher
import java.io.File
import java.util.concurrent.Callable
import kotlinx.serialization.descriptors.SerialDescriptor
import listeners.FavoriteClickHandler
import navigation.FragmentNavigation
import serial.ClassBoundDescriptor
import serial.OpenKind
import serializers.BaseClassSerializer
import sqlite.DatabaseHelperConfig
import sqlite.DatabaseOpenHelper
import state.StateHolder
import statements.StatementHolder
import store.Registry
import tasks.DeferredTask

class g_2(@JvmField val target: Any?, @JvmField val caseId: Int) : () -> Any? {
    /**
     * Every branch uses an unchecked as-cast, so a wrong-typed or null target fails here at invoke
     * time, not at construction. Any caseId outside 0 to 28 falls to the else branch.
     */
    override fun invoke(): Any? = when (caseId) {
        0 -> {
            val multi = target as EventDispatcher
            // The cast does not check element types, so a foreign element fails only when a() is
            // called on it. For h1 with a() = [x, y] and h2 with a() = [y], the result is {x:
            // [h1], y: [h1, h2]}.
            @Suppress("UNCHECKED_CAST")
            val set = multi.handlers as Set<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.a_2>
            // Maps every event name to the handlers that accept it.
            set.flatMap { it.a() }.associateWith { event ->
                set.filter { event in it.a() }
            }
        }
        1 -> {
            val renderer = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.i_2
            renderer.j.b(renderer.i)
            renderer.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.a_2.a)
            Unit
        }
        2 -> {
            val adShowListener = (target as M0_2).adShowListener
            // With no listener set, the safe call skips b() and the branch still returns Unit.
            adShowListener?.b()
            Unit
        }
        3 -> {
                // A missing or blank http.agent property and any exception while reading it all
                // give an empty string; an exception is logged first.
                try {
                    System.getProperty("http.agent")?.takeIf { it.isNotBlank() } ?: ""
                } catch (e: Exception) {
                    MolocoLogger.error("WebBrowserUserAgentService", "$e")
                    ""
                }
        }
        4 -> {
            val fragment = target as ListDevicePhotoFragment
            DevicePhotoAdapter(PhotoClickHandler(fragment, 2))
        }
        5 -> {
            val fragment = target as ListFavoriteModelFragment
            FavoriteModelAdapter(
                com.moloco.sdk.internal.services.bidtoken.d_2(fragment, 10),
                FavoriteClickHandler(fragment, 13),
            )
        }
        6 -> {
            val context = (target as com.moloco.sdk.internal.publisher.a_2).b as Context
            com.facebook.appevents.j_2(
            context,
        )
        }
        // Mode 0 is Context.MODE_PRIVATE, the constant that case 20 names explicitly; case 8 uses
        // it too.
        7 -> (target as LocalAdConfigStore).context.getSharedPreferences("VeltelixAdsLocalConfig", 0)
        8 -> (target as AppAdsConfigStore).context.getSharedPreferences("AppAdsConfig", 0)
        // Whatever call() throws propagates out of invoke unchanged.
        9 -> (target as Callable<*>).call()
        10 -> {
            val holder = target as StatementHolder
            val s = holder.createQuery()
            val db = holder.database as AppDatabase
            db.assertThread()
            db.assertNoTransaction()
            db.helper().writableDatabase.compile(s)
            }
        11 -> {
            FragmentNavigation.goBack(target as OrderDetailFragment)
            Unit
        }
        // Cases 12 and 13 call iterator() again on each invoke, so every call gets a new iterator.
        12 -> (target as Array<*>).iterator()
        13 -> (target as Iterable<*>).iterator()
        14 -> ((((target as StateHolder).source)) as Registry).resolve(
    34,
)
        15 -> (target as B0_2).open(":memory:")
        16 -> {
            val context = (target as AppEventsProvider).context
            com.facebook.appevents.j_2(
            context,
        )
        }
        17 -> FirebaseAnalytics.getInstance((target as AnalyticsProvider).context)
        18 -> {
            val fragment = target as DownloadOfflineFragment
            CategoryOfflineAdapter(fragment::onCLickDownloadCategory)
        }
        19 -> {
            (target as DeferredTask).run()
            Unit
        }
        20 -> ((target as com.moloco.sdk.internal.publisher.nativead.model.g_2).b as Context).getSharedPreferences(
        "PREF_NOTIFICATION_CONFIG",
        Context.MODE_PRIVATE,
    )
        21 -> {
            val params = target as DatabaseHelperConfig
        // Only a named database with useNoBackupDirectory set is placed under noBackupFilesDir,
        // which Android leaves out of automatic backup; name app.db becomes
        // <noBackupFilesDir>/app.db. Otherwise name is passed through unchanged, even when it is
        // null.
        val driver: SQLiteOpenHelper = if (params.name != null && params.useNoBackupDirectory) {
            val absolutePath = File(params.context.noBackupFilesDir, params.name).absolutePath
            DatabaseOpenHelper(
                params.context,
                absolutePath,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2(19),
                params.callback,
                params.allowDataLossOnRecovery,
            )
        } else {
            DatabaseOpenHelper(
                params.context,
                params.name,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2(19),
                params.callback,
                params.allowDataLossOnRecovery,
            )
        }
            // The write-ahead logging choice is set before the helper is returned, so callers
            // never receive a helper without it.
            driver.setWriteAheadLoggingEnabled(params.writeAheadLoggingEnabled)
            driver
        }
        22 -> {
            val serializer = target as BaseClassSerializer
            // The descriptor gets the fixed serial name kotlinx.serialization.Polymorphic,
            // OpenKind and no type parameters; the base class is attached afterwards by wrapping
            // it.
            val descriptor = com.facebook.appevents.n_2.i(
                "kotlinx.serialization.Polymorphic",
                OpenKind,
                emptyArray<SerialDescriptor>(),
                com.moloco.sdk.internal.services.bidtoken.d_2(serializer, 29),
            )
            ClassBoundDescriptor(descriptor, serializer.baseClass)
        }
        // Cases 23 to 28 and else pass target to a static helper on its own class and return that
        // helper's result.
        23 -> A0_2.b(target as A0_2)
        24 -> Ed_2.a(target as Ed_2)
        25 -> Ic_2.a(target as Ic_2)
        26 -> L0_2.a(target as L0_2)
        27 -> V5.a(target as V5)
        28 -> Wm.a(target as Wm)
        else -> a2_2.e(target as a2_2)
    }
}
