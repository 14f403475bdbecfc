// Members of AppUtils that nothing in the app calls (decompiled library internals: key-event
// dispatch, environment probes, HTTP header merging, Compose painter and VAST countdown,
// Glide bitmap scaling) and the uncalled photo-preview navigation helper. Moved here unchanged;
// this file stays out of the build.
package app.helpers

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.StatFs
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.util.Xml
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ads4.AdManager
import app.ads4.RewardLoadCallback
import app.base.BaseFragment
import app.coroutines.ExceptionHandlerElement
import app.di2.AppSetupLambda
import app.dispatch2.DependencyProvider
import app.feedback.EmptyCallback
import app.feedback.FeedbackSettings
import app.feedback.slack.SlackApi
import app.list.SelectModeFragmentArgs
import app.permission.CameraPermissionCallback
import app.permission.NotificationPermissionCallback
import app.permission.PermissionRationaleCallback
import app.ui2.AdTaskRunnable
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import app.ui2.CallbackExceptionHandler
import app.ui2.CallbackRunnable
import app.ui2.DebouncedClickListener
import app.ui2.DeferredAction
import app.ui2.DualRunnableAction
import app.ui2.EndActionRunnable
import app.ui2.FragmentNavAction
import app.ui2.HorizontalSide
import app.ui2.LottieAnimatorListener
import app.ui2.PermissionResultCallback
import app.ui2.ProgressTextListener
import app.ui2.RunnableBackCallback
import app.ui2.SlideAnimationListener
import app.ui2.SlideInListener
import app.ui2.VideoPreparedListener
import ads.config.PlacementConfig2
import ads.helpers.AdUtils
import com.airbnb.lottie.LottieAnimationView
import com.veltelix.ads.NativeAdView
import com.veltelix.feedback.api.SlackMessageBody
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.moloco.sdk.publisher.MediationInfo
import fc.v0_2
import i1.H_2
import java.io.OutputStream
import java.io.Serializable
import java.lang.annotation.Annotation
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import org.w3c.dom.Element
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.ads6.Ca_2
import app.ads6.J6_2
import app.ads6.M1_2
import app.ads6.N1_2
import app.ads6.O7
import app.ads6.P4_2
import app.ads6.p1
import app.ads6.r9_2
import app.ads6.u9_2
import t0.s_2

object AppUtilsLeftOut {
        @JvmField
        var cachedKeyField: Field? = null
        @JvmField
        var fieldLookupDone = false

        @JvmField
        var cachedClass: Class<*>? = null
        @JvmField
        var classLookupDone = false

        @JvmField
        var windowKeyField: Field? = null
        @JvmField
        var windowKeyFieldLookedUp = false

        @JvmField
        var viewKeyField: Field? = null
        @JvmField
        var viewKeyFieldLookedUp = false

        /**
         * Set to true after the first lookup of onMenuKeyEvent, whether or not that lookup found
         * the method, so the lookup is never repeated; if it failed, menuKeyMethod stays null and
         * the menu-key step is skipped on every later call.
         */
        @JvmField
        var menuKeyMethodLookedUp = false
        @JvmField
        var menuKeyMethod: Method? = null

        /**
         * Same one-shot pattern for the Dialog key-listener field: once this is true the field is
         * never looked up again, and a null dialogKeyListenerField means no listener is consulted.
         */
        @JvmField
        var dialogKeyListenerLookedUp = false
        @JvmField
        var dialogKeyListenerField: Field? = null

        /**
         * Collects a snapshot of device and session state into an N1_2. Each probe runs in its own
         * try block and has its own fallback, so one failing system service only blanks its own
         * field. The only early exit is the uninitialised check below, which returns a default
         * N1_2 without running any probe.
         */
        @JvmStatic
        fun buildEnvironmentInfo(session: J6_2, userIdHistory: u9_2, sessionId: String?, privacyApi: Ca_2, privacy: String?): N1_2 {
            if (!com.bumptech.glide.d_2.c) {
                r9_2.e("EnvironmentManager not initialized. Call EnvironmentManager.init() first.", null)
                return N1_2()
            }
            val context: Context? = com.bumptech.glide.d_2.d
            // Index of the audio output kind; it stays 0 unless the first output device's type
            // matches one of the later branches.
            var outputIndex = 0
            var deviceBattery: p1
            // Battery level and charging flag come from the BatteryManager. A null context or any
            // exception gives p1(0, false), so a capacity of 0 can mean either an empty battery or
            // an unavailable reading.
            try {
                deviceBattery = if (context == null) {
                    p1(0, false)
                } else {
                    val manager = context.getSystemService("batterymanager") as BatteryManager
                    val capacity = manager.getIntProperty(4)
                    val charging = manager.isCharging
                    p1(capacity, charging)
                }
            } catch (e: Exception) {
                r9_2.b("Cannot create environment device battery for tracking", e)
                deviceBattery = p1(0, false)
            }
            // The orientation keeps this text in two cases: the display measurement is null, or
            // the lookup throws, including the NoWhenBranchMatchedException for a case outside
            // both groups below.
            var orientation = "Cannot retrieve orientation"
            try {
                if (!com.bumptech.glide.d_2.c) {
                    r9_2.e("EnvironmentManager not initialized. Call init() first.", null)
                }
                val displayMeasurement = com.bumptech.glide.d_2.e
                if (displayMeasurement != null) {
                    val screenOrientation = v0_2.d(context, displayMeasurement)
                    // The switch map turns the enum ordinal into a case number. Cases 1 to 4 count
                    // as portrait and 5 to 8 as landscape; for example, case 6 gives "landscape".
                    orientation = when (P4_2.`$SwitchMap$q7$s4_2`[screenOrientation.ordinal]) {
                        1, 2, 3, 4 -> "portrait"
                        5, 6, 7, 8 -> "landscape"
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            } catch (e: Exception) {
                r9_2.b("Cannot retrieve orientation", e)
            }
            // Available bytes on the file system that holds a fixed subdirectory of the cache dir.
            // The value -1 covers both a null context and a StatFs failure.
            var freeDiskBytes: Long
            if (context == null) {
                freeDiskBytes = -1L
            } else {
                try {
                    freeDiskBytes = StatFs("${context.cacheDir}/.chartboost").availableBytes
                } catch (e: Exception) {
                    r9_2.b("Cannot create environment device storage for tracking", e)
                    freeDiskBytes = -1L
                }
            }
            var freeMemoryMB: Long
            try {
                // Free heap in MiB is the headroom left before maxMemory. With max 512 MiB, total
                // 200 MiB and free 50 MiB, used memory is 150 MiB and the result is 362. Integer
                // division drops any remainder.
                val runtime = Runtime.getRuntime()
                val usedMemory = runtime.totalMemory() - runtime.freeMemory()
                freeMemoryMB = (runtime.maxMemory() - usedMemory) / 1048576L
            } catch (e: Exception) {
                Logger.b(e)
                freeMemoryMB = -1L
            }
            // These defaults are reported when there is no context or the probe fails: audioOutput
            // 3 and volume -1.
            var audioOutput = 3
            var deviceVolume = -1
            if (context != null) {
                try {
                    val audioManager = context.getSystemService("audio") as AudioManager
                    val currentVolume = audioManager.getStreamVolume(3)
                    val maxVolume = audioManager.getStreamMaxVolume(3)
                    // The maxVolume check avoids a division by zero. Volume is a whole percentage
                    // with the fraction dropped; for example, 7 of 15 gives 46.
                    if (maxVolume > 0) {
                        deviceVolume = (currentVolume.toFloat() / maxVolume * 100).toInt()
                    }
                } catch (e: Exception) {
                    r9_2.b("Cannot create environment audio for tracking", e)
                }
            }
            // Muted is true whenever the ringer mode is anything other than 2. A null context or a
            // failure reports false.
            var deviceMuted: Boolean
            if (context == null) {
                deviceMuted = false
            } else {
                try {
                    val audioManager = context.getSystemService("audio") as AudioManager
                    deviceMuted = audioManager.ringerMode != 2
                } catch (e: Exception) {
                    r9_2.b("Cannot create environment audio for tracking", e)
                    deviceMuted = false
                }
            }
            try {
                if (context != null) {
                    val audioManager = context.getSystemService("audio") as AudioManager
                    // Only the first device in the returned array decides the output kind, and an
                    // empty array leaves audioOutput at 3. Type 2 keeps outputIndex at 0, so
                    // audioOutput becomes 0.
                    val devices = audioManager.getDevices(2)
                    if (devices.isNotEmpty()) {
                        // Output kind of the first output device: 0 built-in speaker, 1 wired headset, 2 bluetooth, 3 other
                        when (devices[0].type) {
                            2 -> {}
                            4 -> outputIndex = 1
                            8 -> outputIndex = 2
                            else -> outputIndex = 3
                        }
                        audioOutput = outputIndex
                    }
                }
            } catch (e: Exception) {
                r9_2.b("Cannot create environment audio output for tracking", e)
            }
            // A null f falls back to the placeholder text, so the session value passed on is never
            // null.
            val sessionString = userIdHistory.f as String? ?: "session not ready"
            // Every read of a d_2 field below comes right after a call to d_2.b().
            com.bumptech.glide.d_2.b()
            val packageName = com.bumptech.glide.d_2.l_2
            // Each consent value is looked up by key through privacyApi.a. A missing entry becomes
            // "<key> not available" and a present one becomes the string form of its g() result,
            // so all four values are non-null strings.
            val gdpr = privacyApi.a("gdpr")
            val gdprConsent = if (gdpr == null) "gdpr not available" else gdpr.g().toString()
            val ccpa = privacyApi.a("us_privacy")
            val ccpaConsent = if (ccpa == null) "ccpa not available" else ccpa.g().toString()
            val coppa = privacyApi.a("coppa")
            val coppaConsent = if (coppa == null) "coppa not available" else coppa.g().toString()
            val lgpd = privacyApi.a("lgpd")
            val lgpdConsent = if (lgpd == null) "lgpd not available" else lgpd.g().toString()
            if (!com.bumptech.glide.d_2.c) {
                r9_2.e("EnvironmentManager not initialized. Call init() first.", null)
            }
            // Uses session.d if set, otherwise session.c, and finally "unknown".
            val connectionType = session.d ?: session.c ?: "unknown"
            com.bumptech.glide.d_2.b()
            val osv = com.bumptech.glide.d_2.f
            com.bumptech.glide.d_2.b()
            val carrier = com.bumptech.glide.d_2.g
            com.bumptech.glide.d_2.b()
            val make = com.bumptech.glide.d_2.h
            com.bumptech.glide.d_2.b()
            val model = com.bumptech.glide.d_2.i
            com.bumptech.glide.d_2.b()
            val hwv = com.bumptech.glide.d_2.j
            com.bumptech.glide.d_2.b()
            val deviceModelManufacturer = com.bumptech.glide.d_2.k
            com.bumptech.glide.d_2.b()
            val deviceType = com.bumptech.glide.d_2.m
            // The start time is taken when this snapshot is built and counts milliseconds of
            // uptime, not wall-clock time.
            val startSessionTime = SystemClock.uptimeMillis()
            // The arguments are positional, so their order must match the N1_2 constructor
            // exactly. The string literal and the false flag are the same on every call.
            return N1_2(
                sessionString,
                userIdHistory.a,
                privacy,
                packageName,
                "9.11.0",
                false,
                gdprConsent,
                ccpaConsent,
                coppaConsent,
                lgpdConsent,
                connectionType,
                osv,
                carrier,
                make,
                model,
                hwv,
                deviceModelManufacturer,
                deviceType,
                sessionId,
                orientation,
                deviceBattery.a,
                deviceBattery.b,
                deviceVolume,
                deviceMuted,
                audioOutput,
                freeDiskBytes,
                freeMemoryMB,
                userIdHistory.d,
                userIdHistory.c,
                userIdHistory.b,
                userIdHistory.e,
                startSessionTime
            )
        }

        /**
         * Holds the runtime-memory failure message; only the free-memory probe uses it.
         */
        private object Logger {
            fun b(e: Exception) {
                r9_2.b("Cannot create environment runtime for tracking", e)
            }
        }

        /**
         * Collapses the callbacks into one. None gives a new K.t_2, exactly one is returned as is
         * without wrapping, and two or more are wrapped in a K.s_2 over a fixed-size list backed
         * by the vararg array.
         */
        @JvmStatic
        fun combine(vararg callbacks: K.r_2): K.r_2 {
            val list = Arrays.asList(*callbacks)
            return if (list.isEmpty()) {
                K.t_2()
            } else if (list.size == 1) {
                list.get(0)
            } else K.s_2(list)
        }

        /**
         * Delivers a key event through the window callback. From API 28 it just forwards to
         * keyHandler. Below that it handles Activity and Dialog callbacks step by step and returns
         * true as soon as any step consumes the event. A null keyHandler returns false before
         * anything else runs.
         */
        @JvmStatic
        fun dispatchKeyEventCompat(
            keyHandler: n2.l?,
            decor: View?,
            callback: Window.Callback?,
            event: KeyEvent
        ): Boolean {
            var handled = false
            if (keyHandler == null) return false
            if (Build.VERSION.SDK_INT >= 28) return keyHandler.superDispatchKeyEvent(event)
            if (callback is Activity) {
                val activity = callback
                // Below API 28, onUserInteraction runs for every key event that reaches an
                // Activity, before any handler sees it.
                activity.onUserInteraction()
                val window = activity.window
                if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                    val actionBar = activity.actionBar
                    // Only the menu key, and only when an action bar is present, goes to
                    // onMenuKeyEvent. The method is found by reflection once and reused through
                    // menuKeyMethod. Lookup and invocation errors are swallowed, so the event
                    // simply continues down the chain.
                    if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                        if (!menuKeyMethodLookedUp) {
                            try {
                                menuKeyMethod = actionBar.javaClass.getMethod(
                                    "onMenuKeyEvent",
                                    KeyEvent::class.java
                                )
                            } catch (e: NoSuchMethodException) {
                            }
                            menuKeyMethodLookedUp = true
                        }
                        val method = menuKeyMethod
                        if (method != null) {
                            try {
                                val result = method.invoke(actionBar, event)
                                // A null result from the reflective call counts as not handled.
                                if (result != null) {
                                    handled = result as Boolean
                                }
                            } catch (e: IllegalAccessException) {
                            } catch (e: InvocationTargetException) {
                            }
                        }
                        if (handled) {
                            return true
                        }
                    }
                }
                // The order matters. The window gets the event first, then n2.Z_2.c gets it with
                // the decor view. Only if both decline does KeyEvent.dispatch deliver it to the
                // Activity, using the decor view's dispatcher state. Any earlier acceptance ends
                // in true.
                if (!window.superDispatchKeyEvent(event)) {
                    val decorView = window.decorView
                    if (!n2.Z_2.c(decorView, event)) {
                        return event.dispatch(activity, decorView?.keyDispatcherState, activity)
                    }
                }
                return true
            }

            if (callback is Dialog) {
                val dialog = callback
                // Dialog has no public getter for its key listener, so the private mOnKeyListener
                // field is read by reflection. A missing field or an access failure leaves
                // listener null, and the dialog falls through to its window.
                if (!dialogKeyListenerLookedUp) {
                    try {
                        val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                        dialogKeyListenerField = field
                        field.isAccessible = true
                    } catch (e: NoSuchFieldException) {
                    }
                    dialogKeyListenerLookedUp = true
                }
                val field = dialogKeyListenerField
                val listener: DialogInterface.OnKeyListener? = if (field != null) {
                    try {
                        field.get(dialog) as DialogInterface.OnKeyListener?
                    } catch (e: IllegalAccessException) {
                        null
                    }
                } else {
                    null
                }
                // The dialog's own listener goes first, and a true return from it ends dispatch
                // with true. dialog.window!! throws if the dialog has no window.
                if (listener == null || !listener.onKey(dialog, event.keyCode, event)) {
                    val window = dialog.window!!
                    if (!window.superDispatchKeyEvent(event)) {
                        val decorView = window.decorView
                        if (!n2.Z_2.c(decorView, event)) {
                            return event.dispatch(dialog, decorView?.keyDispatcherState, dialog)
                        }
                    }
                }
                return true
            }

            // For any other callback, n2.Z_2.c is tried first with the decor view, then
            // keyHandler. A null decor goes straight to keyHandler.
            return (decor != null && n2.Z_2.c(decor, event)) || keyHandler.superDispatchKeyEvent(event)
        }

        /**
         * Returns a bitmap of the drawable, sized by sizeTarget. Unless the target is u5.f_2.c,
         * each target side goes through w5.e_2.d with threshold. M1_2.j then turns the source and
         * target sizes into one scale factor that is applied to both sides.
         */
        @JvmStatic
        fun drawableToBitmap(drawable: Drawable, config: Bitmap.Config?, sizeTarget: u5.f_2, threshold: Int, isOriginalSize: Boolean): Bitmap {
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // Fast path: a BitmapDrawable whose bitmap already has the wanted config is
                // returned itself, without a copy, when isOriginalSize is set or the scale factor
                // is exactly 1.0. The wanted config is ARGB_8888 when config is null or
                // Ug.b_2.D(config) is true; otherwise it is config.
                if (bitmap.config == (if (config != null && !Ug.b_2.D(config)) config else Bitmap.Config.ARGB_8888)) {
                    if (isOriginalSize) {
                        return bitmap
                    }
                    // Fast path when no resizing is required.
                    val width = bitmap.width
                    val height = bitmap.height
                    // When sizeTarget is u5.f_2.c, the target size is the bitmap's own size.
                    val original = u5.f_2.c
                    if (M1_2.j(
                            width,
                            height,
                            if (sizeTarget == original) bitmap.width else w5.e_2.d(sizeTarget.a, threshold),
                            if (sizeTarget == original) bitmap.height else w5.e_2.d(sizeTarget.b, threshold),
                            threshold
                        ) == 1.0
                    ) {
                        return bitmap
                    }
                }
            }

            // Create a mutable copy of the drawable.
            val copy = drawable.mutate()
            // The size comes from the bitmap for a BitmapDrawable, else from the intrinsic size. A
            // side of 0 or less becomes 512; a drawable reporting intrinsic width -1 is drawn 512
            // wide before scaling. So the source sizes passed to M1_2.j are always positive.
            val isBitmapDrawable = copy is BitmapDrawable
            val widthSource = if (isBitmapDrawable) copy as BitmapDrawable else null
            var dstWidth = widthSource?.bitmap?.width ?: copy.intrinsicWidth
            if (dstWidth <= 0) {
                dstWidth = 512
            }
            val heightSource = if (isBitmapDrawable) copy as BitmapDrawable else null
            var dstHeight = heightSource?.bitmap?.height ?: copy.intrinsicHeight
            if (dstHeight <= 0) {
                dstHeight = 512
            }
            val original = u5.f_2.c
            val scaleFactor = M1_2.j(
                dstWidth,
                dstHeight,
                if (sizeTarget == original) dstWidth else w5.e_2.d(sizeTarget.a, threshold),
                if (sizeTarget == original) dstHeight else w5.e_2.d(sizeTarget.b, threshold),
                threshold
            )
            // Both sides use the same factor and are rounded to the nearest integer; for example,
            // 512 by 300 at 0.5 gives 256 by 150.
            val bitmapWidth = (dstWidth * scaleFactor).roundToInt()
            val bitmapHeight = (scaleFactor * dstHeight).roundToInt()
            // The config rule here mirrors the one in the fast path: null or a config for which
            // Ug.b_2.D is true falls back to ARGB_8888.
            val bitmap = Bitmap.createBitmap(
                bitmapWidth, bitmapHeight,
                if (config == null || Ug.b_2.D(config)) Bitmap.Config.ARGB_8888 else config
            )

            // Draw the drawable into the bitmap and restore its bounds.
            val oldBounds = copy.bounds
            val oldLeft = oldBounds.left
            val oldTop = oldBounds.top
            val oldRight = oldBounds.right
            val oldBottom = oldBounds.bottom

            copy.setBounds(0, 0, bitmapWidth, bitmapHeight)
            copy.draw(Canvas(bitmap))
            copy.setBounds(oldLeft, oldTop, oldRight, oldBottom)
            return bitmap
        }

        /**
         * Passes each entry of values.c() to body, with the key cast to String and the value cast
         * to List. An entry of any other type throws ClassCastException at that entry, after the
         * earlier entries have already been handled.
         */
        @JvmStatic
        fun forEachEntry(values: df.j_2, body: (String, List<*>) -> Unit) {
            @Suppress("UNCHECKED_CAST")
            val entries = values.c() as Set<Map.Entry<Any?, Any?>>
            for (entry in entries) {
                body.invoke(entry.key as String, entry.value as List<*>)
            }
        }

        /**
         * Works only below API 28; from 28 on it returns false without touching the view. A record
         * stored on the view under a fixed tag id remembers the last event seen and maps key codes
         * to weak view references.
         */
        @JvmStatic
        fun handleLegacyKeyEvent(view: View, event: KeyEvent): Boolean {
            var result = false
            if (Build.VERSION.SDK_INT < 28) {
                var proxy = view.getTag(2131363419) as n2.Y_2?
                var reference: WeakReference<*>? = null
                if (proxy == null) {
                    // The record is created empty on first use and stored back under the same tag,
                    // so later events on this view reuse it.
                    proxy = n2.Y_2()
                    proxy.a = null
                    proxy.b = null
                    proxy.c = null
                    view.setTag(2131363419, proxy)
                }
                val lastEvent = proxy.c
                // The same KeyEvent object seen a second time is skipped and returns false. The
                // weak reference does not keep the event alive.
                if (lastEvent == null || lastEvent.get() !== event) {
                    // Track the event so that it is handled only once.
                    proxy.c = WeakReference(event)
                    if (proxy.b == null) {
                        proxy.b = android.util.SparseArray()
                    }
                    val viewTree = proxy.b
                    // On key up, the mapping for that key code is removed as it is read. A later
                    // up event with the same code then finds nothing unless a new entry has been
                    // added.
                    if (event.action == KeyEvent.ACTION_UP) {
                        val index = viewTree.indexOfKey(event.keyCode)
                        if (index >= 0) {
                            reference = viewTree.valueAt(index) as WeakReference<*>?
                            viewTree.removeAt(index)
                        }
                    }
                    // Non-up events only read the mapping and leave it in place.
                    if (reference == null) {
                        reference = viewTree.get(event.keyCode) as WeakReference<*>?
                    }
                    if (reference != null) {
                        val target = reference.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            val listeners = target.getTag(2131363420) as ArrayList<*>?
                            if (listeners != null) {
                                val lastIndex = listeners.size - 1
                                if (lastIndex >= 0) {
                                    // No listener type is available to receive the event.
                                    listeners[lastIndex]!!
                                    throw ClassCastException()
                                }
                            }
                        }
                        // Returns true whenever a reference was found for the key code.
                        result = true
                    }
                }
            }
            return result
        }

        /**
         * True only when, for every corner (e, f, g and h), both b1.a_2.b and b1.a_2.c equal
         * b1.a_2.b of corner e. Corner h is checked only if the first three corners already match.
         */
        @JvmStatic
        fun hasUniformBorders(roundRect: b1.e_2): Boolean {
            val topLeft = roundRect.e
            val topRight = roundRect.f
            val bottomLeft = roundRect.g
            return if (b1.a_2.b(topLeft) == b1.a_2.c(topLeft) && b1.a_2.b(topLeft) == b1.a_2.b(topRight) && b1.a_2.b(topLeft) == b1.a_2.c(topRight) && b1.a_2.b(topLeft) == b1.a_2.b(bottomLeft) && b1.a_2.b(topLeft) == b1.a_2.c(bottomLeft)) {
                val bottomRight = roundRect.h
                b1.a_2.b(topLeft) == b1.a_2.b(bottomRight) && b1.a_2.b(topLeft) == b1.a_2.c(bottomRight)
            } else {
                false
            }
        }

        /**
         * Returns false for the HTTP/1.1 hop-by-hop header names, compared without regard to case,
         * and true for any other name.
         */
        @JvmStatic
        fun isEndToEndHeader(name: String): Boolean {
            return !"Connection".equals(name, ignoreCase = true) && !"Keep-Alive".equals(name, ignoreCase = true) && !"Proxy-Authenticate".equals(
                name, ignoreCase = true
            ) && !"Proxy-Authorization".equals(name, ignoreCase = true) && !"TE".equals(
                name, ignoreCase = true
            ) && !"Trailers".equals(name, ignoreCase = true) && !"Transfer-Encoding".equals(
                name, ignoreCase = true
            ) && !"Upgrade".equals(name, ignoreCase = true)
        }

        /**
         * Builds the header set for a cached response revalidated against the network. Cached
         * headers are added first, then network ones. Under the rules below, each name's values
         * come from only one side: a name is kept from the cache only if the network copy is
         * excluded or absent.
         */
        @JvmStatic
        fun mergeHeaders(cachedHeaders: Cg.A_2, networkHeaders: Cg.A_2): Cg.A_2 {
            val result = Cg.z_2(0)
            val elementCount = cachedHeaders.size

            for (index in 0 until elementCount) {
                val fieldName = cachedHeaders.c(index)
                val value = cachedHeaders.i(index)
                // A cached header is kept when it is not a Warning starting with "1" and one of
                // these holds: it is Content-Length, Content-Encoding or Content-Type; it is
                // hop-by-hop; or the network headers lack it. For example, a cached "110" Warning
                // is dropped, while a "299" Warning is kept unless the network sends a Warning
                // too.
                if ((!"Warning".equals(fieldName, ignoreCase = true) || !value.startsWith("1")) &&
                    ("Content-Length".equals(fieldName, ignoreCase = true) ||
                        "Content-Encoding".equals(fieldName, ignoreCase = true) ||
                        "Content-Type".equals(fieldName, ignoreCase = true) ||
                        !isEndToEndHeader(fieldName) ||
                        networkHeaders.a(fieldName) == null)
                ) {
                    result.f(fieldName, value)
                }
            }

            val elementCount2 = networkHeaders.size
            for (index2 in 0 until elementCount2) {
                val fieldName = networkHeaders.c(index2)

                // From the network, only end-to-end names other than the three Content headers are
                // added. So length, encoding and type always come from the cache, while a network
                // ETag replaces the cached one.
                if (!"Content-Length".equals(fieldName, ignoreCase = true) && !"Content-Encoding".equals(
                        fieldName, ignoreCase = true
                    ) && !"Content-Type".equals(fieldName, ignoreCase = true) && isEndToEndHeader(
                        fieldName
                    )
                ) {
                    result.f(fieldName, networkHeaders.i(index2))
                }
            }

            // The result is built only after both passes, so cached values come before network
            // values in the header order.
            return result.l()
        }

        /**
         * Returns a value from the closed range. rng.nextLong(from, until) excludes until, so last
         * + 1 is passed, which would overflow when last is Long.MAX_VALUE. In that case the window
         * is shifted down by one and 1 is added back. For example, 5..10 calls nextLong(5, 11),
         * while first..Long.MAX_VALUE calls nextLong(first - 1, MAX) + 1. Only the full Long range
         * uses plain nextLong().
         */
        @JvmStatic
        fun nextRandomLong(rng: Random, range: LongRange): Long {
            if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")
            val last = range.last
            val first = range.first
            return when {
                last < Long.MAX_VALUE -> rng.nextLong(first, last + 1L)
                first > Long.MIN_VALUE -> rng.nextLong(first - 1L, last) + 1L
                else -> rng.nextLong()
            }
        }

        /**
         * Turns a drawable resource into a painter. A resource whose resolved string ends in
         * ".xml" is parsed as a vector; anything else is decoded as a bitmap. The context and both
         * caches are read through composer.k with AndroidCompositionLocals keys.
         */
        @JvmStatic
        fun painterResource(id: Int, composer: J0.p_2): h1.c_2 {
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            composer.k(AndroidCompositionLocals_androidKt.a)
            val resources = context.resources
            val resourceIdCache = composer.k(AndroidCompositionLocals_androidKt.d) as y1.d_2
            // Resolved TypedValues are cached per id inside resourceIdCache, under its lock, so
            // resources.getValue runs only the first time an id is requested. A new value is
            // written directly into the map's key and value arrays at the slot that map.d(id)
            // returns.
            val value: TypedValue = synchronized(resourceIdCache) {
                var cached = resourceIdCache.a.f(id) as TypedValue?
                if (cached == null) {
                    cached = TypedValue()
                    resources.getValue(id, cached, true)
                    val map: s_2 = resourceIdCache.a
                    val index = map.d(id)
                    val values = map.c
                    map.b[index] = id
                    values[index] = cached
                }
                cached
            }
            val path = value.string
            val painter: h1.c_2
            if (path != null && path.endsWith(".xml")) {
                composer.R(-803040357)
                val theme = context.theme
                val changingConfigurations = value.changingConfigurations
                val imageVectorCache = composer.k(AndroidCompositionLocals_androidKt.c) as y1.c_2
                val key = y1.b_2(theme, id)
                val reference = imageVectorCache.a.get(key) as WeakReference<*>?
                var entry: y1.a_2? = if (reference != null) reference.get() as y1.a_2? else null
                if (entry == null) {
                    val parser = resources.getXml(id)
                    // Skips to the first start tag. A document without one throws, and a root
                    // other than <vector> is rejected, so only vector XML reaches the builder.
                    var next = parser.next()
                    while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT) {
                        next = parser.next()
                    }
                    if (next != XmlPullParser.START_TAG) {
                        throw XmlPullParserException("No start tag found")
                    }
                    if (parser.name != "vector") {
                        throw IllegalArgumentException("Only VectorDrawables and rasterized asset types are supported ex. PNG, JPG, WEBP")
                    }
                    val attrs = Xml.asAttributeSet(parser)
                    val vectorParser = j1.a_2(parser)
                    val vectorAttrs = e2.b_2.i(resources, theme, attrs, j1.b_2.a)
                    vectorParser.b(vectorAttrs.changingConfigurations)
                    // autoMirrored is read only when the parser reports the attribute; otherwise
                    // it is false.
                    val autoMirror = if (!e2.b_2.f(parser, "autoMirrored")) false else vectorAttrs.getBoolean(5, false)
                    vectorParser.b(vectorAttrs.changingConfigurations)
                    val viewportWidth = vectorParser.a(vectorAttrs, "viewportWidth", 7, 0.0f)
                    val viewportHeight = vectorParser.a(vectorAttrs, "viewportHeight", 8, 0.0f)
                    // Viewport sizes must be positive. Their default is 0, so a missing attribute
                    // fails here.
                    if (viewportWidth <= 0.0f) {
                        throw XmlPullParserException(
                            vectorAttrs.positionDescription + "<VectorGraphic> tag requires viewportWidth > 0"
                        )
                    }
                    if (viewportHeight <= 0.0f) {
                        throw XmlPullParserException(
                            vectorAttrs.positionDescription + "<VectorGraphic> tag requires viewportHeight > 0"
                        )
                    }
                    // Width and height are read in pixels and later divided by density; for
                    // example, 48 px at density 2.0 gives 24.
                    val defaultWidth = vectorAttrs.getDimension(3, 0.0f)
                    vectorParser.b(vectorAttrs.changingConfigurations)
                    val defaultHeight = vectorAttrs.getDimension(2, 0.0f)
                    vectorParser.b(vectorAttrs.changingConfigurations)
                    val tintColor: Long
                    // No tint, a tint that is a theme-attribute reference, and a tint that
                    // resolves to null all give c1.t_2.i. Only a resolvable colour becomes the
                    // tint colour, taken from its default colour.
                    if (vectorAttrs.hasValue(1)) {
                        val tintTypedValue = TypedValue()
                        vectorAttrs.getValue(1, tintTypedValue)
                        if (tintTypedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                            tintColor = c1.t_2.i
                        } else {
                            val tint = e2.b_2.c(vectorAttrs, parser, theme)
                            vectorParser.b(vectorAttrs.changingConfigurations)
                            tintColor = if (tint != null) c1.o_2.b(tint.defaultColor) else c1.t_2.i
                        }
                    } else {
                        tintColor = c1.t_2.i
                    }
                    val tintMode = vectorAttrs.getInt(6, -1)
                    vectorParser.b(vectorAttrs.changingConfigurations)
                    // Maps the tint-mode attribute to a blend-mode number. An absent attribute
                    // (-1) and any value not listed both map to 5.
                    val blendMode = when (tintMode) {
                        -1 -> 5
                        3 -> 3
                        5 -> 5
                        9 -> 9
                        14 -> 13
                        15 -> 14
                        16 -> 12
                        else -> 5
                    }
                    val width = defaultWidth / resources.displayMetrics.density
                    val height = defaultHeight / resources.displayMetrics.density
                    vectorAttrs.recycle()
                    // The builder gets the sizes, viewport, tint and mirroring set above. It keeps
                    // a stack of groups in builder.i. Each push or append below first checks
                    // builder.k and throws when it is set.
                    val builder = i1.e_2(null, width, height, viewportWidth, viewportHeight, tintColor, blendMode, autoMirror, 1)
                    var nestedClipPaths = 0
                    // Walks every remaining event until the end of the document. The event type is
                    // read through vectorParser.a, and parser.next() at the bottom of the loop
                    // advances.
                    while (parser.eventType != XmlPullParser.END_DOCUMENT && (parser.depth >= 1 || parser.eventType != XmlPullParser.END_TAG)) {
                        val xmlParser: XmlPullParser = vectorParser.a
                        val eventType = xmlParser.eventType
                        if (eventType != XmlPullParser.START_TAG) {
                            if (eventType == XmlPullParser.END_TAG && "group" == xmlParser.name) {
                                // Close the group together with the clip paths opened inside it.
                                nestedClipPaths++
                                for (index in 0 until nestedClipPaths) {
                                    if (builder.k) {
                                        N.f_2.A("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                        throw NullPointerException()
                                    }
                                    val groups = builder.i
                                    val group = groups.removeAt(groups.size - 1) as i1.d_2
                                    (groups[groups.size - 1] as i1.d_2).j
                                        .add(i1.G_2(group.a, group.b, group.c, group.d, group.e, group.f, group.g, group.h, group.i, group.j))
                                }
                                nestedClipPaths = 0
                            }
                        } else {
                            val name = xmlParser.name
                            if (name != null) {
                                val pathParser = vectorParser.c
                                when (name) {
                                    "group" -> {
                                        val groupAttrs = e2.b_2.i(resources, theme, attrs, j1.b_2.b)
                                        vectorParser.b(groupAttrs.changingConfigurations)
                                        val rotation = vectorParser.a(groupAttrs, "rotation", 5, 0.0f)
                                        val pivotX = groupAttrs.getFloat(1, 0.0f)
                                        vectorParser.b(groupAttrs.changingConfigurations)
                                        val pivotY = groupAttrs.getFloat(2, 0.0f)
                                        vectorParser.b(groupAttrs.changingConfigurations)
                                        val scaleX = vectorParser.a(groupAttrs, "scaleX", 3, 1.0f)
                                        val scaleY = vectorParser.a(groupAttrs, "scaleY", 4, 1.0f)
                                        val translateX = vectorParser.a(groupAttrs, "translateX", 6, 0.0f)
                                        val translateY = vectorParser.a(groupAttrs, "translateY", 7, 0.0f)
                                        val groupName = groupAttrs.getString(0)
                                        vectorParser.b(groupAttrs.changingConfigurations)
                                        val groupNameValue = groupName ?: ""
                                        groupAttrs.recycle()
                                        val clipPathData = H_2.a
                                        if (builder.k) {
                                            N.f_2.A("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                            throw NullPointerException()
                                        }
                                        val group = i1.d_2(groupNameValue, rotation, pivotX, pivotY, scaleX, scaleY, translateX, translateY, clipPathData, 512)
                                        builder.i.add(group)
                                    }
                                    "path" -> {
                                        val pathAttrs = e2.b_2.i(resources, theme, attrs, j1.b_2.c)
                                        vectorParser.b(pathAttrs.changingConfigurations)
                                        if (!e2.b_2.f(xmlParser, "pathData")) {
                                            throw IllegalArgumentException("No path data available")
                                        }
                                        val pathName = pathAttrs.getString(0)
                                        vectorParser.b(pathAttrs.changingConfigurations)
                                        val pathNameValue = pathName ?: ""
                                        val pathDataString = pathAttrs.getString(2)
                                        vectorParser.b(pathAttrs.changingConfigurations)
                                        // A pathData string that resolves to null gives H_2.a, the
                                        // same value a group uses for no clip.
                                        val pathData = if (pathDataString == null) H_2.a else Ah.d_2.x(pathParser, pathDataString)
                                        val fillColor = e2.b_2.d(pathAttrs, vectorParser.a, theme, "fillColor", 1)
                                        vectorParser.b(pathAttrs.changingConfigurations)
                                        val fillAlpha = vectorParser.a(pathAttrs, "fillAlpha", 12, 1.0f)
                                        val lineCapValue = if (!e2.b_2.f(vectorParser.a, "strokeLineCap")) -1 else pathAttrs.getInt(8, -1)
                                        vectorParser.b(pathAttrs.changingConfigurations)
                                        // Line cap values 0, 1 and 2 pass through unchanged;
                                        // anything else, including -1 for a missing attribute,
                                        // becomes 0.
                                        val strokeLineCap = when (lineCapValue) {
                                            0 -> 0
                                            1 -> 1
                                            2 -> 2
                                            else -> 0
                                        }
                                        val lineJoinValue = if (!e2.b_2.f(vectorParser.a, "strokeLineJoin")) -1 else pathAttrs.getInt(9, -1)
                                        vectorParser.b(pathAttrs.changingConfigurations)
                                        // Join 1 maps to 1 and 2 maps to 2; anything else maps to
                                        // 0, including -1 when the attribute is absent.
                                        val strokeLineJoin = if (lineJoinValue == 1) 1 else if (lineJoinValue == 2) 2 else 0
                                        val strokeMiterLimit = vectorParser.a(pathAttrs, "strokeMiterLimit", 10, 1.0f)
                                        val strokeColor = e2.b_2.d(pathAttrs, vectorParser.a, theme, "strokeColor", 3)
                                        vectorParser.b(pathAttrs.changingConfigurations)
                                        val strokeAlpha = vectorParser.a(pathAttrs, "strokeAlpha", 11, 1.0f)
                                        val strokeWidth = vectorParser.a(pathAttrs, "strokeWidth", 4, 1.0f)
                                        val trimPathEnd = vectorParser.a(pathAttrs, "trimPathEnd", 6, 1.0f)
                                        val trimPathOffset = vectorParser.a(pathAttrs, "trimPathOffset", 7, 0.0f)
                                        val trimPathStart = vectorParser.a(pathAttrs, "trimPathStart", 5, 0.0f)
                                        val fillTypeValue = if (!e2.b_2.f(vectorParser.a, "fillType")) 0 else pathAttrs.getInt(13, 0)
                                        vectorParser.b(pathAttrs.changingConfigurations)
                                        pathAttrs.recycle()
                                        val fillShader = fillColor.c as Shader?
                                        val fillBrush: c1.o_2? = if (fillShader != null || fillColor.b != 0) {
                                            if (fillShader != null) c1.p_2(fillShader) else c1.P_2(c1.o_2.b(fillColor.b))
                                        } else {
                                            null
                                        }
                                        val strokeShader = strokeColor.c as Shader?
                                        val strokeBrush: c1.o_2? = if (strokeShader != null || strokeColor.b != 0) {
                                            if (strokeShader != null) c1.p_2(strokeShader) else c1.P_2(c1.o_2.b(strokeColor.b))
                                        } else {
                                            null
                                        }
                                        // Fill type 0 stays 0 and every other value becomes 1.
                                        val fillType = if (fillTypeValue == 0) 0 else 1
                                        if (builder.k) {
                                            N.f_2.A("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                            throw NullPointerException()
                                        }
                                        val groups = builder.i
                                        (groups[groups.size - 1] as i1.d_2).j
                                            .add(
                                                i1.K_2(
                                                    pathNameValue, pathData, fillType, fillBrush, fillAlpha, strokeBrush,
                                                    strokeAlpha, strokeWidth, strokeLineCap, strokeLineJoin, strokeMiterLimit,
                                                    trimPathStart, trimPathEnd, trimPathOffset
                                                )
                                            )
                                    }
                                    "clip-path" -> {
                                        // A <clip-path> is stored as an untransformed group that
                                        // holds only clip data. It is counted in nestedClipPaths
                                        // so that the end tag of the enclosing group also closes
                                        // it.
                                        val clipAttrs = e2.b_2.i(resources, theme, attrs, j1.b_2.d)
                                        vectorParser.b(clipAttrs.changingConfigurations)
                                        val clipName = clipAttrs.getString(0)
                                        vectorParser.b(clipAttrs.changingConfigurations)
                                        val clipNameValue = clipName ?: ""
                                        val clipDataString = clipAttrs.getString(1)
                                        vectorParser.b(clipAttrs.changingConfigurations)
                                        val clipData = if (clipDataString == null) H_2.a else Ah.d_2.x(pathParser, clipDataString)
                                        clipAttrs.recycle()
                                        if (builder.k) {
                                            N.f_2.A("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                            throw NullPointerException()
                                        }
                                        val group = i1.d_2(clipNameValue, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, clipData, 512)
                                        builder.i.add(group)
                                        nestedClipPaths++
                                    }
                                }
                            }
                        }
                        parser.next()
                    }
                    // The finished vector is wrapped together with the resource value's
                    // changingConfigurations and cached for this theme and id behind a weak
                    // reference.
                    entry = y1.a_2(builder.a(), changingConfigurations)
                    imageVectorCache.a.put(key, WeakReference(entry))
                }
                // i1.b_2.c turns the vector, whether cached or just parsed, into the painter.
                painter = i1.b_2.c(entry.a, composer)
                composer.r(false)
            } else {
                composer.R(-802884675)
                val theme = context.theme
                // The bitmap is reloaded when the checks on path, id or theme return true, or when
                // the stored slot is J0.l.a; otherwise the earlier bitmap is reused. A resource
                // that is not a BitmapDrawable, or that fails to load, is rethrown as Ch.o_2
                // naming the path.
                val pathChanged = composer.f(path) or composer.d(id)
                val changed = composer.f(theme) or pathChanged
                var cachedBitmap = composer.I()
                if (changed || cachedBitmap === J0.l.a) {
                    try {
                        val drawable = resources.getDrawable(id, null) as BitmapDrawable
                        cachedBitmap = c1.f_2(drawable.bitmap)
                    } catch (e: Exception) {
                        throw Ch.o_2("Error attempting to load resource: $path", e)
                    }
                    composer.a0(cachedBitmap)
                }
                val imageBitmap = cachedBitmap as c1.f_2
                // The painter covers the whole bitmap: offset 0, with a size built from the
                // bitmap's width and height.
                painter = h1.a_2(imageBitmap, 0L, E.c_2.b(imageBitmap.a.width, imageBitmap.a.height))
                composer.r(false)
            }
            return painter
        }

        /**
         * Builds an O7 from an XML element. The idRegistry attribute and the text content are both
         * trimmed, and a missing or blank value becomes null. For example, idRegistry="  " gives
         * null, and text " abc\n" gives "abc".
         */
        @JvmStatic
        fun parseIdRegistryElement(element: Element): O7 {
            var idRegistry: String? = null
            if (element.hasAttribute("idRegistry")) {
                val attr = element.getAttribute("idRegistry")
                val trimmed = attr.trim()
                idRegistry = if (trimmed.length > 0) trimmed else null
            }
            val text: String? = element.textContent?.let { content ->
                content.trim()
            }?.takeIf { it.isNotEmpty() }
            return O7(idRegistry, text)
        }

        /**
         * Formats the half-open range: the square bracket marks from as included and the round one
         * marks until as excluded.
         */
        @JvmStatic
        fun randomRangeMessage(from: Number, until: Number): String {
            return "Random range is empty: [$from, $until)."
        }

        /**
         * Composable countdown. It keeps a coroutine scope and a seconds flow between passes, runs
         * an effect keyed on the current seconds and the finish callback, and then calls
         * basedOnAdCountdownButton with everything. changed carries the caller's per-parameter
         * flags.
         */
        @JvmStatic
        fun renderVastCountdown(
            initialSecondsLeft: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.z_2,
            enabled: Boolean,
            onCountdownFinished: Function0<*>,
            onClick: Function0<*>,
            onButtonRendered: Function1<*, *>,
            basedOnAdCountdownButton: Uf.b_2,
            showTimer: Boolean,
            events: Flow<*>,
            composer: J0.p_2,
            changed: Int
        ) {
            val boxScope = androidx.compose.foundation.layout.a_2.a
            composer.T(1211286303)
            // Each parameter owns a bit group in changed and dirty. When the caller left a group
            // at zero, composer.f or composer.g is called with the value, and its result picks one
            // of two bits. For example, changed 0 with composer.f(boxScope) true gives dirty 4,
            // and false gives 2. The third group is always checked with the constant true.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.f(boxScope)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(initialSecondsLeft)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(true)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.g(enabled)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.f(onCountdownFinished)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composer.f(onClick)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.f(onButtonRendered)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.f(basedOnAdCountdownButton)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.g(showTimer)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composer.f(events)) 536870912 else 268435456)
            }
            // When the masked dirty bits equal the constant and composer.z() is true, the body is
            // skipped and only composer.M() runs.
            if ((dirty and 0x12492493) == 306783378 && composer.z()) {
                composer.M()
            } else {
                composer.S(773894976)
                composer.S(-492369756)
                // The coroutine scope is created only while the slot holds J0.l.a; later passes
                // take it back from the slot.
                var scopeHolder = composer.I()
                val empty = J0.l.a
                if (scopeHolder === empty) {
                    val compositionScope = J0.d_2.y(EmptyCoroutineContext, composer)
                    val canceller = J0.x_2(compositionScope)
                    composer.a0(canceller)
                    scopeHolder = canceller
                }
                composer.r(false)
                val coroutineScope = (scopeHolder as J0.x_2).a
                composer.r(false)
                composer.S(1117957914)
                // The seconds flow is rebuilt only when the check on initialSecondsLeft or events
                // returns true. It starts from the number inside initialSecondsLeft.a.
                val secondsChanged = composer.f(initialSecondsLeft) or composer.f(events)
                var secondsFlow = composer.I()
                if (secondsChanged || secondsFlow === empty) {
                    secondsFlow = E.c_2.c((initialSecondsLeft.a as Gf.E_2).a, coroutineScope, events)
                    composer.a0(secondsFlow)
                }
                val stateFlow = secondsFlow as hg.E0_2
                composer.r(false)
                val secondsLeft = com.moloco.sdk.internal.publisher.H_2.r(stateFlow, composer, 0)
                // The finish callback is read through J0.d_2.I, and the effect and the button both
                // use the value it returns.
                val currentOnFinished = J0.d_2.I(onCountdownFinished, composer)
                composer.S(1117966956)
                val effectChanged = composer.f(secondsLeft) or composer.f(currentOnFinished)
                var effect = composer.I()
                // The effect block is rebuilt when the check on secondsLeft or the current finish
                // callback returns true. J0.d_2.e then runs it with Unit as its key.
                if (effectChanged || effect === empty) {
                    effect = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.G_2(secondsLeft, currentOnFinished, null)
                    composer.a0(effect)
                }
                val effectBlock = effect as Function2<*, *, *>
                composer.r(false)
                J0.d_2.e(composer, Unit, effectBlock)
                val remaining = Gf.E_2((secondsLeft.value as Gf.E_2).a)
                val finishCallback = currentOnFinished.value as Function0<*>
                // The flags for the callee are dirty regrouped with shifts and masks to follow the
                // callee's parameter order. Changing either argument list means updating these
                // expressions as well.
                val shifted = dirty shr 6
                basedOnAdCountdownButton.invoke(
                    boxScope, enabled, true, onClick, onButtonRendered, showTimer, initialSecondsLeft.a, remaining,
                    finishCallback, composer,
                    (dirty and 0x380) or ((dirty and 0xe) or (shifted and 0x70)) or (shifted and 0x1c00) or
                        (0xe000 and shifted) or ((dirty shr 9) and 0x70000) or ((dirty shl 6) and 0x70000000)
                )
            }
            // The E_2 assigned to updateScope.d holds the same arguments and the original changed
            // value, not dirty.
            val updateScope = composer.t()
            if (updateScope != null) {
                updateScope.d = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.E_2(
                    initialSecondsLeft, enabled, onCountdownFinished, onClick, onButtonRendered,
                    basedOnAdCountdownButton, showTimer, events, changed
                )
            }
        }

        /**
         * Sets one header built from the fixed SDK prefix, then "Mediator/<name>;" when
         * mediationInfo is given, then "Android/<userAgent>;" when userAgent is given. For
         * example, with no mediation and userAgent "14", the value is the prefix followed by
         * "Android/14;".
         */
        @JvmStatic
        fun setMolocoUserAgent(n_: Ze.n_2, userAgent: String?, mediationInfo: MediationInfo?) {
            val userAgentBuilder = StringBuilder()
            userAgentBuilder.append("MolocoSDK/4.4.0;")

            if (mediationInfo != null) {
                userAgentBuilder.append("Mediator/" + mediationInfo.name + ";")
            }
            if (userAgent != null) {
                userAgentBuilder.append("Android/$userAgent;")
            }

            n_.D("X-Moloco-User-Agent", userAgentBuilder.toString())
        }


        /**
         * The output stream is closed when the block ends, also on an exception and in the Xe.b_2
         * case, which writes nothing. cf.b_2 is written as one array, Se.n_2 is passed to Z.e_2.k
         * with Long.MAX_VALUE as the limit, and any other type throws.
         */
        @JvmStatic
        suspend fun writeToStream(content: cf.c_2, output: OutputStream) {
            output.use { stream ->
                when (content) {
                    is cf.b_2 -> stream.write(content.d())
                    is Se.n_2 -> Z.e_2.k(content.d(), stream, Long.MAX_VALUE)
                    is Xe.b_2 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }

        /**
         * Opens a photo preview chosen by AppConfigs.getFlowVariant(). "vA" and "vB" build a
         * bundle by hand with the file path and TypePhoto.LOCAL, and any other variant uses
         * SelectModeFragmentArgs. Each case sends its bundle to postFragmentResult with its own
         * destination id.
         */
        @JvmStatic
        fun navigateToPhotoPreview(fragment: Fragment, file: String) {
            val typePhoto = TypePhoto.LOCAL
            when (AppConfigs.getFlowVariant()) {
                "vA" -> {
                    val bnd = Bundle()
                    bnd.putString("path", file)
                    // In this branch TypePhoto must be Parcelable or Serializable; any other type
                    // throws UnsupportedOperationException before postFragmentResult is called.
                    if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                        bnd.putParcelable("typePhoto", typePhoto as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                            throw UnsupportedOperationException(
                                TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        bnd.putSerializable("typePhoto", typePhoto as Serializable)
                    }
                    postFragmentResult(
                        fragment, R.id.editPhotoFragment, bnd
                    )
                }
                "vB" -> {
                    val bnd = Bundle()
                    bnd.putString("path", file)
                    // Unlike "vA", a TypePhoto that is neither Parcelable nor Serializable is left
                    // out of the bundle without an error, and "hasPhoto" is set to true either
                    // way.
                    if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                        bnd.putParcelable("typePhoto", typePhoto as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                        bnd.putSerializable("typePhoto", typePhoto as Serializable)
                    }
                    bnd.putBoolean("hasPhoto", true)
                    postFragmentResult(
                        fragment, R.id.coloringFragment, bnd
                    )
                }
                else -> {
                    // SelectModeFragmentArgs builds the bundle here, with null as its first
                    // argument.
                    val bnd = SelectModeFragmentArgs(null, typePhoto, file).toBundle()
                    postFragmentResult(
                        fragment, R.id.selectColorOrDraw, bnd
                    )
                }
            }
        }
}
