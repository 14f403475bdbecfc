/*
 * Re-enters UrlLoader.runExclusive with only itself as argument and returns its outcome unwrapped;
 * payload holds a SyncLock and store a UrlLoader, both set elsewhere.
 */
package app.ads6;

import Mf.c_2;
import app.sync.semaphore.SyncLock;

public final class StoreContinuation extends c_2 {
    public SyncLock payload;
    public int stateBits;

    public final UrlLoader owner;
    public UrlLoader store;
    public Object result;

    public StoreContinuation(UrlLoader owner, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Set the sign bit so the suspend function resumes this frame
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.runExclusive(this);
    }
}
