/*
 * Coroutine block that takes a list of benefit items and hands it to the fragment's benefit
 * adapter, skipping empty lists. create makes a fresh copy that holds the incoming value in items.
 * invoke builds that copy and runs invokeSuspend at once, so each call works on its own instance
 * and finishes without suspending.
 */
package app.drarelix;

import app.ui.adapter.IapBenefitAdapter;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackFragment;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ProductListCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object items;
    public final IapOnePackFragment fragment;

    public ProductListCollector(IapOnePackFragment iapOnePackFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = iapOnePackFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProductListCollector productListCollector = new ProductListCollector(this.fragment, continuation);
        // The list is kept in a field because invokeSuspend receives only the resume result, not
        // the emitted value.
        productListCollector.items = obj;
        return productListCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProductListCollector) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list = (List) this.items;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value carries a failure, it is rethrown before any adapter update.
        ResultKt.throwOnFailure(obj);
        // An empty list is ignored, so the adapter keeps showing its last submitted list instead
        // of being cleared.
        if (!list.isEmpty()) {
            ((IapBenefitAdapter) this.fragment.getAdapterLazy().getValue()).submitList(list);
        }
        return Unit.INSTANCE;
    }
}
