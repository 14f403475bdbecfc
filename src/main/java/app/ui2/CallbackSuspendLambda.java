/*
 * Suspend lambda that runs a callback once inside a coroutine scope and completes with Unit
 * without ever suspending.
 */
package app.ui2;

import continuations.Continuation;

import coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CallbackSuspendLambda extends SuspendLambda implements Function2 {
    public final Function0 callback;

    public CallbackSuspendLambda(Function0 callback, Continuation continuation) {
        // The 2 is the lambda's arity: the scope and the continuation.
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start builds a fresh instance bound to the new continuation, so one lambda can be
        // launched more than once.
        return new CallbackSuspendLambda(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is only cast; it is not used by the body, which starts from Unit.
        return ((CallbackSuspendLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the callback runs, so the callback runs only on a
        // successful start.
        ResultKt.throwOnFailure(result);
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
