/*
 * Coroutine body for PrepareViewModel that swaps the my-request entry of the loading-events list
 * for a new one carrying the given status. It finds the first MyRequestItem, copies the list,
 * replaces that slot and posts the copy. If the list is null or holds no such item, nothing is
 * posted.
 */
package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CategoryListItem;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.MyRequestStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class UpdateMyRequestStatus extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrepareViewModel viewModel;
    public final MyRequestStatus status;

    public UpdateMyRequestStatus(PrepareViewModel prepareViewModel, MyRequestStatus myRequestStatus, Continuation continuation) {
        super(2, continuation);
        this.viewModel = prepareViewModel;
        this.status = myRequestStatus;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateMyRequestStatus(this.viewModel, this.status, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UpdateMyRequestStatus) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int index = 0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // With no list present, the run ends without posting anything.
        List<CategoryListItem> list = (List) this.viewModel.getLoadingEvents().getValue();
        if (list == null) {
            return Unit.INSTANCE;
        }
        // Find the position of the "my request" entry, -1 if there is none.
        Iterator<CategoryListItem> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }
            if (it.next() instanceof CategoryListItem.MyRequestItem) {
                break;
            }
            // index counts the items passed, so on a match it equals that item's position. For
            // example, with [A, MyRequestItem, B] the loop breaks with index 1.
            index++;
        }
        if (index != -1) {
            // Editing a copy leaves the list held by the LiveData untouched until postValue swaps
            // in the new instance. Only the first match is replaced.
            ArrayList arrayList = new ArrayList(list);
            arrayList.set(index, new CategoryListItem.MyRequestItem(this.status));
            this.viewModel.getLoadingEvents().postValue(arrayList);
        }
        return Unit.INSTANCE;
    }
}
