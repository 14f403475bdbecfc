/*
 * Keeps the locals of FavouriteViewModel.addFavouriteItems alive across a suspension so that call
 * can pick up where it stopped. Each resume stores the delivered value and re-enters that method
 * with this same object.
 */
package app.home;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LessonListContinuation extends ContinuationImpl {
    public Iterator iterator;
    public int index;
    public Object result;
    public int label;
    public final FavouriteViewModel viewModel;

    public LessonListContinuation(FavouriteViewModel favouriteViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = favouriteViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return FavouriteViewModel.addFavouriteItems(this.viewModel, null, this);
    }
}
