/*
 * MultiActionRunnableLeftOut.run switches on the final kind field, casts the final target field to
 * the type that kind expects, and makes its call before returning. Kinds 5, 8 and 13 hold guarded
 * logic: a camera open that depends on device state, a batched event delivery under a lock, and a
 * side-sheet settling step. Kind 9 loops over a set of observers, and the remaining kinds make one
 * call each. Any kind without its own case falls to the native-ad call in default.
 */
package app.dispatch4;

// Cases moved unchanged out of MultiActionRunnable.run; this file stays out of the build. They drive
// camera, side-sheet, swipe-refresh and ad-SDK internals that this version lacks; the app constructs
// MultiActionRunnable with kinds 2 and 3 alone (the one-pack paywalls' back press).

import android.hardware.camera2.CameraDevice;
import androidx.lifecycle.n0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import camera.DeviceStateCallback;
import camera.EventQueue;
import camera.StateObserver;
import camera.TaskHolder;
import cameracompat.AvailabilityCallbackWrapper;
import checks.Checks;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack.IapFragment;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.mo;
import com.inmobi.media.z2;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import drag.DragHelper;
import app.helpers.AppUtils;
import pool.ModelListViewModel;
import sheet.SettlingTracker;
import streams.InputStreams;
import tasks.PendingAction;
import java.io.ByteArrayInputStream;
import java.util.Iterator;
import java.util.LinkedHashSet;

final class MultiActionRunnableLeftOut {
    public final int kind = 0;
    public final Object target = null;

    public final void run() {
        // defaultFlag is only changed in kind 5, where it becomes the condition handed to
        // Checks.check.
        boolean defaultFlag = false;
        switch (kind) {
            case 0:
                mo.a((mo) target);
                return;
            case 1:
                z2.a((z2) target);
                return;
            case 4:
                ((CameraDevice) target).close();
                return;
            case 5:
                n0_2 scheduled = (n0_2) target;
                // A true scheduled.b skips the whole open sequence and the run returns.
                if (!scheduled.b) {
                    // 状态须为 8 或 7
                    if (((DeviceStateCallback) scheduled.d).camera.state == 8 || ((DeviceStateCallback) scheduled.d).camera.state == 7) {
                        defaultFlag = true;
                    }
                    // The state test result reaches Checks.check before either open call is made.
                    Checks.check(null, defaultFlag);
                    // useForcedOpen chooses forceOpenDevice, otherwise openDevice; both receive
                    // true.
                    if (((DeviceStateCallback) scheduled.d).useForcedOpen()) {
                        ((DeviceStateCallback) scheduled.d).camera.forceOpenDevice(true);
                        return;
                    } else {
                        ((DeviceStateCallback) scheduled.d).camera.openDevice(true);
                        return;
                    }
                }
                return;
            case 6:
                ((TaskHolder) target).task.finish();
                return;
            case 7:
                ((ModelListViewModel) target).clear();
                return;
            case 8:
                EventQueue eventQueue = (EventQueue) target;
                synchronized (eventQueue.lock) {
                    // 判空与清空须在同一互斥区内完成
                    if (!eventQueue.pending.isEmpty()) {
                        try {
                            // deliver receives the pending collection itself rather than a copy,
                            // all at once, while eventQueue.lock is held; with three events
                            // pending, one call delivers all three.
                            eventQueue.deliver(eventQueue.pending);
                        } finally {
                            // 无论投送成败都清空
                            eventQueue.pending.clear();
                        }
                    }
                }
                return;
            case 9:
                // The target is cast to a LinkedHashSet, so observers are visited in insertion
                // order, and each is passed itself as the argument to update.
                Iterator<StateObserver> it = ((LinkedHashSet<StateObserver>) target).iterator();
                while (it.hasNext()) {
                    StateObserver observer = it.next();
                    observer.update(observer);
                }
                return;
            case 10:
                InputStreams.process((ByteArrayInputStream) target);
                return;
            case 11:
                ((PendingAction) target).execute();
                return;
            case 12:
                ((IapFragment) target).openMainScreen();
                return;
            case 13:
                SettlingTracker tracker = (SettlingTracker) target;
                // posted is reset at the start of every run, before any of the three branches
                // below is taken.
                tracker.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) tracker.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                // 拖动助手仍需继续时再推进一次, 否则在状态 2 时直接设为目标状态
                if (dragHelper != null && dragHelper.keepSettling()) {
                    tracker.continueSettling(tracker.targetState);
                    return;
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.s(tracker.targetState);
                    return;
                } else {
                    return;
                }
            case 14:
                ((AvailabilityCallbackWrapper) target).callback.onCameraAccessPrioritiesChanged();
                return;
            case 15:
                int[] attrs = SwipeRefreshLayout.K;
                ((SwipeRefreshLayout) target).l();
                return;
            // Every kind not listed above, for example 16, lands here and is handed to the
            // native-ad call.
            default:
                LevelPlayNativeAd.c((LevelPlayNativeAd) target);
                return;
        }
    }
}
