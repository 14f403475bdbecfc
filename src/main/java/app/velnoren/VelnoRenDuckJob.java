/*
 * A coroutine body that lowers or restores ad audio for each live audio target, depending on the
 * ducking flag it was built with. Under PackClickAction.lock it prunes
 * PackClickAction.audioTargets with ClearedRefFilter's filter. For each target that still
 * resolves, it records the flag in the owner's AdParams, adjusts the attached player if there is
 * one, and sets the native media view's mute state. It shares the lock with AdSetDispatchJob, so
 * the two never walk their lists at the same time.
 */
package app.velnoren;

import app.ads6.AdOwner;
import app.ads6.AdParams;
import app.ads6.AudioTarget;
import app.ads6.Logger2;
import app.playback.ConfigCapabilityChecker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class VelnoRenDuckJob extends SuspendLambda implements Function2 {
    public final boolean ducking;

    /**
     * The parameter becomes the ducking flag: true lowers the audio and false restores it. create
     * passes it on unchanged to each new job.
     */
    public VelnoRenDuckJob(boolean disable_mute, Continuation continuation) {
        super(2, continuation);
        ducking = disable_mute;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((VelnoRenDuckJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new VelnoRenDuckJob(ducking, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean duck = ducking;
        synchronized (PackClickAction.lock) {
            ArrayList arrayList = PackClickAction.audioTargets;
            // This uses getClearedFilter, not the variant filter that AdSetDispatchJob applies to
            // its own list.
            CollectionsKt.removeAll(arrayList, ClearedRefFilter.Companion.getClearedFilter());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                AudioTarget target = (AudioTarget) ((WeakReference) it.next()).get();
                if (target != null) {
                    AdOwner adOwner = (AdOwner) target;
                    AdParams adParams = adOwner.params;
                    // Stored before any player call, so the params show the current ducking state
                    // even when no player is attached.
                    adParams.ducked = duck;
                    if (duck) {
                        // A muted ad stays muted while ducking. mute is applied again and the
                        // volume is left alone.
                        if (adParams.muted) {
                            ConfigCapabilityChecker configCapabilityChecker = adParams.player;
                            if (configCapabilityChecker != null) {
                                configCapabilityChecker.mute();
                            }
                        } else {
                            // Remember full volume so it can be restored, then lower it.
                            adParams.volume = 1.0f;
                            ConfigCapabilityChecker configCapabilityChecker2 = adParams.player;
                            if (configCapabilityChecker2 != null) {
                                // For example, an unmuted ad ducked here plays at 0.2 with a
                                // stored volume of 1.0, so a later restore run sets it back to
                                // 1.0.
                                configCapabilityChecker2.setVolume(0.2f);
                            }
                        }
                    } else if (!adParams.muted) {
                        ConfigCapabilityChecker configCapabilityChecker3 = adParams.player;
                        if (configCapabilityChecker3 != null) {
                            configCapabilityChecker3.setVolume(adParams.volume);
                        }
                    }
                    boolean muted = adParams.muted;
                    // The view follows adParams.muted in every branch, never the ducking flag, so
                    // ducking alone never mutes the media view.
                    adOwner.nativeView.mediaView.setMuted(muted);
                }
            }
            // Logged once per run, after all targets are handled and while the lock is still held.
            String str = duck ? "Ducking" : "Restoring";
            Logger2.log(str + " ad audio volume");
        }
        return Unit.INSTANCE;
    }
}
