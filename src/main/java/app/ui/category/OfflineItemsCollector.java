/*
 * Runs as a coroutine block that takes a list and submits it unchanged to the offline fragment's
 * LocalModelAdapter. create keeps the list in L$0 on a new instance bound to the same fragment,
 * invoke runs create and then invokeSuspend, and invokeSuspend reads L$0 back. Unlike
 * CategoryItemsCollector, no reordering is applied before submission.
 */
package app.ui.category;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListModelOfflineFragment;

import app.ui.adapter.LocalModelAdapter;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OfflineItemsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ListModelOfflineFragment $this_observerChanges;
    /**
     * Set only by create; invokeSuspend expects a List here.
     */
    public Object L$0;

    public OfflineItemsCollector(ListModelOfflineFragment listModelOfflineFragment, Continuation continuation) {
        super(2, continuation);
        this.$this_observerChanges = listModelOfflineFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        OfflineItemsCollector offlineItemsCollector = new OfflineItemsCollector(this.$this_observerChanges, continuation);
        offlineItemsCollector.L$0 = obj;
        return offlineItemsCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((OfflineItemsCollector) create((List) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = (List) this.L$0;
        // An empty list is ignored, so an empty emission never clears items already shown.
        if (!list.isEmpty()) {
            this.$this_observerChanges.getAdapter().submitList(list);
        }
        return Unit.INSTANCE;
    }
}
