/*
 * Carries ResourceFetcher.fetch across suspension; each resume stores the result and calls fetch
 * again with this object.
 */
package app.decode;

import app.coroutines.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {

    public final ResourceFetcher owner;
    public Object result;
    public int state;

    public FetchContinuation(ResourceFetcher resourceFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.owner = resourceFetcher;
    }

    @Override // app.coroutines.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // On resume, null is passed as fetch's first argument, and this object carries result and
        // state.
        return this.owner.fetch(null, this);
    }
}
