/*
 * Saves ResultOwner.resolve's state between suspensions: each resumption records the result, sets
 * the sign bit of label, and re-enters resolve with this object, wrapping any non-suspended answer
 * in Gf.t_2.
 */
package app.ads6;

import android.content.Context;

import app.messaging.ResultOwner;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for the suspending ResultOwner.resolve call.
 * A finished value is wrapped into a result box.
 */
public final class ResultContinuation extends ContinuationImpl {
    public final ResultOwner owner;
    public int label;
    public Object input;
    public Context context;

    public ResultContinuation(ResultOwner owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.label |= Integer.MIN_VALUE;
        Object resolved = this.owner.resolve(null, null, null, this);
        // Only the COROUTINE_SUSPENDED marker passes through unwrapped, so callers can still
        // detect suspension; null results are wrapped too.
        if (resolved != CoroutineSingletons.COROUTINE_SUSPENDED) {
            resolved = new Gf.t_2(resolved);
        }
        return resolved;
    }
}
