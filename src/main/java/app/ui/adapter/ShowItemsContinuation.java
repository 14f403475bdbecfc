/*
 * A coroutine body that hands a list of items to the view model's listDiffer, together with a
 * LazyValueRunnable built from the recycler view, callback and items. invoke makes a fresh
 * instance bound to the given completion and runs it with Unit, so each launch gets its own state.
 * The body does not suspend; it returns Unit after one call.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import fc.v0_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tasks.LazyValueRunnable;

public final class ShowItemsContinuation extends Mf.j_2 implements Function2 {
    public final SearchViewModel viewModel;
    public final List items;
    public final RecyclerView recyclerView;
    public final Function1 callback;

    public ShowItemsContinuation(
        SearchViewModel viewModel, List items,
        RecyclerView recyclerView, Function1 callback,
        Kf.d_2 completion
    ) {
        super(2, completion);
        this.viewModel = viewModel;
        this.items = items;
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    @Override
    public final Kf.d_2 create(Object obj, Kf.d_2 completion) {
        // The copy keeps the same view model, list, recycler view and callback, changing only the
        // completion.
        return new ShowItemsContinuation(
            viewModel, items, recyclerView, callback, completion
        );
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowItemsContinuation) create((eg.D_2) obj, (Kf.d_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Lf.a_2 suspended = Lf.a_2.COROUTINE_SUSPENDED;
        v0_2.I(obj);
        // The LazyValueRunnable receives the same list reference passed to listDiffer, so later
        // changes to that list are visible to both.
        LazyValueRunnable displayContd = new LazyValueRunnable(
            recyclerView, callback, items, 13
        );
        viewModel.listDiffer.b(items, displayContd);
        return Unit.INSTANCE;
    }
}
