/*
 * Three extension functions on DispatchingSupplier each branch on a case number, cast the
 * supplier's objects field to the one type that case handles, and return something derived from
 * it. The results are fragment arguments with fallbacks, adapters or controllers wrapped around
 * the object, a lazily created singleton, or Unit after side effects such as logging, calling a
 * callback or clearing fields. The functions keep no state of their own. The only shared state
 * they touch is objects, DebuggerRepository.instance and the static deniedPermissions fields. If
 * objects holds a different type than the case expects, the first cast throws ClassCastException.
 */
package app.dispatch2

// Cases moved unchanged out of DispatchingSupplier.kt; this file stays out of the build. Nothing in
// the app constructs DispatchingSupplier with these numbers, and they call library internals or
// classes that this version of the app does not hold.

import app.ui.adapter.LessonAdapter
import adapter.ResultAdapter
import android.app.Application
import android.os.Build
import android.os.Parcelable
import android.text.TextUtils
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OnboardConfigItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.LessonLevel2Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchCompleteResultFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.web_view.WebViewFragment
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.D_2
import com.moloco.sdk.publisher.createAdInfo
import configdebug.DebuggerController
import configdebug.DebuggerRepository
import holder.BidHolder
import logging.InternalLoggingFlag
import onboard.OnboardArgs
import onboard.OnboardPageFragment
import permission.PermissionDeniedFragment
import permission.PermissionSettingsFragment
import permission.ResultFragmentAction
import source.TaskSource
import support.Outlined
import task.TaskCallback
import task.TaskRunner

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment
import databinding.SplashBinding
import navigation.NavHelper
import app.ui2.AppPrefs
import settings.RemoteFlags
import splash.SplashConfigLoader
import app.camera.config.SessionConfigValidator

private fun DispatchingSupplier.leftOutCases(): Any? {
    when (0) {
            0 -> {
                // The fragment itself goes into the callback with the extra 0, so the adapter
                // reports back to that same fragment instance.
                return LessonAdapter(LessonItemCallback(objects as LessonLevel2Fragment, 0))
            }
            3 -> {
                val arguments = (objects as OnboardPageFragment).arguments
                if (arguments != null) {
                    // From API 33 the argument is read through OnboardArgs. Older levels use the
                    // untyped getParcelable, and the safe cast turns a value of another type into
                    // null instead of throwing.
                    val item: OnboardConfigItem? = if (Build.VERSION.SDK_INT >= 33) {
                        OnboardArgs.readConfigItem(arguments)
                    } else {
                        arguments.getParcelable<Parcelable>("KEY_OB_CONFIG_ITEM") as? OnboardConfigItem
                    }
                    if (item != null) {
                        return item
                    }
                }
                // When the arguments are missing, the key is absent or the stored value has the
                // wrong type, a fresh default OnboardConfigItem is returned, so callers never
                // receive null.
                return OnboardConfigItem()
            }
            6 -> {
                val arguments = (objects as PermissionDeniedFragment).arguments
                if (arguments != null) {
                    // The list passed in the arguments takes priority. The static
                    // deniedPermissions is only a fallback, and an empty list is returned when
                    // both are null.
                    val deniedList = arguments.getStringArrayList("arg_denied_list")
                    if (deniedList != null) {
                        return deniedList
                    }
                }
                return PermissionDeniedFragment.deniedPermissions ?: emptyList<String>()
            }
            7 -> {
                // This uses the same lookup order as case 6: the arguments first, then the static
                // field, then an empty list.
                val arguments = (objects as PermissionSettingsFragment).arguments
                if (arguments != null) {
                    val deniedList = arguments.getStringArrayList("arg_denied_list")
                    if (deniedList != null) {
                        return deniedList
                    }
                }
                return PermissionSettingsFragment.deniedPermissions ?: emptyList<String>()
            }
            8 -> {
                return ResultAdapter(ResultFragmentAction(objects as SketchCompleteResultFragment, 2))
            }
            10 -> {
                return (objects as WebViewFragment).args.value.url
            }
            12 -> {
                return DebuggerController(objects as VeltelixConfigDebuggerActivity)
            }
            13 -> {
                val runner = objects as TaskRunner
                // A new runner is built from the source and callback of the given runner with mode
                // 2. The given runner is only read here and is not changed.
                return TaskRunner(runner.source as TaskSource, runner.callback as TaskCallback, 2)
            }
            14 -> {
                val application = objects as Application
                // The first call stores a repository built from this Application, and later calls
                // return that stored instance whatever Application they pass in.
                if (DebuggerRepository.instance == null) {
                    DebuggerRepository.instance = DebuggerRepository(application)
                }
                return DebuggerRepository.instance!!
            }
            16 -> {
                // Internal logging is on when the system property reads "true"
                val flag = objects as InternalLoggingFlag
                val property: String
                try {
                    // SystemProperties is reached by reflection and invoked with a null receiver
                    // as a static method. Any failure, such as the class or method being absent,
                    // leaves the flag false, because parseBoolean(null) is false.
                    property = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                        .invoke(null, "debug.moloco.internal_logging") as String
                } catch (e: Exception) {
                    flag.enabled = java.lang.Boolean.parseBoolean(null)
                    return Unit
                }
                // An empty property is turned into null, so it reads as false.
                // Boolean.parseBoolean ignores case, so "TRUE" also turns the flag on, and any
                // other text turns it off.
                flag.enabled = java.lang.Boolean.parseBoolean(if (TextUtils.isEmpty(property)) null else property)
                return Unit
            }
            17 -> {
                return (objects as com.moloco.sdk.internal.e_2).a.j()
            }
            18 -> {
                // Each null check falls through to the same fallback string, so this case never
                // returns null.
                val session = (objects as com.moloco.sdk.internal.ilrd.r_2).b
                if (session != null) {
                    val id = session.a
                    if (id != null) {
                        return id
                    }
                }
                return Outlined.checkedToString("toString(...)")
            }
            19 -> {
                val listener = objects as com.moloco.sdk.internal.publisher.f_2
                // The e flag alone decides whether a is called with ad info built from d. Both
                // paths log their decision and return Unit.
                if (listener.e) {
                    MolocoLogger.info(
                        "RewardedInterstitialAdShowListenerImpl",
                        "onCloseOrSkipButtonShown called - granting reward as skip button is now available (feature flag enabled)"
                    )
                    listener.a(createAdInfo(listener.d))
                } else {
                    MolocoLogger.info(
                        "RewardedInterstitialAdShowListenerImpl",
                        "onCloseOrSkipButtonShown called - skip button shown but reward requires user click (feature flag disabled)"
                    )
                }
                return Unit
            }
            20 -> {
                return (objects as com.moloco.sdk.internal.ortb.model.s_2).d.d
            }
            21 -> {
                val value = ((objects as BidHolder).payload as com.moloco.sdk.internal.ortb.model.s_2).c
                // A null c gives null instead of a D_2 wrapper.
                return if (value != null) D_2(value) else null
            }
            22 -> {
                val model = objects as com.moloco.sdk.internal.publisher.nativead.model.n_2
                return kotlin.collections.Q_2.l(
                    kotlin.collections.Q_2.l(kotlin.collections.Q_2.l(model.a, model.b), model.c),
                    model.d
                )
            }
            23 -> {
                return (objects as com.moloco.sdk.internal.services.v_2).a.resources.getBoolean(2131034118)
            }
            24 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j_2.c(
                    objects as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j_2
                )
            }
            25 -> {
                val renderer = objects as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.p_2
                val combined = hg.i0_2(
                    renderer.g,
                    renderer.e.g,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2(3, null, 2)
                )
                return hg.t0_2.C(combined, renderer.d, hg.w0_2.a, false)
            }
            26 -> {
                val renderer = objects as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.w_2
                val combined = hg.i0_2(
                    renderer.k,
                    renderer.i.l(),
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2(3, null, 3)
                )
                return hg.t0_2.C(combined, renderer.d, hg.w0_2.a, false)
            }
            27 -> {
                val jobRef = objects as kotlin.jvm.internal.N_2
                (jobRef.a as eg.n0_2?)?.a(null)
                jobRef.a = null
                return Unit
            }
            28 -> {
                val stream = objects as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2
                // Clearing all three fields leaves the stream holding none of its earlier
                // references.
                stream.c = null
                stream.d = null
                stream.e = null
                return Unit
            }
    }
    return null
}

private fun DispatchingSupplier.leftOutCases2(): Any? {
    when (0) {
            else -> {
                val template = objects as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.c_2
                val combined = hg.i0_2(
                    template.f,
                    template.c.g,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2(3, null, 4)
                )
                return hg.t0_2.C(combined, template.a, hg.w0_2.a, false)
            }
    }
    return null
}

// Rank 5 reads CameraX's feature-group internals (SessionConfigValidator, left out of the build).
private fun DispatchingSupplier.leftOutCases3(): Any? {
    when (0) {
            5 -> {
                // Index of the current status; any other value is not expected
                return when ((objects as SessionConfigValidator).getCameraConfig().ordinal) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> throw NoWhenBranchMatchedException()
                }
            }
    }
    return null
}
