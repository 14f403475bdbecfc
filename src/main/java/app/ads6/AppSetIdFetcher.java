/*
 * Coroutine body that asks the AppSet client for the app set ID info and then refreshes the cached
 * value in AdIdentity. Failures while making the request are logged, not thrown, so they do not
 * stop the cache update or the reset of job that follow.
 */
package app.ads6;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.atomic.AtomicReference;

import app.ui.SwitchLambda;
import app.callbacks2.CallbackDispatcher;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AppSetIdFetcher extends SuspendLambda implements Function2 {
    public final AdIdentity appSetIdProvider;
    public AppSetIdFetcher(AdIdentity adIdentity, Continuation continuation) {
        super(2, continuation);
        this.appSetIdProvider = adIdentity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppSetIdFetcher(this.appSetIdProvider, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AppSetIdFetcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AdIdentity adIdentity = this.appSetIdProvider;
        Context context = adIdentity.context;
        try {
            // Calling getClass on a null provider throws NullPointerException, which the outer
            // catch logs.
            adIdentity.provider.getClass();
            Task appSetIdInfo = null;
            try {
                // If getting the client or the task fails, the task stays null and no listener is
                // registered.
                appSetIdInfo = AppSet.getClient(context).getAppSetIdInfo();
            } catch (Exception e) {
                Logger2.e("Cannot retrieve appSetId client", e);
            }
            if (appSetIdInfo != null) {
                SwitchLambda switchLambda = new SwitchLambda(adIdentity, 27);
                // The success listener runs when the task completes; the cache update below does
                // not wait for it.
                appSetIdInfo.addOnSuccessListener(new CallbackDispatcher(switchLambda, 1));
            }
        } catch (Exception e2) {
            Logger2.e("Error requesting AppSetId", e2);
        }
        ((AtomicReference) adIdentity.cacheHolder.getValue()).set(adIdentity.computeValue(context));
        // Cleared last, so job stays set for the whole fetch.
        this.appSetIdProvider.job = null;
        return Unit.INSTANCE;
    }
}
