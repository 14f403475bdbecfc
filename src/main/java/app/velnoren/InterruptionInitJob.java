/*
 * A one-shot coroutine body that holds no state of its own. invoke builds a fresh instance through
 * create and runs its invokeSuspend at once. That body has no suspension points, so it finishes on
 * the first call and returns Unit after the observer is added and the message is logged.
 */
package app.velnoren;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads6.Logger2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Registers AppLifecycleObserver.INSTANCE on the process lifecycle, then logs.
 * Lifecycle.addObserver expects the main thread, so this job should run on a main dispatcher.
 */
public final class InterruptionInitJob extends SuspendLambda implements Function2 {

    /**
     * The arity goes straight to SuspendLambda. create always passes 2, matching the two arguments
     * that invoke takes.
     */
    public InterruptionInitJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((InterruptionInitJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new InterruptionInitJob(2, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // ProcessLifecycleOwner.get returns the single process-wide owner, so the observer follows
        // the app's foreground and background changes as a whole rather than those of one
        // activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(AppLifecycleObserver.INSTANCE);
        // Reached only if addObserver returned without throwing, so the log line confirms that
        // registration took place.
        Logger2.log("InterruptionController initialized with ProcessLifecycleOwner.");
        return Unit.INSTANCE;
    }
}
