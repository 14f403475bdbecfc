/*
 * A coroutine body that pushes one set to each live set consumer. Each run takes
 * PackClickAction.lock and removes from PackClickAction.setTargets the entries matched by
 * ClearedRefFilter's variant filter. It then passes the set to update on each consumer whose weak
 * reference still resolves. create copies the set into a fresh job, and invoke creates and runs
 * one at once. The body has no suspension points, so it returns Unit on its first run.
 */
package app.velnoren;

import app.ads6.AdOwner;
import app.ads6.SetConsumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AdSetDispatchJob extends SuspendLambda implements Function2 {
    public final Set items;

    public AdSetDispatchJob(Set set, Continuation continuation) {
        super(2, continuation);
        items = set;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((AdSetDispatchJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdSetDispatchJob(items, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it resumed with carries a failure. Otherwise that value is not
        // used.
        ResultKt.throwOnFailure(obj);
        Set set = items;
        // VelnoRenDuckJob uses the same lock, so this pruning and iteration never overlap with its
        // walk over the audio target list.
        synchronized (PackClickAction.lock) {
            ArrayList arrayList = PackClickAction.setTargets;
            CollectionsKt.removeAll(arrayList, ClearedRefFilter.Companion.getClearedFilterVariant());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // A reference can still yield null if it was cleared after pruning. Such entries
                // are skipped, and consumers are cast to AdOwner to receive the set.
                SetConsumer consumer = (SetConsumer) ((WeakReference) it.next()).get();
                if (consumer != null) {
                    ((AdOwner) consumer).update(set);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
