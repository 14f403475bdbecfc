/*
 * Holds EntryStore.prepare's state between suspensions; each resumption stores the result in input
 * and re-enters prepare with this object as its continuation.
 */
package app.ads6;

import app.sync.semaphore.ErrorHandler;
import app.ads.util.AdUtils;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for the suspending EntryStore.prepare call.
 */
public final class CacheContinuation extends ContinuationImpl {
    public final EntryStore owner;
    public int label;
    public Object input;
    public EntryStore store;
    public AdUtils request;
    public ErrorHandler source;

    public CacheContinuation(EntryStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so the lower bits of label keep their
        // value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.prepare(null, this);
    }
}
