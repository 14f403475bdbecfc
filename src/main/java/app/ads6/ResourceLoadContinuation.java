/*
 * Re-enters ResourceManager.loadResource with three nulls and itself; a COROUTINE_SUSPENDED
 * outcome is returned unchanged, anything else inside a new t_2.
 */
package app.ads6;

import Gf.t_2;
import Lf.a_2;
import Mf.c_2;
import eg.s_2;

public final class ResourceLoadContinuation extends c_2 {
    /**
     * loader, timestamp, url and cacheEntry are public and filled outside this class;
     * invokeSuspend writes only result and stateBits.
     */
    public ResourceManager loader;
    public long timestamp;

    public final ResourceManager owner;
    public String url;
    public s_2 cacheEntry;
    public int stateBits;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Set the sign bit so the suspend function resumes this frame
        this.stateBits |= Integer.MIN_VALUE;
        Object outcome = this.owner.loadResource(null, null, null, this);
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new t_2(outcome);
    }

    public ResourceLoadContinuation(ResourceManager owner, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }
}
