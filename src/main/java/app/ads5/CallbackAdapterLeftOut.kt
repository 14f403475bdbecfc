// The roles of CallbackAdapter that only SDK and library internals create (AppLovin's debugger and
// ad service, UMP's form load, CameraX's capture-session opening and cancel callbacks), moved here
// unchanged with the class's original header; nothing in the app creates them, so this file stays
// out of the build. The banner's paid-event role, the one the app creates, stays in CallbackAdapter.
package app.ads5

import android.app.Activity
import android.hardware.camera2.CameraDevice
import android.os.Handler
import android.util.Log
import android.view.View

import androidx.fragment.app.t0_2

import com.applovin.impl.j2_2
import com.applovin.impl.k0_2
import com.applovin.impl.r2_2
import com.applovin.impl.s2_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.u_2
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.applovin.sdk.AppLovinAdLoadListener
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.moloco.sdk.internal.publisher.C_2
import com.moloco.sdk.internal.publisher.H_2

import java.util.concurrent.CancellationException

import org.json.JSONObject

import util.pool.AdInstance
import camera.CaptureSessionImpl
import camera.CaptureSessionRepository
import cameracompat.CameraAccessError
import cameracompat.DeviceCompat
import cancel.CancelCallback
import completer.CompleterHandle
import completer.CompleterResolver
import futures.LazyValue
import futureutil.AsyncTransform
import futureutil.FailedFuture
import futureutil.FutureUtils
import precondition.Util
import sessioncallback.OpenSessionCallback
import sessionconfig.SessionSetup
import surface.DeferrableSurface
import surface.SurfaceClosedException

/**
 * Four untyped slots whose meaning depends on which interface method is called. Each override
 * casts owner, arg, state and config to its own types, so one instance serves only the role it was
 * built for. A slot holding the wrong type fails with ClassCastException.
 */
class CallbackAdapter(
    @JvmField val owner: Any?,
    @JvmField val arg: Any?,
    @JvmField val state: Any?,
    @JvmField val config: Any?
) : OnPaidEventListener, CancelCallback, s2_2.a_2, com.applovin.impl.d_2.b_2,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener, com.applovin.impl.sdk.d_2.a_2,
    com.applovin.impl.sdk.c_2.c_3, CompleterResolver, AsyncTransform {

    /**
     * Forwards the three stored objects, the SDK object from config and the activity to
     * com.applovin.impl.l.b, in that order.
     */
    override fun a(activity: Activity?) {
        val sdk = config as com.applovin.impl.sdk.k_2?
        val detailActivity = activity as MaxDebuggerAdUnitDetailActivity?
        com.applovin.impl.l.b(
            owner as r2_2?, arg as com.applovin.impl.n_2?, state as com.applovin.impl.o_2?,
            sdk, detailActivity
        )
    }

    /**
     * Starts opening a capture session, using owner as the session, arg as the device, state as
     * the setup and config as the surfaces. The input is only cast and is not otherwise read.
     */
    override fun apply(input: Any?): LazyValue? {

        val openCaptureSession = owner as CaptureSessionImpl

        val cameraDevice = arg as CameraDevice?

        val sessionSetup = state as SessionSetup?

        val listSurface = config as List<*>?

        input as List<*>?

        if (openCaptureSession.closeQuirk.enabled) {
            // When the quirk is enabled, every session registered in the repository is
            // force-closed before this one opens. This happens outside the session lock.
            for (other in openCaptureSession.repository.getSessions() as ArrayList<CaptureSessionImpl>) {
                other.forceClose()
            }
        }
        openCaptureSession.debugLog("start openCaptureSession")
        val result: LazyValue?
        synchronized(openCaptureSession.lock) {
            // A disabled opener yields an already-failed future carrying a CancellationException,
            // and the session is not registered.
            if (openCaptureSession.openerDisabled) {
                val e = CancellationException("Opener is disabled")
                result = FailedFuture(e, 1)
            } else {
                val repository: CaptureSessionRepository = openCaptureSession.repository
                synchronized(repository.lock) {
                    (repository.sessions as LinkedHashSet<Any?>).add(openCaptureSession)
                }
                val handler: Handler? = openCaptureSession.handler
                val device = C_2(cameraDevice, handler)
                // The new adapter stores session, surfaces, device and setup in the slot order
                // that attachCompleter reads back. Changing the order here breaks those casts.
                openCaptureSession.openFuture = com.bumptech.glide.d_2.p(
                    CallbackAdapter(openCaptureSession, listSurface, device, sessionSetup)
                )
                FutureUtils.addCallback(
                    openCaptureSession.openFuture, OpenSessionCallback(openCaptureSession),
                    com.facebook.appevents.n_2.k()
                )
                // The caller gets a non-cancellable view of openFuture, so cancelling the returned
                // future leaves the open attempt and its OpenSessionCallback running.
                result = FutureUtils.nonCancellable(openCaptureSession.openFuture)
            }
        }
        return result
    }

    @Throws(SurfaceClosedException::class, CameraAccessError::class)
    override fun attachCompleter(completer: CompleterHandle?): Any? {
        // Runs when openFuture's completer is created. It swaps in the new surfaces, records the
        // completer and asks the device to create the session.
        val session = owner as CaptureSessionImpl
        val listDeferrableSurface = arg as List<*>
        val device = state as C_2
        val sessionSetup = config as SessionSetup?
        synchronized(session.lock) {
            synchronized(session.lock) {
                synchronized(session.lock) {
                    // Surfaces held from an earlier open are handed to b_2.r and the field is
                    // cleared before new use counts are taken.
                    val heldSurfaces = session.heldSurfaces
                    if (heldSurfaces != null) {
                        android.support.v4.media.session.b_2.r(heldSurfaces)
                        session.heldSurfaces = null
                    }
                }
                // take a use count on every surface, giving back the ones taken if one is closed
                if (!listDeferrableSurface.isEmpty()) {
                    var index = 0
                    try {
                        do {
                            (listDeferrableSurface[index] as DeferrableSurface).incrementUseCount()
                            index++
                        } while (index < listDeferrableSurface.size)
                    } catch (e: SurfaceClosedException) {
                        // The surface at index threw before it was counted, so only the ones below
                        // it are released. For example, with three surfaces where the third is
                        // closed, index is 2 and surfaces 1 and 0 are decremented before the
                        // exception is rethrown.
                        for (i in index - 1 downTo 0) {
                            (listDeferrableSurface[i] as DeferrableSurface).decrementUseCount()
                        }
                        throw e
                    }
                }
                // An empty list skips the counting and is still stored as the held surfaces.
                session.heldSurfaces = listDeferrableSurface
            }
            // The completer must still be null here. A second attach on the same session fails the
            // check before a second capture session is created.
            Util.checkState("The openCaptureSessionCompleter can only set once!", session.openCompleter == null)
            session.openCompleter = completer
            (device.b as DeviceCompat).createCaptureSession(sessionSetup)
            // The returned string names the session and is the only result. Success or failure is
            // reported later through the stored completer.
            return "openCaptureSession[session=" + session + "]"
        }
    }

    /**
     * Cancels a view animation: the running animation is cleared, the view transition is ended on
     * arg's a, and state's a() is called.
     */
    override fun onCancelled() {
        val effectsController = arg as androidx.fragment.app.l
        val animationInfo: androidx.fragment.app.h_2 = state as androidx.fragment.app.g_2
        val operation = config as t0_2
        val viewToAnimate = owner as View
        viewToAnimate.clearAnimation()
        effectsController.a.endViewTransition(viewToAnimate)
        animationInfo.a()
        // Level 2 is Log.VERBOSE, so the message appears only when verbose logging is enabled for
        // the FragmentManager tag.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animation from operation $operation has been cancelled.")
        }
    }

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm?) {
        val formError = state as FormError?
        val parseConfigAdapter = config as k0_2?

        com.applovin.impl.privacy.cmp.a_2.g(
            owner as com.applovin.impl.privacy.cmp.a_2?,
            arg as com.applovin.impl.privacy.cmp.a_2.a_3?, formError, parseConfigAdapter, consentForm
        )
    }

    /**
     * Forwards owner, arg, state and config with the two received objects to
     * com.applovin.impl.l.c.
     */
    override fun a(j2: j2_2?, r2: r2_2?) {
        val n = state as com.applovin.impl.n_2?
        com.applovin.impl.l.c(
            owner as com.applovin.impl.l?, arg as com.applovin.impl.sdk.k_2?, n,
            config as com.applovin.impl.o_2?, j2, r2
        )
    }

    /**
     * Forwards the loaded ad together with the stored service, load listener, JSON and config
     * object.
     */
    override fun a(ad: com.applovin.impl.sdk.ad.b_2?) {
        AppLovinAdServiceImpl.a(
            owner as AppLovinAdServiceImpl?,
            arg as AppLovinAdLoadListener?, state as JSONObject?, config as u_2?, ad
        )
    }

    /**
     * Forwards the ad and its error string with the four stored objects to a static method of
     * com.applovin.impl.sdk.d_2.
     */
    override fun a(ad: com.applovin.impl.sdk.ad.b_2?, error: String?) {
        com.applovin.impl.sdk.d_2.a(
            owner as com.applovin.impl.sdk.d_2?, arg as com.applovin.impl.sdk.d_2.a_2?,
            state as com.applovin.impl.sdk.c_2.a_2?, config as u_2?, ad, error
        )
    }

}
