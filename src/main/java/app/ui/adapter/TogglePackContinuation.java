/*
 * A coroutine body that saves a pack's favourite state after the click handler has flipped it. It
 * reads the favourite box's activated state from the holder's binding and, keyed by the pack
 * title, stores the current time in milliseconds when active or 0 when not. invoke builds a fresh
 * instance with the given completion and runs it once with Unit, so the owner and pack are fixed
 * at launch. Any failure passed in as the result is rethrown by throwOnFailure before the view is
 * read.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.ui2.AppPrefs;

import kotlinx.coroutines.CoroutineScope;

public final class TogglePackContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CategoryViewHolder owner;
    public final PackModel packModel;

    public TogglePackContinuation(CategoryViewHolder owner, PackModel packModel, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.packModel = packModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new TogglePackContinuation(owner, packModel, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TogglePackContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        CategoryViewHolder categoryViewHolder = owner;
        ImageView imageView = (ImageView) categoryViewHolder.getBinding().favouriteBox;
        // The stored value encodes the state: a nonzero time marks a favourite added at that
        // moment, while 0 marks it removed.
        if (imageView.isActivated()) {
            kotlin.Lazy lazyPrefs = AppPrefs.INSTANCE.getAppLazy();
            String title = this.packModel.getTitle();
            // The time is read when the coroutine runs, not when the click happened, so a delay in
            // dispatch shifts it.
            AppPrefs.INSTANCE.setCategoryDuration(System.currentTimeMillis(), title);
        } else {
            kotlin.Lazy lazyPrefs = AppPrefs.INSTANCE.getAppLazy();
            AppPrefs.INSTANCE.setCategoryDuration(0L, this.packModel.getTitle());
        }

        return Unit.INSTANCE;
    }
}
