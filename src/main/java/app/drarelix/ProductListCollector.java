package app.drarelix;

import app.ui.adapter.IapBenefitAdapter;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that takes each product list emitted to it and hands it to the fragment's
 * benefit adapter.
 */
public final class ProductListCollector extends Mf.j_2 implements Function2 {
    public Object items;
    public final IapOnePackFragment fragment;

    public ProductListCollector(IapOnePackFragment iapOnePackFragment, Kf.d_2 continuation) {
        super(2, continuation);
        this.fragment = iapOnePackFragment;
    }

    @Override
    public final Kf.d_2 create(Object obj, Kf.d_2 continuation) {
        ProductListCollector productListCollector = new ProductListCollector(this.fragment, continuation);
        // Each emission gets its own instance holding that list in items, and invokeSuspend reads
        // it from there.
        productListCollector.items = obj;
        return productListCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProductListCollector) create((List) obj, (Kf.d_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list = (List) this.items;
        Lf.a_2 coroutineSingletons = Lf.a_2.COROUTINE_SUSPENDED;
        fc.v0_2.I(obj);
        // An empty list is ignored, so the adapter keeps its previous items instead of being
        // cleared.
        if (!list.isEmpty()) {
            ((IapBenefitAdapter) this.fragment.adapterLazy.getValue()).submitItems(list);
        }
        return Unit.INSTANCE;
    }
}
