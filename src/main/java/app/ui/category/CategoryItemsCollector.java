/*
 * Runs as a coroutine block that receives a list, orders it and submits it to the fragment's
 * CategoryAdapter. create stores the incoming list in L$0 on a new instance bound to the same
 * fragment, invoke runs create and then invokeSuspend, and invokeSuspend reads L$0 back. That
 * order matters: invoking invokeSuspend on an instance that never went through create would find
 * no list.
 */
package app.ui.category;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment;

import app.dispatch2.ComparatorFactory;
import app.ui.adapter.CategoryAdapter;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CategoryItemsCollector extends SuspendLambda implements Function2 {
    public final ListCategoryFragment $this_observerChanges;
    /**
     * Holds the list handed to create; invokeSuspend casts it back to List.
     */
    public Object L$0;

    public CategoryItemsCollector(ListCategoryFragment listCategoryFragment, Continuation continuation) {
        super(2, continuation);
        this.$this_observerChanges = listCategoryFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CategoryItemsCollector categoryItemsCollector = new CategoryItemsCollector(this.$this_observerChanges, continuation);
        categoryItemsCollector.L$0 = obj;
        return categoryItemsCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CategoryItemsCollector) create((List) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = (List) this.L$0;
        // An empty list is skipped, so the adapter keeps what it already showed instead of being
        // cleared.
        if (!list.isEmpty()) {
            // The adapter receives the list this call returns, not the list that arrived.
            List sortedList = CollectionsKt.m0(new ComparatorFactory(20), (Iterable) list);
            ((CategoryAdapter) this.$this_observerChanges.adapter.getValue()).submitList(sortedList);
        }
        return Unit.INSTANCE;
    }
}
