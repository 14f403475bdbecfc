/*
 * Coroutine body that records whether the select-all box is checked in FavouriteViewModel. It then
 * reorders that view model's categoriesState list with one of two ItemComparator variants, chosen
 * by that flag.
 */
package app.home;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ToggleLessonSelection extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FavouriteViewModel viewModel;
    /**
     * Captured at construction and copied by create, so every run of this instance uses the same
     * checked state.
     */
    public final boolean isChecked;

    public ToggleLessonSelection(FavouriteViewModel favouriteViewModel, boolean checked, Continuation continuation) {
        super(2, continuation);
        this.viewModel = favouriteViewModel;
        this.isChecked = checked;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToggleLessonSelection(this.viewModel, this.isChecked, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ToggleLessonSelection) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.viewModel.selectAllSketchesState;
        Boolean boolValueOf = Boolean.valueOf(this.isChecked);
        mutableStateFlow.getClass();
        // The flag is published before the list is replaced, so a collector of
        // selectAllSketchesState can see the new flag while categoriesState still holds the old
        // order.
        mutableStateFlow.setValue(boolValueOf);
        // Re-sort the items with the comparator matching the selection state.
        if (this.isChecked) {
            // The current list is read and replaced in one step with setValue, which LiveData
            // allows only on the main thread.
            this.viewModel.categoriesState.setValue(CollectionsKt.m0(new ItemComparator(3), (Iterable) this.viewModel.categoriesState.getValue()));
        } else {
            this.viewModel.categoriesState.setValue(CollectionsKt.m0(new ItemComparator(4), (Iterable) this.viewModel.categoriesState.getValue()));
        }
        return Unit.INSTANCE;
    }
}
