/*
 * Coroutine body that removes one AdInstance from an EntryStore by calling remove with false as
 * the second argument, then completes with Unit; invoke copies the store and entry into a fresh
 * instance and runs it.
 */
package app.ads6;

import java.util.LinkedHashMap;

import app.callbacks2.AdInstance;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine body that removes an entry from the store. */
public final class RemoveEntriesAction extends SuspendLambda implements Function2 {

    public final EntryStore store;
    public final AdInstance entry;

    public RemoveEntriesAction(EntryStore store, AdInstance entry, Continuation completion) {
        super(2, completion);
        this.store = store;
        this.entry = entry;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The scope argument is dropped; the copy keeps the same store and entry references.
        return new RemoveEntriesAction(this.store, this.entry, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((RemoveEntriesAction) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown, so remove is not reached.
        ResultKt.throwOnFailure(result);
        LinkedHashMap entries = EntryStore.entries;
        this.store.remove(this.entry, false);
        return Unit.INSTANCE;
    }
}
