/*
 * Keeps ProxyOwner.process's state across suspensions; on resumption it stores the result, sets
 * the sign bit of label, and calls process again with this object as continuation, all other
 * arguments null.
 */
package app.ads6;

import app.callbacks.VideoEvent;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for the suspending ProxyOwner.process call.
 */
public final class ProxyContinuation extends ContinuationImpl {
    public final ProxyOwner owner;
    public int label;
    public Object input;
    public String url;
    public VideoEvent pending;

    public ProxyContinuation(ProxyOwner owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, null, null, null, null, this);
    }
}
