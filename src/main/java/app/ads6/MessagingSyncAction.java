/*
 * Coroutine body that forwards the SYNC signal to the messaging client held by a ResultOwner and
 * completes with Unit, with no suspension point of its own.
 */
package app.ads6;

import app.messaging.ResultOwner;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that hands {@link MessagingSignal#SYNC} to the owner's messaging client.
 */
public final class MessagingSyncAction extends SuspendLambda implements Function2 {

    public final ResultOwner owner;

    public MessagingSyncAction(ResultOwner owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The scope value is not kept; each run needs only the owner.
        return new MessagingSyncAction(this.owner, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((MessagingSyncAction) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultOwner owner = this.owner;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown here, before the client is touched.
        ResultKt.throwOnFailure(result);
        // Throws ClassCastException if messagingClient holds any other type, and the signal is
        // then not sent.
        com.google.firebase.messaging.o_2 talker = (com.google.firebase.messaging.o_2) owner.messagingClient;
        talker.x(MessagingSignal.SYNC);
        return Unit.INSTANCE;
    }
}
