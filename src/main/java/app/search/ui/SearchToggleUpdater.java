/*
 * Coroutine step driven by a boolean state. It sets the fragment's toggle label and icon from that
 * state and recomputes the count container's visibility from the view model's current results
 * count. The rule is the same as SearchCountVisibilityUpdater's: shown above 3, gone otherwise.
 * create copies the fragment and unboxes the flag into a new instance, and invoke runs it at once
 * without suspending.
 */
package app.search.ui;

import app.ui.binding.SearchBinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment;

import kotlin.ResultKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SearchToggleUpdater extends SuspendLambda implements Function2<Boolean, Continuation, Object> {
    public boolean enabled;
    public final SearchFragment fragment;

    public SearchToggleUpdater(SearchFragment searchFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = searchFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SearchToggleUpdater searchToggleUpdater = new SearchToggleUpdater(this.fragment, continuation);
        // Unboxing here ties each instance to the value emitted for it.
        searchToggleUpdater.enabled = ((Boolean) obj).booleanValue();
        return searchToggleUpdater;
    }

    @Override
    public final Object invoke(Boolean bool, Continuation continuation) {
        // Unboxing a null Boolean throws NullPointerException, so a null emission fails before any
        // instance is created.
        bool.booleanValue();
        return ((SearchToggleUpdater) create(bool, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean enabled = this.enabled;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SearchBinding searchBinding = (SearchBinding) this.fragment.get_binding();
        // The step does nothing once the fragment's views are gone.
        if (searchBinding == null) {
            return Unit.INSTANCE;
        }
        // Label and icon follow the toggle state.
        if (searchBinding != null) {
            // Picks one of two string resources by state; the ids are used exactly as given.
            searchBinding.toggleText.setText(this.fragment.getString(enabled ? 2132018015 : 2132018016));
        }
        SearchBinding searchBinding2 = (SearchBinding) this.fragment.get_binding();
        if (searchBinding2 != null) {
            // Picks one of two drawable resources by state.
            searchBinding2.toggleIcon.setImageResource(enabled ? 2131231428 : 2131231421);
        }
        SearchBinding searchBinding3 = (SearchBinding) this.fragment.get_binding();
        if (searchBinding3 != null) {
            // Reads the latest results count rather than a value passed in, so toggling also
            // re-applies the count rule: more than 3 shows the container (0), otherwise it is GONE
            // (8).
            searchBinding3.countContainer.setVisibility(((Number) this.fragment.getSearchViewModel().getResultsCount().getValue()).intValue() > 3 ? 0 : 8);
        }
        return Unit.INSTANCE;
    }
}
