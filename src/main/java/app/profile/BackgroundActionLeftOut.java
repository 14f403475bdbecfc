/*
 * Runs one of several background callbacks on a single object whose public fields are filled in
 * before run is called: type chooses the body, target and argument are cast to the types that body
 * expects, and flag is passed through as its boolean. Most bodies only forward the three fields to
 * a static method of a library class. Two do their own work: one settles the notification delegate
 * and then completes a task, and the default swaps the camera feature's result listener and
 * records the enabled state.
 */
package app.profile;

import app.pool.MissingValueException;

import concurrent.CompleterHandle;

import compat.ApiCompat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import com.applovin.impl.g0_2;
import com.applovin.impl.t2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.profile.ProfileFragment;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.n_2;
import com.inmobi.media.Di;
import com.inmobi.media.ji;
import com.inmobi.media.ki;
import com.ironsource.Fa_2;
import com.ironsource.sdk.controller.v_2;
import com.unity3d.mediation.LevelPlayAdInfo;

import java.util.HashSet;

import camera.AdSessionProvider;
import camera.CameraFeatureControl;
import camera.HtmlResource;

/**
 * Types 1 to 7 and the default of {@link BackgroundAction}, moved unchanged: AppLovin, Firebase
 * Messaging, ironSource, InMobi and CameraX internals, which no part of the app creates.
 */
final class BackgroundActionLeftOut {
    /**
     * Selects the body in run; any value other than 1 to 7 falls through to the camera body.
     */
    public int type;
    /**
     * Its cast type depends on type, so a mismatch throws ClassCastException when run is called.
     */
    public Object target;
    public Object argument;
    public boolean flag;

    public final void run() {
        switch (this.type) {
            case 1:
                boolean flagValue = this.flag;
                Runnable runnable = (Runnable) this.argument;
                g0_2.a((g0_2) this.target, flagValue, runnable);
                return;
            case 2:
                t2_2.p(this.flag, (MaxAdRequestListener) this.target, (String) this.argument);
                return;
            case 3:
                t2_2.t(this.flag, (MaxAdRevenueListener) this.target, (MaxAd) this.argument);
                return;
            case 4:
                Context context = (Context) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument;
                try {
                    // Only a call coming from the app's own uid goes on; any other caller is
                    // logged and returns, and the finally block still completes the task.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                        return;
                    }
                    // Falls back to the given context when it has no application context, so the
                    // preferences are always read from a real context.
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext == null) {
                        applicationContext = context;
                    }
                    SharedPreferences sharedPreferences2 = applicationContext.getSharedPreferences("com.google.firebase.messaging", 0);
                    android.content.SharedPreferences.Editor editor = sharedPreferences2.edit();
                    editor.putBoolean("proxy_notification_initialized", true);
                    editor.apply();
                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                    // When flag is set, the delegate is enabled and the current delegate is not
                    // read.
                    if (this.flag) {
                        ApiCompat.enableNotificationDelegate(notificationManager);
                        return;
                    }
                    String notificationDelegate = notificationManager.getNotificationDelegate();
                    if ("com.google.android.gms".equals(notificationDelegate)) {
                        n_2.d(notificationManager);
                        return;
                    }
                    return;
                } finally {
                    // Runs on every exit from this case, early returns and exceptions included, so
                    // whoever waits on the task is never left waiting.
                    taskCompletionSource.trySetResult(null);
                }
            case 5:
                boolean adFlag = this.flag;
                Fa_2.m(adFlag, (LevelPlayAdInfo) this.target, (Fa_2) this.argument);
                return;
            case 6:
                v_2.s_2.a((v_2.s_2) this.target, this.flag, (String) this.argument);
                return;
            case 7:
                ji.a((ki) this.target, (Di) this.argument, this.flag);
                return;
            default:
                CameraFeatureControl cameraFeatureControl = (CameraFeatureControl) this.target;
                boolean enabled = this.flag;
                CompleterHandle completerHandle = (CompleterHandle) this.argument;
                HtmlResource htmlResource = cameraFeatureControl.cameraControl;
                final AdSessionProvider ocrRequestsSetRegistration = cameraFeatureControl.resultListener;
                ((HashSet) htmlResource.sessionCallback.resultListeners).remove(ocrRequestsSetRegistration);
                // The requested state is stored even when the camera is inactive and the request
                // fails just below.
                cameraFeatureControl.enabled = enabled;
                if (!cameraFeatureControl.active) {
                    // The handle is completed with an error and no new listener is registered.
                    completerHandle.setException(new MissingValueException("Camera is not active."));
                    return;
                }
                // The interval returned here goes into the new observer with the handle, so that
                // observer can complete the request.
                long targetFrameInterval = cameraFeatureControl.cameraControl.updateSessionConfig();
                AdSessionProvider ocrObserver = new AdSessionProvider(cameraFeatureControl, targetFrameInterval, completerHandle);
                // Stored so that the next run can remove this observer from the listener set
                // before adding its own.
                cameraFeatureControl.resultListener = ocrObserver;
                cameraFeatureControl.cameraControl.addListener(ocrObserver);
                return;
        }
    }
}
