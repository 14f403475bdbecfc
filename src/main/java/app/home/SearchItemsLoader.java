/*
 * Coroutine body that flattens the repository's categories into one list of (url, category key)
 * pairs, converts it with toSearchModelWithCategory and posts the result to the view model's
 * message events. invoke builds a copy via create and runs invokeSuspend once, which never
 * suspends.
 */
package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItemKt;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.UrlWithCategory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import data.repository.AppConfigRepository;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchItemsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrepareViewModel viewModel;

    public SearchItemsLoader(PrepareViewModel prepareViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = prepareViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchItemsLoader(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SearchItemsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown before the repository is read.
        ResultKt.throwOnFailure(obj);
        PrepareViewModel prepareViewModel = this.viewModel;
        // Built fresh on each run, so results never mix with those of an earlier call.
        java.util.List<UrlWithCategory> urls = new java.util.ArrayList<>();
        for (PackModel pack : ((AppConfigRepository) prepareViewModel.getAppRepository()).getCategories()) {
            for (Object url : pack.getListDataModelSafe()) {
                // Order follows the packs, then each pack's urls: a pack A with two urls and a
                // pack B with one give A, A, B. Duplicate urls are kept, and a non-String element
                // throws ClassCastException.
                urls.add(new UrlWithCategory((String) url, pack.getKeyCategory()));
            }
        }
        prepareViewModel.getMessageEvents().postValue(ModelSearchItemKt.toSearchModelWithCategory(urls));
        return Unit.INSTANCE;
    }
}
