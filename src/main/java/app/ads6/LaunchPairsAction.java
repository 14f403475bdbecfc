/*
 * Coroutine body that walks a list of pairs and, for each, starts a RenderableLoadJob2 in the
 * coroutine's own scope through eg.G_2.C, passing the shared AdParams and Context. create captures
 * the scope argument so invokeSuspend can launch into it; invoke builds that copy and runs it
 * immediately.
 */
package app.ads6;

import android.content.Context;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine body that starts one load job per (unit, target) pair in the scope. */
public final class LaunchPairsAction extends SuspendLambda implements Function2 {

    public Object scope;
    public final ArrayList pairs;
    public final AdParams handler;
    public final Context context;

    public LaunchPairsAction(ArrayList pairs, AdParams handler, Context context, Continuation completion) {
        super(2, completion);
        this.pairs = pairs;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        LaunchPairsAction action = new LaunchPairsAction(this.pairs, this.handler, this.context, completion);
        // Without this the loop would read a null scope, since the constructor leaves it unset.
        action.scope = value;
        return action;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((LaunchPairsAction) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // An empty list starts nothing and still returns Unit; each element must be a Pair of
        // AdUnit and eg.J_2, or the casts throw.
        for (Pair pair : (ArrayList<Pair>) this.pairs) {
            AdUnit adUnit = (AdUnit) pair.getFirst();
            eg.J_2 target = (eg.J_2) pair.getSecond();
            eg.G_2.C(scope, null, null,
                    new RenderableLoadJob2(target, this.handler, adUnit, this.context, null), 3);
        }
        // The body has no suspension point of its own, so it completes right after the loop.
        return Unit.INSTANCE;
    }
}
